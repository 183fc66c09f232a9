// Stand-in for WebObjects' com.webobjects.foundation.NSDisposableRegistry: the registry an interface archive
// receives from its owner and hands to its superclass; nothing here is disposed of.
package com.webobjects.foundation;

public class NSDisposableRegistry {
}
