package org.zalmerix.echeancier.common.util.file;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * File exploring capacities.
 */
public class FileExplorer {
	
	/** Component in which we want the facility to choose a new file. */
	protected Component component;
	
	/**
	 * Constructor with the component that needs the reference to this explorer.
	 */
	public FileExplorer(Component component) {
		this.component = component;
	}
	
	/**
	 * Method to reuse for choosing a file for input or output. If the output file already exists, ask to overwrite it.
	 * @param fileFilter Type of files to show for choice.
	 * @param currentFile Current file / directory.
	 * @param write <b>true</b> If it is an output to create / overwrite. <b>false</b> If it is an openning mode (only existing files allowed).
	 * @return File chosen or <b>null</b> if it has been canceled.
	 */
	protected File chooseFile(FileFilter fileFilter, File currentFile, boolean write) {
		// A new chooser on each call, so no filter or directory carries over between calls.
		JFileChooser fileChooser = new JFileChooser();
		
	    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	    // Without the all-files filter, the given filter is the only one offered.
	    fileChooser.setAcceptAllFileFilterUsed(false);
	    fileChooser.addChoosableFileFilter(fileFilter);
	    fileChooser.setMultiSelectionEnabled(false);
	    fileChooser.setDialogTitle("Enregistrer l'édition sous...");
	    
	    // A directory only sets where browsing starts; a file is preselected by name.
	    if(currentFile!=null) {
	    	if(currentFile.isDirectory()) {
	    		fileChooser.setCurrentDirectory(currentFile);
	    	} else {
	    		fileChooser.setSelectedFile(currentFile);	
	    	}
	    }

		// The save dialog is shown in both modes; in read mode a name that does not exist is
		// refused below.
		int returnVal = fileChooser.showSaveDialog(component);
		
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			
			// En lecture, seul un fichier existant est accepte
			if (!write && !file.exists()) {
				return null;
			}
			// Verifier si le fichier existe deja
			if (write && file.exists()) {
				// Only an explicit Yes overwrites; No or closing the confirmation box
				// (CLOSED_OPTION) cancels.
				if (JOptionPane.showConfirmDialog(component, "Le fichier existe déja, souhaitez-vous vraiment le remplacer ?", "Confirmation", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
					return null;	
				}
			}
			
			System.out.println("chooseFile() :  fichier de sortie = " + file.getAbsolutePath());
			return file;
		} 
		return null;
	}
	
	/**
	 * Ask for the creation / overwriting of a file. If it already exists, ask for overwriting.
	 * @param fileFilter Type of files for choice.
	 * @param currentFile Current file / folder.
	 * @return file selected or <b>null</b> if canceled.
	 */
	public File chooseFileToCreate(FileFilter fileFilter, File currentFile) {
		return chooseFile(fileFilter, currentFile, true);
	}

	/**
	 * Choose a file for reading
	 * @param fileFilter Type of file for choice.
	 * @param currentFile Current file / folder.
	 * @return file selected or <b>null</b> if canceled.
	 */
	public File chooseFile(FileFilter fileFilter, File currentFile) {
		return chooseFile(fileFilter, currentFile, false);
	}
}
