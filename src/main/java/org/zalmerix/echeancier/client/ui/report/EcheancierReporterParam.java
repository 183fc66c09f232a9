package org.zalmerix.echeancier.client.ui.report;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableArray;

import fr.univlr.cri.eoutilities.CRIFetchUtilities;

import java.util.Enumeration;

import org.zalmerix.javaclientutilities.reporting.client.ReporterException;
import org.zalmerix.javaclientutilities.reporting.client.ReporterParam;
import org.zalmerix.javaclientutilities.reporting.client.ReporterParamController;
import org.zalmerix.javaclientutilities.reporting.client.ReporterParamException;
import org.zalmerix.jefyadmin.client.metier.EOOrgan;

/**
 * Classe à utiliser pour paramétrer des impressions liées aux échéanciers
 */
public class EcheancierReporterParam extends ReporterParam {
  /** La ligne de budget d'exécution de recette */
  protected Number orgIdRecette;

  /** Le client */
  protected Number persIdClient;

  /** Le fournisseur */
  protected Number persIdFournisseur;

  /** La fonction de la ou des personnes autorisées à signer l'échéancier */
  protected String signatureFonction;

  /**
   * La liste de fonction(s) de la ou des personnes autorisées à signer l'échéancier
   */
  protected NSArray signatureFonctions = new NSMutableArray();

  /** Le nom, prénom de la ou des personnes autorisées à signer l'échéancier */
  protected String signatureIdentite;

  /**
   * La liste de nom, prénom de la ou des personnes autorisées à signer l'échéancier
   */
  protected NSArray signatureIdentites = new NSMutableArray();

  /** L'intitulé de la référence variable */
  protected String intituleReferenceVariable;

  /** Le contenu de la référence variable */
  protected String contenuReferenceVariable;

  /** L&acute;identifiant de l&acute;échéancier (peut &ecirc;tre <code>null</code>) */
  protected Number echId;

  /**
   * Permet de paramétrer les impressions liées aux échéanciers sans connaître les signataires autorisés
   * 
   * @param ec l&acute;editingContext
   * @param orgIdRecette L&acute;identifiant de la ligne de budget de l&acute;échéancier
   * @param persIdClient L&acute;identifiant du client de l&acute;échéancier
   * @param persIdFournisseur L&acute;identifiant du fournisseur de l&acute;échéancier
   * @throws ReporterException Exception d&eacute;di&eacute;e
   */
  public EcheancierReporterParam(EOEditingContext ec, Number persIdClient, Number persIdFournisseur, Number orgIdRecette) throws ReporterException {
    // Leaves echId unset. It must be set later, for instance by EcheancierReporter, before
    // verifyRequiredParametersProvided passes.
    this(ec, null, persIdClient, persIdFournisseur, orgIdRecette);

  }

  /**
   * Permet de paramétrer les impressions liées aux échéanciers sans connaître les signataires autorisés
   * 
   * @param ec l&acute;editingContext
   * @param echId l&acute;identifiant de l&acute;échéancier
   * @param orgIdRecette L&acute;identifiant de la ligne de budget de l&acute;échéancier
   * @param persIdClient L&acute;identifiant du client de l&acute;échéancier
   * @param persIdFournisseur L&acute;identifiant du fournisseur de l&acute;échéancier
   * @throws ReporterException Exception d&eacute;di&eacute;e
   */
  public EcheancierReporterParam(EOEditingContext ec, Number echId, Number persIdClient, Number persIdFournisseur, Number orgIdRecette)
      throws ReporterException {
    // The reference variable title and content both default to empty strings.
    this(ec, echId, persIdClient, persIdFournisseur, orgIdRecette, "", "");

  }

  /**
   * Construit un générateur de paramètres (sans connaître les signataires autorisés)
   * 
   * @param ec le gestionnaire d'éditing context
   * @param orgIdRecette la ligne budgétaire de l'échéancier
   * @param persIdClient le client de l'échéancier
   * @param persIdFournisseur le fournisseur de l'échéancier
   * @param intituleReferenceVariable le nom d'une référence variable si nécessaire (peut être <code>null</code>)
   * @param contenuReferenceVariable le contenu d'une référence variable si nécessaire (peut être <code>null</code>)
   */
  public EcheancierReporterParam(EOEditingContext ec, Number persIdClient, Number persIdFournisseur, Number orgIdRecette,
      String intituleReferenceVariable, String contenuReferenceVariable) throws ReporterException {
    this(ec, null, persIdClient, persIdFournisseur, orgIdRecette, intituleReferenceVariable, contenuReferenceVariable);
  }

