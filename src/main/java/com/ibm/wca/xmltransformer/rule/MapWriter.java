/*
 * Writes a MappingData tree as indented XML to a file. The constructor opens the file.
 * write(MappingData) then emits the header, a root Mapping element and, for each template, its
 * Element entries. Each Element holds its Attribute and Value/param entries and, recursively, its
 * child Elements. Tags are assembled from small helpers that share one UnicodeWriter and must be
 * called in order: start, attributes, then ">" or "/>".
 */
package com.ibm.wca.xmltransformer.rule;

import com.ibm.wca.common.util.UnicodeWriter;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 *
 * Writes mapping data as XML to a target file.
 * 
 *
 */
public class MapWriter
{
  private String theTargetFilePath;
  private UnicodeWriter theOutputStream;
  private MappingData theMappingData;
  
  /**
   * Every line break written is CRLF; indentation is one tab per depth level.
   */
  private String theNewLine = "\r\n";
  private String theTab = "\t";
  private String theSpace = " ";
  
  /**
   * Constructor for MapWriter.
   */
  public MapWriter(String theFilePath)
  {
    super();
    
    setTargetFilePath(theFilePath);
    
    // The file is opened as soon as the writer is built, so a MapWriter is ready for write() right
    // away.
    openMapWriter();  
  }
  
  public void finalize()
  {
    closeMapWriter();
  }
  public void openMapWriter()
  {
    theOutputStream = new UnicodeWriter();
    theOutputStream.openWriter(getTargetFilePath(),"");
  }

  /**
   * After this call theOutputStream is null. Any later write needs openMapWriter first.
   */
  public void closeMapWriter()
  {
    theOutputStream.closeWriter();
    theOutputStream = null;

  }

  public void writeXMLHeader()
  {
    theOutputStream.writeXMLHeader();
  }

  /**
   * Leaves the tag open with a trailing space so that writeAttribute calls can follow. It must be
   * closed by writeIntermediateElement (">") or writeEndElement(int) ("/>").
   */
  private void writeStartElement(int theDepth, String theData)
  {
    String theStartTag = "<";
    for(int i=0;i<theDepth;i++)
    {
      theOutputStream.write(theTab);
    }
    theOutputStream.write(theStartTag);
    theOutputStream.write(theData);
    theOutputStream.write(theSpace);
  }
  
  /**
   * The depth is not used. Only ">" and a line break are written.
   */
  private void writeIntermediateElement(int theDepth)
  {
    theOutputStream.write(">");
    theOutputStream.write(theNewLine);
  }
  
  private void writeEndElement(int theDepth, String theData)
  {
    String theStartTag = "</";
    String theEndTag = ">";
    for(int i=0;i<theDepth;i++)
    {
      theOutputStream.write(theTab);
    }
    theOutputStream.write(theStartTag);
    theOutputStream.write(theData);
    theOutputStream.write(theEndTag);
    theOutputStream.write(theNewLine);
  }
  
  /**
   * Closes a tag left open by writeStartElement as an empty element, with no indentation.
   */
  private void writeEndElement(int theDepth)
  {
    String theEndTag = "/>";
    theOutputStream.write(theEndTag);
    theOutputStream.write(theNewLine);
  }
  
  /**
   * The depth is not used; attributes stay on the tag's line. Example: ("name", "a<b") writes name
   * = "a&lt;b" followed by a space.
   */
  private void writeAttribute(int theDepth, String theAttributeName, String theAttributeValue)
  {
    theOutputStream.write(theAttributeName);
    theOutputStream.write(" ");
    theOutputStream.write("=");
    theOutputStream.write(" ");
    theOutputStream.write("\"");
    theAttributeValue = normalize(theAttributeValue);
    theOutputStream.write(theAttributeValue);
    theOutputStream.write("\"");
    theOutputStream.write(theSpace);
  }

