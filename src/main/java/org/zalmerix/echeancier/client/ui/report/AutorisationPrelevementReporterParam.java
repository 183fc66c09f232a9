package org.zalmerix.echeancier.client.ui.report;

import Structure.client.STRepartBanqueAdresse;
import Structure.client.STRepartPersonneAdresse;
import Structure.client.STRibfourUlr;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOOrQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSTimestamp;

import fr.univlr.cri.eoutilities.CRIFetchUtilities;

import java.util.Enumeration;
import java.util.GregorianCalendar;

import org.zalmerix.structure.client.metier.AdresseUtilities;
import org.zalmerix.cocowork.client.metier.grhum.finder.core.FinderRepartBanqueAdresse;
import org.zalmerix.cocowork.client.metier.grhum.finder.core.FinderRib;
import org.zalmerix.echeancier.common.util.debug.Debug;
import org.zalmerix.javaclientutilities.reporting.client.ReporterException;
import org.zalmerix.javaclientutilities.reporting.client.ReporterParam;
import org.zalmerix.javaclientutilities.reporting.client.ReporterParamController;
import org.zalmerix.javaclientutilities.reporting.client.ReporterParamException;
import org.zalmerix.jefyadmin.client.ExerciceFinder;
import org.zalmerix.jefyadmin.client.metier.EOOrgan;
import org.zalmerix.jefyadmin.client.metier.EOParametre;

/**
 * Paramètres de l'autorisation de prélèvement.
 */

public class AutorisationPrelevementReporterParam extends ReporterParam {

	// identifiant persistent (PK) de l'échéancier
	protected Number echId;

	// identifiant (PERS_ID) du client
	protected Number persIdClient;

	// identifiant (PERS_ID) du fournisseur
	protected Number persIdFournisseur;

	// identifiant de la ligne budgétaire de recette
	protected Number orgIdRecette;

	// identifiant du RIB de paiement pour le client
	protected Number ribOrdreClient;

	// Numéro National Emetteur (paramètre JEFY_ADMIN)
	protected String numeroNationalEmetteur;

	// le numéro emetteur interne est l'UB de la LB de recette
	protected String numeroEmetteurInterne;

	// adresse de la domiciliation bancaire du client
	protected String adresseDomiciliationBancaireClient;

	// adresse personnelle du client
	protected String adresseClient;

	// adresse de facturation du client
	protected String adresseFacturationClient;

	// toutes les adresses (personnelles) du client
	protected NSMutableArray  adressesClient;
	
	// toutes les adresses de facturation du client
	protected NSMutableArray  adressesFacturationClient;

	/**
	 * Pas d'échéancier spécifié (cas d'un échéancier en création).
	 * @param ec
	 * @param persIdClient
	 * @param persIdFournisseur
	 * @param orgIdRecette
	 * @param ribOrdreClient
	 * @throws ReporterException
	 */
	public AutorisationPrelevementReporterParam(
			EOEditingContext ec,
			Number persIdClient, Number persIdFournisseur, Number orgIdRecette, Number ribOrdreClient)
	throws ReporterException {
		// echId stays unset, because the other constructor skips setEchId for null.
		// verifyRequiredParametersProvided fails until an echId is set, for example by
		// AutorisationPrelevementReporter.
		this(ec, null, persIdClient, persIdFournisseur, orgIdRecette, ribOrdreClient);
	}
	
	/**
	 * Echéancier déjà existant, à modifier ou consulter.
	 * @param ec
	 * @param echId
	 * @param persIdClient
	 * @param persIdFournisseur
	 * @param orgIdRecette
	 * @param ribOrdreClient
	 * @throws ReporterException
	 */
	public AutorisationPrelevementReporterParam(
			EOEditingContext ec, Number echId,
			Number persIdClient, Number persIdFournisseur, Number orgIdRecette, Number ribOrdreClient)
	throws ReporterException {
		super(ec);
		if (echId != null) {
			setEchId(echId);
		}
		// The client, supplier and revenue budget line IDs are mandatory: their setters throw
		// ReporterException on null. ribOrdreClient may be null.
		setPersIdClient(persIdClient);
		setPersIdFournisseur(persIdFournisseur);
		setOrgIdRecette(orgIdRecette);
		setRibOrdreClient(ribOrdreClient);
		
		// construire les tableaux d'adresses.
		adressesClient = new NSMutableArray();
		// Both lists must exist before initialize(), which fills adressesClient.
		adressesFacturationClient = new NSMutableArray();
		
		// initialisation.
		initialize();
	}
	
