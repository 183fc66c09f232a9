package org.zalmerix.echeancier.common.util.file;

import java.io.File;

/**
 * Ouverture d'un fichier avec l'application correspondante.
 */
public class FileOpener {
	
	public final static String MAC_OS_X_OS_NAME = "Mac OS X";
	public final static String WINDOWS_OS_NAME = "Windows";
	public final static String WINDOWS2000_OS_NAME = "Windows 2000";
	public final static String WINDOWSNT_OS_NAME = "Windows NT";
	public final static String LINUX_OS_NAME = "Linux";
	
	public final static String MAC_OS_X_OPEN ="open ";
	public final static String WINDOWS_EXEC = "cmd /c start ";
	public final static String WINDOWS2000_EXEC = "start ";
	
    /**
     * Donner a l'operateur systeme l'ordre d'ouvrir le fichier en mode
     * adequat.
     * @param file Chemin du fichier a ouvrir (doit exister).
     * @throws Exception Exception signalée si l'ouverture du fichier n'a pas
     * pu se faire (exécution de la commande 'open' ou 'start')
     */
    public static void openFile(File file) throws Exception {
    	// Ouverture du fichier avec l'application correspondante
		String[] openCommand;
		
		// Exact match on os.name: every other system, Linux included, gets the Windows start
		// command. The Mac command uses the path as given, the Windows one the absolute path.
		// The path is one argument of its own, spaces included; "start" takes its first quoted
		// argument as a window title, hence the empty one.
		if (System.getProperties().getProperty("os.name").equals(MAC_OS_X_OS_NAME)) {
			openCommand = new String[] {MAC_OS_X_OPEN.trim(), file.toString()};
		} else {
			openCommand = new String[] {"cmd", "/c", "start", "\"\"", file.getAbsolutePath()};
	    }
    	
    	try {
			// The process is only started, not waited for, so errors of the opened application are
			// not reported.
			Runtime.getRuntime().exec(openCommand);
		} catch (Exception errOpenS) {
			errOpenS.printStackTrace();
			// Any launch failure becomes a plain Exception whose text asks the user to open the
			// file by hand.
			throw new Exception("Impossible de lancer l'application de visualisation du fichier : " + errOpenS.getMessage() + "\n\nVous devez ouvrir manuellement le fichier "+file.getPath());	
		}
    }
    
    public static void openFile(String filePath) throws Exception {
    	openFile(new File(filePath));
    }
}
