package com.ibm.wca.xmltransformer.rule;

import com.ibm.wca.common.util.UnicodeWriter;

import java.util.HashMap;
import java.util.ListIterator;

/**
 * This class is used to write the parsed MappingData to a xsl file.
 */
public class XSLWriter
{

   /**
    * Specifies the name and path of the generated XSL Map File.
    */
   private String theTargetFilePath;

   /**
    * The new line character used in the files.
    */
   private String theNewLine = "\r\n";

   /**
    * A tab space used in the XSL file.
    */
   private String theTab = "\t";

   /**
    * A Prefix used in the Attribute Values.
    */
   private String theAttributeValuePrefix = "@";

   /**
    * The writer used to write data into the XSL File.
    */
   private UnicodeWriter theOutputStream;

   /**
    * Holds the MappingData to be saved in an XSL Map File.
    */
   private MappingData theMappingData;

   /**
    * Creates a XSLWriter Object.
    * Set the output XSL Map File and opens it in a writer
    * for writing.
    *
    * @param targetFilePath Path of the XSL Map Target
    */
   public XSLWriter (String targetFilePath)
   {
      // The path must be set before openXSLWriter, which opens the file straight away.
      setTargetFilePath(targetFilePath);
      openXSLWriter();
   }

   /**
    * Finalizer closes the XSL Map File.
    */
   public void finalize()
   {
      // Closes the file when the object is collected.
      closeXSLWriter();
   }

   /**
    * Opens the XSL Map File.
    */
   public void openXSLWriter()
   {
      theOutputStream = new UnicodeWriter();
      theOutputStream.openWriter(getTargetFilePath(),"");
   }

   /**
    * Closes the XSL Map File.
    */
   public void closeXSLWriter()
   {
      theOutputStream.closeWriter();
      // After this, no write method may be called until openXSLWriter is called again.
      theOutputStream = null;
   }

   /**
    * Write the XSL File Header.
    */
   public void writeXMLHeader()
   {
      theOutputStream.writeXMLHeader();
      // writeXMLFooter writes the matching close tag, and write() calls both.
      theOutputStream.write("<xsl:stylesheet xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" version=\"1.0\">"); 
      theOutputStream.write(theNewLine);
      theOutputStream.write(theNewLine);
   }

   /**
    * Write the XSL Footer.
    */
   public void writeXMLFooter()
   {
      theOutputStream.write("</xsl:stylesheet>");
      theOutputStream.write(theNewLine);
   }
	
   /**
    * Writes an indented start tag into the XSL File.
    *
    * @param level Number of tab characters to be written.
    * @param elementName Element Name which is written into the file.
    */
   private void writeStartElement(int level, String elementName)
   {
	   // Writes "<name" with no closing ">", so writeAttribute lines can follow. Finish it with
	   // writeIntermediateElement or the one-argument writeEndElement.
	   String openTagName = "<";
	
	   for (int i = 0; i < level; i++)
      {
		  theOutputStream.write(theTab);
	   }
		
	   theOutputStream.write(openTagName);
	   theOutputStream.write(elementName);	
	   theOutputStream.write(theNewLine);
   }

   /**
    * Writes a close tag character into the XSL File.
    *
	* @param level Number of tab characters to be written.
    */	
   private void writeIntermediateElement(int level)
   {
	   String closeTagName = ">";
	
	   for (int i = 0; i < level; i++)
      {
		  theOutputStream.write(theTab);
	   }
		
	   theOutputStream.write(closeTagName);
	   theOutputStream.write(theNewLine);
   }


   /**
    * Writes a end tag field into the XSL File.
    *
    * @param level Number of tab characters to be written.
    * @param elementName Element Name which is written into the file.
    */
   private void writeEndElement(int level, String elementName)
   {
	   String openEndTagName = "</";
	   String closeEndTagName = ">";

	   for (int i = 0; i < level; i++)
      {
		  theOutputStream.write(theTab);
	   }
		
	   theOutputStream.write(openEndTagName);
	   theOutputStream.write(elementName);
	   theOutputStream.write(closeEndTagName);
	   theOutputStream.write(theNewLine);
   }

   /**
    * Writes a empty end tag field into the XSL File.
    *
	* @param level Number of tab characters to be written.
    */	
   private void writeEndElement(int level)
   {
	   // Closes a start tag opened by writeStartElement as an empty element.
	   String closeTagName = "/>";

	   for (int i = 0; i < level; i++)
      {
		  theOutputStream.write(theTab);
	   }
		
	   theOutputStream.write(closeTagName);
	   theOutputStream.write(theNewLine);
   }

   /**
    * Writes a attribute field into the XSL File.
    *
    * @param attrName Attribute Name
    * @param attrVal Attribute Value
	* @param level Number of tab characters to be written.
    */
   private void writeAttribute(int level, String attrName, String attrVal)
   {
	   String equalCharacter = "=";
	   String quote = "\"";
	
	   for (int i = 0; i < level; i++)
      {
		  theOutputStream.write(theTab);
	   }

	   // Produces lines of the form name = "value". Only the value is escaped; the name is written
	   // as given.
	   theOutputStream.write(attrName);
	   theOutputStream.write(" ");
	   theOutputStream.write(equalCharacter);
	   theOutputStream.write(" ");
	   theOutputStream.write(quote);
	   String normalizedAttrVal = normalize(attrVal);
	   theOutputStream.write(normalizedAttrVal);
	   theOutputStream.write(quote);
	   theOutputStream.write(theNewLine);
   }
	
