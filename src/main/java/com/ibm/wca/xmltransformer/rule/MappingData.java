/*
 * Builds and looks up a tree of mapping data. A list of templates holds elements, and each element
 * holds attributes and child elements. Each level offers get-or-create add methods, linear-search
 * get methods and remove methods, all keyed by name. Template and element names live in
 * TemplateMappingNode and ElementMappingNode objects, and each attribute is an
 * AttributeMappingNode. getElement and getAttribute walk a list of names from a template down to a
 * nested element. MapWriter reads the same structure through the list getters.
 */
package com.ibm.wca.xmltransformer.rule;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Vector;

/**
 *
 * This is utilized to store all the mapping data at template, element and attribute level.
 * 
 *
 */
public class MappingData
{
  /**
   * Holds TemplateData objects in insertion order, which is the order MapWriter writes them.
   */
  private AbstractList theMappingTemplates;
  private String       theRootElementName;
  private String       theDTDURI;

  /**
   * Constructor for MappingData.
   */
  public MappingData()
  {
    super();
    theMappingTemplates = new Vector();
  }
  
  /**
   * Get-or-create by name: adding an existing name returns the template already stored, so names
   * stay unique through this method.
   */
  public TemplateData addTemplate(String theTemplateName)
  {
    TemplateData theTemplate = getTemplate(theTemplateName);
    
    if(theTemplate == null)
    {
      theTemplate = new TemplateData();
      theTemplate.setTemplateName(theTemplateName);
      theMappingTemplates.add(theTemplate);
    }
    
    return theTemplate;
  }
  
  /**
   * Linear scan that stops at the first name match, or returns null if there is none.
   * theTemplateName must not be null because equals is called on it.
   */
  public TemplateData getTemplate(String theTemplateName)
  {
    TemplateData theResult = null;
    
    int theSize = theMappingTemplates.size();
    
    boolean theFlag = false;
    
    for(int theIndex=0;theIndex < theSize && theFlag != true;theIndex++)
    {
      TemplateData theTemplateData = (TemplateData)theMappingTemplates.get(theIndex);
      String theName = theTemplateData.getTemplateName();
      
      if(theTemplateName.equals(theName))
      {
        theResult = theTemplateData;
        theFlag = true;
      }
    }
    
    return theResult;
  }
  
  public void removeTemplate(String theTemplateName)
  {
    TemplateData theTemplate = null;
    theTemplate = getTemplate(theTemplateName);
    
    if( theTemplate != null )
    {
      // TemplateData does not override equals, so this removes the exact object found by name.
      theMappingTemplates.remove(theTemplate);
    }
  }
  
  /**
   * thePath lists element names from the top down. The first is looked up among the template's
   * elements and each later one among the previous match's children. Example: ["a","b"] returns
   * child b of top-level element a. Returns null for an empty path or any missing step.
   */
  public ElementData getElement(String theTemplateName, AbstractList thePath)
  {
    TemplateData theTemplate = getTemplate(theTemplateName);
    ElementData theElement = null;
    if( theTemplate != null )
    {

      if( !thePath.isEmpty() )
      {
        theElement = theTemplate.getElement((String)thePath.get(0));
      }
      
       if( theElement != null && thePath.size() > 1 )
       {
         // Starts at index 1 because the first name was already resolved against the template.
         ListIterator theListIterator = thePath.listIterator(1);
         // The null check stops the walk at the first missing name, so the result is null rather
         // than an exception.
         while(theElement != null  && theListIterator.hasNext())
         {
           String theName = (String)theListIterator.next();
           theElement = theElement.getElement(theName);
         }
       }


    }else
    {
     System.out.println("Template Not found "+ theTemplateName);
    }
    return theElement;
   
  }
  
  /**
   * Resolves the element as getElement does, then looks up the attribute by name there; null if
   * either step fails.
   */
  public AttributeMappingNode getAttribute(String theTemplateName, AbstractList thePath, String theAttributeName)
  {
    ElementData theElement = getElement(theTemplateName, thePath);
    
    AttributeMappingNode theAttributeData = null;
    
    if(theElement != null)
    {
      theAttributeData = theElement.getAttribute(theAttributeName);
    }
    
    return theAttributeData;
  }

