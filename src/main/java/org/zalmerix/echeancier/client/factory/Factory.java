package org.zalmerix.echeancier.client.factory;

import java.io.PrintStream;

/**
 * Classe de base pour les fabriques
 * 
 */
public class Factory {
	
	/** activation des traces */
	protected Boolean withlog = Boolean.FALSE;
	
	/**
	 * Constructeur par défaut
	 */
	public Factory() {
		this(Boolean.FALSE);
	}
	
	/**
	 * @param withlog {@link Boolean} activation des logs
	 */
	public Factory(Boolean withlog) {
		this.withlog = withlog;
	}
	
	public void log(Object o) {
		log(System.out, o);
	}
	
	/**
	 * Prints "class name : toString" only when withlog is true. A null object prints "null : null
	 * :-(".
	 */
	public void log(PrintStream ps, Object o) {
		if (withlog) {
			StringBuffer buf = new StringBuffer();
			buf.append(o != null ? o.getClass().getName() : "null");
			buf.append(" : ");
			buf.append(o != null ? o.toString() : "null :-(");
			ps.println(buf.toString());
		}
	}

}
