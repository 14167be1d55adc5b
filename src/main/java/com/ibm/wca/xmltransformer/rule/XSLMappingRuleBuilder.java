package com.ibm.wca.xmltransformer.rule;

import com.ibm.wca.common.ui.BaseEvent;
import com.ibm.wca.common.xml.XSLFile;
import com.ibm.wca.xmltransformer.rule.MappingData.ElementData;
import com.ibm.wca.xmltransformer.rule.MappingData.TemplateData;
import com.ibm.wca.xmltransformer.ui.XSLRuleListener;
import com.ibm.wca.xmltransformer.ui.XSLRuleUpdateEvent;
import com.ibm.wca.xmltransformer.ui.XSLRuleViewPanel;
import org.apache.xerces.dom.AttrImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.ElementImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This is the transaction sever for the XSL mapping view.
 * It provide interfaces for parsing the configuration file, validating element references and 
 * creating transformation rules.
 */
public class XSLMappingRuleBuilder {
	// XML file listener
	private XSLRuleListener theRuleListener = null;
	// Mapping interface view panel
	private XSLRuleViewPanel theRuleViewPanel = null;
	// Configuration rule file parser.
	private XSLRuleConfigParser theConfigurationRules = null;
	// XSL style sheet rule generator. 
	private XSLRuleGenerator theXSLRuleGenerator = null;
	// Data objects that records template level mapping information.
	private MappingData theMappingData = null;
	// Configuratio file path. 
	private String theConfigurationRulesFilePath = "XSLRuleConfig.xml";
	// Mapping relationship file path.
	private String theMappingFilePath = "";
	// XSL file path.
	private String theXSLFilePath = "";
	// Error message set after rule validation.
	private String theMappingValidationMessage = "";
	// The selected mapping rule among the all configuration rules.
	private RuleTemplate theCurrentConfigurationRule = null;
	// For debugging purpose.
	protected boolean isDebugging = true;
	/**
	 * Replaces the XSL file's extension to name its mapping file, e.g. "orders.xsl" becomes
	 * "orders.dat".
	 */
	private final String theMappingFileExtension = ".dat";
	// The lock template prevent moving to a new template element when the template scope is locked.
	private boolean theLockedTemplate = false;
	/**
	 * Template key (a source XPath or rule ID) that the create methods use instead of deriving one
	 * while theLockedTemplate is set.
	 */
	private String theCurrentTemplate = "";

	/**
	 * init() must run before any other method, since the listener, parser, generator and mapping
	 * data are all null until then.
	 */
	public XSLMappingRuleBuilder(XSLRuleViewPanel theRuleViewPanel) {
		this.theRuleViewPanel = theRuleViewPanel;
	}
	/**
	 * Run initialization methods.
	 */
	public void init() {
		// Order matters: the parser must exist before loadConfigurationRules, and the default rule
		// can only be found after the rules are loaded.
		theRuleListener = new XSLRuleListener();
		theConfigurationRules = new XSLRuleConfigParser();
		theXSLRuleGenerator = new XSLRuleGenerator();
		theMappingData = new MappingData();
		loadConfigurationRules(theConfigurationRulesFilePath);
		// If no rule with ID "Element" is loaded, the current rule stays null.
		setDefaultConfigRule("Element");
	}

	/**
	 * Load the predefine configuration rules from file.
	 */
	public void loadConfigurationRules(String theFileName) {
		// setConfigRules is static, so every builder and generator shares the rules loaded last.
		theConfigurationRules.parseFile(theFileName);
		// Set the configuration data to the rule generator
		XSLRuleGenerator.setConfigRules(theConfigurationRules.getConfigRules());
	}
	/**
	 * Return a hash map with all the loaded rules.
	 */
	public AbstractMap getConfigRules() {
		return theConfigurationRules.getConfigRules();
	}
	/**
	 * Return a hash map with rules that needs to be display to the user.
	 */
	public AbstractMap getVisibleRules() {
		return theConfigurationRules.getVisibleRules();
	}
	/**
	 * Find the first loaded rule template from the hash map.
	 * @return ruleTemplate
	 */
	public RuleTemplate getFirstRuleTemplate() {
		// Returns the first non-null value in the map's own iteration order, or null for an empty
		// map.
		RuleTemplate ruleTemplate = null;
		Iterator itr=getConfigRules().entrySet().iterator();
		while(itr.hasNext()) {
			Map.Entry entry=(Map.Entry)itr.next();
			ruleTemplate = (RuleTemplate)entry.getValue();
			if(ruleTemplate != null){
				break;
			}
		}
		return ruleTemplate;
	}
	