  public void print()
  {
    ListIterator theListIterator = theMappingTemplates.listIterator();
    while(theListIterator.hasNext())
    {
      TemplateData theTemplateData = (TemplateData)theListIterator.next();
      theTemplateData.print();
      System.out.println();
    }
    
  }
  
  
  /**
   * Returns the mappingTemplates.
   * @return AbstractList
   */
  public AbstractList getMappingTemplates()
  {
    return theMappingTemplates;
  }


  /**
   * Returns the rootElementName.
   * @return String
   */
  public String getRootElementName()
  {
    return theRootElementName;
  }

  /**
   * Sets the rootElementName.
   * @param rootElementName The rootElementName to set
   */
  public void setRootElementName(String rootElementName)
  {
    this.theRootElementName = rootElementName;
  }

  /**
   * Returns the dTDURI.
   * @return String
   */
  public String getDTDURI()
  {
    return theDTDURI;
  }

  /**
   * Sets the dTDURI.
   * @param dTDURI The dTDURI to set
   */
  public void setDTDURI(String dTDURI)
  {
    this.theDTDURI = dTDURI;
  }

  /**
   * An inner class, so each TemplateData is created from a MappingData instance (addTemplate does
   * this). Its name is stored on a TemplateMappingNode.
   */
  public class TemplateData
  {
    private AbstractList theElementList;
    MappingNode theTemplateNode;
    
    public TemplateData()
    {
      theElementList = new Vector();
      theTemplateNode = new TemplateMappingNode();
    }
    
    public void setTemplateName(String theName)
    {
      theTemplateNode.setNodeName(theName);
    }
    public String getTemplateName()
    {
      return theTemplateNode.getNodeName();
    }
    
    /**
     * Get-or-create among this template's top-level elements only, matched by name.
     */
    public ElementData addElement(String theElementName)
    {
      ElementData theElementData = getElement(theElementName);
      
      if( theElementData == null )
      {
        theElementData = new ElementData();
        theElementData.setElementName(theElementName);
        theElementList.add(theElementData);
      }
      
      return theElementData;
    }
    
    public ElementData getElement(String theElementName)
    {
      ElementData theResult = null;
      
      int theSize = theElementList.size();
      boolean theFlag = false;
      for(int theIndex=0;theIndex < theSize && theFlag != true;theIndex++)
      {
        ElementData theElementData = (ElementData)theElementList.get(theIndex);
        String theName = theElementData.getElementName();
        
        if(theElementName.equals(theName))
        {
          theResult = theElementData;
          theFlag = true;
        }
      }
      
      return theResult;
    }
    
    public void removeElement(String theElementName)
    {
      ElementData theElement = null;
      theElement = getElement(theElementName);
      
      if( theElement != null )
      {
        theElementList.remove(theElement);
      }
    }

    /**
     * Returns the elementList.
     * @return AbstractList
     */
    public AbstractList getElementList()
    {
      return theElementList;
    }

    public MappingNode getTemplateNode()
    {
      return theTemplateNode;
    }

      /**
       * Builds the rule from the name alone. Parameters set on theTemplateNode are not included.
       */
      public String getXSLRule()
      {
        HashMap theExtraParameters = new HashMap();
        theExtraParameters.put("::name", getTemplateName());
        return XSLRuleGenerator.createXSLRule("Template", theExtraParameters);
      }
           
    public void print()
    {
      String theTemplateName = theTemplateNode.getNodeName();
      System.out.println("Template : " + theTemplateName);
      
      ListIterator theListIterator = theElementList.listIterator();
      while(theListIterator.hasNext())
      {
        ElementData theElementData = (ElementData)theListIterator.next();
        theElementData.print(1);
        System.out.println();
      }
      
    }
    
  }

  /**
   * One element: its ElementMappingNode (name and expression), its attributes and its child
   * elements, each list kept in insertion order.
   */
  public class ElementData
  {
    private AbstractList theAttributeList;
    private AbstractList theElementList;
    private MappingNode theElementNode;

    public ElementData()
    {
      theAttributeList = new Vector();
      theElementList = new Vector();      
      theElementNode = new ElementMappingNode();
    }
    
    public void setElementName(String theName)
    {
      theElementNode.setNodeName(theName);
    }
    
    public String getElementName()
    {
       return theElementNode.getNodeName();
    }
    