   /**
    * Writes a Rule String into the XSL File.
    *
    * @param level Number of tab characters to be written.
    * @param rule XSL Rule which is written into the file.
    */
   private void writeRuleString(int level, String rule)
   {
	   for (int i = 0; i < level; i++)
      {
		  theOutputStream.write(theTab);
	   }
		
	   theOutputStream.write(rule);
	   theOutputStream.write(theNewLine);
   }

   /**
    * Write the Element Data to the XSL File.
    * 
    * @param mLevel Tab level
    * @param elementData Element Data 
    */
   public void writeElementData(int mLevel, MappingData.ElementData elementData)
   {
      // The order is the element rule, then its attributes one level deeper, then its child
      // elements recursively one level deeper, then its text expression, then the end rule.
      // Attributes are always written before any child content.
      theOutputStream.write(theNewLine);
      // write the element
      this.writeRuleString(mLevel,elementData.getXSLRule());
      // write the attributes if any
      ListIterator attrList = elementData.getAttributeList().listIterator();
      while (attrList.hasNext())
      {
         AttributeMappingNode attrData = (AttributeMappingNode)attrList.next();
         this.writeRuleString(mLevel+1,attrData.getXSLRule());
      }
      // write the elements if any
      ListIterator elemList = elementData.getElementList().listIterator();
      while (elemList.hasNext())
      {
         MappingData.ElementData childElemData = (MappingData.ElementData)elemList.next();
         writeElementData(mLevel+1,childElemData);
      }
      // write out the element text - if any
      ElementMappingNode elemNode;
      Expression expression;
      elemNode = (ElementMappingNode)elementData.getElementNode();
      expression = elemNode.getExpression();
      // The text expression is written only when it has both an ID and an assigned parameter
      // value; otherwise the element gets no text rule.
      if (expression.isExpressionInitialized() && expression.isParameterValueAssigned())
      {
         theOutputStream.write(theNewLine);
         this.writeRuleString(mLevel+1,expression.getXSLRule());
         theOutputStream.write(theNewLine);
      }
      // write the end rule
      String dataType = "Element";
      this.writeRuleString(mLevel,XSLRuleGenerator.createXSLRuleEnd(dataType));
      theOutputStream.write(theNewLine);
   }

   /**
    * Write the Default Element Data to the XSL File.
    * 
    * @param mLevel Tab level
    * @param elementName Element Name 
    */
   public void writeDefaultElement(int mLevel, String elementName)
   {
      // create the element rule
      String dataType = "Element";
      String matchAttrName = "name";
      String matchAttrVal = elementName;
      HashMap hashMap = new HashMap();
      // The key is "::" followed by the attribute name, here "::name". writeDefaultTemplate builds
      // its key the same way.
      hashMap.put("::"+matchAttrName,matchAttrVal);
      theOutputStream.write(theNewLine);
      // write the element
      this.writeRuleString(mLevel,XSLRuleGenerator.createXSLRule(dataType,hashMap));
      // write the default rule
      dataType = "Default";
      // The Default rule takes null instead of a parameter map.
      this.writeRuleString(mLevel+1,XSLRuleGenerator.createXSLRule(dataType,null));
      // write the end rule
      dataType = "Element";
      this.writeRuleString(mLevel,XSLRuleGenerator.createXSLRuleEnd(dataType));
      theOutputStream.write(theNewLine);
   }

   /**
    * Write the TemplateData corresponding to a element
    *
    * @param mLevel Tab level
    * @param data TemplateData for writing into the XSL File
    */
   public void writeTemplateData(int mLevel, MappingData.TemplateData data)
   {
      ListIterator iterList;
      MappingData.ElementData elementData;

      // add the root rule
      this.writeRuleString(mLevel,data.getXSLRule());
      // add other elements (if any)
      iterList = data.getElementList().listIterator();
      while (iterList.hasNext())
      {
         elementData = (MappingData.ElementData)iterList.next();
         writeElementData(mLevel+1,elementData);
      }
      // write the end rule
      String dataType = "Template";
      this.writeRuleString(mLevel,XSLRuleGenerator.createXSLRuleEnd(dataType));
      // add a new line
      theOutputStream.write(theNewLine);
      // The blank line separates consecutive templates.
      theOutputStream.write(theNewLine);
   }

