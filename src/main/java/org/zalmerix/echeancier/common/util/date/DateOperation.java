package org.zalmerix.echeancier.common.util.date;

import com.webobjects.foundation.NSTimeZone;
import com.webobjects.foundation.NSTimestamp;
import com.webobjects.foundation.NSTimestampFormatter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateOperation {

	public DateOperation() {

	}

	/**
	 * Formate une date dans le format dd/mm/yyyy avec l'heure optionnelle
	 */
	public static String print(NSTimestamp ts, boolean avecHeure) {
		GregorianCalendar myCalendar = new GregorianCalendar();
		myCalendar.setTime(ts);
		StringBuffer buf = new StringBuffer();
		buf.append(new SimpleDateFormat("dd/MM/yyyy").format(myCalendar.getTime()));
		if (avecHeure) {
			buf.append(" - ");
			buf.append(new SimpleDateFormat("HH:mm:ss").format(myCalendar.getTime()));
		}
		return buf.toString();
	}


	/**
	 * Cree une nouvelle date en decalant "date" de "valeur" en fonction de
	 * "unit".
	 * 
	 * @param date
	 * @param valeur
	 * @param unit :
	 *            {@link Calendar#DATE}, {@link Calendar#MONTH},
	 *            {@link Calendar#YEAR}.
	 * @return
	 */
	public static NSTimestamp decaler(NSTimestamp date, int valeur, int unit) {
		if (date == null) {
			return null;
		}
		Calendar startDate = GregorianCalendar.getInstance();
		startDate.setTime(date);
		// Calendar.add carries into larger fields and clamps the day: 31 January plus one MONTH
		// gives the last day of February.
		startDate.add(unit, valeur);
		return new NSTimestamp(startDate.getTime());
	}

	/**
	 * @param date
	 * @param dateDeReference
	 * @param unit :
	 *            {@link Calendar#DATE}, {@link Calendar#MONTH},
	 *            {@link Calendar#YEAR}.
	 * @param uniteComplete :
	 *            si vrai, seules les unites completes sont comptees.
	 *            Ex. : 1 mois + 5 jours = 1
	 * @return Ecart entre ref et date en unite precisee, positif si ref < date,
	 *         negatif ou nul sinon
	 * @throws IllegalArgumentException
	 */
	public static int ecart(NSTimestamp date, NSTimestamp dateDeReference, int unit, boolean uniteComplete) throws IllegalArgumentException {
		if (date == null || dateDeReference == null) {
			throw new IllegalArgumentException(
					"Arguments null interdits.");
		}
		if (
				unit != Calendar.YEAR
				&& unit != Calendar.MONTH
				&& unit != Calendar.DATE) {
			throw new IllegalArgumentException(
					"Arguments autorisés : Calendar.YEAR, Calendar.MONTH ou Calendar.DATE");
		}
		Calendar d = GregorianCalendar.getInstance();
		// d always gets the earlier date and ref the later one, because DateDiff leaves every
		// field at 0 when start is after end; the sign is restored below.
		d.setTime(dateDeReference.after(date) ? date : dateDeReference);
		Calendar ref = GregorianCalendar.getInstance();
		ref.setTime(dateDeReference.after(date) ? dateDeReference : date);
		DateDiff diff = new DateDiff(d, ref);
		diff.calculateDifference();
		
		// These are totals, not remainders: MONTH is years * 12 + months, DATE is the whole day
		// count.
		int ecart = diff.getFieldOnly(unit);
		// Without uniteComplete, any leftover day rounds the month count up: 1 month + 5 days
		// gives 2.
		if (uniteComplete == false && unit == Calendar.MONTH && diff.getField(Calendar.DATE) > 0) {
			ecart++;
		}
		
		// For years only leftover months round up; leftover days alone do not.
		if (uniteComplete == false && unit == Calendar.YEAR && diff.getField(Calendar.MONTH) > 0) {
			ecart++;
		}
		
		// Positive only when the reference is strictly before date; otherwise the value is zero or
		// negative.
		int ecartSigne = dateDeReference.before(date) ? ecart : ecart*-1;

		System.out.println(diff.getField(Calendar.DATE));
		System.out.println(diff.getField(Calendar.MONTH));
		
		
		System.out.println("ecart()>>  DateDiff.diff = " + diff.toString());
		System.out.println("ecart()>>  " + DateOperation.print(date, true) + " - " + DateOperation.print(dateDeReference, true) +	" = " + ecartSigne);

		return ecartSigne;
	}


	/**
	 * @param mois format MM/AAAA
	 * @return Le premier jour du mois
	 */
	public static NSTimestamp premierJourDuMois(String mois) {

		NSTimestampFormatter formatterPeriode = new NSTimestampFormatter("%m/%Y");
		// Input not matching MM/yyyy parses to null, and the method then returns null.
		NSTimestamp periode = (NSTimestamp) formatterPeriode.parseObjectInUTC(mois, new ParsePosition(0));

		// date début

		if (periode != null) {
			Calendar dateDeb = GregorianCalendar.getInstance();
			dateDeb.setTime(periode);
			return new NSTimestamp(dateDeb.getTime());
		}
		return null;
		
	}



	/**
	 * @return Le premier jour du mois suivant
	 */
	public static NSTimestamp premierJourDuMoisSuivant() {

		Calendar dateDeb = GregorianCalendar.getInstance();
		// The day is set to 1 before adding a month so a date like 31 January does not clamp to
		// the end of February.
		dateDeb.set(Calendar.DATE, 1);
		dateDeb.add(Calendar.MONTH, 1);
		return DateOperation.premiereHeure(new NSTimestamp(dateDeb.getTime()));
	}


	/**
	 * @param mois format MM/AAAA
	 * @return Le dernier jour du mois
	 */
	public static NSTimestamp dernierJourDuMois(String mois) {

		NSTimestampFormatter formatterPeriode = new NSTimestampFormatter("%m/%Y");
		NSTimestamp periode = (NSTimestamp) formatterPeriode.parseObjectInUTC(mois, new ParsePosition(0));

		// date fin

		if (periode != null) {
			Calendar dateFin = GregorianCalendar.getInstance();
			dateFin.setTime(periode);
			dateFin.add(Calendar.MONTH, 1);
			// One month after the first instant, minus one second: 02/2007 gives 28/02/2007
			// 23:59:59.
			dateFin.add(Calendar.SECOND, -1);
			return new NSTimestamp(dateFin.getTime());
		}
		return null;
		
	}



	/**
	 * Defini l'heure de la date à 00:00:00
	 */
	public static NSTimestamp premiereHeure(NSTimestamp date) {

		if(date == null){
			return null;
		}

		GregorianCalendar myCalendar = new GregorianCalendar();
		myCalendar.setTime(date);
		myCalendar.set(Calendar.HOUR_OF_DAY,0);
		myCalendar.set(Calendar.MINUTE, 0);
		myCalendar.set(Calendar.SECOND, 0);
		myCalendar.set(Calendar.MILLISECOND, 0);

		return new NSTimestamp(myCalendar.getTime());

	}



	/**
	 * Defini l'heure de la date à 23:59:59
	 */
	public static NSTimestamp derniereHeure(NSTimestamp date) {

		if(date == null){
			return null;
		}

		GregorianCalendar myCalendar = new GregorianCalendar();
		myCalendar.setTime(date);
		myCalendar.set(Calendar.HOUR_OF_DAY,23);
		myCalendar.set(Calendar.MINUTE, 59);
		myCalendar.set(Calendar.SECOND, 59);
		// Milliseconds set to 999 so the result is the last instant of the day.
		myCalendar.set(Calendar.MILLISECOND, 999);

		return new NSTimestamp(myCalendar.getTime());
	}



	public static class DateDiff {

		private int     yearDiff = 0;
		private int     monthDiff = 0;
		private int     dayDiff = 0;
		private int     dayOnly = 0;
		/**
		 * nice is never set to true here, so toString always uses the compact forms such as 1an
		 * 2mois 3j.
		 */
		private boolean nice = false;

		private Calendar startDate = null;
		private Calendar endDate = null;
		private final static long DAY = 86400000; // 1000 (millisec per second) * 60 (seconds) * 60 (min per hour) * 24 (hours per day)

		public DateDiff (String pStartDate, String pEndDate) throws NumberFormatException {
			this.startDate = GregorianCalendar.getInstance(NSTimeZone.defaultTimeZone());
			this.endDate = GregorianCalendar.getInstance(NSTimeZone.defaultTimeZone());
			this.startDate.clear();
			this.endDate.clear();
			// Expects dd/MM/yyyy: day at 0-1, month at 3-4, year from 6; the month is lowered by
			// one because Calendar months start at 0.
			this.startDate.set(Integer.parseInt(pStartDate.substring(6)),  Integer.parseInt(pStartDate.substring(3,5))-1,  Integer.parseInt(pStartDate.substring(0,2)));
			this.endDate.set(Integer.parseInt(pEndDate.substring(6)),  Integer.parseInt(pEndDate.substring(3,5))-1, Integer.parseInt(pEndDate.substring(0,2)));

			// Le jour de debut est inclus dans l'ecart
			this.startDate.add(Calendar.DAY_OF_MONTH, -1);

		}

		public DateDiff (Calendar pStartDate, Calendar pEndDate) {
			this.startDate = GregorianCalendar.getInstance(NSTimeZone.defaultTimeZone());
			this.endDate = GregorianCalendar.getInstance(NSTimeZone.defaultTimeZone());
			this.startDate.clear();
			this.endDate.clear();
			// Only year, month and day are copied, so the time of day never counts; the start is
			// then moved back a day so the start day is included: 1 Jan to 3 Jan gives 3 days.
			this.startDate.set(pStartDate.get(Calendar.YEAR), pStartDate.get(Calendar.MONTH), pStartDate.get(Calendar.DAY_OF_MONTH));
			this.endDate.set(pEndDate.get(Calendar.YEAR), pEndDate.get(Calendar.MONTH), pEndDate.get(Calendar.DATE));

			// Le jour de debut est inclus dans l'ecart
			this.startDate.add(Calendar.DAY_OF_YEAR, -1);

		}

		public void calculateDifference() {
			// When start is after end, every difference stays 0.
			if(this.startDate == null || this.endDate == null || this.startDate.after(this.endDate)){
				return;
			}

			// Calcul du differentiel en jour (arrondi : un jour de changement d'heure dure 23 ou 25 h)
			dayOnly = (int)Math.round((endDate.getTimeInMillis() - startDate.getTimeInMillis())/(double)DAY);

			// Calcul du differentiel en annee !
			boolean bYearAdjusted = false;
			yearDiff = endDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);
			startDate.add(Calendar.YEAR, yearDiff);
			// If moving start forward by the year gap overshoots end, one year is taken back and
			// flagged so the month gap below wraps.
			if (startDate.after(endDate))
			{
				bYearAdjusted = true;
				// ADVANCED START DATE FALLS AFTER END DATE!
				// SO SUBTRACT YEAR
				startDate.add(Calendar.YEAR, -1);
				yearDiff--;
			}

			// Calcul du differentiel en mois
			monthDiff = endDate.get(Calendar.MONTH) - startDate.get(Calendar.MONTH);
			// Example: start Nov 2006, end Feb 2007 gives yearDiff 0 after the adjustment and
			// monthDiff 1 - 10 = -9, wrapped to 3.
			if (bYearAdjusted && monthDiff <= 0) {
				monthDiff = 12 + monthDiff; // WILL BE NEGATIVE FROM RESET
			}
			startDate.add(Calendar.MONTH, monthDiff);
			// When start's day of month is later than end's, the advanced start overshoots and one
			// month is taken back.
			if (startDate.after(endDate))
			{
				startDate.add(Calendar.MONTH, -1);
				monthDiff --;
			}

			// Calcul du differentiel de jours
			dayDiff = endDate.get(Calendar.DAY_OF_YEAR) - startDate.get(Calendar.DAY_OF_YEAR);
			// A day gap that crosses a year end comes out negative and is wrapped with the length
			// of the start's year (366 in a leap year).
			if (dayDiff < 0) {
				dayDiff = startDate.getActualMaximum(Calendar.DAY_OF_YEAR) + dayDiff; // WILL BE NEGATIVE FROM RESET
			}
			// startDate is advanced in place, so the differences are meant to be computed once per
			// instance.
			startDate.add(Calendar.DAY_OF_YEAR, dayDiff);

		}

		/**
		 * @param field
		 * @return l'ecart entre la date initiale et la date actuelle en Jour,
		 *         Mois ou Annee.
		 * @throws IllegalArgumentException
		 */
		public int getField(int field) throws IllegalArgumentException {
			if (
					field != Calendar.YEAR
					&& field != Calendar.MONTH
					&& field != Calendar.DATE) {
				throw new IllegalArgumentException(
						"Arguments autorisés : Calendar.YEAR, Calendar.MONTH ou Calendar.DATE");
			}
			switch (field)
			{
			case Calendar.DATE:
				return this.getDay();
			case Calendar.MONTH:
				return this.getMonth();
			case Calendar.YEAR:
				return this.getYear();
			default:
				return 0;
			}
		}

		/**
		 * @param field
		 *            Si {@link Calendar#MONTH} , l'ecart entre la date initiale
		 *            et la date actuelle en Mois.
		 *            Si {@link Calendar#YEAR}, l'ecart entre la date initiale et
		 *            la date actuelle en Annees.
		 *            Si {@link Calendar#DATE}, l'ecart total en Jours.
		 * @return l'ecart pre-calcule entre la date initiale et la date actuelle.
		 * @throws IllegalArgumentException
		 */
		public int getFieldOnly(int field) throws IllegalArgumentException {
			if (
					field != Calendar.YEAR
					&& field != Calendar.MONTH
					&& field != Calendar.DATE) {
				throw new IllegalArgumentException(
						"Arguments autorisés : Calendar.YEAR, Calendar.MONTH ou Calendar.DATE");
			}
			switch (field)
			{
			case Calendar.DATE:
				return this.getDayOnly();
			case Calendar.MONTH:
				return this.getMonthOnly();
			case Calendar.YEAR:
				return this.getYearOnly();
			default:
				return 0;
			}
		}

		public int getYear(){
			return this.yearDiff;
		}
		public int getMonth(){
			return this.monthDiff;
		}
		public int getDay(){
			return this.dayDiff;
		}

		public int getDayOnly(){
			return dayOnly;
		}

		public int getMonthOnly()
		{
			// Total months, e.g. 1 year and 3 months gives 15.
			return (this.yearDiff * 12) + this.monthDiff;
		}

		public int getYearOnly()
		{
			return this.getYear();
		}

		public String toString() {
			StringBuffer buf = new StringBuffer();

			if(this.getYear()>0){
				buf.append(this.getYear());
				if(this.getYear()==1){
					buf.append(nice?" an":"an");
				}
				else{
					buf.append(nice?" ans":"ans");
				}
			}
			if(this.getMonth()>0){
				buf.append(this.getYear()>0?" ":"");
				buf.append(this.getMonth());
				buf.append(nice?" mois":"mois");
			}
			if(this.getDay()>0){
				buf.append(this.getYear()>0 || this.getMonth()>0?" ":"");
				buf.append(this.getDay());
				if(this.getDay()==1){
					buf.append(nice?" jour":"j");
				}
				else{
					buf.append(nice?" jours":"j");
				}
			}

			// With no non-zero part the result is 0j.
			return buf.length()>0?buf.toString():(nice?"0 jour":"0j");
		}

	}




	public static void main(String[] args) {
		try {
			NSTimestamp ref = new NSTimestamp(DateFormat.getDateInstance(DateFormat.SHORT).parse("1/5/2007"));
			NSTimestamp date = new NSTimestamp(DateFormat.getDateInstance(DateFormat.SHORT).parse("5/9/2006"));
			System.out.println("ref : " + ref);
			System.out.println("date : " + date);

			DateOperation.ecart(date,ref,Calendar.MONTH,false);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		System.out.println(DateOperation.premierJourDuMoisSuivant());
	}
}