	/**
	 * Return a RuleTemplate based on the specified rule ID.
	 * @return ruleTemplate
	 */
	public RuleTemplate getRuleTemplate(String theTemplateID) {
		// Linear scan by exact key match; theTemplateID must not be null, since
		// String.compareTo(null) throws NullPointerException. Returns null when no key matches.
		RuleTemplate ruleTemplate = null;
		Iterator itr=getConfigRules().entrySet().iterator();
		while(itr.hasNext()) {
			Map.Entry entry=(Map.Entry)itr.next();
			String key = (String)entry.getKey();
			if(key.compareTo(theTemplateID)==0){
				ruleTemplate = (RuleTemplate)entry.getValue();
				break;
			}
		}
		return ruleTemplate;
	}

	/**
	 * Get current selected rule template.
	 */
	public RuleTemplate getCurrentRuleTemplate( ) {
		return theCurrentConfigurationRule;
	}
	
	/**
	 * Set current selected rule template based on the rule template ID.
	 */
	public void setDefaultConfigRule(String ruleID) {
		theCurrentConfigurationRule = getRuleTemplate(ruleID);
	}
	/**
	 * Return the root element name.
	 */
	public String getRootElement() {
		return theMappingData.getRootElementName();
	}

	/**
	 * Set the root element name.
	 */
	public void setRootElement(String theRootElementName) {
		// Only fills an unset (null or empty) name; later calls are ignored until the mapping data
		// is replaced.
		if(theMappingData.getRootElementName()==null ||
		   theMappingData.getRootElementName().length()<1) {
			theMappingData.setRootElementName(theRootElementName);
		}
	}

	/**
	 * Set the DTD URI.
	 */
	public void setDTDURI(String theDTDURI) {
		if(theMappingData!=null) {
			theMappingData.setDTDURI(theDTDURI);
		}
	}

	/**
	 * Get XPath string for specfied element or attribute node.
	 */
	public String getXPath(Node theNode, String theXPath, String theDelimiter) {
		boolean isElement=false;
		boolean isAttribute=false;
		boolean isDocument=false;
		String XPath="";

		// Get element node's xpath
		if(theNode instanceof ElementImpl) {
			Node pNode=theNode.getParentNode();
			if(!(pNode instanceof DocumentImpl)) {
				isElement=true;
				XPath=getXPath(pNode,
		                       theNode.getNodeName(),"/");
				// theXPath is the child name passed down by the recursive call; at the outermost
				// call theDelimiter and theXPath are usually "".
				theXPath=XPath+theDelimiter+theXPath;
			}
		} else if(theNode instanceof AttrImpl) { // Get attribute node's xpath
			isAttribute=true;
			XPath=getXPath(((AttrImpl)theNode).getOwnerElement(),
		                   theNode.getNodeName(),"/");
			theXPath=XPath+theDelimiter+theXPath;
		} else if(theNode instanceof DocumentImpl) {
			isDocument=true;
		}
		return theXPath;
	}

	/**
	 * Get XPath vector for specfied element or attribute node.
	 */
	public void getXPath(AbstractList theXPath, Node theNode) {
		boolean isElement=false;
		boolean isAttribute=false;
		boolean isDocument=false;
		String XPath="";

		// Get element node's xpath
		if(theNode instanceof ElementImpl) {
			Node pNode=theNode.getParentNode();
			if(!(pNode instanceof DocumentImpl)) {
				isElement=true;
				getXPath(theXPath, pNode);
				theXPath.add(theNode.getNodeName());
			}
		} else if(theNode instanceof AttrImpl) {
			isAttribute=true;
		} else if(theNode instanceof DocumentImpl) {
			isDocument=true;
		}
	}

	/**
	 * Verify if specifed node is root element node.
	 */
	public boolean isRootElement(Node theNode) {
		// If the node's parent is a document node, this node is a root element.
		boolean isRoot=false;
		// Checks the Xerces DocumentImpl class rather than the Document interface, so nodes from
		// another DOM implementation never count as root.
		if(theNode.getParentNode() instanceof DocumentImpl) {
			isRoot=true;
		}
		return isRoot;
	}
	
	/**
	 * Return a list of all mapping templates for current mapping data file.
	 */
	public AbstractList getAllTemplates() {
		return theMappingData.getMappingTemplates();
	}

