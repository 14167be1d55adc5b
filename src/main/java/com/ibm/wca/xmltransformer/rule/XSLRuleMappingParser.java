package com.ibm.wca.xmltransformer.rule;

import com.ibm.wca.common.util.URIUtils;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.utils.URI;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import java.util.Stack;

/**
 * This class takes an XML Mapping File and retrieves the Mapping infomation
 * by the Mapping Schema rules.
 */
public class XSLRuleMappingParser extends DOMParser
{
   /**
    *	The name and path of the Mapping File.
    */
   private String theMappingFilePath;

   /**
    * 	The top level Mapping Data Hierarchy.
    */
   private MappingData theMappingData = new MappingData();

   /**
    * 	The current Template.
    */
   private Node theCurrentMappedTemplate;

   /**
    * 	The current Template Name.
    */
   private String theCurrentTemplateName;

   /**
    * 	The Stack of Elements used for resolving Element Mappings.
    */
   private Stack theElementStack = new Stack();

   /**
    * 	Constructor. Creates an XSLRuleMappingParser without having read
    * 	the input XML Mapping File.
    */
   public XSLRuleMappingParser()
   {
   }

   /**
    * 	Public method invoked to parse the file.
    */
   public void parseFile (String mappingFilePath)
   {
      // Initialize
      setMappingFilePath(mappingFilePath);
      parseFile();
   }

   /**
    * 	Public method invoked to parse the file.
    */
   public void parseFile ()
   {
      // Failures are printed and not rethrown. After a failure, getMappingData holds only what was
      // added before it.
      try
      {
         // parse document
         String mappingFilePath = getMappingFilePath();
         String filePath = URIUtils.expandSystemId(mappingFilePath);
         // Built only to check that the expanded path is a well-formed URI. The object is
         // discarded, and a malformed path goes to the first catch before any parse starts.
         new URI(filePath);
         parse(filePath);

         // process document 
         process(getDocument());
      } 
      catch (URI.MalformedURIException uriErr)
      { 
         uriErr.printStackTrace();
      }
      catch (Exception generalErr)
      {
         // error
         generalErr.printStackTrace(System.err);
      }
   }

   /**
    * 	SAX Call back to issue warning
    */
   public void warning(SAXParseException exception) 
   {
      System.err.println("[Warning] "+
                        getLocationString(exception)+": "+
                        exception.getMessage());
   }

   /**
    * 	SAX Call back to issue error
    */
   public void error(SAXParseException exception)  
   {
      System.err.println("[Error] "+
                         getLocationString(exception)+": "+
                         exception.getMessage());
   }

   /**
    * 	SAX Call back to issue fatal error
    */
   public void fatalError(SAXParseException exception) throws SAXException 
   {
      System.err.println("[Fatal Error] "+
                         getLocationString(exception)+": "+
                         exception.getMessage());
      // Rethrowing stops the parse, and the exception lands in the general catch of parseFile.
      // Warnings and errors only print, so parsing continues past them.
      throw exception;
   }

   /**
    * 	Returns a string of the location.
    */
   private String getLocationString(SAXParseException ex) 
   {
      StringBuffer str = new StringBuffer();

      String systemId = ex.getSystemId();
      if (systemId != null) 
      {
         int index = systemId.lastIndexOf('/');
         if (index != -1)
         {
            systemId = systemId.substring(index + 1);
         }
         str.append(systemId);
      }
      str.append(':');
      str.append(ex.getLineNumber());
      str.append(':');
      str.append(ex.getColumnNumber());

      return str.toString();
   } 

