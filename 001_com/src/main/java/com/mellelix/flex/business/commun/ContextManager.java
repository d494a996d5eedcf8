package com.mellelix.flex.business.commun;

/**
 * Classe qui reconnait le contexte (Ontario ou Quebec) pour accueillir
 * les informations de contexte generiques
 */
public class ContextManager {
    public static final String ONTARIO = "ON";

    public static final String QUEBEC = "QC";

    public static final String CANADA = "CA";

    /**
     * Null until setContext is called. Any string is accepted, not only the constants above.
     */
    private static String context = null;

    public static String getContext() {
        return context;
    }

    public static void setContext(String string) {
        context = string;
    }

}