	/**
	 * Each lookup below logs its failure and carries on, leaving its field null or "".
	 * verifyRequiredParametersProvided reports those later. Fields are assigned directly rather
	 * than through the setters, so none of these values goes through putParametre here.
	 */
	protected void initialize() {
		// exercice en cours
		Number exerciceCourant = null;
		
		// récupérer l'exercice en cours, à défaut l'année civile en cours.
		try {
			// Any failure, including no current exercice, falls back to the current calendar year.
			exerciceCourant = (new ExerciceFinder(this.ec)).getExerciceCourant().exeExercice();
			System.out.println("Exercice ouvert (exeStat='O') trouvé : " + exerciceCourant);
		} catch (Exception e1) {
			e1.printStackTrace();
			System.out.println("Erreur : " + e1.getMessage());
			exerciceCourant = new Integer(GregorianCalendar.getInstance().get(GregorianCalendar.YEAR));
			System.out.println("On utilisera donc l'année civile en cours : " + exerciceCourant);
		}
		
		// qualifier de restriction pour le Numéro National Emetteur
		EOQualifier qualifier = new EOAndQualifier(new NSArray(new Object[] {
				EOQualifier.qualifierWithQualifierFormat("exeOrdre = %@", new NSArray(exerciceCourant)),
				EOQualifier.qualifierWithQualifierFormat("parKey = %@", new NSArray("NUM_NAT_EMET_UNIV_1"))
		}));
		
		// exécuter la requête.
		try {
			// Exactly one record is expected. With zero or several, numeroNationalEmetteur stays
			// null; on an exception it becomes "". Both are rejected by the verification.
			NSArray records = CRIFetchUtilities.objectsForEntityWithQualifier(this.ec, "JAParametre", qualifier);
			
			// il doit n'y avoir qu'un seul enregistrement avec ce paramètre (unicité).
			if (records.count() != 1) {
				System.out.println("Anomalie : aucun (ou plusieurs) Numero National Emetteur trouvé dans JEFY_ADMIN.PARAMETRE.");
			} else {
				numeroNationalEmetteur = ((EOParametre)records.objectAtIndex(0)).parValue();
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Impossible d'obtenir le Numéro National Emetteur (paramètre JEFY_ADMIN).");
			numeroNationalEmetteur = "";
		}
		
		// qualifier de restriction pour le UB de la LB de recette (Numéro Emetteur Interne)
		if (getOrgIdRecette() != null) {
			// Keeps only a budget line open now: opened on or before now, and either never closed
			// or closing now or later. A line that closed yesterday is excluded.
			qualifier = new EOAndQualifier(new NSArray(new Object[] {
					EOQualifier.qualifierWithQualifierFormat("orgId = %@", new NSArray(getOrgIdRecette())),
					EOQualifier.qualifierWithQualifierFormat("orgDateOuverture <= %@", new NSArray(new NSTimestamp())),
					new EOOrQualifier(new NSArray(new Object[] {
							EOQualifier.qualifierWithQualifierFormat("orgDateCloture >= %@", new NSArray(new NSTimestamp())),
							EOQualifier.qualifierWithQualifierFormat("orgDateCloture = nil", null)
					}))
			}));
			
			// exécuter la requête.
			try {
				NSArray records = CRIFetchUtilities.objectsForEntityWithQualifier(this.ec, "JAOrgan", qualifier);
				
				// fetcher le UB de la LB de recette (une seule LB ouverte attendue)
				if (records.count() == 1) {
					EOOrgan organRecette = (EOOrgan)records.objectAtIndex(0);
					numeroEmetteurInterne = organRecette.orgUb();
					Debug.printRecord("organRecette trouvee", organRecette);
				} else {
					System.out.println("Anomalie : aucune (ou plusieurs) LB ouverte trouvée dans JEFY_ADMIN.ORGAN avec l'identifiant " + getOrgIdRecette());
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Impossible d'obtenir le Numéro Emetteur Interne (UB de la LB recette).");
				numeroEmetteurInterne = "";
			}
		}
		
		// récupérer l'adresse perso du client.
		if (getPersIdClient() != null) {

			// récupérer les RPA valides et qui ont une adresse1 renseignée.
			qualifier = new EOAndQualifier(new NSArray(new Object[] {
				EOQualifier.qualifierWithQualifierFormat("toAdresse.adrAdresse1 <> nil", null),
				EOQualifier.qualifierWithQualifierFormat("rpaValide = %@", new NSArray("O")),
				EOQualifier.qualifierWithQualifierFormat("persId = %@", new NSArray(getPersIdClient()))
			}));
			
			// récupérer les adresses personnelles du client.
			try {
				NSArray rpas = CRIFetchUtilities.objectsForEntityWithQualifierAndSort(
						this.ec, "STRepartPersonneAdresse", qualifier, null);

				// extraire les adresses de ces RPA.
				for (Enumeration e = rpas.objectEnumerator(); e.hasMoreElements();) {
					STRepartPersonneAdresse rpa = (STRepartPersonneAdresse)e.nextElement();
					String adr = AdresseUtilities.adresseToTwoLineFullString(rpa.toAdresse());
					// ajouter cette adresse si elle pas encore enregistrée.
					// il peut y avoir plusieurs RPA vers différents types.
					if (!adressesClient.containsObject(adr)) {
						adressesClient.addObject(adr);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Impossible d'obtenir les adresses du client.");
			}
			
			Debug.printArray("adressesClient", adressesClient);
		}
		
		// récupérer l'adresse de domiciliation bancaire
		try {
			// récupérer le rib du client pour obtenir les codes banque et guichet
			// A null or unknown ribOrdreClient, or a RIB without a bank, ends in the catch below.
			// The domiciliation address then stays null and the verification rejects it.
			STRibfourUlr rib = new FinderRib(ec).findWithRibOrdre(ribOrdreClient);
			
			// récupérer l'adresse de domiciliation bancaire correspondante.
			// If several addresses match the bank and branch codes, the last one is used. An empty
			// result gives null, which the check below skips.
			STRepartBanqueAdresse repart =
				(STRepartBanqueAdresse)new FinderRepartBanqueAdresse(ec).findWithCodes(
						rib.toBanque().cBanque(),
						rib.toBanque().cGuichet()).lastObject();

			Debug.printRecord("repart banque adresse trouve", repart);

			if (repart != null) {
				adresseDomiciliationBancaireClient = AdresseUtilities.adresseToTwoLineFullString(repart.adresse());
			}

		} catch (Exception fe) {
			fe.printStackTrace();
		}

	}
	
	/**
	 * The echId and PERS_ID setters reject null with ReporterException and otherwise also register
	 * the value as a report parameter.
	 */
	public void setEchId(Number echId) throws ReporterException {
		if (echId == null) {
			throw new ReporterException("Identifiant (ECH_ID) de l'échéancier requis.");
		}
		this.echId = echId;
		putParametre(this.echId, "echId");
	}
	
	public void setPersIdClient(Number persIdClient) throws ReporterException {
		if (persIdClient == null) {
			throw new ReporterException("Identifiant (PERS_ID) du client de l'échéancier requis.");
		}
		this.persIdClient = persIdClient;
		putParametre(this.persIdClient, "persIdClient");
	}
	
	public void setPersIdFournisseur(Number persIdFournisseur) throws ReporterException {
		if (persIdFournisseur == null) {
			throw new ReporterException("Identifiant (PERS_ID) du fournisseur de l'échéancier requis.");
		}
		this.persIdFournisseur = persIdFournisseur;
		putParametre(this.persIdFournisseur, "persIdFournisseur");
	}

	public void setOrgIdRecette(Number orgIdRecette) throws ReporterException {
		if (orgIdRecette == null) {
			throw new ReporterException("Identifiant de la ligne budgétaire recette requis.");
		}
		this.orgIdRecette = orgIdRecette;
		putParametre(this.orgIdRecette, "orgIdRecette");
	}
	
	/**
	 * The only ID setter that accepts null.
	 */
	public void setRibOrdreClient(Number ribOrdreClient) throws ReporterException {
		this.ribOrdreClient = ribOrdreClient;
		putParametre(this.ribOrdreClient, "ribOrdreClient");
	}
	
	public void setNumeroNationalEmetteur(String numeroNationalEmetteur) {
		this.numeroNationalEmetteur = numeroNationalEmetteur;
		putParametre(this.numeroNationalEmetteur, "numeroNationalEmetteur");
	}
	
	public void setNumeroEmetteurInterne(String numeroEmetteurInterne) {
		this.numeroEmetteurInterne = numeroEmetteurInterne;
		putParametre(this.numeroEmetteurInterne, "numeroEmetteurInterne");
	}
	
	public void setAdresseDomiciliationBancaireClient(String adresseDomiciliationBancaireClient) {
		this.adresseDomiciliationBancaireClient = adresseDomiciliationBancaireClient;
		putParametre(adresseDomiciliationBancaireClient, "adresseDomiciliationBancaireClient");
	}
	
	/**
	 * Stored under the key "adressePersoClient", not "adresseClient".
	 */
	public void setAdresseClient(String adressePersoClient) {
		this.adresseClient = adressePersoClient;
		putParametre(adresseClient, "adressePersoClient");
	}
	
	public void setAdresseFacturationClient(String adresseFacturationClient) {
		this.adresseFacturationClient = adresseFacturationClient;
		putParametre(this.adresseFacturationClient, "adresseFacturationClient");
	}
	
	public Number getEchId() {
		return echId;
	}
	
	public Number getPersIdClient() {
		return persIdClient;
	}
	
	public Number getPersIdFournisseur() {
		return persIdFournisseur;
	}
	
	public Number getOrgIdRecette() {
		return orgIdRecette;
	}
	
	public String getAdresseDomiciliationBancaireClient() {
		return adresseDomiciliationBancaireClient;
	}
	
	public String getNumeroEmetteurInterne() {
		return numeroEmetteurInterne;
	}

	public String getNumeroNationalEmetteur() {
		return numeroNationalEmetteur;
	}

	public NSArray getAdressesClient() {
		return adressesClient;
	}

	/**
	 * Création du controleur avec ses paramètres.
	 */
	public ReporterParamController getReportParamController() {
		return new AutorisationPrelevementReporterParamController(
					this,
					"Edition : Autorisation de prélèvement automatique",
					"Veuillez corriger et/ou remplir les paramètres pour cette impression, svp...",
					true);
	}
	
	/**
	 * Checks run in this order, and the first failure is thrown. The three text values must be
	 * neither null nor "". Pending changes in the editing context are then saved.
	 */
	public void verifyRequiredParametersProvided() throws ReporterParamException {		
		
		if (echId == null) {
			throw new ReporterParamException("echId requis");
		}
		
		if (persIdClient == null) {
			throw new ReporterParamException("persIdClient requis");
		}
		
		if (persIdFournisseur == null) {
			throw new ReporterParamException("persIdFournisseur requis");
		}
		
		if (orgIdRecette == null) {
			throw new ReporterParamException("orgIdRecette requis");
		}
		
		if (numeroNationalEmetteur == null || "".equals(numeroNationalEmetteur)) {
			throw new ReporterParamException("Numéro National Emetteur obligatoire.");
		}
		
		if (numeroEmetteurInterne == null || "".equals(numeroEmetteurInterne)) {
			throw new ReporterParamException("Numéro Emetteur Interne obligatoire.");
		}
		
		if (adresseDomiciliationBancaireClient == null || "".equals(adresseDomiciliationBancaireClient)) {
			throw new ReporterParamException("Adresse postale de domiciliation bancaire du client obligatoire.");
		}
		
		// A failed save fails the verification with its message.
		if (ec.hasChanges()) {
			try {
				ec.saveChanges();
			} catch (Throwable e) {
				e.printStackTrace();
				throw new ReporterParamException("Impossible d'enregistrer les modifications : " + e.getMessage());
			}
		}
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("AutorisationPrelevementReporterParam {\n");
		
		buf.append("  echId = " + echId);
		buf.append("\n");
		
		buf.append("  orgIdRecette = " + orgIdRecette);
		buf.append("\n");
		
		buf.append("  persIdClient = " + persIdClient);
		buf.append("\n");
		
		buf.append("  ribOrdreClient = " + ribOrdreClient);
		buf.append("\n");
		
		buf.append("  persIdFournisseur = " + persIdFournisseur);
		buf.append("\n");
		
		buf.append("  numeroNationalEmetteur = " + numeroNationalEmetteur);
		buf.append("\n");
		
		buf.append("  numeroEmetteurInterne = " + numeroEmetteurInterne);
		buf.append("\n");
		
		buf.append("  adresseDomiciliationBancaireClient = " + adresseDomiciliationBancaireClient);
		buf.append("\n");
		
		buf.append("}");
		return buf.toString();
	}
}
