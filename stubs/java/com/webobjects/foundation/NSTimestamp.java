// Stand-in for WebObjects' com.webobjects.foundation.NSTimestamp: a point in time (a java.sql.Timestamp).
package com.webobjects.foundation;

import java.util.Date;

public class NSTimestamp extends java.sql.Timestamp {

	/** Now. */
	public NSTimestamp() {
		this(System.currentTimeMillis());
	}

	public NSTimestamp(long milliseconds) {
		super(milliseconds);
	}

	public NSTimestamp(Date date) {
		this(date.getTime());
	}
}
