/*
 * Holds only static final strings, with no state or methods; each one names an element tag or an
 * attribute in either the rule configuration XML or the mapping file, and the two groups are split
 * by the keyword comments.
 */
package com.ibm.wca.xmltransformer.rule;

/**
 * Keywords used in the XSL rule configuration and mapping files.
 */
public class XSLRuleConfigKeywords {

	//Config file keywords
	public static final String theRootElementTag="XSLRules";

	public static final String theRuleElementTag="rule";
	/**
	 * theNameElementTag and theNameAttrName share the literal "name": one is an element tag and
	 * the other an attribute name, so changing one does not change the other.
	 */
	public static final String theNameElementTag="name";
	public static final String theNameIDElementTag="nameID";
	public static final String theDescriptionElementTag="description";
	public static final String theDescriptionIDElementTag="descriptionID";
	public static final String theBodyElementTag="body";
	public static final String theParametersElementTag="parameters";
	public static final String theIDAttrName="id";
	public static final String theNameAttrName="name";
	public static final String theDescriptionAttrName="description";

	public static final String theRuleTextAttrName="ruleText";
	public static final String theEndTextAttrName="endText";
	public static final String theTypeAttrName="type";

	public static final String theVisibilityAttrName="visibility";

	public static final String theDefaultValueAttrName="defaultValue";

	public static final String theTemplateElementTag="Template";
	public static final String theStartTemplateElementTag="StartTemplate";
	public static final String theEndTemplateElementTag="EndTemplate";

	/**
	 * "Element" is also the rule ID that XSLMappingRuleBuilder.init passes to setDefaultConfigRule
	 * to pick the default configuration rule.
	 */
	public static final String theElementElementTag="Element";
	public static final String theStartElementElementTag="StartElement";
	public static final String theEndElementElementTag="EndElement";

	public static final String theAttributeElementTag="Attribute";
	public static final String theValueElementTag="Value";
    public static final String theParamElementTag="param";
	public static final String theValueAttrName="value";
    public static final String theTypeIDAttrName="typeID";
    public static final String theParamNameAttrName="paramName";
    public static final String theParamValueAttrName="paramValue";

	//Mapping file keywords
	public static final String theMappingFileRootElementTag="Mapping";
	/**
	 * The mapping file's root tag "Mapping" differs from the configuration root "XSLRules", so the
	 * two file kinds have different root names.
	 */
	public static final String theRootElementNameAttrName="rootElementName";

}