  /**
   * Element sits at theDepth, each Attribute at +1, its Value at +2 and each param at +3. The
   * element's own Value is at +1 with params at +2. The order is attributes, then the element's
   * Value, then child elements.
   */
  public void writeElementData(int theDepth, MappingData.ElementData theElementData)
  {
    String theName = theElementData.getElementName();
    
    writeStartElement(theDepth, "Element");
    
    writeAttribute(theDepth+1, "name", theName);
    writeIntermediateElement(theDepth);
    
    ListIterator theListIterator = theElementData.getAttributeList().listIterator();
    while(theListIterator.hasNext())
    {
      AttributeMappingNode theAttributeData = (AttributeMappingNode)theListIterator.next();
      writeStartElement(theDepth+1, "Attribute");
      writeAttribute(theDepth+2, "name", theAttributeData.getNodeName());
      writeIntermediateElement(theDepth+1);
      
      Expression theExpression = theAttributeData.getExpression();
      writeStartElement(theDepth+2, "Value");
      // An attribute's Value is always written, even if no ID was set; a null ID comes out as an
      // empty typeID.
      writeAttribute(theDepth+3,"typeID",theExpression.getExpressionID());
      writeIntermediateElement(theDepth+2);
      
      AbstractMap theParameterMap = theExpression.getParameters();
      Set theSet = theParameterMap.entrySet();
      Iterator theIterator = theSet.iterator();
      while(theIterator.hasNext())
      {
        Map.Entry theEntry = (Map.Entry)theIterator.next();
        String thePName = (String)theEntry.getKey();
        String thePVal = (String)theEntry.getValue();
        writeStartElement(theDepth+3, "param");
        writeAttribute(theDepth+4, "paramName", thePName);
        writeAttribute(theDepth+4, "paramValue", thePVal);
        writeEndElement(theDepth+3);
      }
      writeEndElement(theDepth+2,"Value");
      writeEndElement(theDepth+1, "Attribute");
      theOutputStream.write(theNewLine);
    }

    // The cast holds because ElementData always creates an ElementMappingNode as its node.
    Expression theExpression = ((ElementMappingNode)theElementData.getElementNode()).getExpression();
    // An element Value needs both an ID and at least one parameter. An ID alone writes nothing.
    if( theExpression.isExpressionInitialized() && theExpression.isParameterValueAssigned() )
    {
      theOutputStream.write(theNewLine);
      writeStartElement(theDepth+1, "Value");
      writeAttribute(theDepth+2,"typeID",theExpression.getExpressionID());
      writeIntermediateElement(theDepth+1);
      
      AbstractMap theParameterMap = theExpression.getParameters();
      Set theSet = theParameterMap.entrySet();
      Iterator theIterator = theSet.iterator();
      while(theIterator.hasNext())
      {
        Map.Entry theEntry = (Map.Entry)theIterator.next();
        String thePName = (String)theEntry.getKey();
        String thePVal = (String)theEntry.getValue();
        writeStartElement(theDepth+2, "param");
        writeAttribute(theDepth+3, "paramName", thePName);
        writeAttribute(theDepth+3, "paramValue", thePVal);
        writeEndElement(theDepth+2);
      }
      
      writeEndElement(theDepth+1,"Value");
      theOutputStream.write(theNewLine);
    }
    
      // Child elements are written recursively one level deeper and are closed only after them, so
      // nesting in the file follows the tree.
      ListIterator theChildIterator = theElementData.getElementList().listIterator();
      while(theChildIterator.hasNext())
      {
        MappingData.ElementData theChildData = (MappingData.ElementData)theChildIterator.next();
        writeElementData(theDepth+1, theChildData);
      }
      writeEndElement(theDepth,"Element");
      theOutputStream.write(theNewLine);
    
    
    
  }
  public void writeTemplateData(int theDepth, MappingData.TemplateData theTemplateData)
  {
    String theName = theTemplateData.getTemplateName();
    
    writeStartElement(theDepth, "Template");
    
    writeAttribute(theDepth+1, "name", theName);
    writeIntermediateElement(theDepth);
    
      ListIterator theListIterator = theTemplateData.getElementList().listIterator();
      while(theListIterator.hasNext())
      {
        MappingData.ElementData theElementData = (MappingData.ElementData)theListIterator.next();
        writeElementData(theDepth+1, theElementData);
      }
      
    writeEndElement(theDepth,"Template");
    theOutputStream.write(theNewLine);
  }

  /**
   * Each template is written at the same depth, in list order.
   */
  public void writeMappingData(int theDepth, MappingData theMappingData)
  {
    ListIterator theListIterator = theMappingData.getMappingTemplates().listIterator();
    while(theListIterator.hasNext())
    {
      MappingData.TemplateData theTemplateData = (MappingData.TemplateData)theListIterator.next();
      writeTemplateData(theDepth, theTemplateData);
    }
  }
  
  /**
   * Needs theMappingData to be set already, because the root name comes from it.
   */
  public void writeStartRootElement()
  {
    writeStartElement(0,"Mapping");
    writeAttribute(1,"rootElementName",theMappingData.getRootElementName());
    writeIntermediateElement(0);
  }
  
  public void writeEndRootElement()
  {
    writeEndElement(0,"Mapping");
  }
  /**
   * Order matters: header, open root, templates at depth 1, close root.
   */
  public void write()
  {
    writeXMLHeader();
    writeStartRootElement();
    writeMappingData(1, getMappingData());
    writeEndRootElement();
  }
  
  public void write(MappingData theMappingData)
  {
    setMappingData(theMappingData);
    write();
  }
  
  /**
   * Escapes text for a double-quoted attribute. Null becomes "". Example: a&"b becomes
   * a&amp;&quot;b, and a newline becomes &#10; so it survives attribute value normalization.
   */
  protected String normalize(String s) 
  {
    StringBuffer str = new StringBuffer();

    int len = (s != null) ? s.length() : 0;
    char ch;
    for (int i = 0; i < len; i++) {
      ch = s.charAt(i);
      switch (ch) {
      case '<':
        str.append("&lt;");
        break;
      case '>':
        str.append("&gt;");
        break;
      case '&':
        str.append("&amp;");
        break;
      case '"':
        str.append("&quot;");
        break;      
      case '\n':
      case '\r':
        str.append("&#");
        // The char widens to int here, so its code is written in decimal: '\r' gives 13.
        str.append(Integer.toString(ch));
        str.append(';');
        break;
      default:
        str.append(ch);
      }
    }

    return str.toString();

  }
  /**
   * Returns the targetFilePath.
   * @return String
   */
  public String getTargetFilePath()
  {
    return theTargetFilePath;
  }

  /**
   * Sets the targetFilePath.
   * @param targetFilePath The targetFilePath to set
   */
  public void setTargetFilePath(String targetFilePath)
  {
    this.theTargetFilePath = targetFilePath;
  }

  
  /**
   * Returns the mappingData.
   * @return MappingData
   */
  public MappingData getMappingData()
  {
    return theMappingData;
  }
  /**
   * Sets the mappingData.
   * @param mappingData The mappingData to set
   */
  public void setMappingData(MappingData mappingData)
  {
    this.theMappingData = mappingData;
  }
}
