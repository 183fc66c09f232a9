/*
 * Checks that DateOperation.ecart counts days across the spring daylight-saving change, with
 * Europe/Paris as the default zone during the test and the previous zone restored afterwards.
 */
package org.zalmerix.echeancier.common.util.date;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.webobjects.foundation.NSTimestamp;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class DateOperationTest {

	static NSTimestamp date(int year, int month, int day) {
		// GregorianCalendar months are zero-based, hence month - 1. The result is midnight in the
		// current default zone.
		return new NSTimestamp(new GregorianCalendar(year, month - 1, day).getTime());
	}

	@Test
	void dayGapCountsTheStartDayAcrossTheSpringClockChange() {
		TimeZone zone = TimeZone.getDefault();
		// The dates are built after this call, so they are Paris midnights and the span includes
		// the 23-hour day.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
		try {
			// March 2027 has 31 days, one of them 23 hours long (28 March)
			assertEquals(31, DateOperation.ecart(date(2027, 3, 31), date(2027, 3, 1), Calendar.DATE, true));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

}
