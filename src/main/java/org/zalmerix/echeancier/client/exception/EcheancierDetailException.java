/*
 * Checked exception carrying only a message, thrown by EcheancierDetailFactory.
 */
package org.zalmerix.echeancier.client.exception;

public class EcheancierDetailException extends Exception {
	
	public EcheancierDetailException(String message) {
		super(message);
	}
	
}
