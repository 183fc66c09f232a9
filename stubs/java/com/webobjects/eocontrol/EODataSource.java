// Stand-in for WebObjects' com.webobjects.eocontrol.EODataSource: names the entity and editing context a
// display group's objects come from (the archive connects its editing context through "editingContext").
package com.webobjects.eocontrol;

public class EODataSource {

	private EOEditingContext editingContext;
	private final String entityName;

	public EODataSource(EOEditingContext editingContext, String entityName) {
		this.editingContext = editingContext;
		this.entityName = entityName;
	}

	public void setEditingContext(EOEditingContext editingContext) {
		this.editingContext = editingContext;
	}
}
