// Stand-in for the CRI eoutilities library's fr.univlr.cri.eoutilities.CRINotFoundException:
// thrown by CRIFetchUtilities when a lookup expected to match one record matches none.
package fr.univlr.cri.eoutilities;

public class CRINotFoundException extends Exception {

	public CRINotFoundException(String message) {
		super(message);
	}

}