	/**
	 * Validate the mapping relationship between the source and destination nodes.
	 */
	public boolean validateMappingRelationship(Node theSourceNode, Node theTargetNode) {
		// Allowed pairs: non-root element to non-root element or to attribute; attribute to
		// attribute or to non-root element. The message is only written on failure and never
		// cleared on success, so it keeps the last error.
		boolean isValidRelation=false;
		// Get the mapping return element or attribute node.
		if(theSourceNode instanceof ElementImpl) {
			// Is the source an element node
			if(!isRootElement(theSourceNode)) {
				// If cannot map a template to the root element
				if(theTargetNode instanceof ElementImpl) {
					// Element node map to element node
					if(!isRootElement(theTargetNode)) {
						isValidRelation=true;
					} else {
						// Getting the mapping errors, please pick the correct element node or attributes.
						theMappingValidationMessage=
						Resource.getMessage("error.cannotMapRoot");			
					}
				} else if(theTargetNode instanceof AttrImpl) {
					// Element node map to attribute node
					isValidRelation=true;
				} else {
					// Getting the mapping errors, please pick the correct element node or attributes.
					theMappingValidationMessage=
					Resource.getMessage("error.unsupportTargetType");
				}
			} else {
				theMappingValidationMessage=
				Resource.getMessage("error.cannotMapRoot");
			}
		} else if(theSourceNode instanceof AttrImpl) {
			// Is the source an attribute node
			if(theTargetNode instanceof AttrImpl) {
				// Attribute node to attribute node
				isValidRelation=true;
			} else if(theTargetNode instanceof ElementImpl) {
				// Attribute node to element node
				if(!isRootElement(theTargetNode)) {
					isValidRelation=true;
				} else {
					theMappingValidationMessage=
					Resource.getMessage("error.cannotMapRoot");
				}
			} else {
				// Unsupported node types fail with an empty message.
				theMappingValidationMessage="";
			}
		} else {
			theMappingValidationMessage="";
		}
		return isValidRelation;
	}
	/**
	 * If the validation failed, return a string object to the caller for 
	 * displaying to the user.
	 *
	 * @return String error message
	 */
	public String getValidationMessage() {
		return theMappingValidationMessage;
	}

	/**
	 * Rule creation methods: create element mapping rules,
	 * custom element mapping rules.
	 * Create attribute mapping rules,
	 * custom attribute mapping rules.
	 * Delete mapping rules and template rules.
	 */

	/**
	 * Given source and destination nodes, create a custom mapping template.
	 */
	public boolean createTemplateRule(Node theSourceNode, Node theTargetNode) {
		// This is the initial template rule call for loading the mapping file 
		// and mapping the root element relationship.
		return createTemplateRule(theSourceNode, theTargetNode,  true);
	}

