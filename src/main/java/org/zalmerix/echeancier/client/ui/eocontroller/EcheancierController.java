/*
 * Drives a Swing window in which a user builds or edits a payment schedule (an Echeancier) and its
 * dated installments (EcheancierDetail), all held in one editing context. Every public constructor
 * runs the private one, which creates the two process objects; a schedule is then passed in,
 * fetched by key, or left null with default values for a new one. After connectionWasEstablished
 * has set up the table, the installment dialog and the prélèvement type, calculerEcheances checks
 * the entered total, count and first date against optional date limits. It then creates or updates
 * the schedule through the processes and regenerates its installments. Installments can then be
 * edited, added or deleted one by one, and valider saves only when the count and the sum match the
 * entered values. The global and per-installment values live in fields here, and each setter
 * redisplays the controller display group.
 */
package org.zalmerix.echeancier.client.ui.eocontroller;

import com.webobjects.eoapplication.client.EOClientResourceBundle;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.eointerface.swing.EOFrame;
import com.webobjects.eointerface.swing.EOTable;
import com.webobjects.eointerface.swing.EOTextField;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;
import com.webobjects.foundation.NSValidation;

import fr.univlr.cri.javaclient.ULRUtilities;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.zalmerix.echeancier.client.exception.EcheancierDetailException;
import org.zalmerix.echeancier.client.exception.EcheancierException;
import org.zalmerix.echeancier.client.metier.Echeancier;
import org.zalmerix.echeancier.client.metier.EcheancierDetail;
import org.zalmerix.echeancier.client.metier.EcheancierPrelev;
import org.zalmerix.echeancier.client.metier.EcheancierType;
import org.zalmerix.echeancier.client.process.EcheancierPrelevProcess;
import org.zalmerix.echeancier.client.process.EcheancierProcess;
import org.zalmerix.echeancier.client.ui.eocontroller.common.Controller;
import org.zalmerix.echeancier.client.ui.report.AutorisationPrelevementReporter;
import org.zalmerix.echeancier.client.ui.report.AutorisationPrelevementReporterParam;
import org.zalmerix.echeancier.client.ui.report.EcheancierReporter;
import org.zalmerix.echeancier.client.ui.report.EcheancierReporterParam;
import org.zalmerix.echeancier.common.util.date.DateOperation;
import org.zalmerix.echeancier.common.util.debug.Debug;
import org.zalmerix.echeancier.common.util.nombre.NombreOperation;
import org.zalmerix.javaclientutilities.reporting.client.Reporter;
import org.zalmerix.javaclientutilities.reporting.client.ReporterException;

/**
 * Controleur pour la saisie d'un &eacute;ch&eacute;ancier.
 * Apr&egrave;s calcul des montants, il est possible de modifier l'&eacute;ch&eacute;ancier comme souhait&eacute;.
 */
public class EcheancierController extends Controller {

    public EOTextField tfLibelle, tfMontant, tfNbEcheances;
    public EOTextField tf1ereEcheanceDate, tf1ereEcheanceMontant;
    public EOTextField tfEcheanceCommentaire;
    public JButton bResetMontantGlobal, bAnnuler,bEnregistrer, bFermer;
    /**
     * Its content pane is reused as the content of dialogEcheance in connectionWasEstablished, so
     * this frame only supplies the installment editing layout.
     */
    public EOFrame viewEcheance;
    
    /**
     * Holds the installments of the current schedule, sorted by date; afficherEcheancier replaces
     * its whole object array after each change.
     */
    public EODisplayGroup dgEcheances; 
    public EOTable tvEcheances;
 
	/**
	 * Created in connectionWasEstablished and null before that, so modifierEcheance and
	 * validerEcheance need the connection to be established first.
	 */
	protected	 JDialog dialogEcheance;
    
    // Les process
    protected EcheancierProcess echeancierProcess;
    /**
     * Both processes share the controller's editing context; the prélèvement process is used only
     * when a new schedule of the prélèvement type is created.
     */
    protected EcheancierPrelevProcess echeancierPrelevProcess;
    
//  L' Echéancier 
    protected Echeancier echeancier;
    /**
     * Null echeancier means no schedule exists yet; the first successful calculerEcheances assigns
     * it, and every later call modifies it instead. The type comes either from the constructor
     * argument or from echeancier.type().
     */
    protected EcheancierType echeancierType;
    
    // date limite pour la création des échéances (le contrôleur gère les extremes datePremiereEcheanceContrainte, dateDerniereEcheanceContrainte)
    protected NSTimestamp datePremiereEcheanceContrainte;
    /**
     * Null means no limit. The setters move a non-null start date to the first hour of its day and
     * an end date to the last hour of its day before storing it.
     */
    protected NSTimestamp dateDerniereEcheanceContrainte;
    
//    Les valeurs propoposées pour le montant et la date de la première échéance dans le contrôleur
    protected String libelleEcheancierParDefaut;
    protected BigDecimal montantEcheancierParDefaut;
    protected BigDecimal montant1ereEcheanceParDefaut;
    /**
     * These defaults are shown only while echeancier is null; montantEcheancierParDefaut is also
     * what resetMontantGlobal restores.
     */
    protected NSTimestamp date1ereEcheanceParDefaut;

