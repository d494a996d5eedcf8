package com.mellelix.flex.test;

import org.apache.log4j.Logger;

/**
 * <b>Méthodes génériques de debug/test à positionner sur tout l'applicatif</b>
 */
public abstract class Debug {
	/** Tracer les logs ou non */
	public static boolean LOGGING = true;
	/** Point d'entrée pour les logs */
	public static boolean OLDLOGGING = true;
	/**
	 * Echo each trace line to standard output.
	 */
	public static boolean OLDLOGGING_SYSOUT = true;
	/** Logguer dans le fichier de log ou non */
	public static boolean OLDLOGGING_LOG = true;
	
	/**
	 * Evaluated once at class load. If OLDLOGGING_LOG were false here, the logger stays null and
	 * the flag must not be turned on later.
	 */
	private static final Logger OLDLOG = OLDLOGGING_LOG ? Logger.getLogger("TRACE") : null;
	 /**
	  * Point d'entrée des logs
	  * @param from l'emplacement du log
	  * @param msg le message à logguer
	  */
	public static  void trace(Class from, String msg)
	{
		if (OLDLOGGING) {
			String txt = "(" + from.getName() + ") " + msg;
			if(OLDLOGGING_SYSOUT)
				System.out.println(txt);
			// File logging needs both flags, and OLDLOGGING gates everything.
			if (OLDLOGGING_LOG && LOGGING) {
				OLDLOG.debug(txt);
			}
		}
	}

	/**
	 * Point d'entrée des logs
	 * @param from l'emplacement du log
	 * @param msg le message à logguer
	 */
	public static void trace(Class from, Object msg) {
		trace(from, String.valueOf(msg));
	}
}
