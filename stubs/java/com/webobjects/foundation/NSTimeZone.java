// Stand-in for WebObjects' com.webobjects.foundation.NSTimeZone: a java.util.TimeZone over the JVM's zones.
package com.webobjects.foundation;

import java.util.Date;
import java.util.TimeZone;

public class NSTimeZone extends TimeZone {

	private final TimeZone zone;

	private NSTimeZone(TimeZone zone) {
		this.zone = zone;
		setID(zone.getID());
	}

	/** The JVM's default time zone. */
	public static NSTimeZone defaultTimeZone() {
		return new NSTimeZone(TimeZone.getDefault());
	}

	public int getOffset(int era, int year, int month, int day, int dayOfWeek, int milliseconds) {
		return zone.getOffset(era, year, month, day, dayOfWeek, milliseconds);
	}

	public int getOffset(long date) {
		return zone.getOffset(date);
	}

	/**
	 * This stub changes the wrapped zone's offset, unlike WebObjects, whose NSTimeZone is
	 * immutable and throws IllegalStateException here.
	 */
	public void setRawOffset(int offsetMillis) {
		zone.setRawOffset(offsetMillis);
	}

	public int getRawOffset() {
		return zone.getRawOffset();
	}

	public boolean useDaylightTime() {
		return zone.useDaylightTime();
	}

	public boolean inDaylightTime(Date date) {
		return zone.inDaylightTime(date);
	}
}
