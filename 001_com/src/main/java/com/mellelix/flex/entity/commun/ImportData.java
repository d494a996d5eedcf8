/*
 * Loads fixed-width premium records from a flat file into a database. main reads the file path,
 * province and optional partial mode, then importTable runs the whole import on a connection from
 * ConnectionManager. In full mode initialiseBD drops and recreates the tables first. In partial
 * mode initialiseBDPartiel first logs and deletes only the rows whose group, guarantee and regime
 * appear in the file, using keys that lectureFichierPartiel reads. Either way, insererDonnees then
 * inserts one TBL_PrimeKey row per line plus its per-age TBL_Prime rows, and importTable ends with
 * testerDonnees and indexerDonnees.
 */
package com.mellelix.flex.entity.commun;

import com.mellelix.flex.business.commun.ConnectionManager;
import com.mellelix.flex.test.Debug;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Every instance method reads or writes only through the Connection it is given or gets from
 * ConnectionManager; the class keeps no state between calls.
 */
public class ImportData
{
    /**
     * Compared with equalsIgnoreCase in both main and importTable, so "PARTIEL" or "Partiel" on
     * the command line also selects partial loading.
     */
    private static final String PARTIEL = "partiel";

    // Cle (groupe, garantie, regime) des lignes de primes a recharger
    public class CleGarantie implements Comparable<CleGarantie>
    {
        /**
         * All three parts must be set before a key goes into a TreeSet, because equals, hashCode
         * and compareTo call String methods on each of them.
         */
        private String groupe;
        private String garantie;
        private String regime;

        /**
         * @return Garantie : numero de garantie
         */
        public String getGarantie()
        {
            return garantie;
        }

        /**
         * @param garantie
         *            : numero de garantie
         */
        public void setGarantie(String garantie)
        {
            this.garantie = garantie;
        }

        /**
         * @return groupe : numero du groupe
         */
        public String getGroupe()
        {
            return groupe;
        }

        /**
         * @param groupe
         *            : numero de groupe
         */
        public void setGroupe(String groupe)
        {
            this.groupe = groupe;
        }

        /**
         * @return regime : regime
         */
        public String getRegime()
        {
            return regime;
        }

        /**
         * @param regime
         *            : regime
         */
        public void setRegime(String regime)
        {
            this.regime = regime;
        }

        /**
         * Two keys are equal when all three parts are equal, which agrees with compareTo returning
         * 0, so HashSet and TreeSet both treat such keys as duplicates.
         */
        @Override
        public boolean equals(Object other)
        {
            boolean egal = false;

            if (other instanceof CleGarantie)
            {
                CleGarantie cle = (CleGarantie) other;
                if (this.getGroupe().equals(cle.getGroupe()) && this.getGarantie().equals(cle.getGarantie())
                        && this.getRegime().equals(cle.getRegime()))
                {
                    egal = true;
                }
            }

            return egal;
        }

        /**
         * Hashes the three parts joined together, so keys that equals accepts always share a hash;
         * keys such as groupe "AB" + garantie "C" and groupe "A" + garantie "BC" can also collide,
         * which is allowed.
         */
        @Override
        public int hashCode()
        {
            String cle = this.getGroupe() + this.getGarantie() + this.getRegime();
            return cle.hashCode();
        }

        /**
         * Orders by group, then guarantee, then regime, each compared as strings;
         * lectureFichierPartiel relies on this to sort the keys and drop duplicates.
         */
        @Override
        public int compareTo(CleGarantie autreCle)
        {
            int result = 0;

            result = this.getGroupe().compareTo(autreCle.groupe);
            if (result == 0)
            {
                result = this.getGarantie().compareTo(autreCle.getGarantie());
                if (result == 0)
                {
                    result = this.getRegime().compareTo(autreCle.getRegime());
                }
            }

            return result;
        }
    }

