package com.ibm.wca.xmltransformer.ui;

/**
 * Implements the UI and related interactions for displaying schema content 
 * and interacting with the tree representing the schema. 
 */
public class SchemaSourceView extends SchemaViewPanel {

	/**
	 * Differs from SchemaViewPanel only by its border title, read from resources.
	 */
	public SchemaSourceView() {
      super();
      theBorderTitle = Resource.getMessage("text.sourceView");
  }         
}