  /**
   * Construit un générateur de paramètres d'impression liées à l'échéancier (sans connaître les signataires autorisés)
   * 
   * @param ec le gestionnaire d'éditing context
   * @param echId l&acute;identifiant de l&acute;échéancier
   * @param orgIdRecette la ligne budgétaire de l'échéancier
   * @param persIdClient le client de l'échéancier
   * @param persIdFournisseur le fournisseur de l'échéancier
   * @param intituleReferenceVariable le nom d'une référence variable si nécessaire (peut être <code>null</code>)
   * @param contenuReferenceVariable le contenu d'une référence variable si nécessaire (peut être <code>null</code>)
   */
  public EcheancierReporterParam(EOEditingContext ec, Number echId, Number persIdClient, Number persIdFournisseur, Number orgIdRecette,
      String intituleReferenceVariable, String contenuReferenceVariable) throws ReporterException {
    // The setters below throw a ReporterException on a null client, supplier or revenue line.
    // echId is checked first because setEchId rejects null, while here it is optional.
    super(ec);
    if (echId != null) {
      setEchId(echId);
    }
    setPersIdClient(persIdClient);
    setPersIdFournisseur(persIdFournisseur);
    setOrgIdRecette(orgIdRecette);
    setIntituleReferenceVariable(intituleReferenceVariable);
    setContenuReferenceVariable(contenuReferenceVariable);
    // Must come after setOrgIdRecette, because the signatory lookup reads orgIdRecette.
    initialize();
  }

  /** Initialise les listes de signataires à partir de la ligne budgétaire de recette et de ses parents */
  private void initialize() {
    EOOrgan organRecette = null;
    EOOrgan organUbRecette = null;
    NSMutableArray signataires = new NSMutableArray();
    NSMutableArray signatairesLibelles = new NSMutableArray();
    try {
      organRecette = (EOOrgan) CRIFetchUtilities.objectWithPrimaryKeyValue(ec, "JAOrgan", orgIdRecette);
      if (organRecette == null)
        throw new Exception("La LB recette dont l'identifiant est " + orgIdRecette + " est introuvable.");
      organUbRecette = organRecette;
      // Walks from the revenue line up through its parents and collects signatories of every line
      // with a parent and a level of at least 2. For example, starting at level 4, it reads levels
      // 4, 3 and 2, then stops at level 1. A line with no parent is never read, whatever its
      // level.
      while ((organUbRecette.organPere() != null) && (organUbRecette.orgNiveau().intValue() >= 2)) {
        NSArray organSignatairesNomsPrenoms = (NSArray) organUbRecette.organSignataires().valueForKeyPath("individu.nomEtPrenom");
        for (Enumeration enumNomsPrenoms = organSignatairesNomsPrenoms.objectEnumerator(); enumNomsPrenoms.hasMoreElements();) {
          Object curr = enumNomsPrenoms.nextElement();
          // NullValue entries are skipped and duplicates are kept only once. The lines nearest the
          // revenue line come first.
          if ((curr != NSKeyValueCoding.NullValue) && (!signataires.containsObject(curr))) {
            signataires.addObject(curr);
          }
        }
        // Functions are collected separately from names and deduplicated on their own. The two
        // lists can therefore differ in length, and the same index need not match the same person.
        NSArray organSignatairesLibelles = (NSArray) organUbRecette.organSignataires().valueForKey("orsiLibelleSignataire");
        for (Enumeration enumLibelles = organSignatairesLibelles.objectEnumerator(); enumLibelles.hasMoreElements();) {
          Object curr = enumLibelles.nextElement();
          if ((curr != NSKeyValueCoding.NullValue) && (!signatairesLibelles.containsObject(curr))) {
            signatairesLibelles.addObject(curr);
          }
        }
        organUbRecette = organUbRecette.organPere();
      }
      this.signatureIdentites = signataires;
      this.signatureFonctions = signatairesLibelles;
    } catch (Exception ex) {
      ex.printStackTrace();
      System.out.println("Impossible de récupérer la LB recette dont l'identifiant est " + orgIdRecette);
    }
  }

  /** Vérifie si l'identifiant de l'échéancier est fourni sinon lève une exception */
  public void setEchId(Number echId) throws ReporterException {
    // A null echId is rejected here, so callers that may have none must not call this method.
    if (echId == null)
      throw new ReporterException("Identifiant (ECH_ID) de l'échéancier requis.");
    this.echId = echId;
    putParametre(this.echId, "echId");
  }

  /** Vérifie si l'identifiant du client de l'échéancier est fourni sinon lève une exception */
  public void setPersIdClient(Number persIdClient) throws ReporterException {
    if (persIdClient == null)
      throw new ReporterException("Identifiant (PERS_ID) du client de l'échéancier requis.");
    this.persIdClient = persIdClient;
    putParametre(this.persIdClient, "persIdClient");
  }

  /** Vérifie si l'identifiant du fournisseur de l'échéancier est fourni sinon lève une exception */
  public void setPersIdFournisseur(Number persIdFournisseur) throws ReporterException {
    if (persIdFournisseur == null)
      throw new ReporterException("Identifiant (PERS_ID) du fournisseur de l'échéancier requis.");
    this.persIdFournisseur = persIdFournisseur;
    putParametre(this.persIdFournisseur, "persIdFournisseur");
  }

  /** Vérifie si l'identifiant de la ligne de budget de recette est fourni sinon lève une exception */
  public void setOrgIdRecette(Number orgIdRecette) throws ReporterException {
    if (orgIdRecette == null)
      throw new ReporterException("Identifiant de la ligne budbgétaire de recette requis.");
    this.orgIdRecette = orgIdRecette;
    putParametre(this.orgIdRecette, "orgIdRecette");
  }