    /**
     * Passed only to creerEcheancierPrelevement when a new prélèvement schedule is created.
     */
    protected Number 	ribOrdreDebiteur;
    
//   Params
    protected EcheancierReporterParam echeancierReporterParam;
    /**
     * Handed as is to the reporters; they stay null unless the setters below are called before an
     * export.
     */
    protected AutorisationPrelevementReporterParam autorisationPrelevementReporterParam;
    
//    Comportement par type d'échéancier
    private EcheancierType  echeancierTypePrelevAuto;
    
//  Champs pour les valeurs de l'échéancier global
    protected NSTimestamp date1ereEcheance;
    protected BigDecimal montant, montant1ereEcheance;
    /**
     * Global values typed by the user; nbEcheances stays null until read or set, and nbEcheances()
     * turns null into 0.
     */
    protected Number nbEcheances;
    
//  Champs pour les valeurs d'une échéance
    protected NSTimestamp dateEcheance;
    /**
     * Values shown in the installment dialog; validerEcheance applies them to the selected
     * installment.
     */
    protected BigDecimal montantEcheance;
    
    
    // CONSTRUCTEUR
    private EcheancierController(EOEditingContext ec, boolean readOnly, boolean modal) {
        super(ec, readOnly, modal);
    	echeancierProcess = new EcheancierProcess(ec,Boolean.TRUE);
    	echeancierPrelevProcess = new EcheancierPrelevProcess(ec,Boolean.TRUE);
    }
    /**
     * On fournit les valeurs par d&eacute;faut pour l'&eacute;ch&eacute;ance et sa premi&egrave;re
     * &eacute;ch&eacute;ance. Cela permet de cr&eacute;er un nouvel &eacute;ch&eacute;ancier.
     * @param ec
     * @param readOnly
     * @param modal
     * @param libelleEcheancierParDefaut
     * @param montantEcheancierParDefaut
     * @param date1ereEcheanceParDefaut
     * @param montant1ereEcheanceParDefaut
     * @param echeancierType
     * @param ribOrdreDebiteur
     */
    public EcheancierController(EOEditingContext ec, boolean readOnly, boolean modal,
    		String libelleEcheancierParDefaut,
     		 BigDecimal montantEcheancierParDefaut,
     		 NSTimestamp date1ereEcheanceParDefaut,
     		 BigDecimal montant1ereEcheanceParDefaut,
     		 EcheancierType	echeancierType,
    		 Number ribOrdreDebiteur
    		 ) {
    	// Non-null default amounts are rounded half-up to NombreOperation.SCALE_MONTANT decimals;
    	// with a scale of 2, 10.005 becomes 10.01. Null amounts stay null. echeancier stays null,
    	// so the first calculation creates a new schedule.
    	this(ec, readOnly, modal);
    	this.libelleEcheancierParDefaut = libelleEcheancierParDefaut;
    	if (montantEcheancierParDefaut != null) {
        	this.montantEcheancierParDefaut = montantEcheancierParDefaut.setScale(NombreOperation.SCALE_MONTANT, BigDecimal.ROUND_HALF_UP);    		
    	}
    	if (montant1ereEcheanceParDefaut != null) {
        	this.montant1ereEcheanceParDefaut = montant1ereEcheanceParDefaut.setScale(NombreOperation.SCALE_MONTANT, BigDecimal.ROUND_HALF_UP);    		
    	}
   		this.date1ereEcheanceParDefaut = date1ereEcheanceParDefaut;
   		this.echeancierType = echeancierType;
   		this.ribOrdreDebiteur = ribOrdreDebiteur;
    }
    /**
     * C'est un constructeur pour un &eacute;ch&eacute;ancier existant : on le cr&eacute;er uniquement
     * avec l'&eacute;ch&eacute;ancier et &eacute;ventuellement l'autre constructeur.
     * @param ec
     * @param readOnly
     * @param modal
     * @param echeancier
     */
    public EcheancierController(EOEditingContext ec, boolean readOnly, boolean modal,
    		Echeancier echeancier) {
    	// echeancier.type() is called at once, so a null schedule throws a NullPointerException
    	// here.
    	this(ec, readOnly, modal);
    	this.echeancier = echeancier;
    	this.echeancierType = (EcheancierType)echeancier.type();  
    }
    /**
     * Controleur pour la gestion d'un &eacute;ch&eacute;ancier existant. Il sera affich&eacute; en fonction des informations de l'&eacute;ch&eacute;ancier.
     * @param ec
     * @param readOnly
     * @param modal
     * @param echId
     * @throws EcheancierException
     */
    public EcheancierController(EOEditingContext ec, boolean readOnly, boolean modal,
    		Number 	echId) throws EcheancierException {
    	// The schedule is fetched by primary key in the controller's editing context; when none is
    	// found an EcheancierException carrying the key is thrown, and the controller is never
    	// usable.
    	this(ec, readOnly, modal);
    	echeancier = Echeancier.objectWithPrimaryKey(editingContext(), echId);
    	if (echeancier == null) {
   			throw new EcheancierException("Aucun échéancier trouvé ayant l'identifiant " + echId);
    	}
    	this.echeancierType = (EcheancierType) echeancier.type();    	
    }
    
//  Gestion des dates limites (min et max) pour la création des échéances
    /**
     * Date de la derni&egrave;re &eacute;ch&eacute;ance contrainte.<br>
     * Cela signifie que l'on ne pourras cr&eacute;er aucunes &eacute;ch&eacute;ances au
     * del&agrave; de cette date.<br>
     * Le contr&ocirc;le de cette date est assur&eacute; avant la cr&eacute;ation des
     * &eacute;ch&eacute;ances dans le contr&ocirc;leur.
     * @param dateDerniereEcheanceContrainte Date &agrave; ne pas d&eacute;passer pour la derni&egrave;re
     * &eacute;ch&eacute;ance.
     */
    public void setDateDerniereEcheanceContrainte(NSTimestamp dateDerniereEcheanceContrainte) {
    	// A non-null limit is stored at the last hour of its day, so a last installment falling at
    	// any time on that day still passes the after() test in calculerEcheances. Null removes
    	// the limit.
    	if (dateDerniereEcheanceContrainte != null) {
    		// Date contrainte positionnée à la dernière heure de la journée
        	this.dateDerniereEcheanceContrainte = DateOperation.derniereHeure(dateDerniereEcheanceContrainte);
    		// Logs the date as given and as normalized.
    		System.out.println("dateDerniereEcheanceContrainte @ derniereHeure :  "+DateOperation.print(dateDerniereEcheanceContrainte, true)
    				+" --> "+DateOperation.print(this.dateDerniereEcheanceContrainte, true));
    	}
    	else {
        	this.dateDerniereEcheanceContrainte = dateDerniereEcheanceContrainte;        	
    	}
 }
    /**
     * @see org.zalmerix.echeancier.client.ui.eocontroller.EcheancierController#setDateDerniereEcheanceContrainte(NSTimestamp)
     * @return Date &agrave; ne pas d&eacute;passer pour la derni&egrave;re échéance.
     */
    public NSTimestamp getDateDerniereEcheanceContrainte() {
    	return dateDerniereEcheanceContrainte;
    }
    /**
     * Date de la premi&egrave;re &eacute;ch&eacute;ance contrainte.<br>
     * Cela signifie que l'on ne pourras cr&eacute;er aucunes &eacute;ch&eacute;ances
     * avant cette date.<br>
     * Le contr&ocirc;le de cette date est assur&eacute; avant la cr&eacute;ation des
     * &eacute;ch&eacute;ances dans le contr&ocirc;leur.
     * @param datePremiereEcheanceContrainte Date minimale pour la premi&egrave;re
     * &eacute;ch&eacute;ance.
     */
    public void setDatePremiereEcheanceContrainte(NSTimestamp datePremiereEcheanceContrainte) {
    	// A non-null limit is stored at the first hour of its day; null removes the limit.
    	// calculerEcheances compares the typed first date against this value.
    	if (datePremiereEcheanceContrainte != null) {
    		// Date contrainte positionnée à la première heure de la journée
        	this.datePremiereEcheanceContrainte = DateOperation.premiereHeure(datePremiereEcheanceContrainte);
    		System.out.println("datePremiereEcheanceContrainte @ premiereHeure :  "+DateOperation.print(datePremiereEcheanceContrainte, true)
    				+" --> "+DateOperation.print(this.datePremiereEcheanceContrainte, true));
    	}
    	else {
        	this.datePremiereEcheanceContrainte = datePremiereEcheanceContrainte;        	
    	}
    }
    /**
     * @see org.zalmerix.echeancier.client.ui.eocontroller.EcheancierController#setDatePremiereEcheanceContrainte(NSTimestamp)
     * @return Date minimale pour la premi&egrave;re &eacute;ch&eacute;ance.
     */
    public NSTimestamp getDatePremiereEcheanceContrainte() {
    	return datePremiereEcheanceContrainte;
    }
    
//  Execution
    /**
     * @see org.zalmerix.echeancier.client.ui.eocontroller.common.Controller#connectionWasEstablished()
     */
    protected void connectionWasEstablished() {
        // Order matters here: the icon, table and dialog must exist before afficherEcheancier
        // fills the widgets, and the prélèvement type is fetched last.
        super.connectionWasEstablished();
        
        EOClientResourceBundle bundle = new EOClientResourceBundle();
        // The icon is read from the client resource bundle under the key "Annuler".
        ImageIcon icon = (ImageIcon)bundle.getObject("Annuler");
        bResetMontantGlobal.setIcon(icon);
        bResetMontantGlobal.setToolTipText("Réinitialiser le montant global avec le montant par défaut");
        
        // trier les échéances par date
        dgEcheances.setSortOrderings(new NSArray(EcheancierDetail.SORT_DATE_ASC));
        // The sort ordering set just before this call keeps the table in ascending date order.
        initTable(tvEcheances, false);
        
        // Préparer la fenêtre de saisie d'une échéance
        dialogEcheance = new JDialog((JFrame)null, "Echéance", modal);
        dialogEcheance.setContentPane(viewEcheance.getContentPane());
        dialogEcheance.setResizable(false);
        dialogEcheance.setLocationRelativeTo(component());
        dialogEcheance.pack();

    	// afficher l'échéancier
        afficherEcheancier();
        // charger les types d'échéances
        echeancierTypePrelevAuto = EcheancierType.TypeEcheancier(editingContext(), "PRELEVEMENT");
		// Prints the fetched prélèvement type for debugging.
		Debug.printRecord("EcheancierType Prelev Auto", echeancierTypePrelevAuto);
    }
    
