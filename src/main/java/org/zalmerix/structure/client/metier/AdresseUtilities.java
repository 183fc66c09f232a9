/*
 * Formats postal addresses as display strings in two forms. The one-line form can be prefixed with
 * the address type and a principal marker. The two-line form puts the street lines first, then
 * postal code, town and country. Null or empty street lines and an absent country are skipped.
 */
package org.zalmerix.structure.client.metier;

import Structure.client.STAdresse;
import Structure.client.STRepartPersonneAdresse;

public class AdresseUtilities {
	
	public static String adresseToOneLineFullString(STRepartPersonneAdresse repart) {
		StringBuffer buf = new StringBuffer();
		
		buf.append(repart.toTypeAdresse().tadrCode());
		// The marker is added only when rpaPrincipal is exactly "O", so a principal address reads
		// as the type code, " Principale", " - ", then the address.
		buf.append((repart.rpaPrincipal().equals("O")) ? " Principale" : "");
		buf.append(" - ");
		buf.append(AdresseUtilities.adresseToOneLineFullString(repart.toAdresse()));
		
		return buf.toString();
	}
	
	public static String adresseToOneLineFullString(STAdresse adresse) {
		StringBuffer buf = new StringBuffer();
		
		// Each part is followed by a space, so an address without a country ends with one: "1 rue
		// X", "17000", "Ville" gives "1 rue X 17000 Ville ".
		if (adresse.adrAdresse1() != null && !"".equals(adresse.adrAdresse1())) {
			buf.append(adresse.adrAdresse1());
			buf.append(" ");
		}
		if (adresse.adrAdresse2() != null && !"".equals(adresse.adrAdresse2())) {
			buf.append(adresse.adrAdresse2());
			buf.append(" ");
		}

		buf.append(adresse.codePostal());
		buf.append(" ");
		buf.append(adresse.ville());
		buf.append(" ");
		if (adresse.sTPays() != null && !"".equals(adresse.sTPays().llPays())) {
			buf.append(adresse.sTPays().llPays());
		}

		return buf.toString();
	}
	
	/**
	 * The address lines on the first line; postal code, town and country (when set) on the
	 * second.
	 */
	public static String adresseToTwoLineFullString(STAdresse adresse) {
		StringBuffer buf = new StringBuffer();
		
		if (adresse.adrAdresse1() != null && !"".equals(adresse.adrAdresse1())) {
			buf.append(adresse.adrAdresse1());
		}
		if (adresse.adrAdresse2() != null && !"".equals(adresse.adrAdresse2())) {
			// The separator goes only between two street lines, so a lone second line starts the
			// string with no leading space.
			buf.append(buf.length() > 0 ? " " : "");
			buf.append(adresse.adrAdresse2());
		}
		buf.append("\n");
		buf.append(adresse.codePostal());
		buf.append(" ");
		buf.append(adresse.ville());
		if (adresse.sTPays() != null && !"".equals(adresse.sTPays().llPays())) {
			buf.append(" ");
			buf.append(adresse.sTPays().llPays());
		}

		return buf.toString();
	}
	
}