   /**
    * 	Parse the DOM Node tree of the Mapping Schema to initialize
    *  our Data Cache.
    *
    *  @param node DOM Node Tree
    */
   public void process(Node node) 
   {
      // is there anything to do?
      if (node == null) 
      {
         return;
      }
 
      // process node
      short type = node.getNodeType();
      // Only the document, a Mapping element and entity references recurse. A Template is
      // therefore processed only as the document element or as a child of Mapping, directly or
      // through an entity reference; one nested in any other element is never reached.
      switch (type) 
      {
         case Node.ATTRIBUTE_NODE:
         {
            break;
         }
         case Node.CDATA_SECTION_NODE:
         {
            break;
         }
         case Node.COMMENT_NODE:
         {
            break;
         }
         case Node.DOCUMENT_FRAGMENT_NODE:
         {
            break;
         }
         case Node.DOCUMENT_NODE:
         {
            // Visit children
            Document document = (Document)node;
            process(document.getDocumentElement());
            break;
         }
         case Node.DOCUMENT_TYPE_NODE:
         {
            break;
         }
         case Node.ELEMENT_NODE:
         {
            String nodeName = node.getNodeName();
            if (nodeName.equals("Mapping"))
            {
               // Root attributes are read before the children, so rootElementName is set before
               // any Template under this Mapping is processed.
               processMappingRootElement(node);
               // Visit children
               NodeList childNodes = node.getChildNodes();
               if (childNodes != null)
               {
                  int count = childNodes.getLength();
                  for (int i = 0; i < count; i++) 
                  {
                     Node child = childNodes.item(i);
                     process(child);
                  }
               }
               // Stops a Mapping element from also being tested as a Template.
               break;
            }
            if (nodeName.equals("Template"))
            {
               processMappingTemplate(node);
            }
            break;
         }
         case Node.ENTITY_NODE:
         {
            break;
         }
         // Entity references are walked like Mapping children, so Templates coming from an entity
         // are still found.
         case Node.ENTITY_REFERENCE_NODE:
         {
            // Visit children
            NodeList childNodes = node.getChildNodes();
            if (childNodes != null)
            {
               int count = childNodes.getLength();
               for (int i = 0; i < count; i++) 
               {
                  Node child = childNodes.item(i);
                  process(child);
               }
            }
            break;
         }
         case Node.NOTATION_NODE:
         {
            break;
         }
         case Node.PROCESSING_INSTRUCTION_NODE:
         {
            break;
         }
         case Node.TEXT_NODE:
         {
            String value = node.getNodeValue();
            if (value != null)
            {
            }
            break;
         }
      }
   }


   /**
    * 	Parse the Mapping Root Element to retrieve the
    *  attributes.
    *
    *  @param node Processing Element Node.
    */
   private void processMappingRootElement(Node node)
   {
      NamedNodeMap attributes = node.getAttributes();
      for(int i=0; i<attributes.getLength(); i++)
      {
         Node attrNode = attributes.item(i);
         String name = attrNode.getNodeName();
         String value = attrNode.getNodeValue();
         // Only rootElementName is read and other root attributes are ignored. If it is absent,
         // the root element name is left unset.
         if (name.equals("rootElementName"))
         {
            theMappingData.setRootElementName(value);
         }
         else
         {
            // We Do Nothing
         }
      }
   }


   /**
    * 	Parse a Template
    *
    *  @param node Processing Template Node
    */
   private void processMappingTemplate(Node node)
   {
      // The first Template with a given name wins. A later duplicate is reported on standard
      // output and its contents are skipped entirely.
      if (templateExists(node))
      {
         System.out.println("Error: Ignoring duplicate occurance of template "+getName(node));
         return;
      }

      // Add the mapping to the Mapping Data
      String templateName = getName(node);
      theMappingData.addTemplate(templateName);
      // Must be set before the children are walked, because processMappingElement looks the
      // template up by this name.
      theCurrentTemplateName = templateName;

      NodeList childNodes = node.getChildNodes();
      if (childNodes != null)
      {
         int count = childNodes.getLength();
         for (int i = 0; i < count; i++) 
         {
            Node child = childNodes.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE)
            {
               String childName = child.getNodeName();
               if (childName.equals("Element"))
               {
                  // Passing the Template node as parent selects the Template branch in
                  // processMappingElement.
                  processMappingElement(node,child);
               }
               else
               {
                  System.out.println("Error: Template contains ["+childName+"]. It should have Elements only");
               }
            }
            else
            {
               // Ignore non-Element Nodes
            }
         }
      }

