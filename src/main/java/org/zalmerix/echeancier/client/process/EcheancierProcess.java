/*
 * Holds the business operations on payment schedules and their instalments. It works in the
 * editing context inherited from Process and hands object creation and deletion to
 * EcheancierFactory and EcheancierDetailFactory. Schedule-level methods validate their input and
 * write a field only when its value changes. creerEcheances replaces all instalments of a
 * schedule, using its global amount and count and spacing dates by a gap. ajouterEcheance,
 * modifierEcheance and supprimerEcheance edit single instalments and then renumber them; adding or
 * removing also resets the stored count to the size of the details list.
 */
package org.zalmerix.echeancier.client.process;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Enumeration;

import org.zalmerix.echeancier.client.exception.EcheancierDetailException;
import org.zalmerix.echeancier.client.exception.EcheancierException;
import org.zalmerix.echeancier.client.factory.EcheancierDetailFactory;
import org.zalmerix.echeancier.client.factory.EcheancierFactory;
import org.zalmerix.echeancier.client.metier.Echeancier;
import org.zalmerix.echeancier.client.metier.EcheancierDetail;
import org.zalmerix.echeancier.client.metier.EcheancierType;
import org.zalmerix.echeancier.common.util.date.DateOperation;
import org.zalmerix.echeancier.common.util.nombre.NombreOperation;

public class EcheancierProcess extends Process {

    public static final int SCALE_MONTANT = 2;

    public EcheancierProcess(EOEditingContext editingContext, Boolean withlog) {
        super(editingContext, withlog);
    }

    /**
     * Creation d'un echeancier.
     * 
     * @param libelle
     * @param montantGlobal
     * @param nbEcheances
     * @param type
     * @param etatValide
     * @return
     * @throws EcheancierException
     */
    public Echeancier creerEcheancier(String libelle, BigDecimal montantGlobal, Number nbEcheances, EcheancierType type, String etatValide)
            throws EcheancierException {

        log("creerEcheancier");
        log(libelle);
        log(montantGlobal);
        log(nbEcheances);
        log(etatValide);

        // No checks are made here; the factory receives the arguments unchanged along with the
        // editing context.
        return new EcheancierFactory().creerEcheancier(ec, libelle, montantGlobal, nbEcheances, type, etatValide);
    }

    /**
     * Suppression d'un echeancier. L'etat de l'echeancier est remplace par "SUPPRIME".
     * 
     * @param echeancier
     * @return primary key de l'echeancier supprime.
     */
    public Number supprimerEcheancier(Echeancier echeancier) throws EcheancierException {

        log("supprimerEcheancier");
        log(echeancier);

        if (echeancier == null)
            throw new EcheancierException("Echéancier à supprimer requis.");

        Number echId = (Number) echeancier.primaryKeyForObject();
        // The factory gets SUPPRIME as the new state, the value that EcheancierFinder's mandatory
        // qualifier filters out, so the record stays stored but disappears from searches.
        new EcheancierFactory().supprimerEcheancier(echeancier, "SUPPRIME");

        return echId;
    }

    /**
     * Suppression d'un echeancier a partir de son identifiant. Voir <code>supprimerEcheancier(Echeancier echeancier)</code>
     * 
     * @param echId
     */
    public void supprimerEcheancier(Number echId) throws EcheancierException {

        log("supprimerEcheancier");
        log(echId);

        if (echId == null)
            throw new EcheancierException("Identifiant de l'échéancier à supprimer requis.");

        // A null lookup result reaches the overload above, which throws the missing-schedule
        // exception.
        Echeancier echeancier = Echeancier.objectWithPrimaryKey(ec, echId);
        supprimerEcheancier(echeancier);

    }

    public void modifierEcheancier(Echeancier echeancier, String libelle, BigDecimal montant, Number nombreEcheances) throws EcheancierException {

        // Each step validates before writing, so if a later step throws, earlier changes stay
        // applied: a valid label followed by a zero amount leaves the new label set.
        modifierEcheancierLibelle(echeancier, libelle);
        modifierEcheancierMontant(echeancier, montant);
        modifierEcheancierNbEcheances(echeancier, nombreEcheances);

    }

