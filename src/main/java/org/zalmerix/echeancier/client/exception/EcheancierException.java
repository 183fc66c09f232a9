/*
 * Checked exception carrying only a message, thrown by both Echeancier factories.
 */
package org.zalmerix.echeancier.client.exception;

public class EcheancierException extends Exception {
	
	public EcheancierException(String message) {
		super(message);
	}
	
}