    // DELEGUES
    /**
     * @see com.webobjects.eointerface.EODisplayGroup.Delegate#displayGroupDidChangeSelection(com.webobjects.eointerface.EODisplayGroup)
     */
    public void displayGroupDidChangeSelection(EODisplayGroup group) {
        if (group == dgEcheances) {
        }
        // Any selection change, in dgEcheances or another group, redisplays the controller display
        // group.
        controllerDisplayGroup().redisplay();
    }
     
    /**
     * Fills the global fields either from the stored schedule or, for a new one, from the
     * constructor defaults.
     */
    protected void afficherEcheancier() {
    	if (echeancier != null) {
        	tfLibelle.setText(echeancier.echLibelle());
        	// Setting the values through the setters redisplays the controller display group for
        	// each of them.
        	setMontant(echeancier.echMontant());
        	setNbEcheances(echeancier.echNbEcheances());
        	// The first date and first amount come from the earliest detail; with no detail left
        	// they keep their values.
        	if (echeancier.details().count() > 0) {
        		setDate1ereEcheance( ((EcheancierDetail)echeancier.details(EcheancierDetail.SORT_DATE_ASC).objectAtIndex(0)).echdDatePrevue() );
        		setMontant1ereEcheance( ((EcheancierDetail)echeancier.details(EcheancierDetail.SORT_DATE_ASC).objectAtIndex(0)).echdMontant() );
        	}
        	// The table gets the details in ascending date order, matching the sort set in
        	// connectionWasEstablished.
        	dgEcheances.setObjectArray(echeancier.details(EcheancierDetail.SORT_DATE_ASC));
    	}
    	else {
    		//    Champs pour les valeurs de l'échéancier global
        	tfLibelle.setText(libelleEcheancierParDefaut);
    		setMontant(montantEcheancierParDefaut);
        	setDate1ereEcheance(date1ereEcheanceParDefaut);
        	setMontant1ereEcheance(montant1ereEcheanceParDefaut);      	
    	}
    }

