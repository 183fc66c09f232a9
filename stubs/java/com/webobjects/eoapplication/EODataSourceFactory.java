// Stand-in for WebObjects' com.webobjects.eoapplication.EODataSourceFactory: makes the data
// source of an archive's display group for an entity of the controller's editing context.
package com.webobjects.eoapplication;

import com.webobjects.eocontrol.EODataSource;
import com.webobjects.eocontrol.EOEditingContext;

/**
 * Factory of the data sources that archives give to their display groups.
 */
public class EODataSourceFactory {

	private static EODataSourceFactory defaultFactory = new EODataSourceFactory();

	public static EODataSourceFactory defaultDataSourceFactory() {
		return defaultFactory;
	}

	/**
	 * A data source for all the objects of entityName in the editing context (archives pass no
	 * fetch specification).
	 */
	public EODataSource newMasterDataSource(EOEditingContext editingContext, String entityName, Object fetchSpecification) {
		return new EODataSource(editingContext, entityName);
	}
}