	/**
	 * isRootElement only controls whether newly created element nodes get an expression;
	 * createAttributeRule passes false to build the path without one. The template key is the
	 * source element's XPath from getXPath (the owner element's for an attribute), so a root
	 * source gives "". While locked, theCurrentTemplate is used instead.
	 */
	public boolean createTemplateRule(Node theSourceNode, Node theTargetNode,
	                                  boolean isRootElement) {
		boolean isSuccess=false;
		boolean isUpdateNeeded=false;
		String message=null;
		String sourceNodeName="";
        Vector xPathVec=new Vector();
        
		// Create a mapping rule to map the source element node
		// to the target element node.
		try {
			// Get the target node's xpath vector and name.
			// Build or find the existing mapping node tree.
			getXPath(xPathVec, theTargetNode);
			String XPath;
			if(theLockedTemplate) {
				XPath=theCurrentTemplate;
			} else {
				XPath="";
				if(theSourceNode instanceof AttrImpl) {
					Element sourceElement=((AttrImpl)theSourceNode).getOwnerElement();
					XPath=getXPath(sourceElement, 
					                XPath,
					                "");
				} else {				                
					XPath=getXPath(theSourceNode, 
					                XPath,
					                "");
				}
				// Unlocked mapping always moves the current template to the source's template.
				setCurrentTemplate(XPath);
			}
			TemplateData theTemplate=theMappingData.getTemplate(XPath);
			ElementData theElement=null;
			if(theTemplate!=null) {
				// Check if the element mapping already exist.
				theElement=theMappingData.
				           getElement(theTemplate.getTemplateName(),
				                      xPathVec);
				if(theElement==null) {
					// Create the template rule node
					isUpdateNeeded=createElementRule(theTemplate, 
					                             xPathVec);
					theElement=theMappingData.
					           getElement(theTemplate.getTemplateName(),
				                          xPathVec);
					// isSuccess is set even when createElementRule created nothing new.
					isSuccess=true;
				} else {
					// An existing element mapping always has its expression replaced here, with no
					// confirmation.
					boolean needsOverwrite=true;
					ElementMappingNode theElementNode=
					(ElementMappingNode)theElement.getElementNode();
					Expression expr=theElementNode.getExpression();
					if(needsOverwrite) {						
					    // Replace the existing element mapping expression
					    // with one that reads the source node.
					    String expressionID=null;
						// Get attribute expression ID
						if(theSourceNode instanceof AttrImpl) {
    						expressionID="AttributeExpression";
    						String attrArray[]={"::name",
							                    theSourceNode.getNodeName()};
		    				expr.setExpressionID(expressionID);
    						expr.setParamValue(attrArray[0], attrArray[1]);
						} else {
    	    				// "." selects the context node, i.e. the element the template matches.
    	    				sourceNodeName=".";	
							expressionID="XPathAttributeExpression";
    						String attrArray[]={"::XPath",
							                    sourceNodeName};
							expr.setExpressionID(expressionID);
						    expr.setParamValue(attrArray[0], attrArray[1]);						
						}
						isSuccess=true;
					} else {
						//Retrieve the element xpath.
						String elementXPath=getXPath(theTargetNode, 
										  "", 
										  "");
						message=Resource.getMessage("error.fmt.elementMappingRelExist", 
		                                             new String[]{XPath, 
								                     elementXPath});
						theMappingValidationMessage=message;
						isSuccess=false;
					}
				}
			} else {
				// Create a template element and addding it to hashmap.
				// The key to the hashmap is the top level element xpath.
				theTemplate=theMappingData.addTemplate(XPath);
				// Create a mapping rule based on the xpath vector.
				isUpdateNeeded=createElementRule(theTemplate, 
				                                 xPathVec);
				isSuccess=true;
			}
			// Set expression to the selected custom rule.
			if(isUpdateNeeded && 
			   isRootElement) {
				theElement=theMappingData.
				           getElement(theTemplate.getTemplateName(),
					                  xPathVec);
				ElementMappingNode theElementNode=
						(ElementMappingNode)theElement.getElementNode();
				Expression expr=theElementNode.getExpression();
				sourceNodeName="";
				// Get attribute expression ID
				String expressionID=null;				
				if(theSourceNode instanceof AttrImpl) {
					sourceNodeName=theSourceNode.getNodeName();
					expressionID="AttributeExpression";
					String attrArray[]={"::name",
					                    sourceNodeName};
					expr.setExpressionID(expressionID);
					expr.setParamValue(attrArray[0], attrArray[1]);
				}
				// Get element expression id.
				if (theSourceNode instanceof ElementImpl) {
					sourceNodeName=".";	
					expressionID="XPathAttributeExpression";
					String attrArray[]={"::XPath",
					                    sourceNodeName};
					expr.setExpressionID(expressionID);
					expr.setParamValue(attrArray[0], attrArray[1]);
				}
			}
 		} catch(Exception theException) {
			// Any failure is caught and reported as false; nothing is persisted then.
			debugMsg("createElementRule Exception: "+
		             theException.getMessage());
			theException.printStackTrace();
		}
 		// Persist the new mapping relationship.
 		if(isSuccess) {
			// createElementRule may already have persisted, so one call can write the files twice.
			persistRule();
		}
 		return isSuccess;
	}

	/**
	 * Walks the name list, looking up the first name in the template and each later name under the
	 * previous one, creating what is missing. For [b, c] it ensures template element b and child
	 * c. Returns true and persists only if a node was created; an empty list does nothing and
	 * returns false.
	 */
	public boolean createElementRule(TemplateData theTemplate, 
	                                 AbstractList theXPathVec) {
 		boolean isSuccess=false;
		ElementData currentElement=null;
		ElementData parentElement=null;
		// Build the mapping node tree.
		int len=theXPathVec.size();
		// Check if each node elements existed
		// if not, create mapping nodes in elements.
		for(int i=0; i<len; i++) {
			String path=(String)theXPathVec.get(i);
			if(i==0) {
				// Add the root element of the template.
				currentElement=theTemplate.getElement(path);
				if(currentElement==null) {
					currentElement=theTemplate.addElement(path);
					isSuccess=true;
				}
			} else {
				// Check if the mapping element exist
				currentElement=parentElement.getElement(path);
				if(currentElement==null) {
					// Create mapping node for current xpath.
					currentElement=parentElement.addElement(path);
					isSuccess=true;
				}
			}
			parentElement=currentElement;
		}
		if(isSuccess) {
			persistRule();
		}
		return isSuccess;
	}

