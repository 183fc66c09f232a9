/*
 * Builds the Swing components of two windows for an owner controller and binds them to two display
 * groups. The main frame holds text fields, a four-column table and buttons; a smaller frame holds
 * date, amount and comment fields. _construct creates the components, formatters, associations,
 * the editing context, a master data source for entity EcheancierDetail and both display groups.
 * An owner implementing _ObjectInstantiationDelegate may supply its own object for an outlet path
 * instead, and each such replacement is recorded in _replacedObjects under a fixed key. _awaken
 * then connects the owner's outlets and display-group delegates, and _init styles, binds and
 * places the components at fixed pixel positions. Both methods test those same keys to leave
 * replaced objects untouched, and both dereference fields that only _construct assigns.
 */
package org.zalmerix.echeancier.client.ui.eocontroller;

import com.webobjects.eoapplication.EOArchive;
import com.webobjects.eoapplication.EODataSourceFactory;
import com.webobjects.eocontrol.EODataSource;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eointerface.EOActionAssociation;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.eointerface.EOTableAssociation;
import com.webobjects.eointerface.EOTableColumnAssociation;
import com.webobjects.eointerface.EOTextAssociation;
import com.webobjects.eointerface.swing.EOFrame;
import com.webobjects.eointerface.swing.EOTable;
import com.webobjects.eointerface.swing.EOTextField;
import com.webobjects.eointerface.swing.EOViewLayout;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDisposableRegistry;
import com.webobjects.foundation.NSNumberFormatter;
import com.webobjects.foundation.NSTimestampFormatter;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Holds one package-access field per archived object, all filled in _construct, so they are null
 * until it runs. A field also stays null when the owner's delegate answers with the NullObject
 * marker for its outlet.
 */
