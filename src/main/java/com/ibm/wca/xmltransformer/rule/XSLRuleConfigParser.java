/*
 * Reads a rule configuration XML file with the Xerces DOM parser and turns each rule element into
 * a RuleTemplate held in memory. After parsing, process walks the document depth first, and
 * processElement dispatches on element names. A rule element creates the template that following
 * name, description, body and parameters elements fill in through the shared
 * theCurrentRuleTemplate field, so document order is what ties children to their rule. Rules are
 * stored by ID in two sorted maps, all rules and visible rules only. The print methods dump either
 * map to standard output.
 */
package com.ibm.wca.xmltransformer.rule;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * XSLRuleConfigParser
 *
 * This program parses the config file for XSLRule and stores the rule objects into memory
 */
public class XSLRuleConfigParser extends DOMParser {
    
    /**
     * Set by parseFile(String) or setConfigFilePath; parseFile() parses whatever path is stored
     * here and print shows it as a header.
     */
    private String  theConfigFilePath;
    
    //rule tables keyed by rule ID
    private AbstractMap theConfigRules = new TreeMap();
    /**
     * Holds the same RuleTemplate objects as theConfigRules, restricted to rules whose visibility
     * is true. Neither map is cleared between parses, so parsing a second file adds to the rules
     * already loaded, and a repeated ID replaces the earlier entry.
     */
    private AbstractMap theVisibleRules = new TreeMap();

    //current rule being processed
    private RuleTemplate theCurrentRuleTemplate;
    
    /**
     * Stores the path first because the no-argument parseFile reads it back through
     * getConfigFilePath.
     */
    public void parseFile(String configFilePath) {
        setConfigFilePath(configFilePath);
        parseFile();
    }
    