	/**
	 * Unlocked, ruleID itself becomes the template key and current template. Each paramArrays row
	 * must hold at least a name and a value.
	 */
	public boolean createCustomElementRule(Node theTargetNode, 
						                   String ruleID,
						                   RuleTemplate theSelectedTemplate,
						                   String paramArrays[][]) {
		boolean isSuccess=false;
		boolean isOverwrite=false;
		ElementData selectedElement=null;
		try {
			// Get the target node's xpath string and 
			// vector with element names.
	        Vector xPathVec=new Vector();
			getXPath(xPathVec, theTargetNode);
			String XPath="";
			// Build new template rule node in mapping
			// 1. Determine if the template is locked.
			// If locked, use the current template.
			// 2. If not locked, use the given rule ID
			// and set it as the current template.
			if(theLockedTemplate) {
				XPath=theCurrentTemplate;
			} else {
				XPath=ruleID;
				setCurrentTemplate(XPath);		
			}
			// 3. Get the current template data node and create
			// mapping elements.
			TemplateData theTemplate=theMappingData.getTemplate(XPath);
			selectedElement=theMappingData.
			         getElement(XPath, xPathVec);
			// If the selected element is not created, 
			// create the mapping node.
			if(selectedElement==null) {
				//If some element mapping nodes are not creaetd.
				createElementRule(theTemplate, xPathVec);
				selectedElement=theMappingData.
						getElement(XPath, xPathVec);
			}
			if(selectedElement!=null) {
				// Validate if the element rule has been set.
				ElementMappingNode elementNode=
				(ElementMappingNode)selectedElement.getElementNode();
				Expression expression=elementNode.
				                       getExpression();
				// Check if object is created and mapped
				// to other template or xpath expression
				boolean hasMapping = expression.isParameterValueAssigned();
				if(hasMapping) {
					// Warn user the original expression will be 
					// replaced
					String message = 
					Resource.getMessage("info.replaceMappingValue");
					String title = 
					Resource.getMessage("info.confirmMapping");
					// The modal dialog blocks the calling thread until the user answers.
					int selection = JOptionPane.showConfirmDialog(
						theRuleViewPanel,
						message,
						title,
						JOptionPane.YES_NO_OPTION
						);
					// Handle user selection to overwrite the mapping or not
					if(selection == JOptionPane.YES_OPTION) {
						isOverwrite=true;
					}
				} else {
					// Directly set the value if object is
					// not mapped.
					isOverwrite=true;
				}
				// Set expression parameters
				if(isOverwrite) {
					Expression expr=elementNode.getExpression();
					expr.setExpressionID(theSelectedTemplate.getID());
					for(int i=0; i<paramArrays.length; i++) {
						expr.setParamValue(paramArrays[i][0], 
										   paramArrays[i][1]);
					}	
	   				isSuccess=true;	    	    
	    	    }
			}
		} catch(Exception theException) {
			debugMsg("createCustomRule Exception: "+
		             theException.getMessage());
			theException.printStackTrace();
		}
		// Persist the new mapping relationship.
		if(isSuccess) {
			persistRule();
		}
		return isSuccess;
	}