  /** @param signatureFonction La fonction de la personne autorisée à signer l'échéancier */
  public void setSignatureFonction(String signatureFonction) {
    this.signatureFonction = signatureFonction;
    putParametre(this.signatureFonction, "signatureFonction");
  }

  /** @param signatureIdentite Le nom et prénom de la personne autorisée à signer l'échéancier */
  public void setSignatureIdentite(String signatureIdentite) {
    this.signatureIdentite = signatureIdentite;
    putParametre(this.signatureIdentite, "signatureIdentite");
  }

  /**
   * @param intituleReferenceVariable L'intitulé d'une référence variable à insérer dans l'impression si les paramètres de création
   *          d'échéancier le permettent
   */
  public void setIntituleReferenceVariable(String intituleReferenceVariable) {
    this.intituleReferenceVariable = intituleReferenceVariable;
    putParametre(this.intituleReferenceVariable, "intituleReferenceVariable");
  }

  /**
   * @param contenuReferenceVariable Le contenu d'une référence variable à insérer dans l'impression si les paramètres de création
   *          d'échéancier le permettent
   */
  public void setContenuReferenceVariable(String contenuReferenceVariable) {
    this.contenuReferenceVariable = contenuReferenceVariable;
    putParametre(this.contenuReferenceVariable, "contenuReferenceVariable");
  }

  public Number getEchId() {
    return echId;
  }

  /** @return Le client de l'échéancier */
  public Number getPersIdClient() {
    return persIdClient;
  }

  /** @return Le fournisseur de l'échéancier */
  public Number getPersIdFournisseur() {
    return persIdFournisseur;
  }

  /** @return L'identifiant de la ligne budgétaire de recette de l'échéancier */
  public Number getOrgIdRecette() {
    return orgIdRecette;
  }

  /** @return La fonction de la personne autorisée à signer en l'échéancier */
  public String getSignatureFonction() {
    return signatureFonction;
  }

  /** @return La liste des fonctions pour la ou les personne(s) autorisée(s) à signer l'échéancier */
  public NSArray getSignatairesFonctions() {
    return signatureFonctions;
  }

  /**
   * @return Le nom et prénom de la personne autorisée à signer l'échéancier
   */
  public String getSignatureIdentite() {
    return signatureIdentite;
  }

  /**
   * @return La liste des noms et prénoms de la ou des personnes autorisées à signer l'échéancier
   */
  public NSArray getSignatairesIdentites() {
    return signatureIdentites;
  }

  /** @return Le contenu d'une référence variable */
  public String getContenuReferenceVariable() {
    return contenuReferenceVariable;
  }

  /** @return L'intitulé d'une référence variable */
  public String getIntituleReferenceVariable() {
    return intituleReferenceVariable;
  }

  /** @see org.zalmerix.javaclientutilities.reporting.client.ReporterParam#getReportParamController() */
  public ReporterParamController getReportParamController() {
    // Opens a modal dialog where the user chooses the signatory's name and function.
    return new EcheancierReporterParamController(this, "Edition : Echéancier",
        "Veuillez corriger et/ou remplir les paramètres pour cette impression, svp...", true);
  }

  /** @see org.zalmerix.javaclientutilities.reporting.client.ReporterParam#verifyRequiredParametersProvided() */
  public void verifyRequiredParametersProvided() throws ReporterParamException {
    // echId is required at print time even though the constructors allow it to be absent. The
    // signature fields must be non-null and non-empty, and the dialog's valider() is what fills
    // them.
    if (echId == null)
      throw new ReporterParamException("echId requis");
    if (persIdClient == null)
      throw new ReporterParamException("persIdClient requis");
    if (persIdFournisseur == null)
      throw new ReporterParamException("persIdFournisseur requis");
    if (orgIdRecette == null)
      throw new ReporterParamException("orgIdRecette requis");
    if ((signatureIdentite == null) || ("".equals(signatureIdentite)))
      throw new ReporterParamException("Nom et prénom de la personne signataire obligatoire.");
    if ((signatureFonction == null) || ("".equals(signatureFonction)))
      throw new ReporterParamException("Fonction de la personne signataire obligatoire.");
  }

  /** @see java.lang.Object#toString() */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("EcheancierReporterParam {\n");
    buf.append("  echId = " + echId);
    buf.append("\n");
    buf.append("  orgIdRecette = " + orgIdRecette);
    buf.append("\n");
    buf.append("  persIdClient = " + persIdClient);
    buf.append("\n");
    buf.append("  persIdFournisseur = " + persIdFournisseur);
    buf.append("\n");
    buf.append("  signatureFonction = " + signatureFonction);
    buf.append("\n");
    buf.append("  signatureIdentite = " + signatureIdentite);
    buf.append("\n");
    buf.append("  intituleReferenceVariable = " + intituleReferenceVariable);
    buf.append("\n");
    buf.append("  contenuReferenceVariable = " + contenuReferenceVariable);
    buf.append("\n");
    buf.append("}");
    return buf.toString();
  }
}