    /**
     * Get-or-create among direct children only. The same name may still appear at other levels of
     * the tree.
     */
    public ElementData addElement(String theElementName)
    {
      ElementData theElementData = getElement(theElementName);
      
      if( theElementData == null )
      {
        theElementData = new ElementData();
        theElementData.setElementName(theElementName);
        theElementList.add(theElementData);
      }
      return theElementData;
    }
    
    public ElementData getElement(String theElementName)
    {
      ElementData theResult = null;
      
      int theSize = theElementList.size();
      boolean theFlag = false;
      for(int theIndex=0;theIndex < theSize && theFlag != true;theIndex++)
      {
        ElementData theElementData = (ElementData)theElementList.get(theIndex);
        String theName = theElementData.getElementName();
        
        if(theElementName.equals(theName))
        {
          theResult = theElementData;
          theFlag = true;
        }
      }
      
      return theResult;
    }
    
    public void removeElement(String theElementName)
    {
      ElementData theElement = null;
      theElement = getElement(theElementName);
      
      if( theElement != null )
      {
        theElementList.remove(theElement);
      }
    }
    
    /**
     * Get-or-create by attribute name, so each name appears at most once per element through this
     * method.
     */
    public AttributeMappingNode addAttribute(String theAttributeName)
    {
      AttributeMappingNode theAttributeData = getAttribute(theAttributeName);
      
      if( theAttributeData == null )
      {
        theAttributeData = new AttributeMappingNode();
        theAttributeData.setNodeName(theAttributeName);
        theAttributeList.add(theAttributeData);
      }
      
      return theAttributeData;
    }
    
    /**
     * Linear scan that returns the first match or null. theAttributeName must not be null.
     */
    public AttributeMappingNode getAttribute(String theAttributeName)
    {
      AttributeMappingNode theResult = null;
      
      int theSize = theAttributeList.size();
      boolean theFlag = false;
      for(int theIndex=0;theIndex < theSize && theFlag != true;theIndex++)
      {
        AttributeMappingNode theAttributeData = (AttributeMappingNode)theAttributeList.get(theIndex);
        String theName = theAttributeData.getNodeName();
        
        if(theAttributeName.equals(theName))
        {
          theResult = theAttributeData;
          theFlag = true;
        }
      }
      
      return theResult;
    }
    
    public void removeAttribute(String theAttributeName)
    {
      AttributeMappingNode theAttributeData = null;
      theAttributeData = getAttribute(theAttributeName);
      
      if( theAttributeData != null )
      {
        theAttributeList.remove(theAttributeData);
      }
    }

    /**
     * Returns the elementList.
     * @return AbstractList
     */
    public AbstractList getElementList()
    {
      return theElementList;
    }

    /**
     * Returns the attributeList.
     * @return AbstractList
     */
    public AbstractList getAttributeList()
    {
      return theAttributeList;
    }
    
    public MappingNode getElementNode()
    {
      return theElementNode;
    }
    
    /**
     * Only the name is passed. The element node's parameters and expression are not used here.
     */
    public String getXSLRule()
    {
      HashMap theExtraParameters = new HashMap();
      theExtraParameters.put("::name", getElementName());
      return XSLRuleGenerator.createXSLRule("Element", theExtraParameters);
    }
    
    
    /**
     * theLevel sets the tab indent. Attributes print one level deeper and children recurse one
     * level deeper.
     */
    public void print(int theLevel)
    {
      String theElementName = theElementNode.getNodeName();
      
      for(int i=0;i<theLevel;i++)
      {
      System.out.print("\t");
      }
      
      System.out.println("Element : " + theElementName);
      
      //print attribute
      ListIterator theListIterator = theAttributeList.listIterator();
      while(theListIterator.hasNext())
      {
        for(int i=0;i<theLevel+1;i++)
        {
          System.out.print("\t");
        }
        
        AttributeMappingNode theAttributeData = (AttributeMappingNode)theListIterator.next();
        // Calls the expression's getXSLRule, so printing runs XSLRuleGenerator for each attribute.
        System.out.println(theAttributeData.getNodeName() + " = " + theAttributeData.getExpression().getXSLRule());
      }
      
      //print element
      ListIterator theListIterator1 = theElementList.listIterator();
      while(theListIterator1.hasNext())
      {
        ElementData theElementData = (ElementData)theListIterator1.next();
        theElementData.print(theLevel+1);
        System.out.println();
      }
    }
  }
}