    /**
     * Any exception from parsing or walking is printed and swallowed, so the caller gets no
     * failure signal. A failure part way through the walk leaves the maps holding only the rules
     * added before it.
     */
    public void parseFile() {
        try {
            // A fatal error rethrown by fatalError ends parsing here, so process never runs and no
            // rules from this file are added.
            parse(getConfigFilePath());
            Document doc = getDocument();
            process(doc);
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }
    
    /**
     * Returning normally lets the parser continue after a warning. The message is prefixed with
     * file:line:column from getLocationString.
     */
    public void warning(SAXParseException ex) {
        System.err.println("[Warning] "+
                           getLocationString(ex)+": "+
                           ex.getMessage());
    }

    /**
     * Like warning, this only reports a recoverable error, so parsing goes on and the document may
     * still be processed.
     */
    public void error(SAXParseException ex) {
        System.err.println("[Error] "+
                           getLocationString(ex)+": "+
                           ex.getMessage());
    }

    /**
     * Prints the message and then rethrows it, which aborts the parse and hands the exception to
     * the catch in parseFile.
     */
    public void fatalError(SAXParseException ex)
    throws SAXException {
        System.err.println("[Fatal Error] "+
                           getLocationString(ex)+": "+
                           ex.getMessage());
        throw ex;
    }
    
    /** Returns a string of the location. */
    private String getLocationString(SAXParseException ex) {
        StringBuffer str = new StringBuffer();

        String systemId = ex.getSystemId();
        if (systemId != null) {
            // Keeps only the part after the last slash. With no slash, the whole system ID is
            // used.
            int index = systemId.lastIndexOf('/');
            if (index != -1) 
                systemId = systemId.substring(index + 1);
            str.append(systemId);
        }
        // The separators are added even when the system ID is null, so the result then starts with
        // a colon, as in ":12:5".
        str.append(':');
        str.append(ex.getLineNumber());
        str.append(':');
        str.append(ex.getColumnNumber());

        return str.toString();

    }
    
    //
    // walk the parsed config document node by node
    //
    public void process(Node node) {

        // Null can arrive from getDocumentElement on an empty document and ends the recursion
        // quietly.
        if (node == null) {
            return;
        }

        // Only document, element and entity reference nodes are handled. Text, comment and other
        // node types fall through and are ignored here, since text is read directly by
        // extractNodeValue.
        int type = node.getNodeType();
        switch (type) {
            case Node.DOCUMENT_NODE: {
				Document doc = (Document)node;
				process(doc.getDocumentElement());
                break;
            }
            case Node.ELEMENT_NODE: {
                // The element is handled before its children (pre-order). This order creates a
                // rule's template before its nested name, body and parameters elements are
                // visited.
                processElement(node);
				NodeList children = node.getChildNodes();
                if (children != null) {
                    int len = children.getLength();
                    for (int i = 0; i < len; i++) {
                        process(children.item(i));
                    }
                }
                break;
            }

            // Entity references have no meaning of their own, but their expanded children may
            // contain elements, so the walk descends into them in the same way.
            case Node.ENTITY_REFERENCE_NODE: {
				NodeList children = node.getChildNodes();
                if (children != null) {
                    int len = children.getLength();
                    for (int i = 0; i < len; i++) {
                        process(children.item(i));
                    }
                }
                break;
            }
        }
    }

    /**
     * Element names are matched exactly and case-sensitively. Unknown elements are skipped, but
     * process still walks into their children.
     */
    private void processElement(Node node) {
        String elementName = node.getNodeName();

        // dispatch on the element name
        
        if (elementName.equals("rule")){
            processRuleElement(node);
        }
        else if (elementName.equals("name")){
            processNameElement(node);
        }
        else if (elementName.equals("nameID")){
            processNameIDElement(node);
        }
        else if (elementName.equals("description")){
            processDescriptionElement(node);
        }
        else if (elementName.equals("descriptionID")){
            processDescriptionIDElement(node);
        }
        else if (elementName.equals("body")){
            processBodyElement(node);
        }
        else if (elementName.equals("parameters")){
            processParametersElement(node);
        }
        
    }

    //
    // processRuleElement
    //
    // The method reads the rule element in the configuration file
    // and stores the information in a RuleTemplate object.
    //
    
    private void processRuleElement(Node node) {
        // Rule Element: {ID(Attrib), Visibility(Attrib); Name;Description;Body;Parameters} 
        
        NamedNodeMap attrMap = node.getAttributes();
        // Replaces the shared current template. Every later name, description, body and parameters
        // element applies to this rule until the next rule element appears.
        theCurrentRuleTemplate = new RuleTemplate();
        
        // each element may have multiple attributes
        
        for (int i=0; i < attrMap.getLength(); i++){
            Node    attribute = attrMap.item(i);
            String  nodeName  = attribute.getNodeName();
            String  nodeVal = attribute.getNodeValue();
            // The rule is added to theConfigRules only when an id attribute is present. A rule
            // without one is still filled in by its children but never stored in this map.
            if (nodeName.equals("id")){
                        theCurrentRuleTemplate.setID(nodeVal);
                        theConfigRules.put(nodeVal,theCurrentRuleTemplate);
            }
            else if(nodeName.equals("visibility")){
                theCurrentRuleTemplate.setVisibility(nodeVal);
            }                     
        }

        // for the visible rules, put them into visibleRules table
        
        if (theCurrentRuleTemplate.getVisibility()){
            // Checked after the attribute loop, so the visibility and id attributes may appear in
            // either order.
            theVisibleRules.put(theCurrentRuleTemplate.getID(),theCurrentRuleTemplate);
        }
    }

    //
    //  processNameElement
    //
    //-------------------------------------------------------
    //  processNameIDElement
    //

    private void processNameElement(Node node) {
        
        // make sure the parent is a rule element
        
        if (node.getParentNode().getNodeName().equals("rule")) {
            // The parent check matters because parameters elements also contain description
            // children. Those are visited by the walk too and must not overwrite the rule's own
            // description.
            String nameStr = extractNodeValue(node);
            theCurrentRuleTemplate.setName(nameStr);
        }
    }

    /**
     * The element text is a message ID, and the name is set to whatever Resource.getMessage
     * returns for it. If both name and nameID appear, the later one in the document wins.
     */
    private void processNameIDElement(Node node) {
        if (node.getParentNode().getNodeName().equals("rule")) {
            
            // Get the requested message id value
            String nameStr = extractNodeValue(node);
            
            // Get the message
            nameStr = Resource.getMessage(nameStr);
            
            // Use the returned message
            theCurrentRuleTemplate.setName(nameStr);
        }
    }

    //
    //  processDescriptionElement
    //
    //-------------------------------------------------------
    //  processDescriptionIDElement
    //

    private void processDescriptionElement(Node node) {
        
        // make sure the parent is a rule element
        
        if (node.getParentNode().getNodeName().equals("rule")) {
            // Holds the same parent check as processNameElement, so a description nested in
            // parameters is left to processParametersElement.
            String descriptStr = extractNodeValue(node);
            theCurrentRuleTemplate.setDescription(descriptStr);
        }
    }

    /**
     * Resolves the text as a message ID through Resource.getMessage, and overwrites any
     * description set earlier for the same rule.
     */
    private void processDescriptionIDElement(Node node) {
        if (node.getParentNode().getNodeName().equals("rule")) {
            
            // Get the requested message id value
            String descriptStr = extractNodeValue(node);
            
            // Get the message
            descriptStr = Resource.getMessage(descriptStr);
            
            // Use the returned message
            theCurrentRuleTemplate.setDescription(descriptStr);
        }

    }

    /**
     * Returns the value of the first direct text child without trimming, so "<name> Foo </name>"
     * yields " Foo ". An element with no text child yields null.
     */
    private String extractNodeValue(Node node){
        String returnValue = null;
         NodeList children = node.getChildNodes();
         if (children != null) {
            int len = children.getLength();
            for (int i = 0; i < len; i++) {
                Node child = children.item(i);
                short type = child.getNodeType();
                // Non-text children, such as comments, are skipped, so "<name><!--x-->Foo</name>"
                // still returns "Foo".
                if (type == Node.TEXT_NODE){
                    return child.getNodeValue();
                }
            }
        }
        return returnValue;
    }
    
    //
    // process body element 
    //
    private void processBodyElement(Node node) {
        // There is no parent check, so a body element anywhere in the document updates the body of
        // the most recent rule.
        NamedNodeMap attributeList = node.getAttributes();
        // Modifies the RuleBody the template already owns instead of creating one. Repeated body
        // elements therefore overwrite the text attributes one by one.
        RuleTemplate.RuleBody currentRuleBody = theCurrentRuleTemplate.getRuleBody();
        
        // each element may have multiple attributes
        
        for (int i=0; i < attributeList.getLength(); i++){
            Node    attribute = attributeList.item(i);
            String  nodeName  = attribute.getNodeName();
            String  nodeVal = attribute.getNodeValue();
            if (nodeName.equals("ruleText")){
                currentRuleBody.setRuleText(nodeVal);
            }
            else if(nodeName.equals("endText")){
                currentRuleBody.setRuleEndText(nodeVal);
            }                    
        }
    }
    

    //
    // process parameters elements
    //
    private void processParametersElement(Node node) {
        
        NamedNodeMap attributeList = node.getAttributes();
        // Created through the current template instance, so the parameter is an inner object bound
        // to that rule. Each parameters element yields exactly one new Parameter.
        RuleTemplate.Parameter newParameter = theCurrentRuleTemplate.new Parameter();
        
        // each element may have multiple attributes
        
        for (int i=0; i < attributeList.getLength(); i++){
            Node    attribute = attributeList.item(i);
            String  nodeName  = attribute.getNodeName();
            String  nodeVal = attribute.getNodeValue();
            
            // Recognised attributes are name, type and defaultValue. Any others are ignored, and
            // absent ones leave the Parameter's values untouched.
            if (nodeName.equals("name")){
                newParameter.setName(nodeVal);
            }
            else if(nodeName.equals("type")){
                newParameter.setType(nodeVal);
            }
            else if(nodeName.equals("defaultValue")){
                newParameter.setDefaultValue(nodeVal);
            }
        }
        
        // get the values of the child nodes
        
        NodeList children = node.getChildNodes();
        if (children != null) {
            int len = children.getLength();
            for (int i = 0; i < len; i++) {
                Node child = children.item(i);
                String childName = child.getNodeName();
                // Only direct children are examined here. The recursive walk also visits these
                // description children later, but the parent check in processDescriptionElement
                // keeps them from touching the rule.
                if (childName.equals("description")){
                    String descriptStr = extractNodeValue(child);
                    newParameter.setDescription(descriptStr);
                }
                else if (childName.equals("descriptionID")){
                    // Get the requested message id value
                    String descriptStr = extractNodeValue(child);
                    
                    // Get the message
                    descriptStr = Resource.getMessage(descriptStr);
                    
                    // Use the returned message
                    newParameter.setDescription(descriptStr);
                }
            }
        }
        // Added after both attributes and the description are read, so the stored parameter is
        // complete.
        theCurrentRuleTemplate.addParameter(newParameter);
    }
    
                        
    public void setConfigFilePath(String filePath) {
        theConfigFilePath = filePath;
    }
    
    public String getConfigFilePath() {
        return theConfigFilePath;
    }

    /**
     * Returns the live map, not a copy. Changes by the caller, or a later parse, are visible
     * through this reference, which is how XSLRuleGenerator can share it via setConfigRules.
     */
    public AbstractMap getConfigRules(){
        return theConfigRules;
    }

    /**
     * Also live, and a subset of getConfigRules by ID for the rules marked visible.
     */
    public AbstractMap getVisibleRules(){
        return theVisibleRules;
    }
    
    //
    // dumps all rules to standard output
    //
    public void print(){
        // Rules are printed in TreeMap key order, which is string order of the IDs. For example,
        // "R10" prints before "R2".
        System.out.println("File: "+theConfigFilePath);
        System.out.println("----------------------------------------------------------");
        
        //
        // get keys and the corresponding values of the rule table
        //

        Iterator items = theConfigRules.entrySet().iterator();
        Map.Entry entry;
        while(items.hasNext()){
            entry = (Map.Entry) items.next();
            RuleTemplate  currentRule = (RuleTemplate)entry.getValue();
            System.out.println("RuleID : "+currentRule.getID());
            System.out.println("    Name           : "+currentRule.getName());
            System.out.println("    Description    : "+currentRule.getDescription());
            // Wraps the boolean visibility so it prints as "true" or "false".
            System.out.println("    Visibility     : "+new Boolean(currentRule.getVisibility()).toString());
            RuleTemplate.RuleBody currentBody = currentRule.getRuleBody();
            System.out.println("    Body           : ");
            System.out.println("        RuleText          : "+currentBody.getRuleText());
            System.out.println("        EndText           : "+currentBody.getRuleEndText());
            System.out.println("    Parameters     : ");
            
            // output parameters
            
            Map parameterTable = currentRule.getParameters();
            // Parameters are printed in whatever iteration order the map from getParameters gives.
            // Each one is followed by two blank lines, and each rule by two more.
            Iterator params = parameterTable.entrySet().iterator();
            Map.Entry parameterEntry;
            while (params.hasNext()){
                parameterEntry = (Map.Entry)params.next();
                RuleTemplate.Parameter parameter = (RuleTemplate.Parameter)parameterEntry.getValue();
                System.out.println("        Name              : "+parameter.getName());
                System.out.println("        Type              : "+parameter.getType());
                System.out.println("        DefaultValue      : "+parameter.getDefaultValue());
                System.out.println("        Description       : "+parameter.getDescription());
                System.out.println();
                System.out.println();
            }
            System.out.println();
            System.out.println();
        }
    }

    /**
     * Same layout as print, but it walks theVisibleRules, so rules whose visibility is false are
     * left out.
     */
    public void printVisible(){
        System.out.println("File: "+theConfigFilePath);
        System.out.println("----------------------------------------------------------");
        
        //
        // get keys and the corresponding values of the rule table
        //

        Iterator items = theVisibleRules.entrySet().iterator();
        Map.Entry entry;
        while(items.hasNext()){
            entry = (Map.Entry) items.next();
            RuleTemplate  currentRule = (RuleTemplate)entry.getValue();
            System.out.println("RuleID : "+currentRule.getID());
            System.out.println("    Name           : "+currentRule.getName());
            System.out.println("    Description    : "+currentRule.getDescription());
            System.out.println("    Visibility     : "+new Boolean(currentRule.getVisibility()).toString());
            RuleTemplate.RuleBody currentBody = currentRule.getRuleBody();
            System.out.println("    Body           : ");
            System.out.println("        RuleText          : "+currentBody.getRuleText());
            System.out.println("        EndText           : "+currentBody.getRuleEndText());
            System.out.println("    Parameters     : ");
            
            // output parameters
            
            Map parameterTable = currentRule.getParameters();
            Iterator params = parameterTable.entrySet().iterator();
            Map.Entry parameterEntry;
            while (params.hasNext()){
                parameterEntry = (Map.Entry)params.next();
                RuleTemplate.Parameter parameter = (RuleTemplate.Parameter)parameterEntry.getValue();
                System.out.println("        Name              : "+parameter.getName());
                System.out.println("        Type              : "+parameter.getType());
                System.out.println("        DefaultValue      : "+parameter.getDefaultValue());
                System.out.println("        Description       : "+parameter.getDescription());
                System.out.println();
                System.out.println();
            }
            System.out.println();
            System.out.println();
        }
    }

}
