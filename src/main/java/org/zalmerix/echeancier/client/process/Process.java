/*
 * Base class for the process classes: it holds the editing context and log flag that subclasses
 * use, and prints logged values with their class name to System.out when logging is on.
 */
package org.zalmerix.echeancier.client.process;

import com.webobjects.eocontrol.EOEditingContext;

import java.io.PrintStream;

/** Classe parente des classes de process */
public class Process {

	protected EOEditingContext ec;
	protected Boolean withlog = Boolean.FALSE;
	
    public Process(EOEditingContext ec, Boolean withlog) {
       this.ec = ec;
       this.withlog = withlog;
    }
    
    public void log(Object object) {
		log (System.out,object);
	}
	
	public void log(PrintStream stream, Object object) {
		// Unboxing withlog means a null flag from the constructor throws NullPointerException
		// here.
		if (withlog) {
			StringBuffer buf = new StringBuffer();
			if (object != null) {
				buf.append(object.getClass().getName());
				buf.append(" : ");
			}
			buf.append((object != null)?object.toString():"null :-(");	
			stream.println(buf.toString());
		}
	}

}
