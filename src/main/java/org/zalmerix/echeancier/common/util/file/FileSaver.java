package org.zalmerix.echeancier.common.util.file;

import com.webobjects.foundation.NSData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Utilitaires de sauvegarde de donnees en binaire sur un fichier.
 */
public class FileSaver {

	/**
	 * Ecrire des donnees binaires dans un fichier.
	 * @param docStream
	 *            flux de donnees.
	 * @param absoluteFilePath
	 *            chemin absolu du fichier a creer.
	 * @return fichier sauvegarde.
	 */
	public static File saveToFile(ByteArrayOutputStream docStream, String absoluteFilePath) throws FileException {
		
		// Both checks run before the file is touched, so bad arguments never create or truncate a
		// file.
		if (docStream == null) {
			throw new FileException("Flux de données requis.");
		}
		
		if (absoluteFilePath == null || "".equals(absoluteFilePath)) {
			throw new FileException("Chemin du fichier de sortie requis.");
		}

		File f = new File(absoluteFilePath);
		// Creates the file or overwrites an existing one; an empty stream gives an empty file. The
		// stream is closed even when the write fails.
		try (FileOutputStream filestream = new FileOutputStream(f)) {
			filestream.write(docStream.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			
			throw new FileException("Erreur d'entrée/sortie :"+ e.getMessage());
		}
		System.out.println("Le fichier " + f.getAbsolutePath() + " a ete ecrit.");
		return f;
	}

	/**
	 * Sauvegarde des donnees dans un fichier.
	 * @param nsData
	 *            donnees.
	 * @param absoluteFilePath
	 *            chemin absolu du fichier a creer.
	 * @return fichier sauvegarde.
	 */
	public static File saveToFile(NSData nsData, String absoluteFilePath) throws FileException {
		
		if (nsData == null) {
			throw new FileException("Les données d'entrée à enregistrer sont vides.");
		}

		try {
			ByteArrayOutputStream io = new ByteArrayOutputStream();
			// The bytes are copied into a memory stream to reuse the stream overload, which also
			// checks the path; only null data is rejected here.
			io.write(nsData.bytes());
			return saveToFile(io, absoluteFilePath);
		}
		catch (IOException ioe) {
			
			ioe.printStackTrace();
			throw new FileException("Une erreur s'est produite lors de l'enregistrement du fichier sur le disque : " + ioe.getMessage());
		}
	}
}
