// Stand-in for WebObjects' com.webobjects.eocontrol.EOOrQualifier: true when one of its qualifiers is.
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;

public class EOOrQualifier extends EOQualifier {

	private final NSArray qualifiers;

	public EOOrQualifier(NSArray qualifiers) {
		this.qualifiers = qualifiers;
	}

	public boolean evaluateWithObject(Object o) {
		for (int i = 0; i < qualifiers.count(); i++) {
			if (((EOQualifier) qualifiers.objectAtIndex(i)).evaluateWithObject(o)) {
				return true;
			}
		}
		return false;
	}
}