    public void modifierEcheancierLibelle(Echeancier echeancier, String libelle) throws EcheancierException {
        log("modifierEcheancierLibelle");
        log(echeancier);
        log(libelle);

        if (libelle == null || "".equals(libelle))
            throw new EcheancierException("Libelle non null et non vide requis.");

        if (!libelle.equals(echeancier.echLibelle())) {
            echeancier.setEchLibelle(libelle);
        }
    }

    public void modifierEcheancierMontant(Echeancier echeancier, BigDecimal montant) throws EcheancierException {
        log("modifierEcheancierMontant");
        log(echeancier);
        log(montant);

        // signum() <= 0 rejects both zero and negative amounts.
        if (montant == null || montant.signum() <= 0)
            throw new EcheancierException("Montant positif et non nul requis.");

        if (!montant.equals(echeancier.echMontant())) {
            echeancier.setEchMontant(montant);
        }
    }

    public void modifierEcheancierNbEcheances(Echeancier echeancier, Number nombreEcheances) throws EcheancierException {
        log("modifierEcheancierNbEcheances");
        log(echeancier);
        log(nombreEcheances);

        // intValue() truncates, so a Double such as 0.5 becomes 0 and is rejected.
        if (nombreEcheances == null || nombreEcheances.intValue() <= 0)
            throw new EcheancierException("Nombre d'echeances positif et non nul requis.");

        // Number.equals depends on the class: a stored Long 3 and a new Integer 3 differ, so the
        // value is rewritten.
        if (!nombreEcheances.equals(echeancier.echNbEcheances())) {
            echeancier.setEchNbEcheances(nombreEcheances);
        }
    }

    /**
     * Creation des echeances au sein d'un echeancier. Les echeances existantes sont supprimees au prealable.
     * 
     * @param echeancier
     * @param datePremiereEcheance
     * @param montantPremiereEcheance
     * @param valeurEcart
     * @param uniteEcart
     * @throws EcheancierException
     * @throws EcheancierDetailException
     */
    public void creerEcheances(Echeancier echeancier, NSTimestamp datePremiereEcheance, BigDecimal montantPremiereEcheance, Integer valeurEcart,
            Integer uniteEcart) throws EcheancierException, EcheancierDetailException {

        log("creerEcheances");
        log(echeancier);
        log(datePremiereEcheance);
        log(montantPremiereEcheance);
        log(valeurEcart);
        log(uniteEcart);

        if (echeancier == null)
            throw new EcheancierException("Echéancier de rattachement requis.");

        if (datePremiereEcheance == null)
            throw new EcheancierException("Date de première échéance requise.");

        if (echeancier.echMontant() == null || echeancier.echMontant().signum() <= 0)
            throw new EcheancierException("Montant d'échéancier positif et non nul requis.");

        if (echeancier.echNbEcheances() != null && echeancier.echNbEcheances().intValue() <= 0)
            throw new EcheancierException("Nombre d'échéances supérieur ou égal à 1 requis.");

        // The first amount must be strictly below the total: with a total of 100, an amount of 100
        // is rejected and 99.99 passes. A null amount skips this check and goes to
        // calculerMontantsEcheances as is.
        if (montantPremiereEcheance != null && montantPremiereEcheance.compareTo(echeancier.echMontant()) >= 0)
            throw new EcheancierException("Le montant demandé pour la première échéance doit être inférieur au montant global de l'échéancier.");

        EcheancierDetailFactory echeancierDetailFactory = new EcheancierDetailFactory();
        EcheancierDetail echeancierDetail;

        // On supprime toutes les echeances liees a l'echeancier.
        Enumeration iter = echeancier.details().immutableClone().objectEnumerator();
        // The loop walks an immutable copy of details because deleting a detail may change the
        // live list while it is being enumerated.
        while (iter.hasMoreElements()) {

            EcheancierDetail detail = (EcheancierDetail) iter.nextElement();
            echeancierDetailFactory.supprimerEcheancierDetail(ec, detail);
        }

        // The returned array is read at indexes 0 to count-1, so it must hold one amount per
        // instalment.
        BigDecimal[] montantsPrelevements = new NombreOperation().calculerMontantsEcheances(echeancier.echMontant(), echeancier.echNbEcheances().intValue(), montantPremiereEcheance);
        for (int i = 0; i < echeancier.echNbEcheances().intValue(); i++) {

            // Instalment i is dated at the first date shifted by i times valeurEcart in unit
            // uniteEcart, and is numbered i+1. With a gap of 2 months, the third instalment (i=2)
            // falls 4 months after the first. Both gap arguments must be non-null since intValue
            // is called on them.
            echeancierDetail = echeancierDetailFactory.creerEcheancierDetail(ec, DateOperation.decaler(datePremiereEcheance, i * valeurEcart.intValue(),
                    uniteEcart.intValue()), new Integer(i + 1), montantsPrelevements[i], null);

            echeancierDetail.setEcheancier(echeancier);

        }
    }