    /**
     * Entry point: args[0] is always taken as the file name, while the other arguments are
     * recognised by their content rather than their position.
     */
    public static void main(String[] args)
    {
        String province = "";
        String optionPartiel = "";

        // One to three arguments are accepted; any other count prints usage and exits with status
        // 1 before any database work starts.
        if (args.length >= 1 && args.length <= 3)
        {
            for (int i = 0; i < args.length; i++)
            {
                // Any two-character argument becomes the province, and a later one replaces an
                // earlier one. With "primes.txt qc partiel", province is "qc", optionPartiel is
                // "partiel" and the file is "primes.txt".
                if (args[i].length() == 2)
                {
                    province = args[i];
                }
                if (args[i].equalsIgnoreCase(PARTIEL))
                {
                    optionPartiel = args[i];
                }
            }
        }
        else
        {
            System.out.println("Nombre d'arguments est incorrect...");
            printUsage();
            System.exit(1);
        }

        // Arguments that are neither two characters long nor "partiel" are ignored. Without them,
        // province and optionPartiel stay empty strings, which selects a full load.
        ImportData importdata = new ImportData();
        Debug.trace(ImportData.class, "Debut");
        importdata.importTable(args[0], province, optionPartiel);
        Debug.trace(ImportData.class, "Fin");
    }

    /**
     * Runs the steps in a fixed order: prepare tables, insert, test, commit and close, then a
     * second connection for indexerDonnees. Any exception, including the RuntimeException from
     * insererDonnees, is caught here and only traced, so the caller is never told that the load
     * failed.
     */
    public void importTable(String fileName, String province, String optionPartiel)
    {
        // create is a local that nothing reassigns, so the load branch below always runs.
        boolean create = true;
        try
        {
            Connection conn = ConnectionManager.getInstance().getConnection(create, province);
            if (create)
            {
                // The partial path deletes only the keys listed in the file and keeps every other
                // premium. The full path drops and recreates every table.
                if (optionPartiel.equalsIgnoreCase(PARTIEL))
                {
                    // Chargement partiel
                    initialiseBDPartiel(conn, fileName);
                }
                else
                {
                    // Chargement total
                    initialiseBD(conn);
                }

                Debug.trace(this.getClass(), "Insertion de donnees");
                insererDonnees(conn, fileName);
            }
            Debug.trace(this.getClass(), "Tests des donnees");
            testerDonnees(conn);
            conn.commit();
            conn.close();

            // Called after the first connection is committed and closed, and before a new
            // connection is requested for the indexing step.
            ConnectionManager.getInstance().clearConnection();

            // Pause avant l'indexation
            Thread.sleep(40000);
            // Thread.sleep takes milliseconds, so the pause above lasts 40 seconds before this
            // second connection is opened.
            conn = ConnectionManager.getInstance().getConnection(create, province);

            indexerDonnees(conn);
            conn.commit();
            conn.close();

        }
        catch (Exception e)
        {
            // Only the message and the exception itself are traced, and nothing is rethrown, so a
            // failure at any step ends the import quietly.
            Debug.trace(this.getClass(), "Erreur avec la BD " + e.getMessage() + " : " + e.fillInStackTrace());
        }

    }