   /**
    * Write the Default TemplateData. This will with target element
    * as "/" and the DOCTYPE in the OutputData  
    *
    * @param mLevel Tab level
    * @param mElement Root Element which will be printed out
    */
   public void writeDefaultTemplate(int mLevel, String mElement)
   {
      String dataType;
      String matchAttrName;
      String matchAttrVal;
      HashMap hashMap;
      // add the root rule
      dataType = "Template";
      matchAttrName = "name";
      matchAttrVal = "/";
      hashMap = new HashMap();
      // Matches "/". This template is emitted ahead of the mapped ones and begins the output with
      // the DOCTYPE and the default rule for the root element.
      hashMap.put("::"+matchAttrName,matchAttrVal);
      this.writeRuleString(mLevel,XSLRuleGenerator.createXSLRule(dataType,hashMap));
      // write the DOCTYPE
      this.writeDoctype(mLevel+1);
      // write the default element template
      this.writeDefaultElement(mLevel+1,mElement);
      // write the end rule
      dataType = "Template";
      this.writeRuleString(mLevel,XSLRuleGenerator.createXSLRuleEnd(dataType));
      // add a new line
      theOutputStream.write(theNewLine);
      theOutputStream.write(theNewLine);
   }

   /**
    * Writes the DOCTYPE String for the Target Data.
    * @param mLevel Level where the doctype should be written.
    *
    */
   public void writeDoctype(int mLevel)
   {
      String rootElement = theMappingData.getRootElementName();
      String DTD = theMappingData.getDTDURI();
      // disable-output-escaping makes the transform emit the unescaped text as markup. For
      // example, root "Order" and DTD "order.dtd" give <!DOCTYPE Order SYSTEM "order.dtd"> in the
      // output. Neither value is escaped here.
      String doctype = "<xsl:text disable-output-escaping = \"yes\">&lt;!DOCTYPE "
           +rootElement+" SYSTEM &quot;"+DTD+"&quot;&gt;</xsl:text>";
      theOutputStream.write(theNewLine);
      for (int i = 0; i < mLevel; i+=1)
      {
         theOutputStream.write(theTab);
      }
      theOutputStream.write(doctype);
      theOutputStream.write(theNewLine);
   }

   /**
    * Write the MappingData into the XSL File.
    *
    * @param mLevel Tab level
    * @param data MappingData (output)
    */
   public void writeMappingData(int mLevel, MappingData data)
   {
      // Templates are written in list order, each at the same level.
      ListIterator iterList = data.getMappingTemplates().listIterator();
      while (iterList.hasNext())
      {
         MappingData.TemplateData templateData = (MappingData.TemplateData)iterList.next();
         writeTemplateData(mLevel, templateData);
      }
   }

   /**
    * Open the Root Element in the XML Output Data
    */
   public void writeStartRootElement()
   {
      // Writes "<Mapping" and ">" on separate lines; write() does not call this pair.
      writeStartElement(0,"Mapping");
      writeIntermediateElement(0);
   }

   /**
    * Close the Root Element in the XML Output Data
    */
   public void writeEndRootElement()
   {
      writeEndElement(0,"Mapping");
   }

   /**
    * Write the XSL File and write the Mapping Data into the XSL File.
    */
   public void write()
   {
      this.writeXMLHeader();
      // Reads theMappingData, so setMappingData must have been called first; write(MappingData)
      // does that.
      this.writeDefaultTemplate(1,theMappingData.getRootElementName());
      this.writeMappingData(1,this.getMappingData());
      this.writeXMLFooter();
   }
   
   /**
    * Write the XSL File and write the Mapping Data into the XSL File.
    * 
    * @param data Converted MappingData
    */
   public void write(MappingData data)
   {
      this.setMappingData(data);
      this.write();
   }

   /**
    * Normalizes the given string.
    * @param s The string to normalize.
    */
   protected String normalize(String s)
   {
      StringBuffer str = new StringBuffer();

      // A null string is treated as empty and yields "".
      int len = (s != null) ? s.length() : 0;
      for (int i = 0; i < len; i++)
      {
         char ch = s.charAt(i);
         switch (ch)
         {
            case '<':
            {
               str.append("&lt;");
               break;
           }
            case '>':
            {
               str.append("&gt;");
               break;
            }
            case '&':
            {
               str.append("&amp;");
               break;
            }
            // Only the double quote is escaped, matching the quote that writeAttribute wraps
            // values in; apostrophes pass through.
            case '"':
            {
               str.append("&quot;");
               break;
            }
            // CR and LF become numeric references so that a parser keeps them instead of turning
            // them into spaces inside an attribute value. '\r' gives "&#13;" and '\n' gives
            // "&#10;".
            case '\r':
            case '\n':
            {
               str.append("&#");
               str.append(Integer.toString(ch));
               str.append(';');
               break;
            }
            default:
               {
                  str.append(ch);
            }
         }
      }

      return (str.toString());
   }   //normalize

   /**
    *	Get the Name of the XSL Target File
    */
   public String getTargetFilePath()
   {
      return theTargetFilePath;
   }

   /**
    *	Set the Name of the XSL Target File
    */
   public void setTargetFilePath(String path)
   {
      theTargetFilePath = path;
   }

   /**
    *	Get the MappingData that will be persisted in the XML Map File
    */
   public MappingData getMappingData()
   {
      return theMappingData;
   }

   /**
    *	Set the MappingData that will be persisted in the XML Map File
    */
   public void setMappingData(MappingData data)
   {
      theMappingData = data;
   }

}