    /**
     * Copies the selected installment into the dialog fields; with no selection the fields keep
     * what they held before.
     */
    protected void afficherEcheance() {
    	EcheancierDetail echeance =(EcheancierDetail) dgEcheances.selectedObject(); 
    	if (echeance != null) {
        	setMontantEcheance(echeance.echdMontant());
        	setDateEcheance(echeance.echdDatePrevue());
        	tfEcheanceCommentaire.setText(echeance.echdCommentaire());
    	}
    }
    
//  Boutons
    public void resetMontantGlobal() {
    	// Restores the total given to the constructor; resetMontantGlobalPossible allows this only
    	// when that default is non-null.
    	setMontant(montantEcheancierParDefaut);
    }
    public boolean resetMontantGlobalPossible() {
    	return montantEcheancierParDefaut != null;
    }
    /**
     * Cr&eacute;er et modifier l'&eacute;ch&eacute;ancier.
     */
    public void calculerEcheances() {
    	// The user is only asked to confirm when rows already exist. Only an explicit Yes goes
    	// on; No or closing the dialog aborts the calculation.
    	if (dgEcheances.allObjects().count() > 0) {
        	if (
                    JOptionPane.showConfirmDialog(
                            component(),
                            "Voulez-vous vraiment remplacer les échéances existantes ?",
                            "Attention",
                            JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                    return;
    	}
    	// Inputs are checked in order: total, then count, then first date; the first missing one
    	// stops the calculation with an information message.
    	if (montant() == null) {
            JOptionPane.showMessageDialog(
                    component(),
                    "Vous n'avez pas saisi le montant total.",
                    "Saisie incomplète",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
    	}
    	// nbEcheances() returns 0 when nothing was entered, so an empty count and a zero or
    	// negative count both stop here.
    	if (nbEcheances().intValue() <= 0) {
            JOptionPane.showMessageDialog(
                    component(),
                    "Vous n'avez pas saisi le nombre d'échéances.",
                    "Saisie incomplète",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
    	}
    	if (date1ereEcheance() == null) {
            JOptionPane.showMessageDialog(
                    component(),
                    "Vous n'avez pas saisi la date de première échéance.",
                    "Saisie incomplète",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
    	}
		// The typed first date is moved to the end of its day. With a minimum of 1 March set to
		// 00:00, a first date of 1 March becomes 1 March at the last hour, which is not before the
		// limit, so it is accepted.
		NSTimestamp date1ereEcheanceSaisieTest = DateOperation.derniereHeure(date1ereEcheance());
//    	Date de la dernière échéance : N-1 mois après la première
    	NSTimestamp date1ereEcheanceSaisieDecaleeTest = DateOperation.decaler(date1ereEcheanceSaisieTest, nbEcheances().intValue()-1,Calendar.MONTH);
    	
		// Logs the normalized first date and the computed last date.
		System.out.println("date1ereEcheance saisie @ derniereHeure :  "+DateOperation.print(date1ereEcheance(), true) +" --> "+DateOperation.print(date1ereEcheanceSaisieTest, true));
		System.out.println("date1ereEcheance saisie @ derniereHeure, N-1 mois) :  "+DateOperation.print(date1ereEcheanceSaisieTest, true) + " + " +
				"(valeur="+(nbEcheances().intValue()-1) + " unite="+Calendar.MONTH+") " +
						"--> "+DateOperation.print(date1ereEcheanceSaisieDecaleeTest, true));

// a) Vérifier si la date sasie n'est pas antérieure à la date de première échéance mini
		if (
				date1ereEcheanceSaisieTest != null 
				&& datePremiereEcheanceContrainte != null 
				&& date1ereEcheanceSaisieTest.before(datePremiereEcheanceContrainte)
			) {
	        // Reached only when a minimum is set and the first date falls before it; the message
	        // shows the limit and nothing is created.
	        JOptionPane.showMessageDialog(
	                component(),
	                	"Il y a une contrainte sur la date de première échéance : \n"+
	                	"elle ne doit pas être antérieure au "+DateOperation.print(datePremiereEcheanceContrainte, false) + ".\n\n" +
	                	"Veuillez corriger la date de première échéance, svp..." ,
	                "Contrainte de date",
	                JOptionPane.INFORMATION_MESSAGE);
	        return;
		}
		
// b) Vérifier si la date après calcul du dernier mois d'échéance n'est pas postérieure à la date de dernière échéance maxi
		if (
				dateDerniereEcheanceContrainte != null 
				&& date1ereEcheanceSaisieDecaleeTest != null 
				&& date1ereEcheanceSaisieDecaleeTest.after(dateDerniereEcheanceContrainte)
			) {
	        // The suggested count is the month gap that DateOperation.ecart returns between the
	        // maximum date and the typed first date; it is only shown, never applied to the field.
	        JOptionPane.showMessageDialog(
	                component(),
	                	"Il y a une contrainte sur la date de dernière échéance : \n"+
                			"elle ne doit pas être postérieure au "+DateOperation.print(dateDerniereEcheanceContrainte, false) + ".\n" +
                			"Veuillez corriger le nombre d'échéances, svp...\n\n" +
	                		"NB: le nombre d'échéances suivant conviendrait bien : " + DateOperation.ecart(dateDerniereEcheanceContrainte, date1ereEcheance(), Calendar.MONTH, false),
	                "Contrainte de date",
	                JOptionPane.INFORMATION_MESSAGE);
	        return;

		}
    	try {
    		// A new schedule is made through the prélèvement process when its type code equals the
    		// prélèvement type's code, with the debtor key and the status "VALIDE"; otherwise the
    		// plain process creates it. A null type, or a prélèvement type that was not loaded,
    		// raises a NullPointerException, and the catch block below reports it.
    		if (echeancier == null) {
    			if (echeancierType.echtCode().equals(echeancierTypePrelevAuto.echtCode())) {
        	    	EcheancierPrelev echeancierPrelev = echeancierPrelevProcess.creerEcheancierPrelevement(
        	    			tfLibelle.getText(), 
        	    			montant(), nbEcheances(), 
        	    			ribOrdreDebiteur,
        	    			"VALIDE");
        	    	// The prélèvement record wraps the schedule, and only the schedule is kept
        	    	// here.
        	    	echeancier = echeancierPrelev.echeancier();
    			}
    			else {
            	    echeancier = echeancierProcess.creerEcheancier(
            	    		tfLibelle.getText(), 
					    	montant(), nbEcheances(), 
					    	echeancierType, 
					    	"VALIDE");
    			}
    		}
    		else {
    			// An existing schedule first takes the edited label, total and count, so that the
    			// installments generated next use them.
    			echeancierProcess.modifierEcheancier(echeancier, 
    					tfLibelle.getText(), 
    	    			montant(), nbEcheances());
    		}
    		// Installments are generated from the first date and the first amount; the replacement
    		// of existing rows was confirmed at the start of the method.
    		echeancierProcess.creerEcheances(echeancier, 
    				date1ereEcheance(), 
    				montant1ereEcheance());
    		
	    	// The table is refilled, its associations are notified and the controller display
	    	// group is redisplayed, in that order.
	    	afficherEcheancier();
	    	ULRUtilities.informObservingAssociations(dgEcheances);
	    	controllerDisplayGroup().redisplay();
	    	
 		} catch (Exception e) {
			e.printStackTrace();
            JOptionPane.showMessageDialog(
                    component(),
                    "Une erreur s'est produite : " + e.getMessage(),
                    "Erreur",
                    JOptionPane.ERROR_MESSAGE);
      }
    }
    public boolean calculerEcheancesPossible() {
		// Calculation is allowed whenever the controller is not read-only, whether or not a
		// schedule exists yet.
		return !readOnly; 
    }
    
//  Exports
    /**
     * Param&egrave;tres pour l'export de l'&eacute;ch&eacute;ancier.
     * @param echeancierReporterParam
     */
    public void setEcheancierReporterParam(EcheancierReporterParam echeancierReporterParam) {
    	this.echeancierReporterParam = echeancierReporterParam;
    }
    /**
     * Param&egrave;tres pour l'export de l'autorisation de pr&eacute;l&egrave;vement bancaire.
     * @param autorisationPrelevementReporterParam 
     */
    public void setAutorisationPrelevementReporterParam(AutorisationPrelevementReporterParam autorisationPrelevementReporterParam) {
    	this.autorisationPrelevementReporterParam = autorisationPrelevementReporterParam;
    }    
    /**
     * Builds the report named "Echeancier" in the given format and opens it; both callers pass
     * format id 0.
     */
    protected void exporter(Reporter reporter, int formatId) throws ReporterException {
    	reporter.createReport(formatId, "Echeancier");
        reporter.openReport();
    }
    public void exporterEcheancier() {
        try {
        	// The report is built from the current schedule and whatever reporter parameters were
        	// set, which may be null.
        	EcheancierReporter echeancierReporter = new EcheancierReporter(echeancier, echeancierReporterParam);
	        echeancierReporter.addDelegate(new Reporter.Delegate() {
	            public void reporterHasFinished() {
	                // Runs when the reporter signals completion; echeancierReporterHasFinished
	                // does nothing.
	                echeancierReporterHasFinished();
	            }
	        });
	    	exporter(echeancierReporter, 0);
	    } catch (ReporterException e) {
	        e.printStackTrace();
	        JOptionPane.showMessageDialog(
	                component(), "Erreur : " + e.getMessage(), "Erreur",
	                JOptionPane.ERROR_MESSAGE);
	    }    	
    }
    public boolean exporterEcheancierPossible() {
    	// Export is allowed only for an existing schedule with no pending changes in the editing
    	// context, so the report reflects data that is already stored.
    	return echeancier != null && !editingContext().hasChanges();
    }
    public void exporterAutorisation() {
        try {
        	// Same steps as exporterEcheancier, with the authorization report and its own
        	// parameters.
        	AutorisationPrelevementReporter autorisationPrelevementReporter = new AutorisationPrelevementReporter(echeancier, autorisationPrelevementReporterParam);
	        autorisationPrelevementReporter.addDelegate(new Reporter.Delegate() {
	            public void reporterHasFinished() {
	                // When this report finishes, autorisationReporterHasFinished saves the editing
	                // context.
	                autorisationReporterHasFinished();
	            }
	        });
	    	exporter(autorisationPrelevementReporter, 0);
	    } catch (ReporterException e) {
	        e.printStackTrace();
	        JOptionPane.showMessageDialog(
	                component(), "Erreur : " + e.getMessage(), "Erreur",
	                JOptionPane.ERROR_MESSAGE);
	    }    	
    }    
    public boolean exporterAutorisationPossible() {
    	// The checks run left to right with short-circuiting, so the null checks on the type and
    	// on the prélèvement type come before echtCode() is called on them.
    	return echeancier != null 
    	&& !editingContext().hasChanges() 
    	&& echeancier.type() != null 
    	&& echeancierTypePrelevAuto != null 
    	&& echeancier.type().echtCode().equals(echeancierTypePrelevAuto.echtCode());
    }
    
    private void echeancierReporterHasFinished() {
	}
    private void autorisationReporterHasFinished() {
    	// Saves whatever is pending in the editing context once the authorization report has
    	// finished.
    	editingContext().saveChanges();
	}
    
    public void annuler() {
        // With pending changes the user must confirm; No or closing the dialog returns and leaves
        // the window open. Without changes the window closes at once.
        if (editingContext().hasChanges()) {
            if (JOptionPane.showConfirmDialog(
                    component(),
                    "Voulez-vous vraiment abandonner les modifications \n" +
                    "de cet échéancier sans sauver ?",
                    "Attention",
                    JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                return;
            // revert() drops the pending edits in the editing context before saveChanges() is
            // called.
            editingContext().revert();
            editingContext().saveChanges();
        }
        // Delegates are told of the cancellation, and then the window is hidden and disposed.
        informDelegatesControllerDidCancel();
        makeInvisible();
        dispose();
    }
    public boolean annulerPossible() {
    	return true;
    }
    public void valider() {
    	// The number of rows must equal the count field; with 12 entered but one row deleted, 11
    	// rows remain and saving is refused.
    	if (dgEcheances.allObjects().count() != nbEcheances().intValue()) {
            JOptionPane.showMessageDialog(
                    component(),                    
                    "Le nombre d'échéances saisi diffère du nombre d'échéances calculées.",
                    "Impossible d'enregistrer",
                    JOptionPane.WARNING_MESSAGE);
    		return;
    	}
    	// Compared by value (compareTo), so a sum of 100.00 equals a total of 100.
    	if (((BigDecimal)dgEcheances.allObjects().valueForKeyPath("@sum.echdMontant")).compareTo(montant()) != 0) {
            JOptionPane.showMessageDialog(
                    component(),                    
                    "La somme des montants des échéances calculées diffère du montant global saisi.",
                    "Impossible d'enregistrer",
                    JOptionPane.WARNING_MESSAGE);
    		return;
    	}
        try {
            // saveChanges() runs only when something is pending; in both cases the delegates then
            // receive the schedule's primary key.
            if (editingContext().hasChanges())
                editingContext().saveChanges();
            informDelegatesControllerDidValidate(echeancier.primaryKeyForObject());
        }
        catch (NSValidation.ValidationException ve) {
        	ve.printStackTrace();
            JOptionPane.showMessageDialog(
                    component(),
                    ve.getMessage(),
                    "Impossible d'enregistrer",
                    JOptionPane.INFORMATION_MESSAGE);
        }
        catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(
                    component(),
                    "Erreur lors de l'enregistrement : " + e.getMessage(),
                    "Erreur grave",
                    JOptionPane.ERROR_MESSAGE);
        }
    }
    public boolean validerPossible() {
    	// Saving needs a schedule, so calculerEcheances must have succeeded at least once.
    	return !readOnly && echeancier != null;
    }

    /**
     * Ouvre la bo&icirc;te de dialogue de modification de l'&eacute;ch&eacute;ance
     * 
     */
    public void modifierEcheance() {
    	// The dialog is filled from the selection before it is shown; when modal, show() blocks
    	// until the dialog is hidden.
    	afficherEcheance();
		dialogEcheance.show();
    }
    public boolean modifierEcheancePossible() {
    	return !readOnly && dgEcheances.selectedObject() != null;
    }
    /**
     * Deletes the selected installment after an explicit Yes; No or closing the dialog leaves it
     * in place.
     */
    public void supprimerEcheance() {
        if (
                JOptionPane.showConfirmDialog(
                        component(),
                        "Voulez-vous vraiment supprimer l'échéance sélectionnée ?",
                        "Attention",
                        JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                return;
        try {
			echeancierProcess.supprimerEcheance((EcheancierDetail) dgEcheances.selectedObject());
		} catch (EcheancierDetailException e) {
			e.printStackTrace();
            JOptionPane.showMessageDialog(
                    component(),
                    "Une erreur s'est produite : " + e.getMessage(),
                    "Erreur",
                    JOptionPane.ERROR_MESSAGE);
		}
    	// The table is refilled whether the deletion succeeded or failed.
    	afficherEcheancier();    	
    }
    public boolean supprimerEcheancePossible() {
    	return !readOnly && dgEcheances.selectedObject() != null;
    }
    public void ajouterEcheance() {
    	try {
    		// The edited label, total and count are pushed into the schedule first, so
    		// montantDisponible is computed against the total shown in the field.
    		echeancierProcess.modifierEcheancier(echeancier,tfLibelle.getText(),montant(),nbEcheances());
    		if (echeancier.montantDisponible().signum() <= 0) {
                JOptionPane.showMessageDialog(
                        component(),
                        "Le montant disponible pour une nouvelle échéance est insuffisant.\n" +
                        "Augmentez le montant global de l'échéancier ou modifiez le montant une échéance.",
                        "Information",
                        JOptionPane.ERROR_MESSAGE);
                return;
    		}
    		// Both lists hold the same details, so index count-1 of the date-sorted list is the
    		// latest installment: with rows on 15 January, 15 February and 15 March, the new one
    		// goes on 15 April. With no detail left, the lookup throws and the catch below reports
    		// it.
    		EcheancierDetail derniereEcheance = (EcheancierDetail) echeancier.details(EcheancierDetail.SORT_DATE_ASC).objectAtIndex(echeancier.details(EcheancierDetail.SORT_NUMERO_ASC).count()-1);
    		// The new installment falls one month after the reference detail. It takes the whole
    		// remaining amount and has no comment.
    		EcheancierDetail nouvelleEcheance = echeancierProcess.ajouterEcheance(echeancier, DateOperation.decaler(derniereEcheance.echdDatePrevue(),1,Calendar.MONTH) , echeancier.montantDisponible(), null);
    		afficherEcheancier();
    		// Selecting the new row lets the user open it at once with modifierEcheance.
    		dgEcheances.setSelectedObject(nouvelleEcheance);
 		} catch (Exception e) {
			e.printStackTrace();
            JOptionPane.showMessageDialog(
                    component(),
                    "Une erreur s'est produite : " + e.getMessage(),
                    "Erreur",
                    JOptionPane.ERROR_MESSAGE);
      }
    }
    public boolean ajouterEcheancePossible() {
    	// Adding needs an existing schedule, because the new installment is placed after its
    	// latest detail.
    	return !readOnly && echeancier != null;
    }

    /**
     * Montant total pour l'&eacute;ch&eacute;ance &agrave; payer. 
     * @return
     */
    public BigDecimal montant() {
    	return montant;
    }
    /**
     * Each setter in this class stores its value and redisplays the controller display group.
     */
    public void setMontant(BigDecimal montant) {
    	this.montant = montant;
    	controllerDisplayGroup().redisplay();
    }
    
    /**
     * 
     * @return Nombre d'&eacute;ch&eacute;ances &agrave; payer
     */
    public Number nbEcheances() {
    	// Never returns null: an unset count becomes 0 through the setter, which also redisplays
    	// the controller display group.
    	if (nbEcheances == null) {
    		this.setNbEcheances(new Integer(0));
    	}
    	return nbEcheances;
    }
    public void setNbEcheances(Number nb) {
    	this.nbEcheances = nb;
    	controllerDisplayGroup().redisplay();
    }
    
    /**
     * 
     * @return Date pour la premi&egrave;re &eacute;ch&eacute;ance &agrave; payer
     */
    public NSTimestamp date1ereEcheance() {
    	return date1ereEcheance;
    }
    public void setDate1ereEcheance(NSTimestamp date) {
    	date1ereEcheance = date;
    	controllerDisplayGroup().redisplay();
    }

    /**
     * 
     * @return Montant pour la premi&egrave;re &eacute;ch&eacute;ance &agrave; payer.
     */
    public BigDecimal montant1ereEcheance() {
    	return montant1ereEcheance;
    }
    public void setMontant1ereEcheance(BigDecimal montant) {
    	montant1ereEcheance = montant;
    	controllerDisplayGroup().redisplay();
    }


//  Edition d'une échéance
	public void validerEcheance() {
		try {
			// Applies the dialog's date, amount and comment to the selected installment. The
			// dialog is hidden only on success; after an error it stays open for correction.
			echeancierProcess.modifierEcheance((EcheancierDetail) dgEcheances.selectedObject(),dateEcheance(), montantEcheance(), tfEcheanceCommentaire.getText());
	    	dialogEcheance.hide();
		} catch (EcheancierDetailException e) {
			e.printStackTrace();
            JOptionPane.showMessageDialog(
                    component(),
                    "Une erreur s'est produite : " + e.getMessage(),
                    "Erreur",
                    JOptionPane.ERROR_MESSAGE);
		}
    	// The table is refilled after every attempt, successful or not.
    	afficherEcheancier();

	}
	public boolean validerEcheancePossible() {
		return true;
	}

	public void annulerEcheance() {
		// Closes the dialog without applying anything; the fields keep their values until
		// afficherEcheance fills them again.
		dialogEcheance.hide();		
	}
	public boolean annulerEcheancePossible() {
		return true;
	}
	
	/**
	 * 
	 * @return Date pour l'&eacute;ch&eacute;ance en cours d'&eacute;dition.
	 */
    public NSTimestamp dateEcheance() {
    	return dateEcheance;
    }
    public void setDateEcheance(NSTimestamp date) {
    	// Bound to the installment dialog; validerEcheance reads it through dateEcheance().
    	dateEcheance = date;
    	controllerDisplayGroup().redisplay();
    }

    /**
     * 
     * @return Montant pour l'&eacute;ch&eacute;ance en cours d'&eacute;dition.
     */
    public BigDecimal montantEcheance() {
    	return montantEcheance;
    }
    public void setMontantEcheance(BigDecimal montant) {
    	// Bound to the installment dialog; validerEcheance reads it through montantEcheance().
    	montantEcheance = montant;
    	controllerDisplayGroup().redisplay();
    }
}
