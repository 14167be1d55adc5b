package com.ibm.wca.common.xml;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A DOM document that builds XSLT-specific element classes for recognized XSLT element names and
 * plain elements for everything else.
 */
public class XSLTDocument extends DocumentImpl {

	private Vector importXSLStyleSheets = null;

	private Vector includeXSLStyleSheets = null;

	//
	// CONSTANT VARIABLES
	//
	private static Class[] elementConstructorSignature = { DocumentImpl.class };

	public static final String XSLT_NAMESPACE_PREFIX = "xsl:";

	private final String[] xsltNamespaceURI = {
		"http://www.w3.org/XSL/Transform/1.0",// old namespace
		"http://www.w3.org/1999/XSL/Transform" };

	//
	// DATA
	//
	private static final Hashtable elementTable = new Hashtable();

	static {
		// Keys are local XSLT element names without a prefix. Values are class names that are
		// loaded by reflection when an element is created.
		elementTable.put("apply-imports",
				"com.ibm.xsl.editor.xslt.XSLTApplyImports");
		elementTable.put("apply-templates",
				"com.ibm.xsl.editor.xslt.XSLTApplyTemplates");
		elementTable.put("attribute", "com.ibm.xsl.editor.xslt.XSLTAttribute");
		elementTable.put("attribute-set",
				"com.ibm.xsl.editor.xslt.XSLTAttributeSet");
		elementTable.put("call-template",
				"com.ibm.xsl.editor.xslt.XSLTCallTemplate");
		elementTable.put("choose", "com.ibm.xsl.editor.xslt.XSLTChoose");
		elementTable.put("comment", "com.ibm.xsl.editor.xslt.XSLTComment");
		elementTable.put("copy", "com.ibm.xsl.editor.xslt.XSLTCopy");
		elementTable.put("copy-of", "com.ibm.xsl.editor.xslt.XSLTCopyOf");
		elementTable.put("decimal-format",
				"com.ibm.xsl.editor.xslt.XSLTDecimalFormat");
		elementTable.put("element", "com.ibm.xsl.editor.xslt.XSLTElement");
		elementTable.put("fallback", "com.ibm.xsl.editor.xslt.XSLTFallback");
		elementTable.put("for-each", "com.ibm.xsl.editor.xslt.XSLTForEach");
		elementTable.put("if", "com.ibm.xsl.editor.xslt.XSLTIf");
		elementTable.put("import", "com.ibm.xsl.editor.xslt.XSLTImport");
		elementTable.put("include", "com.ibm.xsl.editor.xslt.XSLTInclude");
		elementTable.put("key", "com.ibm.xsl.editor.xslt.XSLTKey");
		elementTable.put("message", "com.ibm.xsl.editor.xslt.XSLTMessage");
		elementTable.put("namespace-alias",
				"com.ibm.xsl.editor.xslt.XSLTNamespaceAlias");
		elementTable.put("number", "com.ibm.xsl.editor.xslt.XSLTNumber");
		elementTable.put("otherwise", "com.ibm.xsl.editor.xslt.XSLTOtherwise");
		elementTable.put("output", "com.ibm.xsl.editor.xslt.XSLTOutput");
		elementTable.put("param", "com.ibm.xsl.editor.xslt.XSLTParam");
		elementTable.put("preserve-space",
				"com.ibm.xsl.editor.xslt.XSLTPreserveSpace");
		elementTable.put("processing-instruction",
				"com.ibm.xsl.editor.xslt.XSLTProcessingInstruction");
		elementTable.put("sort", "com.ibm.xsl.editor.xslt.XSLTSort");
		elementTable.put("strip-space", "com.ibm.xsl.editor.xslt.XSLTStripSpace");
		elementTable.put("stylesheet", "com.ibm.xsl.editor.xslt.XSLTStyleSheet");
		elementTable.put("template", "com.ibm.xsl.editor.xslt.XSLTTemplate");
		elementTable.put("text", "com.ibm.xsl.editor.xslt.XSLTText");
		elementTable.put("transform", "com.ibm.xsl.editor.xslt.XSLTTransform");
		elementTable.put("value-of", "com.ibm.xsl.editor.xslt.XSLTValueOf");
		elementTable.put("variable", "com.ibm.xsl.editor.xslt.XSLTVariable");
		elementTable.put("when", "com.ibm.xsl.editor.xslt.XSLTWhen");
		elementTable.put("with-param", "com.ibm.xsl.editor.xslt.XSLTWithParam");
	}

	public XSLTDocument() {
		importXSLStyleSheets = new Vector();
		includeXSLStyleSheets = new Vector();
	}

	//
	// PRIVATE METHODS
	//
	private XSLTElementImpl createXSLTElementForName(String nodeName) {
		XSLTElementImpl elementObject = null;
		String className = (String) elementTable.get(nodeName);
		if (null != className) {
			try {
				Class classType = Class.forName(className);
				Constructor c = classType
						.getConstructor(elementConstructorSignature);
				Object[] args = new Object[1];
				// The new element is owned by this document.
				args[0] = this;
				elementObject = (XSLTElementImpl) c.newInstance(args);

			} catch (Exception x) {
			}
		}

		return elementObject;
	}

	//
	// DOCUMENT METHODS
	//
	/**
	 * Creates an element of the type specified. Note that the instance returned
	 * implements the Element interface, so attributes can be specified directly
	 * on the returned object.
	 * 
	 * @param tagName
	 *            The name of the element type to instantiate. For XML, this is
	 *            case-sensitive.
	 * @return A new Element object
	 * @throws DOMException
	 *             INVALID_CHARACTER_ERR: Raised if the specified name contains
	 *             an invalid character.
	 */
	public Element createElement(String tagName) throws DOMException {
		Object element = null;

		// Only the literal, case-sensitive prefix "xsl:" is recognized here. Elements written with
		// any other prefix become plain elements.
		if (tagName.startsWith(XSLT_NAMESPACE_PREFIX)) {
			element = createXSLTElementForName(tagName
					.substring(XSLT_NAMESPACE_PREFIX.length()));
		}
		if (null == element) {
			element = super.createElement(tagName);
		}
		return (Element) element;
	}

	/**
	 * Determines, by checking for an XSLT namespace URI, if the node is an Xslt
	 * element node
	 * 
	 * @param namespaceURI
	 *            the name space to check
	 */
	boolean isXsltNamespace(String namespaceURI) {
		boolean rVal = false;
		for (int i = 0; i < xsltNamespaceURI.length; i++) {
			if (namespaceURI.compareTo(xsltNamespaceURI[i]) == 0) {
				rVal = true;
				break;
			}
		}
		return rVal;
	}

	/**
	 * When the namespace URI is a recognized XSLT namespace, the element is
	 * created by createXSLTElementForName(). Otherwise, or if no XSLT element
	 * could be created, the call is passed on to super.
	 */
	public Element createElementNS(String namespaceURI, String qualifiedName)
			throws DOMException {
		Object element = null;
		if (isXsltNamespace(namespaceURI)) {
			// Drops everything up to the first colon, so "x:template" looks up "template". With no
			// colon, indexOf gives -1 and the whole name is used.
			element = createXSLTElementForName(qualifiedName.substring(qualifiedName.indexOf(':') + 1));
		}
		if (null == element) {
			element = super.createElementNS(namespaceURI, qualifiedName);
		}
		return (Element) element;
	}

	public Enumeration getXSLTImportXMLFilesAsEnumeration() {
		return importXSLStyleSheets.elements();
	}

	public Enumeration getXSLTIncludeXMLFilesAsEnumeration() {
		return includeXSLStyleSheets.elements();
	}
}