      // Initialize for next Template
      reset();
   }

   /**
    * 	Parse an Element
    *  @param mParentNode Processing Parent Element Node.
    *  @param mElementNode Processing Current Element Node.
    */
   private void processMappingElement(Node mParentNode, Node mElementNode)
   {
      MappingData.ElementData elementData;
      MappingData.ElementData parentElementData;
      String parentName = mParentNode.getNodeName();
      String elementName = mElementNode.getNodeName();
      // Dispatch depends on the name of the DOM parent, not on the stack. The stack only supplies
      // the ElementData to attach to.
      if (parentName.equals("Template"))
      {
         if (elementName.equals("Element"))
         {
            elementData = null;
            MappingData.TemplateData templateData;
            String elementID = getName(mElementNode);
            templateData = theMappingData.getTemplate(theCurrentTemplateName);
            elementData = templateData.addElement(elementID);
            // Pushed before the children and popped after them, so the stack top is this element
            // while they are processed. Stack depth equals Element nesting depth: a Template >
            // Element > Element chain holds two entries at the innermost.
            theElementStack.push(elementData);
            NodeList childNodes = mElementNode.getChildNodes();
            if (childNodes != null)
            {
               int count = childNodes.getLength();
               for (int i = 0; i < count; i++) 
               {
                  Node child = childNodes.item(i);
                  if (child.getNodeType() == Node.ELEMENT_NODE)
                  {
                     // Passing this Element as parent sends nested children to the Element branch.
                     processMappingElement(mElementNode,child);
                  }
                  else
                  {
                     // Ignore non-Element Nodes
                  }
               }
            }
            theElementStack.pop();
         }
         else
         {
            System.out.println("Error: Template Child is ["+elementName+"], It must be an Element");
         }
      }
      else if (parentName.equals("Element"))
      {
         // since this element is the child of a element node, there must
         // be a parent element available in the stack
         parentElementData = getCurrentParentElement();

         // Only reached when the stack is empty, that is, when no enclosing Element was pushed.
         if (parentElementData == null)
         {
            System.out.println("Error: If Parent Node is not template node, It must be an Element Node");
            return;
         }
         /* If this is another Element Node */
         if (elementName.equals("Element"))
         {
            elementData = null;
            elementData = parentElementData.addElement(getName(mElementNode));
            theElementStack.push(elementData);
            NodeList childNodes = mElementNode.getChildNodes();
            if (childNodes != null)
            {
               int count = childNodes.getLength();
               for (int i = 0; i < count; i++) 
               {
                  Node child = childNodes.item(i);
                  if (child.getNodeType() == Node.ELEMENT_NODE)
                  {
                     processMappingElement(mElementNode,child);
                  }
                  else
                  {
                     // Ignore non-Element Nodes
                  }
               }
            }
            theElementStack.pop();
         }
         /* If this is an Attribute Node */
         else if (elementName.equals("Attribute"))
         {
            AttributeMappingNode attributeMappingNode = null;
            String name = getName(mElementNode);
            // The attribute belongs to the enclosing Element on top of the stack. Every element
            // child is handed to processExpressionNode for this same expression, which reports and
            // skips anything not named Value.
            attributeMappingNode = parentElementData.addAttribute(name);
            NodeList childNodes = mElementNode.getChildNodes();
            if (childNodes != null)
            {
               int count = childNodes.getLength();
               for (int i = 0; i < count; i++) 
               {
                  Node child = childNodes.item(i);
                  if (child.getNodeType() == Node.ELEMENT_NODE)
                  {
                     processMappingAttribute(attributeMappingNode,child);
                  }
                  else
                  {
                     // Ignore non-Element Nodes
                  }
               }
            }
         }
         /* If this is a Value Node */
         else if (elementName.equals("Value"))
         {
            ElementMappingNode elementMappingNode;
            // A Value directly under an Element sets that element's own text expression rather
            // than an attribute's. The cast requires getElementNode to return an
            // ElementMappingNode.
            elementMappingNode = (ElementMappingNode)parentElementData.getElementNode();
            processExpressionNode(elementMappingNode.getExpression(),mElementNode);
         }
         else
         {
            System.out.println("Error: Element Child is ["+elementName+"], It must be Attribute,Element or value");
         }
      }
      else
      {
         System.out.println("Error: Parent Node is ["+parentName+"], It must be either Template or Element");
      }
   }

   /**
    * 	Parse an Attribute.
    *  @param attributeMappingNode Current Attribute Node.
    *  @param value Processing Value Node.
    */
   private void processMappingAttribute(AttributeMappingNode attributeMappingNode, Node value)
   {
      processExpressionNode(attributeMappingNode.getExpression(),value);
   }

   /**
    * 	Parse an Expression Node.
    *  @param expression Current Expression.
    *  @param value Processing Value Node.
    */
   private void processExpressionNode(Expression expression, Node value)
   {
      String name = value.getNodeName();
      if (name.equals("Value"))
      {
         // getExpressionID yields null when the Value has no typeID attribute.
         expression.setExpressionID(getExpressionID(value));
         NodeList childNodes = value.getChildNodes();
         if (childNodes != null)
         {
            int count = childNodes.getLength();
            for (int i = 0; i < count; i++) 
            {
               Node param = childNodes.item(i);
               // Any element name is accepted as a parameter; only its paramName and paramValue
               // attributes count. For example, <Param paramName="x" paramValue="1"/> sets x to 1.
               if (param.getNodeType() == Node.ELEMENT_NODE)
               {
                  // Get Parameter 
                  String paramName = null;
                  String paramValue = null;
                  NamedNodeMap attributes = param.getAttributes();
                  for(int j=0; j<attributes.getLength(); j++)
                  {
                     Node attrNode = attributes.item(j);
                     String attrName = attrNode.getNodeName();
                     String attrValue = attrNode.getNodeValue();
                     if (attrName.equals("paramName"))
                     {
                        paramName = attrValue;
                     }
                     else if (attrName.equals("paramValue"))
                     {
                        paramValue = attrValue;
                     }
                     else
                     {
                        // We Do Nothing
                     }
                  }
                  // Both attributes are required. A parameter missing either is reported and not
                  // set, and the remaining parameters are still processed.
                  if (paramName != null &&
                      paramValue != null)
                  {
                     expression.setParamValue(paramName, paramValue);
                  }
                  else
                  {
                     System.out.println("Error: parameter name/value is not specified for expression "+expression.getExpressionID());
                  }
               }
               else
               {
                  // Ignore non-Parameter Nodes
               }
            }
         }
      }
      else
      {
         System.out.println("Error: Attribute Child is ["+name+"], It must be Value");
      }
   }

   /**
    * 	Returns the current Parent Element Data.
    * @return current Parent Element Data.
    */
   public MappingData.ElementData getCurrentParentElement()
   {
      MappingData.ElementData parent = null;

      // peek leaves the entry in place; pushing and popping are done only by
      // processMappingElement. Returns null on an empty stack.
      if (!theElementStack.empty())
      {
         parent = (MappingData.ElementData)theElementStack.peek();
      }
      return parent;
   }

   /**
    *	Method to be called to reset to the begining
    */
   public void reset()
   {
      /* Initialize Stack */
      theCurrentTemplateName = null;
      // Clears per-template state so nothing carries over to the next Template.
      theElementStack.removeAllElements();
   }

   /**
    *	Check if the given Template Name exists.
    *
    *	@param mNode Node containing the Name attribute.
    *	@return true if the Template Exists else false.
    */
   private boolean templateExists(Node mNode)
   {
      boolean exists = false;
      String name = getName(mNode);
      MappingData.TemplateData template = theMappingData.getTemplate(name);
      if (template != null)
      {
         exists = true;
      }
      return exists;
   }

   /**
    *	Method to get the name attribute of the input node.
    *
    *	@param mNode Node containing the name attribute.
    *	@return The Name value of the name attribute.
    */
   public String getName(Node mNode)
   {
      String name = null;
      NamedNodeMap attributes = mNode.getAttributes();
      boolean found = false;
      // Stops at the first attribute called name, and returns null when the node has none.
      for(int i=0; i<attributes.getLength() && !found ; i++)
      {
         Node attrNode = attributes.item(i);
         String attrName = attrNode.getNodeName();
         String attrValue = attrNode.getNodeValue();
         if (attrName.equals("name"))
         {
            name = attrValue;
            found = true;
         }
      }
      return name;
   }

   /**
    *	Method to get the TYPEID attribute of the input node.
    *
    *	@param mNode Node containing the typeID attribute.
    *	@return The value of the typeID attribute.
    */
   public String getExpressionID(Node mNode)
   {
      String expressionID = null;
      NamedNodeMap attributes = mNode.getAttributes();
      boolean found = false;
      // Same search as getName, for typeID; null when absent.
      for(int i=0; i<attributes.getLength() && !found ; i++)
      {
         Node attrNode = attributes.item(i);
         String attrName = attrNode.getNodeName();
         String attrValue = attrNode.getNodeValue();
         if (attrName.equals("typeID"))
         {
            expressionID = attrValue;
            found = true;
         }
      }
      return expressionID;
   }

   /**
	*	Set the Mapping File Path.
	*
	*	@param mappingFilePath Mapping File (input)
	*/
   public void setMappingFilePath(String mappingFilePath)
   {
      theMappingFilePath = mappingFilePath;
   }

   /**
	*	Get the Name of the Mapping File Path.
	*/
   public String getMappingFilePath()
   {
      return theMappingFilePath;
   }

   /**
    *	Get the Mapping Data Hierarchy
	*	@return XML Mapping Data
    */
   public MappingData getMappingData()
   {
      return theMappingData;
   }

   /**
    *	Print the Data
    */
   public void print()
   {
      System.out.println("File: "+theMappingFilePath);
      System.out.println("----------------------------------------------------------");
      System.out.println("Root: "+theMappingData.getRootElementName());
      theMappingData.print();
   }
}
