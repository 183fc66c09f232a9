/*
 * Builds and runs searches over the Echeancier entity on top of the Finder base class. Each setter
 * stores a criterion together with a qualifier built by createQualifier. find() re-adds the
 * libelle and type qualifiers as optional ones and then delegates to super.find(), while
 * findWithEchId searches on the identifier alone. The constructor registers a mandatory qualifier
 * that excludes records whose echEtat is SUPPRIME.
 */
package org.zalmerix.echeancier.client.metier.finder;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import org.zalmerix.echeancier.client.metier.EcheancierType;
import org.zalmerix.javaclientutilities.exception.ExceptionFinder;
import org.zalmerix.javaclientutilities.finder.Finder;
import org.zalmerix.javaclientutilities.text.StringOperation;

public class EcheancierFinder extends Finder {

    protected String libelle;
    protected EcheancierType type;
	protected Number echId;
    
	protected EOQualifier qualifierLibelle;
    protected EOQualifier qualifierType;
	protected EOQualifier qualifierEchId;
	
	public EcheancierFinder(EOEditingContext editingContext) {
		super(editingContext,"Echeancier");
		// SUPPRIME is the state the process classes pass to their factories when deleting, so
		// deleted schedules never come back from either search method.
		addMandatoryQualifier(EOQualifier.qualifierWithQualifierFormat("echEtat <> %@", new NSArray("SUPPRIME")));
	}

	
	public boolean canFind() {
		return true;
	}
	
	public String getCurrentWarningMessage() {
		return null;
	}
	
	/**
	 * Uses a full match search or a pattern matching based search
	 * 
	 * @param libelle
	 * @param wholeWord
	 */
	public void setLibelle(String libelle, boolean wholeWord) {
		// When wholeWord is false, the text is turned into a search pattern by
		// StringOperation.makePatternForSearching and matched with caseInsensitiveLike.
		qualifierLibelle = wholeWord ? createQualifier("echLibelle = %@", libelle)
			: createQualifier("echLibelle caseInsensitiveLike %@", StringOperation.makePatternForSearching(libelle,true));
		this.libelle = libelle;
	}

	public void setType(EcheancierType type) {
		qualifierType = createQualifier("type = %@", type);
		this.type = type;
	}
	
	protected void setEchId(Number echId) {
		qualifierEchId = createQualifier("echId = %@", echId);
		this.echId = echId;
	}
	
	/**
	 * Removes all search criterias.
	 */
	public void clearAllCriteria() {
		// echId is not reset here; find() never reads it, and findWithEchId sets it anew on each
		// call.
		setLibelle(null, false);
		setType(null);
	}

	public NSArray find() throws ExceptionFinder {
		// Optional qualifiers are rebuilt on each call, so criteria from an earlier find or
		// findWithEchId do not pile up.
		removeOptionalQualifiers();
		addOptionalQualifier(qualifierLibelle);
		addOptionalQualifier(qualifierType);
		if (getQualifiersCount() < 1)
			throw new ExceptionFinder("Au moins un critère doit être fourni pour rechercher un échéancier.");
		return super.find();
	}

	/**
	 * Only the identifier is used here; libelle and type criteria set earlier are dropped by
	 * removeOptionalQualifiers and not added back.
	 */
	public NSArray findWithEchId(Number echId) throws ExceptionFinder {
		if (echId == null)
			throw new ExceptionFinder("L'identifiant ECH_ID est requis.");
		removeOptionalQualifiers();
		setEchId(echId);
		addOptionalQualifier(qualifierEchId);
		return super.find();
	}

}
