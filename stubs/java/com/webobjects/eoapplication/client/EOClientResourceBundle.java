// Stand-in for WebObjects' com.webobjects.eoapplication.client.EOClientResourceBundle: the client
// application's resources by name; an image name gives an ImageIcon of images/<name>.png or .gif.
package com.webobjects.eoapplication.client;

import java.net.URL;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;

/**
 * Resources of the client application, read from the classpath.
 */
public class EOClientResourceBundle {

	public EOClientResourceBundle() {
	}

	/** The image named key, as an ImageIcon. */
	public Object getObject(String key) {
		String[] extensions = {".png", ".gif"};
		for (int i = 0; i < extensions.length; i++) {
			URL url = EOClientResourceBundle.class.getResource("/images/" + key + extensions[i]);
			if (url != null) {
				return new ImageIcon(url);
			}
		}
		throw new MissingResourceException("Ressource introuvable : " + key, getClass().getName(), key);
	}
}
