/*
 * Shows the XSL mapping rules held by an XSLMappingRuleBuilder as a five-column tree table of
 * templates, elements and attributes. Loading a style sheet, dropping a schema node or creating a
 * custom expression asks the builder to do the work. On success the whole tree is emptied and
 * rebuilt from the builder's mapping data, and the changed row is found by matching node names,
 * then selected and scrolled into view. Row actions walk the selected TreePath upward to find the
 * owning template and element path before calling the builder. The builder must be set with
 * setMappingRuleBuilder before any load, drop or rebuild, and builder failures are reported in
 * modal error dialogs that use its validation message.
 */
package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.xmltransformer.rule.AttributeMappingNode;
import com.ibm.wca.xmltransformer.rule.ElementMappingNode;
import com.ibm.wca.xmltransformer.rule.MappingData;
import com.ibm.wca.xmltransformer.rule.MappingNode;
import com.ibm.wca.xmltransformer.rule.RuleTemplate;
import com.ibm.wca.xmltransformer.rule.TemplateMappingNode;
import com.ibm.wca.xmltransformer.rule.XSLMappingRuleBuilder;
import org.apache.xerces.dom.AttrImpl;
import org.apache.xerces.dom.ElementImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.Enumeration;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class XSLRuleSpreadSheetModel extends AbstractTreeTableModel
                                          implements SchemaTreeDragDropListener,
                                                     SchemaTreeCreateExpressionListener
{	
	/**
	 * The view that supplies the owner frame for dialogs and the tree and viewport used to select
	 * new rows; it stays null when the root-node constructor is used.
	 */
	private XSLRuleSpreadSheet xslRuleSpreadSheet = null;
	private Document document = null;

	/**
	 * Localized headers, read once when the class loads; their order must match columnTypes and
	 * the switch in getValueAt: count, name, expression, condition, body.
	 */
	private static final String[] columnDescriptions = {                                                     
		Resource.getMessage("text.count"),
		Resource.getMessage("text.name"),
		Resource.getMessage("text.expression"),
		Resource.getMessage("text.condition"),
		Resource.getMessage("text.body")
	};
    
	/**
	 * Column 1 is typed TreeTableModel.class, which marks it as the tree column that draws each
	 * row's name.
	 */
	private static Class []columnTypes = new Class []{
		String.class, TreeTableModel.class, String.class, String.class, String.class
	}; 

	private static Object [] rowData = 
		new Object[columnDescriptions.length];
	
	
	private XSLRuleSpreadSheetRow thePasteTargetRowData = null;
	private Node theParentNode = null;
	
	private boolean isDebugging = true;
	
	private XSLMappingRuleBuilder theMappingRuleBuilder = null;

	//constructors
	public XSLRuleSpreadSheetModel(XSLRuleSpreadSheet aXslRuleSpreadSheet)
	{
		// The root starts empty; buildTableTree fills it with one child per template.
		super(new MappingTreeNode());
		xslRuleSpreadSheet = aXslRuleSpreadSheet;
	}
	
	//constructors
	public XSLRuleSpreadSheetModel(MappingTreeNode rootNode)
	{
		super(rootNode);
		root = rootNode;
	}
	
	public int getColumnCount()
	{
		return columnDescriptions.length;
	}

	public String getColumnName(int column) {
		return columnDescriptions[column];
	}

	public Class getColumnClass(int column)
	{
		return columnTypes[column];
	}

	public boolean isCellEditable(int row, int col)
	{	
		return false;
	}

	/**
	 * Columns 1 and 3 always give null, because the name is drawn by the tree column and no
	 * condition is produced here. Column 0 gives a child count only for template and element rows;
	 * for example, a template row with three element children shows "3", while attribute rows stay
	 * blank. A SecurityException leaves the value null.
	 */
	public Object getValueAt(Object a_node, int column)
	{
		MappingTreeNode this_node = (MappingTreeNode) a_node;
		MappingNode mnode = this_node.getNode();
		String value = null;
	
		try {
			switch(column)
			{
				case 0 : if (mnode instanceof TemplateMappingNode || mnode instanceof ElementMappingNode )
						 {
				 			value = Integer.toString(this_node.getChildCount());
						 } 
					 	 break;
				case 1 :  break;
				case 2 :  value = this_node.getValue(); break;
				case 3 :  break;
				case 4 :  value = this_node.getBody(); 
						  break;
			}
		}
		catch ( SecurityException se ) {
		}
		
		return value;
	}

	/**
	 * Compares the given name exactly against each localized header and returns the last matching
	 * index, or -1 when none matches.
	 */
	public int findColumn(String columnName)
	{
		int index=-1;
		
		for (int i=0; i<columnDescriptions.length; i++) {
			if (columnName.compareTo(getColumnName(i)) == 0) {
				index = i;
			}
		}
		return index;
	}

	public Object getChild( Object node, int i) {
		return ((MappingTreeNode)node).getChildAt(i);
	}

	/**
	 * A null node gives 0 children instead of failing on the cast.
	 */
	public int getChildCount( Object node) {
		int ci = 0;
		MappingTreeNode a_parent = (MappingTreeNode) node;
		if (a_parent != null) {
			ci = a_parent.getChildCount();
		}
		return ci;
	}

	protected Enumeration getChildren(Object a_parent) {
		return ((MappingTreeNode)a_parent).children();
	}

	// getPathLoading
	public TreePath getPathLoading() {

		// Stays null when there is no root node; otherwise it holds the node path that ends at the
		// root.
		TreePath treePath = null;
		MappingTreeNode rootNode = this.getRootNode();
		if (rootNode != null) {
			TreeNode[] nodes = rootNode.getPath();
	    	treePath = new TreePath(nodes);
		}	
		return treePath;
	}

	// setDocument
	public boolean setDocument(String xslFileName)
	{
		// The table is cleared before loading, so a failed load leaves it empty. Rows are built
		// only when both the mapping data and the style sheet load; otherwise false is returned,
		// and the builder's message is shown only if it has non-blank text.
		boolean loadOk = true;
			
		clearSpreadSheet();
		
		loadOk = theMappingRuleBuilder.loadMappingData(xslFileName);
			
		if (loadOk) {
			loadOk = theMappingRuleBuilder.loadXSLStyleSheet();
			if (loadOk) {
				buildTableTree();
			}
			else {
				String msgMessage = theMappingRuleBuilder.getValidationMessage();
				if (0 < msgMessage.trim().length()) {
	            	String title = Resource.getMessage("text.mappingError");
					JOptionPane.showMessageDialog(xslRuleSpreadSheet.getViewPane().getParentFrame(),
										msgMessage,
	                                	title, JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		else {
			String msgMessage = theMappingRuleBuilder.getValidationMessage();
			if (0 < msgMessage.trim().length()) {
	            String title = Resource.getMessage("text.mappingError");
				JOptionPane.showMessageDialog(xslRuleSpreadSheet.getViewPane().getParentFrame(),
										msgMessage,
	                                	title, JOptionPane.ERROR_MESSAGE);
			}
		}
		return loadOk;
	}

	// reinitMappingData
	public void reinitMappingData(String xslFileName)
	{
		// Only empties the table; no rows are built here.
		clearSpreadSheet();
		theMappingRuleBuilder.reinitMappingData(xslFileName);
	}

	//////////////////////////////////////////////////////////////////////////
	public void setMappingRuleBuilder(XSLMappingRuleBuilder builder)
	{
		theMappingRuleBuilder = builder;
	}
	
	//////////////////////////////////////////////////////////////////////////
	public void clearSpreadSheet()
	{			
		getRootNode().removeAllChildren();
        // The same root object is kept and passed back to setRoot after its children are removed.
        this.setRoot(getRootNode());
	}

	//////////////////////////////////////////////////////////////////////////
	public void refreshNewEntry(MappingTreeNode newNode)
	{
		// Selects the row for the new node, then moves the viewport so the row's top-left corner
		// becomes the view position.
		if (newNode != null) {
			TreePath tp = new TreePath(newNode.getPath());
			xslRuleSpreadSheet.getTable().getTree().setSelectionPath(tp);
			int rf = xslRuleSpreadSheet.getTable().getTree().getRowForPath(tp);
			Rectangle rb = xslRuleSpreadSheet.getTable().getTree().getRowBounds(rf);
			Point nw = new Point(rb.x, rb.y);
			xslRuleSpreadSheet.getViewport().setViewPosition(nw);
		}
	}
	
	////////////////////////////////////////////////////////////////////
	// implement SchemaTreeDragDropListener
	public void dropActionPerformed(SchemaTreeDragDropEvent event)
	{
        // After the builder accepts the source and target, an element target creates a template
        // rule and an attribute target creates an attribute rule. Any other target creates nothing
        // and falls through to the error dialog. The checks use the Xerces ElementImpl and
        // AttrImpl classes, so only nodes of those types qualify.
        boolean ruleCreated = false;
		Node sourceNode = event.getSourceNode();
		Node targetNode = event.getTargetNode();
		boolean valid = theMappingRuleBuilder.validateMappingRelationship(sourceNode, targetNode);
		if (valid) {
			if (targetNode instanceof ElementImpl) {
				ruleCreated = theMappingRuleBuilder.createTemplateRule(sourceNode, targetNode);
			}
			else {
				if (targetNode instanceof AttrImpl) {
					ruleCreated = theMappingRuleBuilder.createAttributeRule(sourceNode, targetNode);
				}
			}
			if (ruleCreated) {
				clearSpreadSheet();
				// The tree is rebuilt in full rather than patched, then passed to setRoot again
				// now that it holds rows; the first call inside clearSpreadSheet ran while it was
				// empty.
				buildTableTree();
				this.setRoot(getRootNode());
				refreshNewEntry((MappingTreeNode) getChangedTreeNode(sourceNode, targetNode));
			}
			else {
				String msgMessage = theMappingRuleBuilder.getValidationMessage();
				if (0 < msgMessage.trim().length()) {
		            String title = Resource.getMessage("text.mappingError");
					JOptionPane.showMessageDialog(xslRuleSpreadSheet.getViewPane().getParentFrame(),
		                                	msgMessage,
		                                	title, JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		else {
			String msgMessage = theMappingRuleBuilder.getValidationMessage();
			if (0 < msgMessage.trim().length()) {
	            String title = Resource.getMessage("text.mappingError");
				JOptionPane.showMessageDialog(xslRuleSpreadSheet.getViewPane().getParentFrame(),
		                                	msgMessage,
		                                	title, JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	////////////////////////////////////////////////////////////////////
	// implement SchemaTreeCreateExpressionListener
	public void createExpressionActionPerformed(SchemaTreeCreateExpressionEvent event)
	{
		// A custom rule needs at least one template and at least one visible rule. If the user
		// cancels the modal dialog, ruleCreated stays false and nothing changes, with no error
		// shown.
		boolean ok = true;
        boolean ruleCreated = false;
        String errMessage = "";
		AbstractList templates = null;
		AbstractMap rules = null;
		CreateMappingRuleDialog ruleDialog = null;    
        			
		Node targetNode = event.getTargetNode();
		JFrame owner = xslRuleSpreadSheet.getViewPane().getParentFrame();
		
		// check which templates exist for which to add custom rules
		templates = theMappingRuleBuilder.getAllTemplates();
		if (templates != null && 0 < templates.size()) {
			// true && ok keeps ok as it was and false && ok forces it false, so ok ends true only
			// if both checks pass.
			ok = true && ok;
		}
		else {
			errMessage = Resource.getMessage("error.noTemplates");
			ok = false && ok;
		}
		
		// check which rules exist to add to templates
		rules = theMappingRuleBuilder.getVisibleRules();
		if (rules != null && 0 < rules.size()) {
			ok = true && ok;
		}
		else {
			// When both lists are empty this message replaces the no-templates one, so only the
			// missing-rules error is shown.
			errMessage = Resource.getMessage("error.noRules");
			ok = false && ok;
		}
		
		if (ok) {
			String msgTitle = Resource.getMessage("text.customMappingDialogTitle");
			if (owner != null) {
				ruleDialog = new CreateMappingRuleDialog(owner, msgTitle, true);
			}
			else {
				// A new JFrame stands in as the modal owner when the view has no parent frame.
				ruleDialog = new CreateMappingRuleDialog(new JFrame(), msgTitle, true);
			}
			
			ruleDialog.setTemplates(templates);
			ruleDialog.setRules(rules);
			ruleDialog.init();
			ok = ruleDialog.showDialog();
			if (ok) {
				String templateName = ruleDialog.getSelectedTemplate();
				RuleTemplate rule = ruleDialog.getSelectedRule();
				String[][] mappingRules = ruleDialog.getTableData();
				if (targetNode instanceof ElementImpl) {
					ruleCreated = theMappingRuleBuilder.createCustomElementRule(targetNode, templateName, rule, mappingRules);
				}
				else {
					if (targetNode instanceof AttrImpl) {
						ruleCreated = theMappingRuleBuilder.createCustomAttributeRule(targetNode, templateName, rule, mappingRules);
					}
				}
			}
			if (ruleCreated) {
				clearSpreadSheet();
				buildTableTree();
				this.setRoot(getRootNode());
				// There is no source node for a custom rule, so only the target is used to find
				// the new row.
				refreshNewEntry((MappingTreeNode) getChangedTreeNode(null, targetNode));
			}
		}
		else {
			JOptionPane.showMessageDialog(owner,
							                errMessage,
										Resource.getMessage("text.mappingError"),
						                JOptionPane.ERROR_MESSAGE);
		}
	}

    public MappingTreeNode getRootNode() {
        return (MappingTreeNode)root;
    }
    
    /**
     * Builds a list of names for the target: for an attribute, the names getXPath adds for its
     * owner element followed by the attribute name; for an element, its own getXPath names. It
     * then looks for the top-level row named after the builder's current template and descends
     * along the names. For example, names [order, item, id] under template T match T, then its
     * child order, then item, then id. The result is null when no template row matches.
     */
    public TreeNode getChangedTreeNode(Node sourceNode, Node targetNode) {
        TreeNode currentNode = null;
        String currentTemplate = "";
        AbstractList aList = new Vector();
        
        currentTemplate = theMappingRuleBuilder.getCurrentTemplate();
        
        if (targetNode instanceof AttrImpl) {
            Element parent = ((AttrImpl)targetNode).getOwnerElement();
            theMappingRuleBuilder.getXPath(aList, parent);
            
            aList.add(targetNode.getNodeName());
        }
        else {
            theMappingRuleBuilder.getXPath(aList, targetNode);
        }
        
        DefaultMutableTreeNode aNode = getRootNode();
        MappingTreeNode tNode = null;
        int childCount = aNode.getChildCount();
        for(int i=0; currentNode == null && i < childCount; i++) {
            tNode = (MappingTreeNode) aNode.getChildAt(i);
            if (tNode.getNode().getNodeName().compareTo(currentTemplate) == 0) {
                if (aList.size() > 0)
                    currentNode = getChangedChildNode(tNode, aList);
                else
                    currentNode = tNode;
            }
        }
        return currentNode;
    }
    
    /**
     * The list must be non-empty, because its first name is read and removed before searching,
     * which also changes the caller's list. The first child whose node name matches is returned,
     * or a deeper match while names remain. If no child matches, the result is null; a null child
     * slot returns this parent instead.
     */
    public TreeNode getChangedChildNode(TreeNode pNode, AbstractList aList) {
        TreeNode currentNode = null;
        MappingTreeNode tNode = null;
        int childCount = pNode.getChildCount();
        
        String currentItem = (String) aList.get(0);
        aList.remove(0);
        for(int i=0; currentNode == null && i < childCount; i++) {
            tNode = (MappingTreeNode) pNode.getChildAt(i);
            if (tNode != null) {
                if (tNode.getNode().getNodeName().compareTo(currentItem) == 0) {
                    if (aList.size() > 0)
                        currentNode = getChangedChildNode(tNode, new Vector(aList));
                    else
                        currentNode = tNode;
                }
            }
            else {
                currentNode = pNode;
            }        
        }
        return currentNode;
    }
    
	// buildTableTree
	public void buildTableTree()
	{
		MappingTreeNode templateNode = null;
		MappingData.TemplateData template = null;
		
		ListIterator it = theMappingRuleBuilder.getMappingData().getMappingTemplates().listIterator();
		
		while (it.hasNext()) {
			template = (MappingData.TemplateData) it.next();
			templateNode = new MappingTreeNode(template.getTemplateNode(), true);
            this.getRootNode().add(templateNode);
            templateNode.setParent(this.getRootNode());
			parseTemplate(templateNode, template);
		}
	}
	
	private void parseTemplate(MappingTreeNode templateNode,
										MappingData.TemplateData template)
	{
		MappingData.ElementData schema = null;
		MappingTreeNode schemaNode = null;

		AbstractList aList = template.getElementList();
		if (aList != null) {
			ListIterator it = aList.listIterator();
			
			while (it.hasNext()) {
				schema = (MappingData.ElementData) it.next();
				schemaNode = new MappingTreeNode(schema.getElementNode(), true);
				templateNode.add(schemaNode);
				schemaNode.setParent(templateNode);
				parseElement(schemaNode, schema);
			}
		}
	}
	
	/**
	 * Attribute rows are added before sub-element rows, so within an element its attributes come
	 * first. Recursion follows the element nesting of the mapping data to any depth.
	 */
	private void parseElement(MappingTreeNode schemaNode,
										MappingData.ElementData schema)
	{
		MappingData.ElementData child = null;
		MappingTreeNode childNode = null;

		AbstractList subList = schema.getElementList();
		
		AbstractList attrList = schema.getAttributeList();
		if (attrList != null) {
			ListIterator jt = attrList.listIterator();
			while (jt.hasNext()) {
				AttributeMappingNode attribute = (AttributeMappingNode) jt.next();
				DefaultMutableTreeNode attributeNode =
					new MappingTreeNode(attribute, false);
				schemaNode.add(attributeNode);
				attributeNode.setParent(schemaNode);
			}
		}
		
		if (subList != null) {
			ListIterator lt = subList.listIterator();
			
			while (lt.hasNext()) {
				child = (MappingData.ElementData) lt.next();
				childNode = new MappingTreeNode(child.getElementNode(), true);
				schemaNode.add(childNode);
				childNode.setParent(schemaNode);
				parseElement(childNode, child);
			}
		}
	}
		
	public MappingTreeNode getNodeFromPath(TreePath selectedRowPath)
	{
		// The path must be non-null; the row is its last component.
		MappingTreeNode tNode = (MappingTreeNode) selectedRowPath.getLastPathComponent();
		return tNode; 
	}
//////
	
	public String getMatchFromRowAndCol(int rowX, int columnX, String columnName,
												TreePath selectedRowPath)
	{
		String rowData = "";
		
		return rowData;
	}	
	
	public void showTemplateFromRowAndCol(JFrame owner,
												int rowX, int columnX,
												String columnName,
												TreePath selectedRowPath)
	{
		
		// Acts only when the clicked column's header equals the localized body header, and shows
		// the row's XSL rule in a modal dialog.
		if (columnName.compareTo(Resource.getMessage("text.body")) == 0) {
			MappingTreeNode mnode = getNodeFromPath(selectedRowPath);
			
			if (mnode != null && mnode.getNode() != null) {
        		XSLRuleDisplayDialog displayDialog = null;
        		String msgTitle = Resource.getMessage("text.fmt.dialogTitle",
															new Object[]{mnode.getType(), mnode.getName()});
        		String msgBody = mnode.getNode().getXSLRule();

        		if (owner != null) {
        			displayDialog = new XSLRuleDisplayDialog(msgTitle, msgBody, owner, true);
        		}
        		else {
        			displayDialog = new XSLRuleDisplayDialog(msgTitle, msgBody, new JFrame(), true);
        		}
        		displayDialog.show();
			}
		}
	}
	
	public void showExpressionFromRowAndCol(JFrame owner,
									int rowX, int columnX,
									String columnName,
									TreePath selectedRowPath)
	{
		
		if (columnName.compareTo(Resource.getMessage("text.expression")) == 0) {
			MappingTreeNode mnode = getNodeFromPath(selectedRowPath);
			
			if (mnode != null && mnode.getNode() != null) {
				// Only attribute rows open the expression dialog; clicks on template and element
				// rows do nothing.
				if (mnode.getNode() instanceof AttributeMappingNode) {
					XSLRuleDisplayDialog displayDialog = null;
					String msgTitle = Resource.getMessage("text.fmt.dialogTitle",
														new Object[]{mnode.getType(), mnode.getName()});
					String msgBody = mnode.getValue();
					
					if (owner != null) {
						displayDialog = new XSLRuleDisplayDialog(msgTitle, msgBody, owner, true);
					}
					else {
						displayDialog = new XSLRuleDisplayDialog(msgTitle, msgBody, new JFrame(), true);
					}
					displayDialog.show();
				}
			}
		}
	}
	
	/**
	 * True only when a path is given and its last row carries a mapping node.
	 */
	public boolean hasValidMappingNode(TreePath selectedRowPath) {
		boolean isMapped = false;
		if (selectedRowPath != null) {
			MappingTreeNode mnode = getNodeFromPath(selectedRowPath);
			if (mnode != null && mnode.getNode() != null) {
				isMapped = true;
			}
		}
		return isMapped;
	}
	
	/**
	 * Walks up the path until it reaches a template row and returns that row's name. If the path
	 * runs out, or a row has no mapping node, the given default is returned. For example, for
	 * root/T/order/item it moves from item to order to T and gives "T".
	 */
	public String getOwnerTemplate(TreePath selectedRowPath, String templateName)
	{
		String name = templateName;
		if (selectedRowPath != null) {
        	MappingTreeNode cnode = getNodeFromPath(selectedRowPath);
        	if (cnode.getNode() instanceof TemplateMappingNode) {
        		name = cnode.getName();
        	}
        	else {
        		if (cnode.getNode() != null) {
        			name = getOwnerTemplate(selectedRowPath.getParentPath(), name);
        		}
   			}
		}
    	return name;
	}
	
	// getPathList
	public AbstractList getPathList(TreePath selectedRowPath, AbstractList nameList)
	{
		if (selectedRowPath != null) {
        	MappingTreeNode cnode = getNodeFromPath(selectedRowPath);
        	if (cnode.getNode() instanceof TemplateMappingNode) {
        		// do nothing; owner template name is already known
        	}
        	else {
        		if (cnode.getNode() != null && cnode.getNode() instanceof ElementMappingNode) {
        			nameList = getPathList(selectedRowPath.getParentPath(), nameList);
        			if (nameList == null) {
        				nameList = new Vector();
        			}
        			nameList.add(cnode.getName());
        		}
   			}
		}
    	return nameList;
	}
	
	/**
	 * The selected path must have a parent. The owner template and element path are taken from the
	 * parent path, so an element's own name is not in its xpath; template rows are removed by
	 * their own name. The tree row is dropped and its parent reloaded only after the builder
	 * reports success.
	 */
	public void removeSelectedRow(int rowX, TreePath selectedRowPath) {
		boolean removed = false;
		MappingTreeNode cnode = getNodeFromPath(selectedRowPath);
		MappingTreeNode pnode = getNodeFromPath(selectedRowPath.getParentPath());
		MappingNode mnode = cnode.getNode();
		
		String ownerTemplate = "";
		ownerTemplate = getOwnerTemplate(selectedRowPath.getParentPath(), ownerTemplate);
		AbstractList xpath = null;

		if (mnode instanceof TemplateMappingNode) {
			String templateName = mnode.getNodeName();
			removed = theMappingRuleBuilder.removeTemplateRule(templateName);
		} else {
			if (mnode instanceof ElementMappingNode) {
				xpath = getPathList(selectedRowPath.getParentPath(), xpath);
				removed = theMappingRuleBuilder.removeElementRule(ownerTemplate, xpath, mnode);
			} 
			else {
				if (mnode instanceof AttributeMappingNode) {
					xpath = getPathList(selectedRowPath.getParentPath(), xpath);
					removed = theMappingRuleBuilder.removeAttributeRule(ownerTemplate, xpath, mnode);
				}
			}
		}
		if (removed) {
	    	pnode.remove(cnode);
			reload(pnode);
		}
	}

	/**
	 * Makes the selected row's owner template the builder's current template, or an empty name
	 * when none is found; getChangedTreeNode later searches for a row with that name.
	 */
	public String setCurrentTemplate(TreePath selectedRowPath) {
		String ownerTemplate = "";
		ownerTemplate = getOwnerTemplate(selectedRowPath, ownerTemplate);
		theMappingRuleBuilder.setCurrentTemplate(ownerTemplate);
		return ownerTemplate;
	}
	
	public boolean isCurrentTemplateLocked() {
		return theMappingRuleBuilder.isCurrentTemplateLocked();
	}

	public void debugMsg(String dMsg) {
		if (isDebugging) {
			System.out.println(dMsg);
		}
	}	
	
}


/*
 * The model from which column and row data is retrieved
 */