    /**
     * Reads the flat file line by line and inserts one key row per line, plus one premium row for
     * each age whose premium is not zero. Lines whose key insert fails are traced and skipped; a
     * failure outside the per-line handling is traced and rethrown as RuntimeException.
     */
    public void insererDonnees(Connection conn, String fileName)
    {
        try
        {

            // The 24 placeholders follow the column order of TBL_PrimeKey as created in
            // initialiseBD, not the order of fields in the file, so the setString indexes below
            // must match that table definition.
            PreparedStatement s = conn
                    .prepareStatement("INSERT INTO TBL_PrimeKEY VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            PreparedStatement primeStatement = conn.prepareStatement("INSERT INTO TBL_Prime VALUES (?,?,?)");

            // A scrollable, read-only statement used only once, to fetch the starting primeID.
            Statement primeIDStatement = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);

            String groupe, regime, garantie, selection, protection, medicaments, franchise, coassurance, fumeur;
            String prestation, categorie, carence, indexation, primeNivelee, dureePret, montantPrestation;
            String optionPaiement, optionConversion, optionExoneration, prestation2, bandeMontant, sexe, taux,
                    primes;
            BufferedReader in = null;

            try
            {
                in = new BufferedReader(new FileReader(fileName));
            }
            catch (Exception e)
            {
                Debug.trace(this.getClass(), "Fichier invalide");
                return;
            }

            // FAIRE UN SELECT POUR AVOIR LE PROCHAIN PRIMEID DISPO
            int primeID = 0;
            // MAX(PRIMEID)+1 is SQL NULL when the table is empty, and getInt returns 0 for NULL,
            // so the first line then gets ID 1. With an existing maximum of 40, primeID starts at
            // 41 and the first line gets 42 because of the increment inside the loop.
            ResultSet primeIDResultSet = primeIDStatement
                    .executeQuery("SELECT MAX(PRIMEID)+1 from user1.TBL_PRIME");
            if (primeIDResultSet.next())
            {
                primeID = primeIDResultSet.getInt(1);
            }

            int nbPrimes = 0;
            int nbIDAjoute = 0;
            // Reading continues while the reader reports input ready, and each pass consumes
            // exactly one line.
            while (in.ready())
            {
                // Each line consumes one ID, even when its key insert later fails, so failed lines
                // leave gaps in the primeID sequence.
                primeID++;
                // Progress is traced whenever the ID is a multiple of 500, for example at 500 and
                // 1000.
                if (primeID % 500 == 0)
                    Debug.trace(this.getClass(), "Nombre de cles de primes entrees: " + primeID);

                String input = in.readLine();

                // Fixed-width layout: each field is cut at set column offsets and trimmed, so a
                // line must reach at least column 761 or substring throws and the whole import
                // stops.
                groupe = input.substring(0, 5).trim();
                garantie = input.substring(5, 7).trim();
                protection = input.substring(7, 9).trim();
                regime = input.substring(9, 11).trim();
                selection = input.substring(11, 12).trim();
                medicaments = input.substring(12, 13).trim();
                franchise = input.substring(13, 16).trim();
                coassurance = input.substring(16, 19).trim();
                fumeur = input.substring(19, 20).trim();
                prestation = input.substring(20, 22).trim();
                categorie = input.substring(22, 24).trim();
                carence = input.substring(24, 27).trim();
                indexation = input.substring(27, 30).trim();
                primeNivelee = input.substring(30, 31).trim();
                dureePret = input.substring(31, 34).trim();
                montantPrestation = input.substring(34, 40).trim();
                optionPaiement = input.substring(40, 42).trim();
                optionConversion = input.substring(42, 44).trim();
                optionExoneration = input.substring(44, 45).trim();
                prestation2 = input.substring(45, 47).trim();
                bandeMontant = input.substring(47, 53).trim();
                sexe = input.substring(53, 54).trim();
                taux = input.substring(54, 61).trim();
                // Columns 61 to 761 hold 700 characters, which is 100 premiums of 7 digits each,
                // one per age from 0 to 99.
                primes = input.substring(61, 761).trim();

                Debug.trace(ImportData.class, groupe + "*" + garantie + "*" + protection + "*" + regime + "*"
                        + selection + "*" + medicaments + "*" + franchise + "*" + coassurance + "*" + fumeur + "*"
                        + prestation + "*" + categorie + "*" + carence + "*" + indexation + "*" + primeNivelee + "*"
                        + dureePret + "*" + montantPrestation + "*" + optionPaiement + "*" + optionConversion + "*"
                        + optionExoneration + "*" + prestation2 + "*" + bandeMontant + "*" + sexe + "*" + taux + "*"
                        + primes);

                // Valeurs par defaut pour les champs vides
                if (regime.equals(""))
                    regime = "NA";

                // Each default turns a blank field into a non-empty value, because every
                // TBL_PrimeKey column is NOT NULL. initialiseBDPartiel maps "NA" and 0 back to
                // blanks when it rebuilds a line.
                if (medicaments.equals(""))
                    medicaments = "N";

                if (franchise.equals(""))
                    franchise = Integer.toString(0);

                if (coassurance.equals(""))
                    coassurance = Integer.toString(0);

                if (prestation.equals(""))
                    prestation = "NA";

                if (carence.equals(""))
                    carence = "NA";

                if (fumeur.equals(""))
                    fumeur = "N";

                if (categorie.equals(""))
                    categorie = "NA";

                // Exceptionnel faut changer le type car indexation est FLOAT et non INT
                if (indexation.equals(""))
                    indexation = (new Float(0)).toString();

                if (primeNivelee.equals(""))
                    primeNivelee = "N";

                if (montantPrestation.equals(""))
                    montantPrestation = Integer.toString(0);

                if (optionPaiement.equals(""))
                    optionPaiement = Integer.toString(0);

                if (optionConversion.equals(""))
                    optionConversion = Integer.toString(0);

                if (optionExoneration.equals(""))
                    optionExoneration = "N";

                if (prestation2.equals(""))
                    prestation2 = "NA";

                if (bandeMontant.equals(""))
                    bandeMontant = Integer.toString(0);

                // Only group and regime swap places compared with the file. garantie comes fourth,
                // after selection, to match the column order of the table.
                s.setString(1, groupe);
                s.setString(2, regime);
                s.setString(3, selection);
                s.setString(4, garantie);
                s.setString(5, protection);
                s.setString(6, medicaments);
                s.setString(7, franchise);
                s.setString(8, coassurance);
                s.setString(9, fumeur);
                s.setString(10, prestation);
                s.setString(11, categorie);
                s.setString(12, carence);
                s.setString(13, indexation);
                s.setString(14, primeNivelee);
                s.setString(15, dureePret);
                s.setString(16, montantPrestation);
                s.setString(17, optionPaiement);
                s.setString(18, optionConversion);
                s.setString(19, optionExoneration);
                s.setString(20, prestation2);
                s.setString(21, bandeMontant);
                s.setString(22, sexe);
                s.setString(23, taux);
                // taux goes into the amnt column, and primeID becomes the unique key that links
                // this row to its TBL_Prime rows.
                s.setInt(24, primeID);

                Debug.trace(ImportData.class, groupe + "*" + garantie + "*" + protection + "*" + regime + "*"
                        + selection + "*" + medicaments + "*" + franchise + "*" + coassurance + "*" + fumeur + "*"
                        + prestation + "*" + categorie + "*" + carence + "*" + indexation + "*" + primeNivelee + "*"
                        + dureePret + "*" + montantPrestation + "*" + optionPaiement + "*" + optionConversion + "*"
                        + optionExoneration + "*" + prestation2 + "*" + bandeMontant + "*" + sexe + "*" + taux + "*"
                        + primes);

                try
                {
                    // Premiums are inserted only when the key row went in. If it failed, for
                    // example on a duplicate primary key, no premium rows are written under that
                    // ID.
                    if (s.executeUpdate() > 0)
                    {
                        nbIDAjoute += 1;
                        // Slice i covers characters i*7 to i*7+7, so age 2 reads characters 14 to
                        // 21. Integer.parseInt accepts leading zeros, so "0001250" is 1250 and
                        // "0000000" is 0.
                        for (int i = 0; i < 100; i++)
                        {
                            String primeTemp = primes.substring(i * 7, 7 * (i + 1));
                            // Zero premiums are skipped, so TBL_Prime holds rows only for ages
                            // that have a premium. A slice that is not numeric throws, and the
                            // catch around the key insert ends the loop for that line.
                            if (Integer.parseInt(primeTemp) != 0)
                            {

                                primeStatement.setInt(1, primeID);
                                primeStatement.setInt(2, i);
                                primeStatement.setString(3, primeTemp);

                                try
                                {
                                    if (primeStatement.executeUpdate() > 0)
                                    {
                                        Debug.trace(ImportData.class, "Age:" + i + " " + groupe + "*" + garantie + "*"
                                                + protection + "*" + regime + "*" + selection + "*" + medicaments
                                                + "*" + franchise + "*" + coassurance + "*" + fumeur + "*"
                                                + prestation + "*" + categorie + "*" + carence + "*" + indexation + "*"
                                                + primeNivelee + "*" + dureePret + "*" + montantPrestation + "*"
                                                + optionPaiement + "*" + optionConversion + "*" + optionExoneration + "*"
                                                + prestation2 + "*" + bandeMontant + "*" + sexe + "*" + taux + "*"
                                                + primeTemp);
                                        nbPrimes++;
                                    }
                                }
                                catch (Exception e)
                                {
                                }
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // Traces the failing ID and the statement, then moves on to the next line of
                    // the file.
                    Debug.trace(this.getClass(),
                            String.valueOf(primeID) + " " + e.getMessage() + " SQL " + s.toString());
                }
            }

            Debug.trace(this.getClass(), "ID Ajoute:" + nbIDAjoute + " nbprimes:" + nbPrimes);
            s.close();
            // Commits the inserts here. importTable also commits on the same connection after
            // testerDonnees.
            conn.commit();
            in.close();
        }
        catch (Exception e)
        {
            Debug.trace(this.getClass(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * For each distinct group, guarantee and regime found in the file, writes every matching
     * stored key and its premiums to a timestamped log file as fixed-width lines, then deletes
     * those premium rows and key rows. This clears the way for insererDonnees to reload those
     * keys.
     */
    public void initialiseBDPartiel(Connection conn, String fileName) throws Exception
    {
        // recuperer tout les division primaires des lignes du fichier de primes a recharger
        TreeSet<CleGarantie> set = lectureFichierPartiel(fileName);

        // Selects every key row for one (group, guarantee, regime), so a single file key can match
        // many stored rows that differ in their other columns.
        PreparedStatement clePrimeStatement = conn.prepareStatement("SELECT * from user1.TBL_PRIMEKEY"
                + " where num_groupe_code=? AND type_garantie_code=? AND regime=?"
                + " ORDER BY num_groupe_code,type_garantie_code,regime ASC", ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
        // Plain statements built with string concatenation; only the integer primeID read from the
        // database is inserted into their SQL text.
        Statement primeStatement = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
        PreparedStatement deleteClePrimeStatement = conn.prepareStatement("DELETE FROM user1.TBL_PRIMEKEY"
                + " where num_groupe_code=? AND type_garantie_code=? AND regime=?", ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
        Statement deletePrimeStatement = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_READ_ONLY);

        // creation fichier
        File file = null;
        StringBuilder line = null;

        try
        {
            // The timestamp in the file name gives each run its own log, for example
            // journalPrimesEffacer plus a pattern like yyyy-MM-dd_HH_mm_ss plus .log.
            Date now = new Date();
            DateFormat outdfm = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");

            file = new File("journalPrimesEffacer" + outdfm.format(now) + ".log");
            file.createNewFile();

        }
        catch (Exception e)
        {
            Debug.trace(this.getClass(), e.getMessage());
        }
        BufferedWriter writer = null;
        try
        {
            writer = new BufferedWriter(new FileWriter(file));
        }
        catch (IOException e1)
        {
            Debug.trace(this.getClass(), e1.getMessage());
        }

        try
        {

            // The keys arrive sorted by compareTo, so the log and the deletions go group by group,
            // then by guarantee, then by regime.
            for (Iterator iter = set.iterator(); iter.hasNext();)
            {
                CleGarantie element = (CleGarantie) iter.next();

                String regime = element.getRegime();
                int nbClePrimeLues = 0;

                Debug.trace(ImportData.class, "Query SQL Select de journalisation: " + element.getGroupe() + "*"
                        + element.getGarantie() + "*" + regime);

                // A blank regime is replaced with "NA" here, matching the default that
                // insererDonnees stores for blank regimes, so the query can find those rows.
                if (regime.equals(""))
                    regime = "NA";

                // selectionner les primes reliees aux lignes de cle primes
                clePrimeStatement.setString(1, element.getGroupe());
                clePrimeStatement.setString(2, element.getGarantie());
                clePrimeStatement.setString(3, regime);
                ResultSet resultSet = clePrimeStatement.executeQuery();

                // BOUCLE SUR LA LISTE DES CLE PRIMES A SUPPRIMER
                while (resultSet.next())
                {
                    int nbPrimeLue = 0;
                    nbClePrimeLues++;
                    // Builds the line in the same column order as the input file, so the log
                    // records each deleted key in the same layout that was loaded.
                    line = new StringBuilder();

                    line.append(resultSet.getString("num_groupe_code"));
                    line.append(resultSet.getString("type_garantie_code"));
                    line.append(resultSet.getString("type_protection_code"));
                    // Stored "NA" codes become blanks of the field's width, two spaces here and
                    // three for the delay code, reversing the defaults applied on insert.
                    line.append(resultSet.getString("regime").equalsIgnoreCase("NA") ? "  " : resultSet
                            .getString("regime"));
                    line.append(resultSet.getString("ind_selection"));
                    line.append(resultSet.getString("ind_medicament"));
                    // A zero becomes three spaces; otherwise "% 3d" pads to width 3, so a
                    // franchise of 5 is written as "  5".
                    line.append(resultSet.getInt("franchise") == 0 ? "   " : String.format("% 3d", resultSet
                                .getInt("franchise")));
                    line.append(resultSet.getInt("co_assurance") == 0 ? "   " : String.format("% 3d", resultSet
                                .getInt("co_assurance")));
                    line.append(resultSet.getString("ind_fumeur"));
                    line.append(resultSet.getString("dur_prest_code").equalsIgnoreCase("NA") ? "  " : resultSet
                            .getString("dur_prest_code"));
                    line.append(resultSet.getString("cat_prof_code").equalsIgnoreCase("NA") ? "  " : resultSet
                            .getString("cat_prof_code"));
                    line.append(resultSet.getString("delai_carence_code").equalsIgnoreCase("NA") ? "   " : resultSet
                            .getString("delai_carence_code"));
                    // The float is appended as Java prints it, for example 0.0, so this field's
                    // width depends on its value and does not always match its width in the input
                    // file.
                    line.append(resultSet.getFloat("indexation"));
                    line.append(resultSet.getString("ind_prime_niv"));
                    // Zero-padded numbers keep fixed widths: duree_pret 12 becomes "012" and
                    // montant_prestation 2500 becomes "002500".
                    line.append(String.format("%03d", resultSet.getInt("duree_pret")));
                    line.append(String.format("%06d", resultSet.getInt("montant_prestation")));
                    line.append(resultSet.getInt("option_paiement") == 0 ? "  " : resultSet.getInt("option_paiement"));
                    line.append(Integer.toString((resultSet.getInt("option_conversion")))
                            .equalsIgnoreCase("0") ? "  " : String.format("% 2d", resultSet.getInt("option_conversion")));
                    line.append(resultSet.getString("option_exoneration"));
                    line.append(resultSet.getString("dur_prest_code_2").equalsIgnoreCase("NA") ? "  " : resultSet
                            .getString("dur_prest_code_2"));
                    // bande_montant is read as a string and padded to six digits, so "150" becomes
                    // "000150" and "0" becomes "000000".
                    line.append((resultSet.getString("bande_montant")).equalsIgnoreCase("0") ? "000000" : String
                            .format("%06d", new Integer(resultSet.getString("bande_montant"))));
                    line.append(resultSet.getString("sexe"));
                    // The amnt column, filled from taux on insert, goes back out as a 7-digit
                    // field.
                    line.append(String.format("%07d", resultSet.getInt("amnt")));
                    // Only ages that have a stored premium come back, so the number of 7-digit
                    // premium fields on a log line can be fewer than 100.
                    ResultSet resultSetPrimes = primeStatement.executeQuery("SELECT * from user1.TBL_PRIME"
                            + " where primeID=" + resultSet.getInt("primeID") + " ORDER BY primeID ASC");
                    while (resultSetPrimes.next())
                    {
                        // Remplir les primes
                        line.append(String.format("%07d", resultSetPrimes.getInt("prime")));
                        nbPrimeLue++;
                    }
                    // Supprimer les primes correspondantes au primeId
                    int nbPrimesDelete = deletePrimeStatement.executeUpdate("DELETE FROM user1.TBL_PRIME"
                            + " where primeID=" + resultSet.getInt("primeID"));

                    // Both counts are traced so that rows deleted can be compared with rows read
                    // for each primeID.
                    Debug.trace(this.getClass(), "Nombre primes effac\u00e9es: " + nbPrimesDelete + " Nombre primes lues:"
                            + nbPrimeLue);

                    // The line is written only after its premiums are deleted. A failure on the
                    // delete therefore leaves that line out of the log.
                    writer.write(line.toString());
                    writer.newLine();
                }
                // Key rows are deleted after their TBL_Prime rows, because TBL_Prime has a foreign
                // key on primeID that refers to TBL_PrimeKey.
                deleteClePrimeStatement.setString(1, element.getGroupe());
                deleteClePrimeStatement.setString(2, element.getGarantie());
                deleteClePrimeStatement.setString(3, regime);
                int nbClePrimeDelete = deleteClePrimeStatement.executeUpdate();

                Debug.trace(this.getClass(), "Nombre cl\u00e9 primes effac\u00e9es: " + nbClePrimeDelete
                        + " Nombre primes lues: " + nbClePrimeLues
                        + "\n=========================================================================================");

            }
        }
        catch (Exception e)
        {
            Debug.trace(this.getClass(), e.getMessage());
            throw e;
        }
        finally
        {
            try
            {
                // Closes the log writer first so that its buffered lines reach the file, then the
                // four statements.
                writer.close();
                primeStatement.close();
                deletePrimeStatement.close();
                clePrimeStatement.close();
                deleteClePrimeStatement.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds the sorted set of distinct keys from the file using only group (columns 0-5),
     * guarantee (5-7) and regime (9-11). Any read or parse failure is traced and the method
     * returns null.
     */
    public TreeSet<CleGarantie> lectureFichierPartiel(String fileName)
    {

        // The TreeSet removes duplicates through compareTo, so a file with many lines for the same
        // key yields that key only once.
        TreeSet<CleGarantie> set = new TreeSet<CleGarantie>();

        try
        {
            BufferedReader in = new BufferedReader(new FileReader(fileName));

            // Lines shorter than 11 characters make substring throw, which sends control to the
            // catch and turns the whole result into null.
            while (in.ready())
            {
                String input = in.readLine();

                CleGarantie cle = new CleGarantie();
                cle.setGroupe(input.substring(0, 5).trim());
                cle.setGarantie(input.substring(5, 7).trim());
                // The regime is trimmed, so a blank regime becomes an empty string;
                // initialiseBDPartiel later turns it into "NA".
                cle.setRegime(input.substring(9, 11).trim());
                set.add(cle);
            }

            return set;
        }
        catch (Exception e)
        {
            Debug.trace(this.getClass(), "Fichier invalide\n" + e.getMessage());
            // Returning null instead of an empty set makes the calling loop in initialiseBDPartiel
            // fail on set.iterator(), and that failure reaches importTable.
            return null;
        }
    }

    /**
     * Drops and recreates the premium tables and the lookup tables, then commits. Failed drops are
     * ignored, so this works on both empty and existing databases; failed creates throw
     * SQLException.
     */
    public void initialiseBD(Connection conn) throws SQLException
    {
        Statement s = null;
        // Preparer les tables
        s = conn.createStatement();

        try
        {
            try
            {
                // TBL_Prime is dropped before TBL_PrimeKey because its foreign key refers to
                // TBL_PrimeKey.
                s.execute("DROP TABLE TBL_Prime");
            }
            catch (Exception e)
            {
            }

            // When this drop fails, the commit below is skipped; the error is swallowed and table
            // creation continues anyway.
            s.execute("DROP TABLE TBL_PrimeKey");
            conn.commit();
        }
        catch (Exception e)
        {
        }

        // The primary key covers every descriptive column except amnt and primeID, so the same key
        // loaded twice is rejected, while primeID must be unique on its own.
        s
                .execute("CREATE TABLE TBL_PrimeKey(num_groupe_code CHAR(5) NOT NULL, regime CHAR(2) NOT NULL, "
                        + "ind_selection CHAR(1) NOT NULL, type_garantie_code CHAR(2) NOT NULL, "
                        + "type_protection_code CHAR(2) NOT NULL, ind_medicament CHAR(1) NOT NULL, "
                        + "franchise INT NOT NULL, co_assurance INT NOT NULL, ind_fumeur CHAR(1) NOT NULL, "
                        + "dur_prest_code CHAR(2) NOT NULL, cat_prof_code CHAR(2) NOT NULL, "
                        + "delai_carence_code CHAR(3) NOT NULL, indexation FLOAT NOT NULL, "
                        + "ind_prime_niv CHAR(1) NOT NULL, "
                        + "duree_pret INT NOT NULL, montant_prestation INT NOT NULL, option_paiement INT NOT NULL, "
                        + "option_conversion INT NOT NULL, option_exoneration CHAR(1) NOT NULL, "
                        + "dur_prest_code_2 CHAR(2) NOT NULL, bande_montant INT NOT NULL, "
                        + "sexe CHAR(1) NOT NULL, amnt INT NOT NULL, primeID SMALLINT NOT NULL, PRIMARY KEY "
                        + "(num_groupe_code, regime, ind_selection, type_garantie_code, type_protection_code, "
                        + "ind_medicament, franchise, co_assurance, ind_fumeur, dur_prest_code, cat_prof_code, "
                        + "delai_carence_code, indexation, ind_prime_niv, duree_pret, montant_prestation, "
                        + "option_paiement, option_conversion, option_exoneration, dur_prest_code_2, "
                        + "bande_montant, sexe),UNIQUE (primeID))");
        Debug.trace(this.getClass(), "Table TBL_PrimeKey initialisee");

        try
        {
            s.execute("DROP TABLE TBL_Prime");
        }
        catch (Exception e)
        {
        }
        // Each (primeID, age) pair may appear only once, and every primeID must already exist in
        // TBL_PrimeKey, so key rows have to be inserted before their premiums.
        s.execute("CREATE TABLE TBL_Prime(primeID SMALLINT NOT NULL, age SMALLINT NOT NULL, prime int NOT NULL, "
                + "PRIMARY KEY (primeID, age), " + "FOREIGN KEY (primeID) REFERENCES TBL_PrimeKey (primeID))");
        Debug.trace(this.getClass(), "Table TBL_Prime initialisee");

        try
        {
            s.execute("DROP TABLE TBL_DureePrestation");
        }
        catch (Exception e)
        {
        }
        // The lookup tables are created empty; nothing in this code fills them.
        s.execute("CREATE TABLE TBL_DureePrestation(dur_prest_code char(2) NOT NULL, nom varchar(40))");
        Debug.trace(this.getClass(), "Table TBL_DureePrestation initialisee");

        try
        {
            s.execute("DROP TABLE TBL_TypeProtection");
        }
        catch (Exception e)
        {
        }
        s.execute("CREATE TABLE TBL_TypeProtection(type_protection_code char(2) NOT NULL, nom varchar(40))");
        Debug.trace(this.getClass(), "Table TBL_TypeProtection initialisee");

        try
        {
            s.execute("DROP TABLE TBL_TypeGarantie");
        }
        catch (Exception e)
        {
        }
        s.execute("CREATE TABLE TBL_TypeGarantie(type_garantie_code char(2) NOT NULL, nom varchar(40))");
        Debug.trace(this.getClass(), "Table TBL_TypeGarantie initialisee");

        try
        {
            s.execute("DROP TABLE TBL_NumGroupe");
        }
        catch (Exception e)
        {
        }
        s.execute("CREATE TABLE TBL_NumGroupe(num_groupe_code char(2) NOT NULL, nom varchar(40))");
        Debug.trace(this.getClass(), "Table TBL_NumGroupe initialisee");

        try
        {
            s.execute("DROP TABLE TBL_CategorieProf");
        }
        catch (Exception e)
        {
        }
        s.execute("CREATE TABLE TBL_CategorieProf(cat_prof_code char(2) NOT NULL, nom varchar(40))");
        Debug.trace(this.getClass(), "Table TBL_CategorieProf initialisee");

        try
        {
            s.execute("DROP TABLE TBL_DelaiCarence");
        }
        catch (Exception e)
        {
        }
        s.execute("CREATE TABLE TBL_DelaiCarence(delai_carence_code char(2) NOT NULL, nom varchar(40))");
        Debug.trace(this.getClass(), "Table TBL_DelaiCarence initialisee");

        // A single commit after all the tables are created; the drops before it are committed only
        // through the earlier commit inside the first try block.
        conn.commit();
        s.close();
    }

    /**
     * Prints to the trace the premium rows that have primeID 100, as ID, age and premium.
     */
    public void testerDonnees(Connection conn) throws SQLException
    {
        Statement s = conn.createStatement();
        // The first next() result is not checked, so a row with primeID 100 must exist, or getInt
        // throws and importTable stops before its commit.
        ResultSet rset = s.executeQuery("SELECT * FROM TBL_Prime WHERE primeid = 100");
        rset.next();
        int premierId = rset.getInt(1);
        // The do-while prints the current row first and then keeps going while rows remain with
        // the same primeID as the first one.
        do
        {
            Debug.trace(this.getClass(), rset.getInt(1) + " - " + rset.getInt(2) + " - " + rset.getInt(3));
        }
        while (rset.next() && rset.getInt(1) == premierId);
        s.close();
    }

    /**
     * Its only work is to run a query that joins every TBL_Prime row with every TBL_PrimeKey row
     * and read the first result. Exceptions are printed and not rethrown, and the statement is
     * always closed.
     */
    public void indexerDonnees(Connection conn) throws SQLException
    {
        Statement statement = null;
        try
        {
            Debug.trace(this.getClass(), "D\u00e9but de l'indexation de la base de donn\u00e9e");
            // The statement comes from ConnectionManager's no-argument getConnection, not from the
            // conn parameter that importTable passes in.
            statement = ConnectionManager.getInstance().getConnection().createStatement();
            // Only the first row of this cross product is read; the rest of the result is never
            // fetched.
            ResultSet r = statement.executeQuery("SELECT * FROM TBL_Prime,TBL_PrimeKey");
            r.next();
            Debug.trace(this.getClass(), "Fin de l'indexation de la base de donn\u00e9e");
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
        finally
        {
            if (statement != null)
            {
                statement.close();
            }
        }
    }

    /**
     * Prints the expected command-line form; main calls it only when the argument count falls
     * outside one to three.
     */
    private static void printUsage()
    {
        System.out
                .println("Usage : ImportData <chemin du fichier plat> [<province>] [<partiel>]\n");
        System.out.println("chemin du ficher plat : chemin vers le fichier plat contenant les primes");
        System.out.println("province : province des primes (qc, on, CA ou vide) chemin vers le fichier plat contenant "
                + "les primes");
        System.out.println("partiel : aiguille le traitement sur un chargement partiel de primes (optionnel)");
        System.out.println("          ex: \"C:\\chemin\\vers\\fichier\\plat\" qc\n");
    }
}
