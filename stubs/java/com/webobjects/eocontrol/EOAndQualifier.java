// Stand-in for WebObjects' com.webobjects.eocontrol.EOAndQualifier: true when all its qualifiers are.
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;

public class EOAndQualifier extends EOQualifier {

	private final NSArray qualifiers;

	public EOAndQualifier(NSArray qualifiers) {
		this.qualifiers = qualifiers;
	}

	public boolean evaluateWithObject(Object o) {
		for (int i = 0; i < qualifiers.count(); i++) {
			if (!((EOQualifier) qualifiers.objectAtIndex(i)).evaluateWithObject(o)) {
				return false;
			}
		}
		return true;
	}
}
