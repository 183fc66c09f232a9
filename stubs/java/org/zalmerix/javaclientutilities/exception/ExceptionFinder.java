// Stand-in for javaclientutilities' org.zalmerix.javaclientutilities.exception.ExceptionFinder:
// the checked exception of a Finder search that cannot run or fails.
package org.zalmerix.javaclientutilities.exception;

public class ExceptionFinder extends Exception {

	public ExceptionFinder(String message) {
		super(message);
	}

}
