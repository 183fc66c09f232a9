// Stand-in for WebObjects' com.webobjects.foundation.NSData: an immutable block of bytes.
package com.webobjects.foundation;

public class NSData {

	private final byte[] bytes;

	public NSData(byte[] bytes) {
		this.bytes = bytes.clone();
	}

	public byte[] bytes() {
		return bytes.clone();
	}
}
