/*
 * Looks up a pair of rates for one coverage by binding 23 criteria from an InfoSQLGarantie into
 * one prepared query over TBL_PrimeKey joined to TBL_Prime. Callers get an instance through
 * getInstance and call setInfoGarantie. They then call initialize, which binds the parameters,
 * then execute and processResult in that order, and finally read getTaux. The instance kept by
 * getInstance holds the prepared statement, the input, the last result set and the last rate as
 * fields, so every caller that receives it shares that state across those calls.
 */
package com.mellelix.flex.business.commun.produit;

import com.mellelix.flex.business.commun.InfoSQLGarantie;
import com.mellelix.flex.ddv.commun.General;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.Taux;
import com.mellelix.flex.facade.commun.CommunSQLDAO;
import com.mellelix.flex.test.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class TauxFinderSQLDAO implements CommunSQLDAO {

    private static final boolean LOGGING = Debug.LOGGING;
    /**
     * Left null when logging is off; every use below is guarded by LOGGING, so no call reaches a
     * null logger.
     */
    private static final Logger LOG = LOGGING ? Logger.getLogger(TauxFinderSQLDAO.class) : null;

    //object requis par l'interface
    private Connection conn;
    private InfoSQLGarantie infoGarantie;
    private Taux taux;
    /**
     * Prepared once per instance by initPreparedStatement. It stays null if preparing failed, and
     * getInstance checks it to decide whether to keep the instance.
     */
    private PreparedStatement statement = null;
    /**
     * Result of the last execute, read by processResult and replaced on each execute.
     */
    private ResultSet rset;

    //singleton
    private static TauxFinderSQLDAO tauxFinder = null;

    /**
     * Binds 23 parameters: the 22 key columns in the order listed, then p.age. getSQL sets them by
     * these positions, so reordering a condition here means renumbering the matching setString
     * call. The join on primeID picks the rate rows of the matching key.
     */
    private final static String SQL_SELECT =
            "SELECT k.amnt, p.prime " +
            "FROM TBL_Prime p, TBL_PrimeKey k " +
            "WHERE k.num_groupe_code = ? AND " +
            "k.regime = ? AND " +
            "k.ind_selection = ? AND " +
            "k.type_garantie_code = ? AND " +
            "k.type_protection_code = ? AND " +
            "k.ind_medicament = ? AND " +
            "k.franchise = ? AND " +
            "k.co_assurance = ? AND " +
            "k.ind_fumeur = ? AND " +
            "k.dur_prest_code = ? AND " +
            "k.cat_prof_code = ? AND " +
            "k.delai_carence_code = ? AND " +
            "k.indexation = ? AND " +
            "k.ind_prime_niv = ? AND " +
            "k.duree_pret = ? AND " +
            "k.montant_prestation = ? AND " +
            "k.option_paiement = ? AND " +
            "k.option_conversion = ? AND " +
            "k.option_exoneration = ? AND " +
            "k.dur_prest_code_2 = ? AND " +
            "k.bande_montant = ? AND " +
            "k.sexe = ? AND " +
            "k.primeID = p.primeID AND " +
            "p.age = ?";

    /**
     * Obtain singleton instance for this class
     * @return singleton class instance associated with this object
     */
    public static TauxFinderSQLDAO getInstance(boolean extraInstance, Connection con) {
        // With no shared instance, both branches need a new one, so an extra request made first
        // also becomes the shared instance. Example: getInstance(true, c1) with none kept creates
        // and keeps an instance on c1; a later getInstance(false, c2) returns that same instance
        // and ignores c2.
        if (!extraInstance || tauxFinder == null) {
            if (tauxFinder == null) {
                TauxFinderSQLDAO finder = new TauxFinderSQLDAO(con);
                finder.initPreparedStatement();
                // Kept only if preparing succeeded. A failed instance is still returned to this
                // caller, and the next call tries to build a new one.
                if (finder.statement != null) tauxFinder = finder;
                return finder;
            }
            else return tauxFinder;
        } else {
            // Extra instances get their own statement on the given connection and are never
            // stored, so they share no state with the kept one.
            TauxFinderSQLDAO extra = new TauxFinderSQLDAO(con);
            extra.initPreparedStatement();
            return extra;
        }
    }

    /**
     * Private constructor suitable for singleton requirements
     */
    private TauxFinderSQLDAO(Connection inputConn) {
        conn = inputConn;
    }

    @Override
    public void execute() throws SQLException {
        // Runs with whatever parameters getSQL bound last; on the shared instance these come from
        // the last caller to initialize.
        rset = statement.executeQuery();
    }

    private void initPreparedStatement() {
        if (LOGGING) LOG.debug("initPreparedStatement: begin");
        try {
            if (statement == null) {
                if (LOGGING) LOG.debug("initPreparedStatement: preparing " + SQL_SELECT);
                // Guarded so the statement is prepared at most once per instance.
                statement = conn.prepareStatement(SQL_SELECT);
            }
            if (LOGGING) LOG.debug("initPreparedStatement: statement=" + statement);
        } catch (SQLException e) {
            if (LOGGING) LOG.error("initPreparedStatement", e);
            // The exception is swallowed here: statement stays null, and the caller can only see
            // the failure through that field.
            e.printStackTrace();
        }
        if (LOGGING) LOG.debug("initPreparedStatement: end");
    }

    @Override
    public void initialize() throws SQLException {
        // Binding the parameters is all initialization does; the string returned by getSQL is
        // discarded.
        getSQL();
    }

    @Override
    public void processResult() throws SQLException {
        if (LOGGING) LOG.debug("processResult: begin");
        // Only the first row is read, and both columns are taken as hundredths: amnt 250 and prime
        // 1234 give a Taux of 2.5 and 12.34.
        if (rset.next()) {
            taux = new Taux((float)(rset.getFloat(1)/100.0),(float)(rset.getFloat(2)/100.0));
        } else {
            // When no key and age match, the shared empty rate is stored instead of null.
            taux = Taux.TAUX_VIDE;
            if (LOGGING) LOG.warn("processResult: empty result set.");
        }
        if (LOGGING) LOG.debug("processResult: end");
    }

    @Override
    public String getSQL() throws SQLException {
        // Never assigned, so this method always returns null; its real work is binding the
        // statement parameters.
        String ret = null;
        try {
            if (LOGGING) LOG.debug("getSQL: begin");
            // Obtenir les objets metiers
            Renseignement personne = infoGarantie.personneAssure;
            Protection protection = infoGarantie.protection;

            String groupe, regime, selection, typeGarantie, typeProtection, medicament,
                    franchise, coassurance, fumeur, prestation, catProfession, carence,
                    indexation, primeNivelee, dureePret, montantPrestation, optionPaiement,
                    optionConversion, optionExoneration, prestation2, bandeMontant, sexe, age;
            // Obtenir les valeurs à utiliser

            // Numéro de groupe
            if (protection.getGroupId() != null) {
                groupe = protection.getGroupId();
            } else {
                groupe = General.NUM_GROUPE;
            }
            // Every value is trimmed before binding, so surrounding spaces from the entity do not
            // break the equality match.
            statement.setString(1, groupe.trim());

            //Régime 
            if (protection.getRegime() == null) {
                regime = "NA";
            } else regime = protection.getRegime();
            statement.setString(2, regime.trim());

            //Produit
            selection = infoGarantie.produitSQL;
            // selection, typeProtection, catProfession and sexe get no default; a null in any of
            // them stops binding with a NullPointerException at trim.
            statement.setString(3, selection.trim());

            //Type garantie
            typeGarantie = TypeGarantie.getCode(infoGarantie.typeGarantie).
                    substring(0, 2);
            // Only the first two characters of the type code are matched; a code shorter than two
            // characters throws StringIndexOutOfBoundsException at the substring call.
            statement.setString(4, typeGarantie.trim());

            //Type Protection
            typeProtection = infoGarantie.typeProtection;
            statement.setString(5, typeProtection.trim());

            //Select Medicament
            if (protection.getMedicament() == null) {
                // Boolean flags map to O for true and to N for false or unset; prime nivelée and
                // exonération below follow the same rule.
                medicament = "N";
            } else if (protection.getMedicament()) {
                medicament = "O";
            } else {
                medicament = "N";
            }
            statement.setString(6, medicament.trim());

            // Select Franchise
            if (protection.getFranchise() == null) {
                // Unset numeric criteria bind as the string 0.
                franchise = new Integer(0).toString();
            } else {
                franchise = protection.getFranchise().toString();
            }
            statement.setString(7, franchise.trim());

            //Select Coassurance
            if (protection.getCOAssurance() == null) {
                coassurance = new Integer(0).toString();
            } else {
                coassurance = protection.getCOAssurance().toString();
            }
            statement.setString(8, coassurance.trim());

            // Select Fumeur
            if(personne.isFumeur()) {
                fumeur = "O";
            } else {
                fumeur = "N";
            }
            statement.setString(9, fumeur.trim());

            // Select Prestation
            if (protection.getPrestation() == null) {
                prestation = "NA";
            } else prestation = protection.getPrestation();
            statement.setString(10, prestation.trim());

            //Select Cat prof
            catProfession = personne.getCategorie();
            statement.setString(11, catProfession.trim());

            //Select Carence
            if (protection.getCarence() == null) {
                carence = "NA";
            } else carence = protection.getCarence();
            statement.setString(12, carence.trim());

            // Select Indexation
            if (protection.getIndexation() == null) {
                // Indexation binds as float text: unset gives 0.0, and a value of 3 gives 3.0.
                indexation = new Float(0).toString();
            } else
                indexation = String.valueOf(protection.getIndexation().floatValue());
            statement.setString(13, indexation.trim());

            //Select Prime Nivelee
            if (protection.getPrimeNivelee() == null) {
                primeNivelee = "N";
            } else if (protection.getPrimeNivelee()) {
                primeNivelee = "O";
            } else {
                primeNivelee = "N";
            }
            statement.setString(14, primeNivelee.trim());

            // Select Duree du Pret
            if (protection.getDureePret() == null) {
                dureePret = new Integer(0).toString();
            } else {
                dureePret = protection.getDureePret().toString();
            }
            statement.setString(15, dureePret.trim());

            // Select Montant Prestation
            if (protection.getMontantPrestation() == null) {
                montantPrestation = new Integer(0).toString();
            } else
                montantPrestation = protection.getMontantPrestation().toString();
            statement.setString(16, montantPrestation.trim());

            // Select Option Paiement
            if (protection.getOptionPaiement() == null) {
                optionPaiement = new Integer(0).toString();
            } else
                optionPaiement = protection.getOptionPaiement();
            // A payment option of 2065 is looked up under 65; any other value, including the
            // default 0, is bound unchanged.
            if (optionPaiement.equals("2065")) {
                optionPaiement = "65";
                if (LOGGING) LOG.warn("getSQL: changed optionPaiement from 2065 to " + optionPaiement);
            }
            statement.setString(17, optionPaiement.trim());

            // Select Option Conversion
            if (protection.getOptionConversion() == null) {
                optionConversion = new Integer(0).toString();
            } else optionConversion = protection.getOptionConversion().toString();
            statement.setString(18, optionConversion.trim());

            // Select Option Exoneration
            if (protection.getOptionExoneration() == null) {
                optionExoneration = "N";
            } else if (protection.getOptionExoneration()) {
                optionExoneration = "O";
            } else {
                optionExoneration = "N";
            }
            statement.setString(19, optionExoneration.trim());

            // Select Prestation 2
            if (protection.getPrestation2() == null) {
                prestation2 = "NA";
            } else prestation2 = protection.getPrestation2();
            statement.setString(20, prestation2.trim());

            // Select Bande montant
            if (protection.getBandeMontant() == null) {
                bandeMontant = new Integer(0).toString();
            } else
                bandeMontant = protection.getBandeMontant().toString();
            statement.setString(21, bandeMontant.trim());

            // Select Sexe
            sexe = personne.getSexe();
            statement.setString(22, sexe.trim());

            // Select Age
            age = Integer.toString(personne.getAge());
            // Age is the only criterion on TBL_Prime itself and picks the rate row for the
            // insured's age within the matched key.
            statement.setString(23, age.trim());

            // Built on every call, even with logging off, because Debug.trace also receives it.
            String txt = "Requete sur la BD- Groupe:"+groupe+" TypeGarantie:"+typeGarantie+
                    " TypeProtection:"+typeProtection+ " Regime:"+regime+" Selection:"+
                    selection+" Medicament:"+medicament+" Franchise:"+franchise+" COAssurance:"+
                    coassurance+" Fumeur:"+fumeur+" Prestation:"+prestation+" catProfession:"+
                    catProfession+" Carence:"+carence+" Indexation:"+indexation+" PrimeNivelee:"+
                    primeNivelee+" DureePret:"+dureePret+" MontantPrestation:"+montantPrestation+
                    " Option Paiement:"+optionPaiement+" Option Conversion:"+optionConversion+
                    " Option Exoneration:"+optionExoneration+" Prestation2:"+prestation2+
                    " BandeMontant:"+bandeMontant+" Sexe:"+sexe+" Age:"+age;
            if (LOGGING) LOG.debug("getSQL: " + txt);
            Debug.trace(getClass(), txt);
        } finally {
            // Runs whether binding succeeded or threw; an exception still propagates to the caller
            // of initialize.
            if (LOGGING) LOG.debug("getSQL: end");
        }
        return ret;
    }

    /**
     * Set input object
     */
    public void setInfoGarantie(InfoSQLGarantie input) {
        // Must be set before initialize; on the shared instance, the last caller's input is the
        // one bound.
        infoGarantie = input;
    }

    /**
     * Get infoGarantie
     * @return infoGarantie
     */
    public InfoSQLGarantie getInfoGarantie() {
        return infoGarantie;
    }

    /**
     * Get taux
     * @return taux
     */
    public Taux getTaux() {
        // Null until processResult has run on this instance; after that, the last rate found or
        // TAUX_VIDE.
        return taux;
    }
}
