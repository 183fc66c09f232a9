// Stand-in for the CRI eoutilities library's fr.univlr.cri.eoutilities.CRIMoreThanOneException:
// thrown by CRIFetchUtilities when a lookup expected to match one record matches several.
package fr.univlr.cri.eoutilities;

public class CRIMoreThanOneException extends Exception {

	public CRIMoreThanOneException(String message) {
		super(message);
	}

}