    /**
     * Same as the five-argument version, with the gap unit given as a java.util.Calendar field
     * constant.
     */
    public void creerEcheances(Echeancier echeancier, NSTimestamp datePremiereEcheance, BigDecimal montantPremiereEcheance)
            throws EcheancierDetailException, EcheancierException {

        // The default gap is one month.
        creerEcheances(echeancier, datePremiereEcheance, montantPremiereEcheance, new Integer(1), new Integer(Calendar.MONTH));

    }

    public EcheancierDetail ajouterEcheance(Echeancier echeancier, NSTimestamp date, BigDecimal montant, String commentaire) throws EcheancierDetailException {

        log("ajouterEcheance");
        log(echeancier);
        log(date);
        log(montant);
        log(commentaire);

        // The new instalment uses the schedule's own editing context and gets number count+1, e.g.
        // 5 after 4. No amount or date checks are made here, unlike in modifierEcheance.
        EcheancierDetail echeancierDetail = new EcheancierDetailFactory().creerEcheancierDetail(echeancier.editingContext(), date, new Integer(echeancier
                .echNbEcheances().intValue() + 1), montant, commentaire);

        echeancierDetail.setEcheancier(echeancier);
        // Renumbering and recalculerMontant run once the detail is linked; the stored count is
        // then taken from details().count() rather than incremented.
        echeancier.renumeroterEcheances();
        echeancier.recalculerMontant();
        echeancier.setEchNbEcheances(new Integer(echeancier.details().count()));

        return echeancierDetail;
    }

    public void modifierEcheance(EcheancierDetail echeance, NSTimestamp datePrevue, BigDecimal montant, String commentaire) throws EcheancierDetailException {

        log("modifierEcheance");
        log(echeance);
        log(datePrevue);
        log(montant);
        log(commentaire);

        // Holds the dates of all instalments minus the one being edited: with dates Jan, Feb and
        // Mar and Feb being edited, moving it to Mar is refused while keeping Feb is allowed.
        NSMutableArray dates = ((NSArray) echeance.echeancier().details().valueForKey("echdDatePrevue")).mutableClone();
        dates.removeObject(echeance.echdDatePrevue());

        if (dates.containsObject(datePrevue))
            throw new EcheancierDetailException("Une échéance avec cette date existe déjê dans l'échéancier.");

        if (montant == null || montant.signum() <= 0)
            throw new EcheancierDetailException("Montant positif et non nul requis.");

        // Fields are written only after both checks pass, so a refused change leaves the
        // instalment as it was.
        echeance.setEchdDatePrevue(datePrevue);
        echeance.setEchdMontant(montant);
        echeance.setEchdCommentaire(commentaire);
        ((Echeancier) echeance.echeancier()).renumeroterEcheances();

    }

    public void supprimerEcheance(EcheancierDetail echeance) throws EcheancierDetailException {

        log("supprimerEcheance");
        log(echeance);

        if (echeance == null)
            throw new EcheancierDetailException("L'échéance ê supprimer est null.");

        // The parent is read before the detail is deleted, so it is still at hand for renumbering
        // and the count update.
        Echeancier echeancier = (Echeancier) echeance.echeancier();
        new EcheancierDetailFactory().supprimerEcheancierDetail(ec, echeance);
        echeancier.renumeroterEcheances();

        // The count follows the list size after deletion, e.g. 4 instalments become 3.
        echeancier.setEchNbEcheances(new Integer(echeancier.details().count()));

    }

}