	/**
	 * theTargetNode must be an AttrImpl; that cast sits outside the try, so any other node type
	 * throws to the caller instead of returning false.
	 */
	public boolean createAttributeRule(Node theSourceNode, Node theTargetNode) {
		boolean isSuccess=false;
		boolean isMappingOverriding=false;
		// Cleared when the locked template differs from the source template.
		boolean isCreateAttribute=true;
		TemplateData theTemplate=null;
		String sourceNodeName="";
		// Create a mapping rule to map the source element node
		// to the target element node.
		Element attrOwnerNode=((AttrImpl)theTargetNode).getOwnerElement();
		Node sourceAttrOwnerNode=null;
		if(theSourceNode instanceof AttrImpl) {
			sourceAttrOwnerNode=
			((AttrImpl)theSourceNode).getOwnerElement();
		} else {
			sourceAttrOwnerNode=theSourceNode;
		}
		try {
	        Vector xPathVec=new Vector();
			getXPath(xPathVec, attrOwnerNode);
			// Build or find the existing mapping node tree.
			String XPath=getXPath(sourceAttrOwnerNode, 
			                sourceNodeName,
			                "");
			// Check if the mapping was locked.
			if(theLockedTemplate) {
				// If the source belongs to another template,
				// keep mapping into the current template.
				if(XPath.compareTo(theCurrentTemplate)!=0) {
					isCreateAttribute=false;
					XPath=theCurrentTemplate;
				}
			}
			// While locked this only re-sets the value it already holds.
			setCurrentTemplate(XPath);
			theTemplate=theMappingData.getTemplate(XPath);
			ElementData theElement=null;
			if(theTemplate==null) {
				//If template is not created.
				createTemplateRule(sourceAttrOwnerNode, 
				                   attrOwnerNode,
				                   false);
			}
			theElement=theMappingData.
			         getElement(XPath, xPathVec);
			if(theElement==null) {
				// Create element rule
				createElementRule(theTemplate, xPathVec);
			}
			theElement=theMappingData.
			         getElement(XPath, xPathVec);
			AttributeMappingNode attr=null;
			String attrName=theTargetNode.getNodeName();
			attr=theMappingData.getAttribute(XPath, 
			                                 xPathVec, 
			                                 attrName);		
			if(attr!=null) {
				// Check if a existing attribute mapping rule exist.
				Expression expression=attr.getExpression();
				boolean hasMapping = expression.isParameterValueAssigned();
				if(hasMapping) {
					// Warn user the original expression will be 
					// replaced
					String message = 
					Resource.getMessage("info.replaceMappingValue");
					String title = 
					Resource.getMessage("info.confirmMapping");
					int selection = JOptionPane.showConfirmDialog(
						theRuleViewPanel,
						message,
						title,
						JOptionPane.YES_NO_OPTION
						);
					// Handle user selection to overwrite the mapping or not
					if(selection == JOptionPane.YES_OPTION) {
						isMappingOverriding=true;
					}
				}
				// Success is reported and the files are persisted even when the user declines, or
				// when the existing attribute mapping has no value assigned; in both cases the
				// mapping is left as it was.
				isSuccess=true;
			} else {
				isMappingOverriding=true;
			}
			// Create a new mapping node for attribute under current
			// element mapping node if necessary.
			if(isMappingOverriding) {
				// Add attribute node
				AttributeMappingNode attrMappingNode=
				theElement.addAttribute(attrName);
				Expression expression=
				attrMappingNode.getExpression();
				if(!isCreateAttribute) {
					// Set mapping to different element. 
	    			expression.setExpressionID("DifferentElementValueExpression");
				    // Source and target keys are left empty; only the source element and attribute
				    // names are filled in.
				    String sourceArray[]=
				    {"::sourceElement",
				     sourceAttrOwnerNode.getNodeName()};
				    String sourceKey[]=
				    {"::sourceKey",""};
				    String destKey[]=
				    {"::targetKey",""};
				    String sourceAttribute[]=
				    {"::sourceAttribute",
				     theSourceNode.getNodeName()};
					expression.setParamValue(sourceArray[0], sourceArray[1]);
					expression.setParamValue(sourceKey[0], sourceKey[1]);
					expression.setParamValue(destKey[0], destKey[1]);
					expression.setParamValue(sourceAttribute[0], sourceAttribute[1]);					
				} else {
    	    		String attrArray[];
    	    		String expressionID;
    	    		sourceNodeName="";
					// Get attribute expression ID
	    			if(theSourceNode instanceof AttrImpl) {
	    				expressionID="AttributeExpression";
	    				sourceNodeName=theSourceNode.getNodeName();
	    				attrArray=new String[]{"::name",
									           sourceNodeName};
	    				expression.setExpressionID(expressionID);
		    			expression.setParamValue(attrArray[0], attrArray[1]);
	    			}
	    			// Get element expression id.
					if (theSourceNode instanceof ElementImpl) {
						expressionID="XPathAttributeExpression";
	    				attrArray=new String[]{"::XPath",
									            "."};
	    				expression.setExpressionID(expressionID);
		    			expression.setParamValue(attrArray[0], attrArray[1]);
					}
				}
				isSuccess=true;
			}
		} catch(Exception theException) {
			debugMsg("createAttributeRule Exception: "+
		             theException.getMessage());
			theException.printStackTrace();
		}
		// Persist the new mapping relationship.
		if(isSuccess) {
			persistRule();
		}
		return isSuccess;
	}

