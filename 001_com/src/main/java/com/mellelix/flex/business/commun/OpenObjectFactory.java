/*
 * Reads the first serialized object of a file to choose between the version 4 and version 3
 * openers. Deserialization is limited to classes in java. or com.mellelix. packages and to
 * primitive arrays.
 */
package com.mellelix.flex.business.commun;

import com.mellelix.flex.facade.commun.OpenObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Vector;

/**
 * Factory qui renvoie un OpenObject du bon type
 * 
 */
public class OpenObjectFactory {

    /**
     * retourne l'OpenObject du bon type selon fichier
     * 
     * @param file
     *            le fichier a ouvrir
     * @return l'OpenObject que l'on peut utiliser pour ouvrir le fichier
     */
    public static OpenObject getOpen(File file) {

        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(
                file)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException {
                // Strips array markers so element types are checked: "[[I" becomes "I", accepted
                // as a primitive array, and "[Ljava.lang.String;" becomes "java.lang.String;".
                String name = desc.getName().replaceFirst("^\\[+L?", "");
                if (!name.startsWith("java.")
                        && !name.startsWith("com.mellelix.")
                        && !(name.length() == 1
                                && desc.getName().startsWith("["))) {
                    throw new InvalidClassException(desc.getName(),
                            "classe non autorisee");
                }
                return super.resolveClass(desc);
            }
        }) {
            Vector v = (Vector) in.readObject();
            String version = (String) v.get(0);

            // Any first element other than "version_4_0" falls back to the version 3 opener.
            if (version.equals("version_4_0")) {
                return new OpenObjectV4();
            }
            else {
                return new OpenObjectV3();
            }
        }
        catch (IOException e) {
            // A rejected class raises InvalidClassException, which is an IOException, so it also
            // ends here and yields null.
            return null;
        }
        catch (ClassNotFoundException e) {
            return null;
        }
    }
}
