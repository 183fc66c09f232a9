package org.zalmerix.jefyadmin.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Individu de l'annuaire, signataire d'une ligne budgetaire.
 */
public class EOIndividuUlr extends  EOGenericRecord {

	public String nomUsuel()
	{
		return (String) storedValueForKey("nomUsuel");
	}

	public String prenom()
	{
		return (String) storedValueForKey("prenom");
	}

	/**
	 * Nom en majuscules suivi du prenom, par exemple "MARTIN Claire".
	 */
	public String nomEtPrenom()
	{
		return nomUsuel().toUpperCase() + " " + prenom();
	}

}
