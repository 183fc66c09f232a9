// Stand-in for WebObjects' com.webobjects.foundation.NSValidation: holds the unchecked validation exception
// thrown by the enterprise objects' validateFor... methods and by EOEditingContext.saveChanges.
package com.webobjects.foundation;

public interface NSValidation {

	public static class ValidationException extends RuntimeException {

		public ValidationException(String message) {
			super(message);
		}
	}
}
