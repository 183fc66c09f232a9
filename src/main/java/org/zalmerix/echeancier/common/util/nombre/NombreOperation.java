package org.zalmerix.echeancier.common.util.nombre;

import java.math.BigDecimal;

import org.zalmerix.echeancier.common.util.nombre.translate.FrenchDef;
import org.zalmerix.echeancier.common.util.nombre.translate.Nombre;

public class NombreOperation {
	
	public final static int SCALE_MONTANT = 2;

	/**
	 * Traduit un montant en toutes lettres (euros et centimes).
	 * @param montant Montant a traduire
	 * @return Montant en lettres
	 */
	public String traduireEnLettres(BigDecimal montant) {
		// Zero returns digits, not words. A null amount throws here.
		if (montant.signum() == 0) {
			return "0 euros";	
		}
		
		String partieEntiereEnLettres = "";
		String partieDecimaleEnLettres = "";
		StringBuffer montantEnLettre = new StringBuffer();
		
		// Rounded to cents first: 12.345 becomes 12.35.
		montant = montant.setScale(SCALE_MONTANT, BigDecimal.ROUND_HALF_UP);
		
		// intValue drops the fraction and keeps only the low 32 bits of the integer part.
		long partieEntiere = montant.intValue();
		// For 12.35, (12.35 - 12) * 100 is about 34.99999 in double; adding .5 before the cast
		// gives 35.
		long partieDecimale = (long) ((montant.doubleValue() - montant.intValue()) * 100 + .5);

		Nombre.declareLanguage(new FrenchDef());
	
		// The three zeros are the language, country and mode arguments, in the order the applet
		// passes them.
		Nombre nombrePartieEntiere=new Nombre(0, 0,
		0, partieEntiere);
		
		Nombre nombrePartieDecimale=new Nombre(0, 0,
		0, partieDecimale);
		
		if (partieEntiere != 0)	{
			if (nombrePartieEntiere.isValid()) {
				partieEntiereEnLettres = nombrePartieEntiere.toLetters();
			}
		}
		
		if (partieDecimale != 0) {
			if (nombrePartieDecimale.isValid()) {
				partieDecimaleEnLettres = nombrePartieDecimale.toLetters();
			}
		}
		
		if (partieEntiereEnLettres.length() > 0) {
			partieEntiereEnLettres = partieEntiereEnLettres.substring(0, 1).toUpperCase() + partieEntiereEnLettres.substring(1);
			montantEnLettre.append(partieEntiereEnLettres);
			montantEnLettre.append(" euros");
			// " et " only when both parts have words: euros words, " euros et ", cents words, "
			// cts".
			if (partieDecimaleEnLettres.length() > 0) {
				montantEnLettre.append(" et ");
			}
		}
		
		if (partieDecimale != 0) {
			if (partieDecimaleEnLettres.length() > 0) {
				// Below one euro, the cents text is the one that gets the capital letter.
				if (partieEntiereEnLettres.length() < 1) {
					partieDecimaleEnLettres = partieDecimaleEnLettres.substring(0, 1).toUpperCase() + partieDecimaleEnLettres.substring(1);
				}
				
				montantEnLettre.append(partieDecimaleEnLettres);
				montantEnLettre.append(" cts");
			}
		}
		
		return montantEnLettre.toString();
	}
	
	/**
	 * Retourne un tableau d'elements BigDecimal contenant les montants de prelevements pour un montant
	 * donne, le dernier montant recevant le reste de la division
	 * @param montantTotal Montant global de l'echeancier
	 * @param nombreEcheances Nombre de montants à calculer
	 * @return Montants des prelevements
	 */
	public BigDecimal[] calculerMontantsPrelevementsPourMontantGlobalEcheancier(BigDecimal montantTotal, int nombreEcheances) {
		
		// Zero or a negative count gives an empty array, not an exception.
		if (nombreEcheances < 1) {
			return new BigDecimal[] {};
		}
		
		BigDecimal[] montants = new BigDecimal[nombreEcheances];
		
		BigDecimal nb = new BigDecimal(nombreEcheances);
		BigDecimal nb_1 = new BigDecimal(nombreEcheances - 1);
		
		// Each instalment is the total divided and rounded to cents; the last takes the remainder
		// so the sum is the total at two decimals: 100 over 3 gives 33.33, 33.33, 33.34.
		BigDecimal montant = montantTotal.divide(nb, SCALE_MONTANT, BigDecimal.ROUND_HALF_UP);
		BigDecimal reste = montantTotal.subtract(montant.multiply(nb_1)).setScale(SCALE_MONTANT, BigDecimal.ROUND_HALF_UP);

		int i=0;
		for (i = 0;i < nombreEcheances - 1;i++) {
			montants[i] = montant;
		}
		// After the loop i is nombreEcheances - 1; with one instalment it is 0 and that slot holds
		// the whole total.
		montants[i] = reste;

		return montants;		
	}
	
	/**
	 * Calcule les montants des echeances, avec un premier montant eventuellement impose.
	 * @param montantGlobal Montant global de l'echeancier
	 * @param nombreEcheances Nombre d'echeances
	 * @param premierMontant Montant de la premiere echeance, ou <b>null</b>
	 * @return Montants des echeances
	 */
	public BigDecimal[] calculerMontantsEcheances(BigDecimal montantGlobal, int nombreEcheances, BigDecimal premierMontant) {

		// A single instalment is the total as given, not rounded to cents.
		if (nombreEcheances == 1) {
			return new BigDecimal[] {montantGlobal};
		}
		
		// A zero or negative first amount is ignored and the total split evenly. Otherwise the
		// rest is split over the others: 100, first 40, 3 instalments gives 40, 30.00, 30.00.
		if ((premierMontant != null) && (premierMontant.signum() > 0)) {
			BigDecimal[] montants = new BigDecimal[nombreEcheances];
			montants[0] = premierMontant;
			
			BigDecimal[] montantsSuivants = calculerMontantsPrelevementsPourMontantGlobalEcheancier(montantGlobal.subtract(premierMontant), nombreEcheances - 1);
			for (int i = 1;i < nombreEcheances;i++) {
				montants[i] = montantsSuivants[i - 1];
			}
			
			return montants;
		}
		
		return calculerMontantsPrelevementsPourMontantGlobalEcheancier(montantGlobal, nombreEcheances);
	}
	
}