	/**
	 * Same template selection as createCustomElementRule, but the mapping is placed on the target
	 * attribute under its owner element's path.
	 */
	public boolean createCustomAttributeRule(Node theTargetNode, 
						                   String ruleID,
						                   RuleTemplate theSelectedTemplate,
						                   String paramArrays[][]) {
		boolean isSuccess=false;
		boolean isOverride=false;
		TemplateData theTemplate=null;
		ElementData selectedElement=null;
		try {
			// Get the attribute mapping node's parent node's
			// xpath string and vector with element names.
			Element attrOwnerNode=((AttrImpl)theTargetNode).getOwnerElement();
	        Vector xPathVec=new Vector();
			getXPath(xPathVec, attrOwnerNode);
			String XPath="";
			// Build new template rule node in mapping
			// 1. Determine if the template is locked.
			// If locked, use the current template.
			// 2. If not locked, use the given rule ID
			// and set it as the current template.
			if(theLockedTemplate) {
				XPath=theCurrentTemplate;
			} else {
				XPath=ruleID;
				setCurrentTemplate(XPath);		
			}
			// 3. Get the current template data node and create
			// mapping elements.
			theTemplate=theMappingData.getTemplate(XPath);
			selectedElement=theMappingData.
			         getElement(XPath, xPathVec);
			// If the selected element is not created, 
			// create the mapping node.
			if(selectedElement==null) {
				//If some element mapping nodes are not creaetd.
				createElementRule(theTemplate, xPathVec);
			}
			// Selected element node should exist by now.
			selectedElement=theMappingData.
			         getElement(XPath, xPathVec);
			// Get the attribute mapping node.
			AttributeMappingNode attr=null;
			String attrName=theTargetNode.getNodeName();
			attr=theMappingData.getAttribute(XPath, 
			                                 xPathVec, 
			                                 attrName);		
			// If attribute mapping exist, 
			// check if the mapping is empty or not.
			// Ask user if want to overwrite the existing mapping rule. 
			if(attr!=null) {
				// Check if a existing attribute mapping rule exist.
				Expression expression=attr.getExpression();
				boolean hasMapping = expression.isParameterValueAssigned();
				if(hasMapping) {
					// Warn user the original expression will be 
					// replaced
					String message = 
					Resource.getMessage("info.replaceMappingValue");
					String title = 
					Resource.getMessage("info.confirmMapping");
					int selection = JOptionPane.showConfirmDialog(
						theRuleViewPanel,
						message,
						title,
						JOptionPane.YES_NO_OPTION
						);
					// Handle user selection to overwrite the mapping or not
					if(selection == JOptionPane.YES_OPTION) {
						isOverride=true;
					}
				}
				// Declining the overwrite still returns true and persists unchanged data.
				isSuccess=true;
			} else {
				isOverride=true;
			}
			// If set, need to do the updating for destination
			// attribute mapping value.
			if(isOverride) {
				// Add attribute node
				AttributeMappingNode attrMappingNode=
				selectedElement.addAttribute(attrName);
				Expression expr=
				attrMappingNode.getExpression();
				expr.setExpressionID(theSelectedTemplate.getID());
				for(int i=0; i<paramArrays.length; i++) {
					expr.setParamValue(paramArrays[i][0], paramArrays[i][1]);
				}
				isSuccess=true;
			}
		} catch(Exception theException) {
			debugMsg("createCustomRule Exception: "+
		             theException.getMessage());
			theException.printStackTrace();
		}
		// Persist the new mapping relationship.
		if(isSuccess) {
			persistRule();
		}
		return isSuccess;
	}	
	
	public boolean removeTemplateRule(String theXPath) {
		boolean isSuccess=false;
 		try {
			// Any exception from removal is printed and reported as false, with nothing persisted.
			theMappingData.removeTemplate(theXPath);
			isSuccess=true;
		} catch(Exception theException) {
			theException.printStackTrace();
		}
		if(isSuccess) {
			persistRule();
		}
		return isSuccess;
	}

	public boolean removeElementRule(String theXPath, 
	                               AbstractList theLastNodeXPath, 
	                               MappingNode theSelectedNode) {
		boolean isSuccess=false;
		ElementData theElement=null;
 		try {
			// Remove the node from the element.
			TemplateData theTemplate=theMappingData.getTemplate(theXPath);
			// A null path means the selected node is a top-level element of the template;
			// otherwise the path names the parent element to remove it from. Returns false if that
			// template or parent is not found.
			if(theLastNodeXPath==null) {
				// delete the element mapping from the template.
				if(theTemplate!=null) {
					// Remove current element in hash map based on 
					// selected node's name.
					theTemplate.removeElement(theSelectedNode.getNodeName());
					isSuccess=true;
				}
			} else {
				theElement=theMappingData.
					     getElement(theXPath, theLastNodeXPath);				
				if(theElement!=null) {
					// Remove any mapping references need to removed here
					theElement.removeElement(theSelectedNode.getNodeName());
					isSuccess=true;
				}
			}
		} catch(Exception theException) {
			theException.printStackTrace();
		}
		if(isSuccess) {
			persistRule();
		}
		return isSuccess;
	}