public class _EcheancierController_EOArchive extends EOArchive
{
	/**
	 * Master data source for EcheancierDetail objects in editingContext. It is either built in
	 * _construct or supplied for outlet path dgEcheances.dataSource; when built here, _init
	 * attaches it to echeancesDisplayGroup.
	 */
	EODataSource dataSource;
	/**
	 * Comes from the owner's editingContext outlet, from the substitution editing context when one
	 * is set, or is a newly registered context. dataSource is created against whichever wins, so
	 * this must be resolved first.
	 */
	EOEditingContext editingContext;
	/**
	 * Each action association wraps one button and, once bound in _init, invokes a
	 * controllerDisplayGroup key on click. Most also bind an enabled aspect to a matching
	 * ...Possible key.
	 */
	EOActionAssociation enregistrerAction;
	EOActionAssociation annulerAction;
	EOActionAssociation validerEcheanceAction;
	EOActionAssociation calculerAction;
	EOActionAssociation ajouterAction;
	EOActionAssociation supprimerAction;
	EOActionAssociation modifierAction;
	EOActionAssociation echeancierAction;
	EOActionAssociation autorisationAction;
	EOActionAssociation resetMontantGlobalAction;
	EOActionAssociation annulerEcheanceAction;
	/**
	 * Carries the controller-level values and actions declared as local keys at the end of _init.
	 * Every text and action association binds to it; the table and column associations bind to
	 * echeancesDisplayGroup instead.
	 */
	EODisplayGroup controllerDisplayGroup;
	/**
	 * Lists the EcheancierDetail objects shown in echeancesTable, drawing them from dataSource.
	 * Per _init it neither fetches on load nor validates edits immediately.
	 */
	EODisplayGroup echeancesDisplayGroup;
	/**
	 * Feeds echeancesTable from echeancesDisplayGroup as a whole, while the four column
	 * associations each pick one key per column.
	 */
	EOTableAssociation echeancesTableAssociation;
	EOTableColumnAssociation numeroColumnAssociation;
	EOTableColumnAssociation datePrevueColumnAssociation;
	EOTableColumnAssociation montantColumnAssociation;
	EOTableColumnAssociation commentaireColumnAssociation;
	/**
	 * Each text association moves a value between one field and a controllerDisplayGroup key,
	 * passing it through the paired formatter when the association accepts one.
	 */
	EOTextAssociation dateEcheanceAssociation;
	EOTextAssociation montantAssociation;
	EOTextAssociation montant1ereEcheanceAssociation;
	EOTextAssociation date1ereEcheanceAssociation;
	EOTextAssociation nbEcheancesAssociation;
	EOTextAssociation montantEcheanceAssociation;
	/**
	 * echeanceFrame is the secondary window holding date, amount and comment fields with Ok and
	 * Annuler. mainFrame, published to the owner as outlet component, holds everything else.
	 */
	EOFrame echeanceFrame;
	EOFrame mainFrame;
	EOTable echeancesTable;
	/**
	 * Columns are created apart from the table and added to it in _init. That insertion order, not
	 * creation order, fixes how they appear on screen.
	 */
	EOTable._EOTableColumn numeroColumn;
	EOTable._EOTableColumn datePrevueColumn;
	EOTable._EOTableColumn montantColumn;
	EOTable._EOTableColumn commentaireColumn;
	/**
	 * Editable fields and read-only labels share the EOTextField type. _init separates them
	 * through setEditable, setOpaque and setSelectable, and strips the border of labels.
	 */
	EOTextField montantField;
	EOTextField montant1ereEcheanceField;
	EOTextField montantEcheanceField;
	EOTextField montantGlobalLabel;
	EOTextField montant1ereEcheanceLabel;
	EOTextField date1ereEcheanceLabel;
	EOTextField date1ereEcheanceField;
	EOTextField nbEcheancesField;
	EOTextField nbEcheancesLabel;
	EOTextField dateFormatHint;
	EOTextField libelleLabel;
	EOTextField libelleField;
	EOTextField echeancesLabel;
	EOTextField imprimerLabel;
	EOTextField commentaireField;
	EOTextField dateEcheanceField;
	EOTextField dateEcheanceHint;
	EOTextField montantLabel;
	EOTextField datePrevueLabel;
	EOTextField commentaireLabel;
	/**
	 * All of these except nbEcheancesFormatter get setLocalizesPattern(true) in _init.
	 */
	NSNumberFormatter montantGlobalFormatter;
	NSNumberFormatter montant1ereEcheanceFormatter;
	NSNumberFormatter nbEcheancesFormatter;
	NSNumberFormatter montantColumnFormatter;
	NSNumberFormatter numeroColumnFormatter;
	NSNumberFormatter montantEcheanceFormatter;
	/**
	 * All three use %d/%m/%Y: two-digit day, two-digit month and four-digit year separated by
	 * slashes. This matches the JJ/MM/AAAA hints placed next to the two editable date fields.
	 */
	NSTimestampFormatter date1ereEcheanceFormatter;
	NSTimestampFormatter datePrevueColumnFormatter;
	NSTimestampFormatter dateEcheanceFormatter;
	/**
	 * The enregistrer button carries the title Valider and is bound to the valider key, not to a
	 * key named after the field.
	 */
	JButton resetMontantGlobalButton;
	JButton annulerButton;
	JButton enregistrerButton;
	JButton calculerButton;
	JButton ajouterButton;
	JButton supprimerButton;
	JButton modifierButton;
	JButton echeancierButton;
	JButton autorisationButton;
	JButton annulerEcheanceButton;
	JButton validerEcheanceButton;
	/**
	 * Content panes of the two frames, taken in _construct. _init installs an EOViewLayout on each
	 * and adds components at absolute positions.
	 */
	JPanel echeanceView;
	JPanel mainView;
	/**
	 * Only forwards owner and registry to EOArchive; no component exists until _construct runs.
	 */
	public _EcheancierController_EOArchive(Object owner, NSDisposableRegistry registry) {
		super(owner,registry);
	}
	/**
	 * Creates objects in dependency order. Each association follows the component it wraps, column
	 * associations follow echeancesTable, dataSource follows editingContext, and each content pane
	 * follows its frame.
	 */
	protected void _construct() {
		// Substitution is possible only when the owner implements _ObjectInstantiationDelegate.
		// Otherwise delegate is null and every lookup below falls through to building a fresh
		// object.
		Object replacementObject;Object replacementOwner = _owner(); _ObjectInstantiationDelegate delegate = (replacementOwner instanceof _ObjectInstantiationDelegate)
 ? ((_ObjectInstantiationDelegate)replacementOwner) : null;
		super._construct();
		// Plain labels never consult the delegate; only objects that have an owner outlet do. The
		// second argument to _registered is the name the object is registered under.
		commentaireLabel = (EOTextField)_registered(new EOTextField(),"NSTextField111");
		dateEcheanceHint = (EOTextField)_registered(new EOTextField(),"NSTextField1112");
		// Parses and displays the date typed into dateEcheanceField on the secondary frame.
		dateEcheanceFormatter = (NSTimestampFormatter)_registered(new NSTimestampFormatter("%d/%m/%Y"),"");
		validerEcheanceButton = (JButton)_registered(new JButton("Ok"),"NSButton");
		// The association captures the button when it is created, so it must follow the button's
		// assignment. Its key binding is added later, in _init.
		validerEcheanceAction = (EOActionAssociation)_registered(new EOActionAssociation(validerEcheanceButton),"");
		annulerEcheanceButton = (JButton)_registered(new JButton("Annuler"),"NSButton1");
		annulerEcheanceAction = (EOActionAssociation)_registered(new EOActionAssociation(annulerEcheanceButton),"");
		// Positive values get grouping, two decimals and a trailing euro sign; the branch after
		// the semicolon prints negatives with a minus and no euro sign. For example, 1234.5 gives
		// 1,234.50 € and -1234.5 gives -1,234.50, before separators are localized.
		montantEcheanceFormatter = (NSNumberFormatter)_registered(new NSNumberFormatter("#,##0.00 \u20ac;-#,##0.00"),"");
		montantEcheanceField = (EOTextField)_registered(new EOTextField(),"NSTextField2111");
		montantEcheanceAssociation = (EOTextAssociation)_registered(new EOTextAssociation(montantEcheanceField),"");
		// Outlet-backed objects follow this pattern: the delegate's answer for the outlet path is
		// used instead of a new object. A value identical to the NullObject literal leaves the
		// field null. Any non-null answer is stored in _replacedObjects under a fixed key
		// (_nsTextField17 here), and _awaken and _init test that key to skip connecting and
		// styling the object.
		if(delegate != null && (replacementObject=delegate.objectForOutletPath(this,"tfEcheanceCommentaire"))!=null) {
				commentaireField=(replacementObject =="NullObject")?null:(EOTextField)replacementObject;_replacedObjects.setObjectForKey(replacementObject,"_nsTextField17");
		} else {
			commentaireField = (EOTextField)_registered(new EOTextField(),"NSTextField21111");
		}
		if(delegate != null && (replacementObject=delegate.objectForOutletPath(this,"bResetMontantGlobal"))!=null) {
				resetMontantGlobalButton=(replacementObject =="NullObject")?null:(JButton)replacementObject;_replacedObjects.setObjectForKey(replacementObject,"_nsButton8");
		} else {
			// Built with an empty title; _init gives it only a font and margins, so no text is set
			// for it here.
			resetMontantGlobalButton = (JButton)_registered(new JButton(""),"NSButton3");
		}
		// Created after the lookup, so it wraps whichever button the field now holds, supplied or
		// new.
		resetMontantGlobalAction = (EOActionAssociation)_registered(new EOActionAssociation(resetMontantGlobalButton),"");
		autorisationButton = (JButton)_registered(new JButton("Autoris. pr\u00e9l\u00e8v."),"NSButton21");
		autorisationAction = (EOActionAssociation)_registered(new EOActionAssociation(autorisationButton),"");
		imprimerLabel = (EOTextField)_registered(new EOTextField(),"NSTextField1111111");
		echeancierButton = (JButton)_registered(new JButton("Ech\u00e9ancier"),"NSButton2");
		echeancierAction = (EOActionAssociation)_registered(new EOActionAssociation(echeancierButton),"");
		modifierButton = (JButton)_registered(new JButton("Modifier"),"NSButton122");
		modifierAction = (EOActionAssociation)_registered(new EOActionAssociation(modifierButton),"");
		supprimerButton = (JButton)_registered(new JButton("Supprimer"),"NSButton121");
		supprimerAction = (EOActionAssociation)_registered(new EOActionAssociation(supprimerButton),"");
		ajouterButton = (JButton)_registered(new JButton("Ajouter"),"NSButton12");
		ajouterAction = (EOActionAssociation)_registered(new EOActionAssociation(ajouterButton),"");
		calculerButton = (JButton)_registered(new JButton("Calculer les \u00e9ch\u00e9ances"),"NSButton11");
		calculerAction = (EOActionAssociation)_registered(new EOActionAssociation(calculerButton),"");
		if(delegate != null && (replacementObject=delegate.objectForOutletPath(this,"bAnnuler"))!=null) {
				annulerButton=(replacementObject =="NullObject")?null:(JButton)replacementObject;_replacedObjects.setObjectForKey(replacementObject,"_nsButton1");
		} else {
			annulerButton = (JButton)_registered(new JButton("Annuler"),"NSButton1");
		}
		annulerAction = (EOActionAssociation)_registered(new EOActionAssociation(annulerButton),"");
		if(delegate != null && (replacementObject=delegate.objectForOutletPath(this,"bEnregistrer"))!=null) {
				enregistrerButton=(replacementObject =="NullObject")?null:(JButton)replacementObject;_replacedObjects.setObjectForKey(replacementObject,"_nsButton0");
		} else {
			enregistrerButton = (JButton)_registered(new JButton("Valider"),"NSButton");
		}
		enregistrerAction = (EOActionAssociation)_registered(new EOActionAssociation(enregistrerButton),"");
		echeancesLabel = (EOTextField)_registered(new EOTextField(),"NSTextField111111");
		// Integer-only pattern with no grouping or decimals: 3 shows as 3 and -3 as -3.
		numeroColumnFormatter = (NSNumberFormatter)_registered(new NSNumberFormatter("0;-0"),"");
		commentaireColumn = (EOTable._EOTableColumn)_registered(new EOTable._EOTableColumn(),"");
		// If the owner supplies the table for outlet tvEcheances, _init neither adds columns to it
		// nor sets its header font and row height. The column and table associations still target
		// it.
		if(delegate != null && (replacementObject=delegate.objectForOutletPath(this,"tvEcheances"))!=null) {
				echeancesTable=(replacementObject =="NullObject")?null:(EOTable)replacementObject;_replacedObjects.setObjectForKey(replacementObject,"_nsTableView0");
		} else {
			echeancesTable = (EOTable)_registered(new EOTable(),"");
		}
		// Column associations take both the column and the table, which is why echeancesTable is
		// resolved before the first one.
		commentaireColumnAssociation = (EOTableColumnAssociation)_registered(new EOTableColumnAssociation(commentaireColumn,echeancesTable),"");
		// Differs from the field formatters because its negative branch keeps the euro sign. For
		// example, -12 gives -12.00 €.
		montantColumnFormatter = (NSNumberFormatter)_registered(new NSNumberFormatter("#,###.00 \u20ac;-#,###.00 \u20ac"),"");
		montantColumn = (EOTable._EOTableColumn)_registered(new EOTable._EOTableColumn(),"");
		montantColumnAssociation = (EOTableColumnAssociation)_registered(new EOTableColumnAssociation(montantColumn,echeancesTable),"");
		datePrevueColumnFormatter = (NSTimestampFormatter)_registered(new NSTimestampFormatter("%d/%m/%Y"),"");
		datePrevueColumn = (EOTable._EOTableColumn)_registered(new EOTable._EOTableColumn(),"");
		datePrevueColumnAssociation = (EOTableColumnAssociation)_registered(new EOTableColumnAssociation(datePrevueColumn,echeancesTable),"");
		echeancesTableAssociation = (EOTableAssociation)_registered(new EOTableAssociation(echeancesTable),"");
		if(delegate != null && (replacementObject=delegate.objectForOutletPath(this,"editingContext"))!=null) {
				editingContext=(replacementObject =="NullObject")?null:(EOEditingContext)replacementObject;_replacedObjects.setObjectForKey(replacementObject,"_eoEditingContext0");
		} else {
			// Uses EOEditingContext.substitutionEditingContext() when it returns non-null, and
			// otherwise registers a new context under the name EditingContext.
			editingContext = (EOEditingContext.substitutionEditingContext()!=null) ? EOEditingContext.substitutionEditingContext() : (EOEditingContext)_registered(new EOEditingContext(),"EditingContext");
		}
		// The separate outlet path dgEcheances.dataSource lets the owner supply the table's data
		// source independently of the display group itself.
		if(delegate != null && (replacementObject=delegate.objectForOutletPath(this,"dgEcheances.dataSource"))!=null) {
				dataSource=(replacementObject =="NullObject")?null:(EODataSource)replacementObject;_replacedObjects.setObjectForKey(replacementObject,"_eoDataSource0");
		} else {
			// Asks the default data source factory for a master data source over entity
			// EcheancierDetail in the editing context chosen just above.
			dataSource = (EODataSource)_registered(EODataSourceFactory.defaultDataSourceFactory().newMasterDataSource(editingContext,"EcheancierDetail",null),"DataSource");
		}
		// A supplied display group is not reconfigured later: _awaken does not set its delegate,
		// and _init neither links it to dataSource nor changes its fetch and selection settings.
		if(delegate != null && (replacementObject=delegate.objectForOutletPath(this,"dgEcheances"))!=null) {
				echeancesDisplayGroup=(replacementObject =="NullObject")?null:(EODisplayGroup)replacementObject;_replacedObjects.setObjectForKey(replacementObject,"_eoDisplayGroup1");
		} else {
			echeancesDisplayGroup = (EODisplayGroup)_registered(new EODisplayGroup(),"EcheancierDetail");
		}
		numeroColumn = (EOTable._EOTableColumn)_registered(new EOTable._EOTableColumn(),"");
		numeroColumnAssociation = (EOTableColumnAssociation)_registered(new EOTableColumnAssociation(numeroColumn,echeancesTable),"");
		nbEcheancesLabel = (EOTextField)_registered(new EOTextField(),"NSTextField112");
		nbEcheancesFormatter = (NSNumberFormatter)_registered(new NSNumberFormatter("0;-0"),"");
		if(delegate != null && (replacementObject=delegate.objectForOutletPath(this,"tfNbEcheances"))!=null) {
				nbEcheancesField=(replacementObject =="NullObject")?null:(EOTextField)replacementObject;_replacedObjects.setObjectForKey(replacementObject,"_nsTextField4");
		} else {
			nbEcheancesField = (EOTextField)_registered(new EOTextField(),"NSTextField22");
		}
		nbEcheancesAssociation = (EOTextAssociation)_registered(new EOTextAssociation(nbEcheancesField),"");
		dateFormatHint = (EOTextField)_registered(new EOTextField(),"NSTextField1112");
		date1ereEcheanceLabel = (EOTextField)_registered(new EOTextField(),"NSTextField1111");
		date1ereEcheanceFormatter = (NSTimestampFormatter)_registered(new NSTimestampFormatter("%d/%m/%Y"),"");
		if(delegate != null && (replacementObject=delegate.objectForOutletPath(this,"tf1ereEcheanceDate"))!=null) {
				date1ereEcheanceField=(replacementObject =="NullObject")?null:(EOTextField)replacementObject;_replacedObjects.setObjectForKey(replacementObject,"_nsTextField3");
		} else {
			date1ereEcheanceField = (EOTextField)_registered(new EOTextField(),"NSTextField211");
		}
		date1ereEcheanceAssociation = (EOTextAssociation)_registered(new EOTextAssociation(date1ereEcheanceField),"");
		montant1ereEcheanceLabel = (EOTextField)_registered(new EOTextField(),"NSTextField111");
		montant1ereEcheanceFormatter = (NSNumberFormatter)_registered(new NSNumberFormatter("#,##0.00 \u20ac;-#,##0.00"),"");
		if(delegate != null && (replacementObject=delegate.objectForOutletPath(this,"tf1ereEcheanceMontant"))!=null) {
				montant1ereEcheanceField=(replacementObject =="NullObject")?null:(EOTextField)replacementObject;_replacedObjects.setObjectForKey(replacementObject,"_nsTextField2");
		} else {
			montant1ereEcheanceField = (EOTextField)_registered(new EOTextField(),"NSTextField21");
		}
		montant1ereEcheanceAssociation = (EOTextAssociation)_registered(new EOTextAssociation(montant1ereEcheanceField),"");
		montantGlobalLabel = (EOTextField)_registered(new EOTextField(),"NSTextField11");
		montantGlobalFormatter = (NSNumberFormatter)_registered(new NSNumberFormatter("#,##0.00 \u20ac;-#,##0.00"),"");
		if(delegate != null && (replacementObject=delegate.objectForOutletPath(this,"tfMontant"))!=null) {
				montantField=(replacementObject =="NullObject")?null:(EOTextField)replacementObject;_replacedObjects.setObjectForKey(replacementObject,"_nsTextField1");
		} else {
			montantField = (EOTextField)_registered(new EOTextField(),"NSTextField2");
		}
		montantAssociation = (EOTextAssociation)_registered(new EOTextAssociation(montantField),"");
		libelleLabel = (EOTextField)_registered(new EOTextField(),"NSTextField1");
		if(delegate != null && (replacementObject=delegate.objectForOutletPath(this,"tfLibelle"))!=null) {
				libelleField=(replacementObject =="NullObject")?null:(EOTextField)replacementObject;_replacedObjects.setObjectForKey(replacementObject,"_nsTextField8");
		} else {
			libelleField = (EOTextField)_registered(new EOTextField(),"NSTextField");
		}
		// The owner's component outlet may supply the main frame. In that case _init does not set
		// its size, title or location.
		if(delegate != null && (replacementObject=delegate.objectForOutletPath(this,"component"))!=null) {
				mainFrame=(replacementObject =="NullObject")?null:(EOFrame)replacementObject;_replacedObjects.setObjectForKey(replacementObject,"_eoFrame1");
		} else {
			mainFrame = (EOFrame)_registered(new EOFrame(),"MainWindow");
		}
		// Read from whichever frame ended up in mainFrame, so this must follow the lookup. All
		// main-window components are added to this pane in _init.
		mainView = (JPanel)mainFrame.getContentPane();
		// When this group is supplied, _init skips its local keys and settings, yet every
		// controller association still binds to it.
		if(delegate != null && (replacementObject=delegate.objectForOutletPath(this,"controllerDisplayGroup"))!=null) {
				controllerDisplayGroup=(replacementObject =="NullObject")?null:(EODisplayGroup)replacementObject;_replacedObjects.setObjectForKey(replacementObject,"_eoDisplayGroup0");
		} else {
			controllerDisplayGroup = (EODisplayGroup)_registered(new EODisplayGroup(),"controllerDisplayGroup");
		}
		// Like montantEcheanceField, this field has no outlet lookup. It is always a new object
		// whose value flows through the dateEcheance key of controllerDisplayGroup.
		dateEcheanceField = (EOTextField)_registered(new EOTextField(),"NSTextField211");
		dateEcheanceAssociation = (EOTextAssociation)_registered(new EOTextAssociation(dateEcheanceField),"");
		montantLabel = (EOTextField)_registered(new EOTextField(),"NSTextField11");
		datePrevueLabel = (EOTextField)_registered(new EOTextField(),"NSTextField1");
		// Outlet viewEcheance may supply the secondary frame; echeanceView is then taken from that
		// frame's content pane.
		if(delegate != null && (replacementObject=delegate.objectForOutletPath(this,"viewEcheance"))!=null) {
				echeanceFrame=(replacementObject =="NullObject")?null:(EOFrame)replacementObject;_replacedObjects.setObjectForKey(replacementObject,"_eoFrame0");
		} else {
			echeanceFrame = (EOFrame)_registered(new EOFrame(),"Echeance");
		}
		// Taken after the frame lookup for the same reason as mainView, and filled with the
		// secondary window's components in _init.
		echeanceView = (JPanel)echeanceFrame.getContentPane();
	}
	/**
	 * Publishes objects built here to the owner through _connect(target, value, key), which sets
	 * key on target. Each step runs only when the object's _replacedObjects key is absent, because
	 * a supplied object came from the owner in the first place.
	 */
	protected void _awaken() {
		super._awaken();
		if(_replacedObjects.objectForKey("_eoFrame0")== null)
			_connect(_owner(),echeanceFrame,"viewEcheance");
		if(_replacedObjects.objectForKey("_nsTextField17")== null)
			_connect(_owner(),commentaireField,"tfEcheanceCommentaire");
		if(_replacedObjects.objectForKey("_eoDisplayGroup0")== null)
			_connect(_owner(),controllerDisplayGroup,"controllerDisplayGroup");
		if(_replacedObjects.objectForKey("_nsButton8")== null)
			_connect(_owner(),resetMontantGlobalButton,"bResetMontantGlobal");
		if(_replacedObjects.objectForKey("_nsButton1")== null)
			_connect(_owner(),annulerButton,"bAnnuler");
		if(_replacedObjects.objectForKey("_nsButton0")== null)
			_connect(_owner(),enregistrerButton,"bEnregistrer");
		if(_replacedObjects.objectForKey("_nsTableView0")== null)
			_connect(_owner(),echeancesTable,"tvEcheances");
		if(_replacedObjects.objectForKey("_eoDisplayGroup1")== null)
			_connect(_owner(),echeancesDisplayGroup,"dgEcheances");
		// Makes the owner the delegate of echeancesDisplayGroup. It is guarded by the same
		// _eoDisplayGroup1 key as the outlet above, so a supplied group keeps whatever delegate it
		// had.
		if(_replacedObjects.objectForKey("_eoDisplayGroup1") == null)
						_connect(echeancesDisplayGroup,_owner(),"delegate");
		if(_replacedObjects.objectForKey("_eoEditingContext0")== null)
			_connect(_owner(),editingContext,"editingContext");
		if(_replacedObjects.objectForKey("_nsTextField4")== null)
			_connect(_owner(),nbEcheancesField,"tfNbEcheances");
		if(_replacedObjects.objectForKey("_nsTextField3")== null)
			_connect(_owner(),date1ereEcheanceField,"tf1ereEcheanceDate");
		if(_replacedObjects.objectForKey("_nsTextField2")== null)
			_connect(_owner(),montant1ereEcheanceField,"tf1ereEcheanceMontant");
		if(_replacedObjects.objectForKey("_nsTextField1")== null)
			_connect(_owner(),montantField,"tfMontant");
		if(_replacedObjects.objectForKey("_nsTextField8")== null)
			_connect(_owner(),libelleField,"tfLibelle");
		if(_replacedObjects.objectForKey("_eoFrame1")== null)
			_connect(_owner(),mainFrame,"component");
		// Same delegate hookup for controllerDisplayGroup, skipped when that group was supplied.
		if(_replacedObjects.objectForKey("_eoDisplayGroup0") == null)
						_connect(controllerDisplayGroup,_owner(),"delegate");
	}
	/**
	 * Configures what _construct built. Association bindings and layout placement happen whether
	 * or not an object was supplied. Styling, column insertion, frame geometry and display-group
	 * settings are skipped for supplied objects.
	 */
	protected void _init() {
		super._init();
		// The last argument is the font style. Labels and buttons on the secondary frame use 0,
		// while most main-window labels use 1, which is bold in java.awt.Font terms.
		_setFontForComponent(commentaireLabel, "Lucida Grande", 11, 0);
		commentaireLabel.setEditable(false);
		commentaireLabel.setOpaque(false);
		commentaireLabel.setText("Commentaire :");
		// 2 is SwingConstants.LEFT, used for every label and field in this archive.
		commentaireLabel.setHorizontalAlignment(2);
		commentaireLabel.setSelectable(false);
		commentaireLabel.setEnabled(true);
		commentaireLabel.setBorder(null);
		_setFontForComponent(dateEcheanceHint, "Lucida Grande", 9, 0);
		dateEcheanceHint.setEditable(false);
		dateEcheanceHint.setOpaque(false);
		dateEcheanceHint.setText("JJ/MM/AAAA");
		dateEcheanceHint.setHorizontalAlignment(2);
		dateEcheanceHint.setSelectable(false);
		dateEcheanceHint.setEnabled(true);
		dateEcheanceHint.setBorder(null);
		_setFontForComponent(validerEcheanceButton, "Lucida Grande", 11, 0);
		validerEcheanceButton.setMargin(new Insets(0, 2, 0, 2));
		// Ok invokes validerEcheance on controllerDisplayGroup. Ok and Annuler on the secondary
		// frame get no enabled binding, so their enabled state is not driven from here.
		validerEcheanceAction.bindAspect("action", controllerDisplayGroup, "validerEcheance");
		// Each association's establishConnection comes after all its aspects and its formatter are
		// set.
		validerEcheanceAction.establishConnection();
		_setFontForComponent(annulerEcheanceButton, "Lucida Grande", 11, 0);
		annulerEcheanceButton.setMargin(new Insets(0, 2, 0, 2));
		annulerEcheanceAction.bindAspect("action", controllerDisplayGroup, "annulerEcheance");
		annulerEcheanceAction.establishConnection();
		// Asks the formatter to localize its pattern's separators instead of keeping the literal
		// comma and period.
		montantEcheanceFormatter.setLocalizesPattern(true);
		_setFontForComponent(montantEcheanceField, "Lucida Grande", 11, 0);
		montantEcheanceField.setEditable(true);
		montantEcheanceField.setOpaque(true);
		montantEcheanceField.setText("");
		montantEcheanceField.setHorizontalAlignment(2);
		montantEcheanceField.setSelectable(true);
		montantEcheanceField.setEnabled(true);
		// Edits the montantEcheance key of controllerDisplayGroup, one of the local keys declared
		// near the end of _init.
		montantEcheanceAssociation.bindAspect("value", controllerDisplayGroup, "montantEcheance");
		// The formatter is attached only when the association reports it can take one; otherwise
		// the field gets no formatter here.
		if(montantEcheanceAssociation.canSupportValueFormatter()) 

		montantEcheanceAssociation.setValueFormatter(montantEcheanceFormatter); 
		// Every controller-bound text field turns off the association's default background colours
		// in the same way.
		montantEcheanceAssociation.setUsesDefaultBackgroundColors(false);
		montantEcheanceAssociation.establishConnection();
		// A supplied commentaireField keeps its own appearance. No association binds this field;
		// its only link set up here is the owner outlet tfEcheanceCommentaire.
		if(_replacedObjects.objectForKey("_nsTextField17")== null) {
		
			_setFontForComponent(commentaireField, "Lucida Grande", 11, 0);
			commentaireField.setEditable(true);
			commentaireField.setOpaque(true);
			commentaireField.setText("");
			commentaireField.setHorizontalAlignment(2);
			commentaireField.setSelectable(true);
			commentaireField.setEnabled(true);
		}
		// Invokes resetMontantGlobal, with the button enabled according to
		// resetMontantGlobalPossible.
		resetMontantGlobalAction.bindAspect("action", controllerDisplayGroup, "resetMontantGlobal");
		resetMontantGlobalAction.bindAspect("enabled", controllerDisplayGroup, "resetMontantGlobalPossible");
		resetMontantGlobalAction.establishConnection();
		if(_replacedObjects.objectForKey("_nsButton8")== null) {
		
			_setFontForComponent(resetMontantGlobalButton, "Lucida Grande", 11, 0);
			resetMontantGlobalButton.setMargin(new Insets(0, 2, 0, 2));
		}
		// The two print buttons use 9-point text instead of the 11 points of the other buttons.
		// Their actions are exporterAutorisation and exporterEcheancier.
		autorisationAction.bindAspect("action", controllerDisplayGroup, "exporterAutorisation");
		autorisationAction.bindAspect("enabled", controllerDisplayGroup, "exporterAutorisationPossible");
		autorisationAction.establishConnection();
		_setFontForComponent(autorisationButton, "Lucida Grande", 9, 0);
		autorisationButton.setMargin(new Insets(0, 2, 0, 2));
		_setFontForComponent(imprimerLabel, "Lucida Grande", 10, 0);
		imprimerLabel.setEditable(false);
		imprimerLabel.setOpaque(false);
		imprimerLabel.setText("Imprimer :");
		imprimerLabel.setHorizontalAlignment(2);
		imprimerLabel.setSelectable(false);
		imprimerLabel.setEnabled(true);
		imprimerLabel.setBorder(null);
		echeancierAction.bindAspect("action", controllerDisplayGroup, "exporterEcheancier");
		echeancierAction.bindAspect("enabled", controllerDisplayGroup, "exporterEcheancierPossible");
		echeancierAction.establishConnection();
		_setFontForComponent(echeancierButton, "Lucida Grande", 9, 0);
		echeancierButton.setMargin(new Insets(0, 2, 0, 2));
		modifierAction.bindAspect("action", controllerDisplayGroup, "modifierEcheance");
		modifierAction.bindAspect("enabled", controllerDisplayGroup, "modifierEcheancePossible");
		modifierAction.establishConnection();
		_setFontForComponent(modifierButton, "Lucida Grande", 11, 0);
		modifierButton.setMargin(new Insets(0, 2, 0, 2));
		supprimerAction.bindAspect("action", controllerDisplayGroup, "supprimerEcheance");
		supprimerAction.bindAspect("enabled", controllerDisplayGroup, "supprimerEcheancePossible");
		supprimerAction.establishConnection();
		_setFontForComponent(supprimerButton, "Lucida Grande", 11, 0);
		supprimerButton.setMargin(new Insets(0, 2, 0, 2));
		ajouterAction.bindAspect("action", controllerDisplayGroup, "ajouterEcheance");
		ajouterAction.bindAspect("enabled", controllerDisplayGroup, "ajouterEcheancePossible");
		ajouterAction.establishConnection();
		_setFontForComponent(ajouterButton, "Lucida Grande", 11, 0);
		ajouterButton.setMargin(new Insets(0, 2, 0, 2));
		calculerAction.bindAspect("action", controllerDisplayGroup, "calculerEcheances");
		calculerAction.bindAspect("enabled", controllerDisplayGroup, "calculerEcheancesPossible");
		calculerAction.establishConnection();
		_setFontForComponent(calculerButton, "Lucida Grande", 11, 0);
		calculerButton.setMargin(new Insets(0, 2, 0, 2));
		// Annuler and Valider are the only buttons given style 1 (bold) when built here.
		annulerAction.bindAspect("action", controllerDisplayGroup, "annuler");
		annulerAction.bindAspect("enabled", controllerDisplayGroup, "annulerPossible");
		annulerAction.establishConnection();
		if(_replacedObjects.objectForKey("_nsButton1")== null) {
		
			_setFontForComponent(annulerButton, "Lucida Grande", 11, 1);
			annulerButton.setMargin(new Insets(0, 2, 0, 2));
		}
		enregistrerAction.bindAspect("action", controllerDisplayGroup, "valider");
		enregistrerAction.bindAspect("enabled", controllerDisplayGroup, "validerPossible");
		enregistrerAction.establishConnection();
		if(_replacedObjects.objectForKey("_nsButton0")== null) {
		
			_setFontForComponent(enregistrerButton, "Lucida Grande", 11, 1);
			enregistrerButton.setMargin(new Insets(0, 2, 0, 2));
		}
		_setFontForComponent(echeancesLabel, "Lucida Grande", 11, 1);
		echeancesLabel.setEditable(false);
		echeancesLabel.setOpaque(false);
		echeancesLabel.setText("Ech\u00e9ances :");
		echeancesLabel.setHorizontalAlignment(2);
		echeancesLabel.setSelectable(false);
		echeancesLabel.setEnabled(true);
		echeancesLabel.setBorder(null);
		numeroColumnFormatter.setLocalizesPattern(true);
		// Widths are in pixels, and commentaire is the widest column at 408 preferred. With numero
		// 48, date 86 and montant 77, the preferred widths sum to 619, which is less than the
		// table's 649.
		commentaireColumn.setMinWidth(75);
		commentaireColumn.setMaxWidth(1000);
		commentaireColumn.setPreferredWidth(408);
		commentaireColumn.setWidth(408);
		commentaireColumn.setResizable(true);
		commentaireColumn.setHeaderValue("Commentaire");
		// A column's own header renderer is null unless one was set, so the left alignment runs
		// only when one is present. The cast assumes a DefaultTableCellRenderer.
		if(commentaireColumn.getHeaderRenderer()!=null)
			((DefaultTableCellRenderer)commentaireColumn.getHeaderRenderer()).setHorizontalAlignment(2);
		// Each row's cell shows the echdCommentaire key of the matching object in
		// echeancesDisplayGroup.
		commentaireColumnAssociation.bindAspect("value", echeancesDisplayGroup, "echdCommentaire");
		commentaireColumnAssociation.establishConnection();
		montantColumnFormatter.setLocalizesPattern(true);
		montantColumn.setMinWidth(77);
		montantColumn.setMaxWidth(1000);
		montantColumn.setPreferredWidth(77);
		montantColumn.setWidth(77);
		montantColumn.setResizable(true);
		montantColumn.setHeaderValue("Montant");
		if(montantColumn.getHeaderRenderer()!=null)
			((DefaultTableCellRenderer)montantColumn.getHeaderRenderer()).setHorizontalAlignment(2);
		// Amounts come from echdMontant and go through montantColumnFormatter when the association
		// accepts it.
		montantColumnAssociation.bindAspect("value", echeancesDisplayGroup, "echdMontant");
		if(montantColumnAssociation.canSupportValueFormatter()) 

		montantColumnAssociation.setValueFormatter(montantColumnFormatter); 
		montantColumnAssociation.establishConnection();
		datePrevueColumn.setMinWidth(10);
		datePrevueColumn.setMaxWidth(1000);
		datePrevueColumn.setPreferredWidth(86);
		datePrevueColumn.setWidth(86);
		datePrevueColumn.setResizable(true);
		datePrevueColumn.setHeaderValue("Date pr\u00e9vue");
		if(datePrevueColumn.getHeaderRenderer()!=null)
			((DefaultTableCellRenderer)datePrevueColumn.getHeaderRenderer()).setHorizontalAlignment(2);
		datePrevueColumnAssociation.bindAspect("value", echeancesDisplayGroup, "echdDatePrevue");
		if(datePrevueColumnAssociation.canSupportValueFormatter()) 

		datePrevueColumnAssociation.setValueFormatter(datePrevueColumnFormatter); 
		datePrevueColumnAssociation.establishConnection();
		// The empty key binds the table source to echeancesDisplayGroup itself rather than to one
		// of its properties.
		echeancesTableAssociation.bindAspect("source", echeancesDisplayGroup, "");
		echeancesTableAssociation.setSortsByColumnOrder(true);
		echeancesTableAssociation.establishConnection();
		// The data chain runs editingContext to dataSource to echeancesDisplayGroup. Each link is
		// made only when the receiving object was built here rather than supplied.
		if(_replacedObjects.objectForKey("_eoDataSource0")== null)
			_connect(dataSource,editingContext,"editingContext");
		if(_replacedObjects.objectForKey("_eoDisplayGroup1")== null)
			_connect(echeancesDisplayGroup,dataSource,"dataSource");
		if(_replacedObjects.objectForKey("_eoDisplayGroup1")== null) {
		
			// Nothing is fetched when the group loads, so the table stays empty until objects are
			// fetched or inserted. After a fetch, the first object is selected.
			echeancesDisplayGroup.setValidatesChangesImmediately(false);
			echeancesDisplayGroup.setFetchesOnLoad(false);
			echeancesDisplayGroup.setUsesOptimisticRefresh(false);
			echeancesDisplayGroup.setSelectsFirstObjectAfterFetch(true);
		}
		// The numero column shows echdNumero through the integer pattern 0;-0.
		numeroColumnAssociation.bindAspect("value", echeancesDisplayGroup, "echdNumero");
		if(numeroColumnAssociation.canSupportValueFormatter()) 

		numeroColumnAssociation.setValueFormatter(numeroColumnFormatter); 
		numeroColumnAssociation.establishConnection();
		numeroColumn.setMinWidth(30);
		numeroColumn.setMaxWidth(1000);
		numeroColumn.setPreferredWidth(48);
		numeroColumn.setWidth(48);
		numeroColumn.setResizable(true);
		numeroColumn.setHeaderValue("N\u00b0");
		if(numeroColumn.getHeaderRenderer()!=null)
			((DefaultTableCellRenderer)numeroColumn.getHeaderRenderer()).setHorizontalAlignment(2);
		// Inserts the columns in numero, date prévue, montant, commentaire order, which fixes
		// their left-to-right order. A supplied table gets none of them.
		if(_replacedObjects.objectForKey("_nsTableView0")== null) {
			echeancesTable.table().addColumn(numeroColumn);
			echeancesTable.table().addColumn(datePrevueColumn);
			echeancesTable.table().addColumn(montantColumn);
			echeancesTable.table().addColumn(commentaireColumn);
			_setFontForComponent(echeancesTable.table().getTableHeader(), "Lucida Grande", 11, 1);
			// Rows are 17 pixels tall, and the header uses bold 11-point text.
			echeancesTable.table().setRowHeight(17);
		}
		_setFontForComponent(nbEcheancesLabel, "Lucida Grande", 11, 1);
		nbEcheancesLabel.setEditable(false);
		nbEcheancesLabel.setOpaque(false);
		nbEcheancesLabel.setText("Nombre d'\u00e9ch\u00e9ances :");
		nbEcheancesLabel.setHorizontalAlignment(2);
		nbEcheancesLabel.setSelectable(false);
		nbEcheancesLabel.setEnabled(true);
		nbEcheancesLabel.setBorder(null);
		// Shows the nbEcheances count through the integer pattern, so 12 displays as 12.
		nbEcheancesAssociation.bindAspect("value", controllerDisplayGroup, "nbEcheances");
		if(nbEcheancesAssociation.canSupportValueFormatter()) 

		nbEcheancesAssociation.setValueFormatter(nbEcheancesFormatter); 
		nbEcheancesAssociation.setUsesDefaultBackgroundColors(false);
		nbEcheancesAssociation.establishConnection();
		if(_replacedObjects.objectForKey("_nsTextField4")== null) {
		
			_setFontForComponent(nbEcheancesField, "Lucida Grande", 11, 0);
			nbEcheancesField.setEditable(true);
			nbEcheancesField.setOpaque(true);
			nbEcheancesField.setText("");
			nbEcheancesField.setHorizontalAlignment(2);
			nbEcheancesField.setSelectable(true);
			nbEcheancesField.setEnabled(true);
		}
		_setFontForComponent(dateFormatHint, "Lucida Grande", 9, 0);
		dateFormatHint.setEditable(false);
		dateFormatHint.setOpaque(false);
		dateFormatHint.setText("JJ/MM/AAAA");
		dateFormatHint.setHorizontalAlignment(2);
		dateFormatHint.setSelectable(false);
		dateFormatHint.setEnabled(true);
		dateFormatHint.setBorder(null);
		_setFontForComponent(date1ereEcheanceLabel, "Lucida Grande", 11, 1);
		date1ereEcheanceLabel.setEditable(false);
		date1ereEcheanceLabel.setOpaque(false);
		date1ereEcheanceLabel.setText("Date 1\u00e8re \u00e9ch\u00e9ance :");
		date1ereEcheanceLabel.setHorizontalAlignment(2);
		date1ereEcheanceLabel.setSelectable(false);
		date1ereEcheanceLabel.setEnabled(true);
		date1ereEcheanceLabel.setBorder(null);
		// Binds to date1ereEcheance, using the same day/month/year pattern as the hint beside it.
		date1ereEcheanceAssociation.bindAspect("value", controllerDisplayGroup, "date1ereEcheance");
		if(date1ereEcheanceAssociation.canSupportValueFormatter()) 

		date1ereEcheanceAssociation.setValueFormatter(date1ereEcheanceFormatter); 
		date1ereEcheanceAssociation.setUsesDefaultBackgroundColors(false);
		date1ereEcheanceAssociation.establishConnection();
		if(_replacedObjects.objectForKey("_nsTextField3")== null) {
		
			_setFontForComponent(date1ereEcheanceField, "Lucida Grande", 11, 0);
			date1ereEcheanceField.setEditable(true);
			date1ereEcheanceField.setOpaque(true);
			date1ereEcheanceField.setText("");
			date1ereEcheanceField.setHorizontalAlignment(2);
			date1ereEcheanceField.setSelectable(true);
			date1ereEcheanceField.setEnabled(true);
		}
		_setFontForComponent(montant1ereEcheanceLabel, "Lucida Grande", 11, 1);
		montant1ereEcheanceLabel.setEditable(false);
		montant1ereEcheanceLabel.setOpaque(false);
		montant1ereEcheanceLabel.setText("Montant 1\u00e8re \u00e9ch\u00e9ance :");
		montant1ereEcheanceLabel.setHorizontalAlignment(2);
		montant1ereEcheanceLabel.setSelectable(false);
		montant1ereEcheanceLabel.setEnabled(true);
		montant1ereEcheanceLabel.setBorder(null);
		montant1ereEcheanceFormatter.setLocalizesPattern(true);
		// Binds to montant1ereEcheance with the same euro pattern as the global amount.
		montant1ereEcheanceAssociation.bindAspect("value", controllerDisplayGroup, "montant1ereEcheance");
		if(montant1ereEcheanceAssociation.canSupportValueFormatter()) 

		montant1ereEcheanceAssociation.setValueFormatter(montant1ereEcheanceFormatter); 
		montant1ereEcheanceAssociation.setUsesDefaultBackgroundColors(false);
		montant1ereEcheanceAssociation.establishConnection();
		if(_replacedObjects.objectForKey("_nsTextField2")== null) {
		
			_setFontForComponent(montant1ereEcheanceField, "Lucida Grande", 11, 0);
			montant1ereEcheanceField.setEditable(true);
			montant1ereEcheanceField.setOpaque(true);
			montant1ereEcheanceField.setText("");
			montant1ereEcheanceField.setHorizontalAlignment(2);
			montant1ereEcheanceField.setSelectable(true);
			montant1ereEcheanceField.setEnabled(true);
		}
		_setFontForComponent(montantGlobalLabel, "Lucida Grande", 11, 1);
		montantGlobalLabel.setEditable(false);
		montantGlobalLabel.setOpaque(false);
		montantGlobalLabel.setText("Montant global :");
		montantGlobalLabel.setHorizontalAlignment(2);
		montantGlobalLabel.setSelectable(false);
		montantGlobalLabel.setEnabled(true);
		montantGlobalLabel.setBorder(null);
		montantGlobalFormatter.setLocalizesPattern(true);
		// montantField shows the montant key through montantGlobalFormatter. The reset button is
		// placed at x=279, just past the field's right edge at 164+108=272.
		montantAssociation.bindAspect("value", controllerDisplayGroup, "montant");
		if(montantAssociation.canSupportValueFormatter()) 

		montantAssociation.setValueFormatter(montantGlobalFormatter); 
		montantAssociation.setUsesDefaultBackgroundColors(false);
		montantAssociation.establishConnection();
		if(_replacedObjects.objectForKey("_nsTextField1")== null) {
		
			_setFontForComponent(montantField, "Lucida Grande", 11, 0);
			montantField.setEditable(true);
			montantField.setOpaque(true);
			montantField.setText("");
			montantField.setHorizontalAlignment(2);
			montantField.setSelectable(true);
			montantField.setEnabled(true);
		}
		_setFontForComponent(libelleLabel, "Lucida Grande", 11, 1);
		libelleLabel.setEditable(false);
		libelleLabel.setOpaque(false);
		libelleLabel.setText("Libell\u00e9 :");
		libelleLabel.setHorizontalAlignment(2);
		libelleLabel.setSelectable(false);
		libelleLabel.setEnabled(true);
		libelleLabel.setBorder(null);
		if(_replacedObjects.objectForKey("_nsTextField8")== null) {
		
			_setFontForComponent(libelleField, "Lucida Grande", 11, 0);
			libelleField.setEditable(true);
			libelleField.setOpaque(true);
			libelleField.setText("");
			libelleField.setHorizontalAlignment(2);
			libelleField.setSelectable(true);
			libelleField.setEnabled(true);
		}
		// The EOViewLayout casts below would fail on any other layout, so one is installed first
		// whenever the pane has a different layout.
		if(!(mainView.getLayout() instanceof EOViewLayout)) {
			mainView.setLayout(new EOViewLayout());
			
		}
		// Main-window geometry uses a label column at x=11, 148 wide and ending at 159, and a
		// field column at x=164. Rows sit 30 pixels apart at y=14, 44, 74 and 104, and each label
		// is 3 pixels lower than its 22-pixel field.
		libelleField.setSize(499, 22);
		libelleField.setLocation(164, 14);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(libelleField,20);
		mainView.add(libelleField);
		libelleLabel.setSize(148, 14);
		libelleLabel.setLocation(11, 17);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(libelleLabel,5);
		mainView.add(libelleLabel);
		montantField.setSize(108, 22);
		montantField.setLocation(164, 44);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(montantField,5);
		mainView.add(montantField);
		montantGlobalLabel.setSize(148, 14);
		montantGlobalLabel.setLocation(11, 47);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(montantGlobalLabel,5);
		mainView.add(montantGlobalLabel);
		// The first-instalment amount shares the date row in a second pair, label at x=367 and
		// field at x=520, one pixel higher than the date field.
		montant1ereEcheanceField.setSize(90, 22);
		montant1ereEcheanceField.setLocation(520, 103);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(montant1ereEcheanceField,5);
		mainView.add(montant1ereEcheanceField);
		montant1ereEcheanceLabel.setSize(148, 14);
		montant1ereEcheanceLabel.setLocation(367, 106);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(montant1ereEcheanceLabel,5);
		mainView.add(montant1ereEcheanceLabel);
		date1ereEcheanceField.setSize(90, 22);
		date1ereEcheanceField.setLocation(164, 104);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(date1ereEcheanceField,5);
		mainView.add(date1ereEcheanceField);
		date1ereEcheanceLabel.setSize(148, 14);
		date1ereEcheanceLabel.setLocation(11, 107);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(date1ereEcheanceLabel,5);
		mainView.add(date1ereEcheanceLabel);
		// The hint sits to the right of the 90-wide date field: 164+90=254, plus a 5-pixel gap,
		// gives x=259.
		dateFormatHint.setSize(73, 11);
		dateFormatHint.setLocation(259, 108);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(dateFormatHint,5);
		mainView.add(dateFormatHint);
		nbEcheancesField.setSize(52, 22);
		nbEcheancesField.setLocation(164, 74);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(nbEcheancesField,5);
		mainView.add(nbEcheancesField);
		nbEcheancesLabel.setSize(132, 14);
		nbEcheancesLabel.setLocation(11, 77);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(nbEcheancesLabel,5);
		mainView.add(nbEcheancesLabel);
		// The table spans x=13 to 662 and y=213 to 456. That places it below the
		// Ajouter/Modifier/Supprimer row at y=186 and above the bottom controls at y=480 and 486.
		echeancesTable.setSize(649, 243);
		echeancesTable.setLocation(13, 213);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(echeancesTable,48);
		mainView.add(echeancesTable);
		echeancesLabel.setSize(163, 14);
		echeancesLabel.setLocation(11, 191);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(echeancesLabel,5);
		mainView.add(echeancesLabel);
		// Valider sits bottom right, its right edge at 564+102=666 in the 675-wide frame. Annuler
		// is 7 pixels to its left, since 455+102=557.
		enregistrerButton.setSize(102, 26);
		enregistrerButton.setLocation(564, 486);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(enregistrerButton,10);
		mainView.add(enregistrerButton);
		annulerButton.setSize(102, 26);
		annulerButton.setLocation(455, 486);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(annulerButton,10);
		mainView.add(annulerButton);
		calculerButton.setSize(162, 26);
		calculerButton.setLocation(12, 139);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(calculerButton,5);
		mainView.add(calculerButton);
		// Ajouter, Modifier and Supprimer are 92 wide and step 99 pixels (376, 475, 574), leaving
		// 7-pixel gaps. Supprimer ends at 666, in line with Valider.
		ajouterButton.setSize(92, 26);
		ajouterButton.setLocation(376, 186);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(ajouterButton,6);
		mainView.add(ajouterButton);
		supprimerButton.setSize(92, 26);
		supprimerButton.setLocation(574, 186);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(supprimerButton,6);
		mainView.add(supprimerButton);
		modifierButton.setSize(92, 26);
		modifierButton.setLocation(475, 186);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(modifierButton,6);
		mainView.add(modifierButton);
		// The print controls share a bottom-left strip at y=480: the Imprimer label, then
		// Echéancier and the autorisation button, both 16 pixels high for their 9-point text.
		echeancierButton.setSize(64, 16);
		echeancierButton.setLocation(84, 480);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(echeancierButton,8);
		mainView.add(echeancierButton);
		imprimerLabel.setSize(59, 13);
		imprimerLabel.setLocation(14, 481);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(imprimerLabel,8);
		mainView.add(imprimerLabel);
		autorisationButton.setSize(84, 16);
		autorisationButton.setLocation(161, 480);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(autorisationButton,8);
		mainView.add(autorisationButton);
		// The reset button is 23 by 22, matching the height of montantField beside it.
		resetMontantGlobalButton.setSize(23, 22);
		resetMontantGlobalButton.setLocation(279, 43);
		((EOViewLayout)mainView.getLayout()).setAutosizingMask(resetMontantGlobalButton,8);
		mainView.add(resetMontantGlobalButton);
		// Frame size, title and position are set only for a frame built here. The pane gets the
		// same 675 by 522 size as the frame.
		if(_replacedObjects.objectForKey("_eoFrame1")== null) {
			mainView.setSize(675, 522);
			mainFrame.setTitle("Ech\u00e9ancier");
			mainFrame.setLocation(232, 470);
			mainFrame.setSize(675, 522);
		}
		// Same settings as echeancesDisplayGroup, applied only when the group was built here.
		if(_replacedObjects.objectForKey("_eoDisplayGroup0")== null) {
		
			controllerDisplayGroup.setValidatesChangesImmediately(false);
			controllerDisplayGroup.setFetchesOnLoad(false);
			controllerDisplayGroup.setUsesOptimisticRefresh(false);
			controllerDisplayGroup.setSelectsFirstObjectAfterFetch(true);
			// Declares the 30 keys this group holds locally, including every key bound by a
			// controller association in _init. Four of them have no association in this archive:
			// fermer, fermerPossible, validerEcheancePossible and annulerEcheancePossible.
			controllerDisplayGroup.setLocalKeys(new NSArray(new Object[] {
				"annuler",
				"fermer",
				"calculerEcheances",
				"modifierEcheance",
				"ajouterEcheance",
				"supprimerEcheance",
				"supprimerEcheancePossible",
				"ajouterEcheancePossible",
				"modifierEcheancePossible",
				"annulerPossible",
				"fermerPossible",
				"validerEcheancePossible",
				"validerEcheance",
				"annulerEcheance",
				"annulerEcheancePossible",
				"date1ereEcheance",
				"montant",
				"montant1ereEcheance",
				"nbEcheances",
				"montantEcheance",
				"dateEcheance",
				"valider",
				"validerPossible",
				"exporterEcheancierPossible",
				"exporterEcheancier",
				"exporterAutorisation",
				"exporterAutorisationPossible",
				"calculerEcheancesPossible",
				"resetMontantGlobal",
				"resetMontantGlobalPossible"
			}));
		}
		// The secondary frame's date uses the dateEcheance key and the same %d/%m/%Y pattern as
		// the other date fields.
		dateEcheanceAssociation.bindAspect("value", controllerDisplayGroup, "dateEcheance");
		if(dateEcheanceAssociation.canSupportValueFormatter()) 

		dateEcheanceAssociation.setValueFormatter(dateEcheanceFormatter); 
		dateEcheanceAssociation.setUsesDefaultBackgroundColors(false);
		dateEcheanceAssociation.establishConnection();
		// Styled without a replacement check because this field is never supplied by the owner.
		_setFontForComponent(dateEcheanceField, "Lucida Grande", 11, 0);
		dateEcheanceField.setEditable(true);
		dateEcheanceField.setOpaque(true);
		dateEcheanceField.setText("");
		dateEcheanceField.setHorizontalAlignment(2);
		dateEcheanceField.setSelectable(true);
		dateEcheanceField.setEnabled(true);
		_setFontForComponent(montantLabel, "Lucida Grande", 11, 0);
		montantLabel.setEditable(false);
		montantLabel.setOpaque(false);
		montantLabel.setText("Montant :");
		montantLabel.setHorizontalAlignment(2);
		montantLabel.setSelectable(false);
		montantLabel.setEnabled(true);
		montantLabel.setBorder(null);
		_setFontForComponent(datePrevueLabel, "Lucida Grande", 11, 0);
		datePrevueLabel.setEditable(false);
		datePrevueLabel.setOpaque(false);
		datePrevueLabel.setText("Date pr\u00e9vue :");
		datePrevueLabel.setHorizontalAlignment(2);
		datePrevueLabel.setSelectable(false);
		datePrevueLabel.setEnabled(true);
		datePrevueLabel.setBorder(null);
		// Installs EOViewLayout on the secondary pane for the same reason as on the main pane.
		if(!(echeanceView.getLayout() instanceof EOViewLayout)) {
			echeanceView.setLayout(new EOViewLayout());
			
		}
		// The secondary window uses an 88-wide label column at x=11 and fields at x=104, with rows
		// 30 pixels apart at y=14, 44 and 74.
		datePrevueLabel.setSize(88, 14);
		datePrevueLabel.setLocation(11, 17);
		((EOViewLayout)echeanceView.getLayout()).setAutosizingMask(datePrevueLabel,5);
		echeanceView.add(datePrevueLabel);
		montantLabel.setSize(88, 14);
		montantLabel.setLocation(11, 47);
		((EOViewLayout)echeanceView.getLayout()).setAutosizingMask(montantLabel,5);
		echeanceView.add(montantLabel);
		dateEcheanceField.setSize(90, 22);
		dateEcheanceField.setLocation(104, 14);
		((EOViewLayout)echeanceView.getLayout()).setAutosizingMask(dateEcheanceField,5);
		echeanceView.add(dateEcheanceField);
		dateEcheanceHint.setSize(68, 11);
		dateEcheanceHint.setLocation(199, 18);
		((EOViewLayout)echeanceView.getLayout()).setAutosizingMask(dateEcheanceHint,5);
		echeanceView.add(dateEcheanceHint);
		montantEcheanceField.setSize(90, 22);
		montantEcheanceField.setLocation(104, 44);
		((EOViewLayout)echeanceView.getLayout()).setAutosizingMask(montantEcheanceField,5);
		echeanceView.add(montantEcheanceField);
		// Ok sits to the right of Annuler: 120+87=207, then a 7-pixel gap to 214. Both buttons
		// share the same autosizing mask.
		validerEcheanceButton.setSize(87, 26);
		validerEcheanceButton.setLocation(214, 125);
		((EOViewLayout)echeanceView.getLayout()).setAutosizingMask(validerEcheanceButton,27);
		echeanceView.add(validerEcheanceButton);
		annulerEcheanceButton.setSize(87, 26);
		annulerEcheanceButton.setLocation(120, 125);
		((EOViewLayout)echeanceView.getLayout()).setAutosizingMask(annulerEcheanceButton,27);
		echeanceView.add(annulerEcheanceButton);
		commentaireLabel.setSize(88, 14);
		commentaireLabel.setLocation(11, 77);
		((EOViewLayout)echeanceView.getLayout()).setAutosizingMask(commentaireLabel,5);
		echeanceView.add(commentaireLabel);
		// The comment field is the widest, ending at 104+294=398, which leaves 12 pixels to the
		// edge of the 410-wide frame.
		commentaireField.setSize(294, 22);
		commentaireField.setLocation(104, 74);
		((EOViewLayout)echeanceView.getLayout()).setAutosizingMask(commentaireField,20);
		echeanceView.add(commentaireField);
		// As with the main frame, the Echéance title and the geometry apply only to a frame built
		// here.
		if(_replacedObjects.objectForKey("_eoFrame0")== null) {
			echeanceView.setSize(410, 188);
			echeanceFrame.setTitle("Ech\u00e9ance");
			echeanceFrame.setLocation(870, 522);
			echeanceFrame.setSize(410, 188);
		}
	}
}