	/**
	 * theLastNodeXPath names the attribute's owner element; returns false if that element mapping
	 * is not found.
	 */
	public boolean removeAttributeRule(String theXPath, 
	                                   AbstractList theLastNodeXPath, 
	                                   MappingNode theSelectedNode) {
		boolean isSuccess=false;
 		try {
			// Remove the node from the element.
			ElementData theElement=theMappingData.
					     getElement(theXPath, theLastNodeXPath);
			if(theElement!=null) {
				// Remove any mapping references need to removed here
				theElement.removeAttribute(theSelectedNode.getNodeName());
				isSuccess=true;
			}
		} catch(Exception theException) {
			theException.printStackTrace();
		}
		if(isSuccess) {
			persistRule();
		}
		return isSuccess;
	}
	/* File and data object handling */
	public boolean loadMappingData(String theFileLocation) {
		boolean isSuccess=false;
		try {
			// Both paths switch before parsing, so after a failed parse they name the new files
			// while theMappingData still holds the previous data.
			theXSLFilePath=theFileLocation;
			theMappingFilePath=getMappingFilePath(theXSLFilePath);
			XSLRuleMappingParser theMappingDataParser=new XSLRuleMappingParser();
			theMappingDataParser.parseFile(theMappingFilePath);
			theMappingData=null;
			theMappingData=theMappingDataParser.getMappingData();
			isSuccess=true;
		} catch(Exception theException) {
			theMappingValidationMessage=
			Resource.getMessage("error.fmt.loadMappingDataFailed", 
	                            new String[]{theMappingFilePath});
			theException.printStackTrace();
		}
		return isSuccess;
	}
	/**
	 * Load the XSL style sheet file and display to user
	 * in an editor.
	 */
	public boolean loadXSLStyleSheet() {
		boolean isSuccess=false;
		try {
			XSLFile theFile=new XSLFile(theXSLFilePath);
			Document theDoc=theFile.loadFile();			
			notifyActionListeners(new XSLRuleUpdateEvent(this, theDoc));
			isSuccess=true;
		} catch(IOException theException) {
			theException.printStackTrace();
			theMappingValidationMessage=
			Resource.getMessage("error.fmt.loadXSLRuleFileFailed", 
	                            new String[]{theXSLFilePath});
		} catch(SAXException theException) {
			theException.printStackTrace();
			theMappingValidationMessage=
			Resource.getMessage("error.fmt.loadXSLRuleContentFailed", 
	                            new String[]{theXSLFilePath});
		} catch(Exception theException) {
			theException.printStackTrace();
			theMappingValidationMessage=
			Resource.getMessage("error.fmt.loadXSLRuleContentFailed", 
	                            new String[]{theXSLFilePath});
		}
		return isSuccess;
	}

	/**
	 * Persists the empty mapping at once, overwriting both files at the new paths. Listeners hear
	 * twice: from the reload inside persistRule, then with a null document.
	 */
	public void reinitMappingData(String theFileLocation) {
		theXSLFilePath=theFileLocation;
		theMappingFilePath=getMappingFilePath(theXSLFilePath);
		theMappingData=null;
		theMappingData=new MappingData();
		persistRule();
		notifyActionListeners(new XSLRuleUpdateEvent(this, null));
	}

	public MappingData getMappingData( ) {
		return theMappingData;
	}

	/**
	 * The XSL path must contain a dot; with none, substring(0, -1) throws
	 * StringIndexOutOfBoundsException.
	 */
	public String getMappingFilePath(String theXSLFile) {
		String baseStr="";
		int extIndex=theXSLFile.lastIndexOf(".");
		baseStr=theXSLFile.substring(0, extIndex);
		return baseStr+theMappingFileExtension;
	}

	/**
	 * Order matters: the mapping file is written first, then the XSL is generated from the same
	 * data, then it is reloaded so listeners see the regenerated sheet.
	 */
	public void persistRule( ) {
		MapWriter theWriter=new MapWriter(theMappingFilePath);
		theWriter.write(theMappingData);
		XSLWriter xslWriter=new XSLWriter(theXSLFilePath);
		xslWriter.write(theMappingData);
		loadXSLStyleSheet();
	}  

	public void setCurrentTemplate(String theXPath) {
		theCurrentTemplate=theXPath;
	}

	public String getCurrentTemplate( ) {
		return theCurrentTemplate;
	}

	/**
	 * While set, the create methods use theCurrentTemplate instead of deriving a template from the
	 * source node or rule ID.
	 */
	public boolean setLockedTemplateFlag(boolean isSet) {
		theLockedTemplate=isSet;
		return theLockedTemplate;
	}

	public boolean isCurrentTemplateLocked( ) {
		return theLockedTemplate;
	}

	/**
	 * The following are the listener methods for handling
	 * listeners and events.
	 */

	// Return the rule listener of this object
	public XSLRuleListener getListener() {
		return theRuleListener;
	}	
	// Add a action listener to this object
	public void addActionListener(Object theSource) {
		theRuleListener.addActionListener(theSource);
	}
	// Remove action listener of the XML file.
	public void removeActionListener(Object theSource) {
		theRuleListener.removeActionListener(theSource);
	}
	// Notify action listeners with method supplied 
	// from BaseEvent.
	public synchronized void notifyActionListeners(BaseEvent theEvent) {
		theRuleListener.notifyActionListeners(theEvent);
	}
	// Print out debug messages if enabled.
	public void debugMsg(String theMessage) {
		// isDebugging starts as true, so these messages print unless a subclass or caller turns it
		// off.
		if(isDebugging) {
			System.out.println(theMessage);
		}
	}
}
