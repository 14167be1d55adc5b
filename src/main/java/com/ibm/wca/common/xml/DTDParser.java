package com.ibm.wca.common.xml;

import com.ibm.wca.common.util.URIUtils;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.framework.XMLContentSpec;
import org.apache.xerces.parsers.SAXParser;
import org.apache.xerces.utils.QName;
import org.apache.xerces.utils.URI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.AbstractList;
import java.util.Vector;

/**
 * Parser that builds a DOM tree of the element and attribute
 * declarations of a DTD.
 */
public class DTDParser extends SAXParser {
    /**
     * Replaced by startDTD, so each parse produces a new document.
     */
    private Document theDocument = null;
    private Element theRoot = null;
    private Element theCurrentElement = null;
    /**
     * The elements the last element declaration was applied to; null when it was not found in the
     * tree.
     */
    private AbstractList theCurrentElements = null;
    private String theContent = "";
    private boolean startAttlist;
    private boolean endAttlist;
    /**
     * Characters that separate names in a content model; anything else is part of a name, so
     * "(title,author*)" yields "title" and "author".
     */
    private char[] syntax = {'(', ')', '|', '+', '*', '?', ' ', ','};

    /**
     * Matched exactly and case-sensitively; '#' is not a separator, so "#PCDATA" arrives here as
     * one token.
     */
    private String[] contentKeywords = {"EMPTY", "ANY", "#PCDATA"};
    private boolean startDocument;
    private boolean isCurrentElementRoot;

    /**
     * Constructor for the DTDParser object
     *
     * @exception Exception  if the parser cannot be created
     */
    public DTDParser() throws Exception {
    }

    /**
     * Gets the document attribute of the DTDParser object
     *
     * @return   The document value
     */
    public Document getDocument() {
        return theDocument;
    }

    /**
     * Starts a new document for the DTD.
     *
     * @param name                the document type name
     * @param publicId            the public id
     * @param systemId            the system id
     * @exception Exception       if the parser fails
     */
    public void startDTD(QName name, int publicId, int systemId)
             throws Exception {
        // The base parser's handling runs first; then the tree and flags start over for this DTD.
        super.startDTD(name, publicId, systemId);
        theDocument = new DocumentImpl();
        startDocument = true;
        isCurrentElementRoot = true;
        startAttlist = false;
        endAttlist = false;
    }

    /**
     * Adds the declared element and its children to the document.  The
     * first declared element becomes the root.
     *
     * @param elementDecl         the element name
     * @param contentSpecType     unused
     * @param contentSpecIndex    index of the content model
     * @param contentSpec         provider of the content model
     * @exception Exception       if the parser fails
     */
    public void elementDecl(QName elementDecl, int contentSpecType,
                            int contentSpecIndex,
                            XMLContentSpec.Provider contentSpec)
             throws Exception {
        startAttlist = true;

        if (endAttlist == true) {
            endAttlist = false;
        }
        String elementName = fStringPool.toString(elementDecl.rawname);
        // When the index has no content spec, the model stays empty and no children are added.
        boolean hasSpec = contentSpec.getContentSpec(contentSpecIndex,
                new XMLContentSpec());

        String contentModel = "";
        if (hasSpec)
            contentModel = XMLContentSpec.toString(contentSpec, fStringPool, contentSpecIndex);

        AbstractList theChildren = findChildren(contentModel);

        // The first declared element becomes the root. Each later one adds its children to every
        // occurrence already in the tree, so declaring parents before children gives the full
        // tree.
        if (startDocument) {
            theRoot = theDocument.createElement(elementName);
            theDocument.appendChild(theRoot);
            addChildren(theRoot, theChildren);
            theCurrentElements = new Vector();
            theCurrentElements.add(theRoot);
            startDocument = false;
        } else {
            AbstractList tmpList = findElements(theDocument.getChildNodes(), elementName, null);
            // Reached when the previous declaration's element was not found in the tree.
            if (theCurrentElements == null) {
                Element tmpElement = theDocument.createElement(elementName);
                addChildren(tmpElement, theChildren);
                theCurrentElements = new Vector();
                theCurrentElements.add(tmpElement);
                theRoot.appendChild(tmpElement);
            } else {
                theCurrentElements = tmpList;
                if (tmpList != null) {
                    for (int i = 0; i < theCurrentElements.size(); i++) {
                        addChildren((Element) theCurrentElements.get(i), theChildren);
                    }
                } else {
                    // An element nothing has referenced yet gets its own copy under the root;
                    // occurrences added by later declarations do not receive its children.
                    Element tmpElement = theDocument.createElement(elementName);
                    addChildren(tmpElement, theChildren);
                    theCurrentElements = new Vector();
                    theCurrentElements.add(tmpElement);
                    theRoot.appendChild(tmpElement);
                }
            }

            isCurrentElementRoot = false;
        }
    }

    /**
     * Adds the declared attribute to the current elements.  Attributes
     * of the root element are skipped.
     *
     * @param elementDecl         the element name
     * @param attributeDecl       the attribute name
     * @param typeName            the attribute type
     * @param isGlobal            unused
     * @param attListContent      unused
     * @param attList             unused
     * @param attListValue        unused
     * @exception Exception       if the parser fails
     */
    public void attlistDecl(QName elementDecl, QName attributeDecl, int typeName,
                            boolean isGlobal, String attListContent,
                            int attList, int attListValue)
             throws Exception {
        String strElement = fStringPool.toString(elementDecl.rawname);
        // Attributes of the root are skipped; attributes of elements not yet in the tree are
        // dropped.
        if (theRoot != null && theRoot.getNodeName().compareTo(strElement) != 0) {
            String strAttr = fStringPool.toString(attributeDecl.rawname);
            AbstractList theElements = findElements(theDocument.getChildNodes(), strElement, null);
            endAttlist = true;
            if (startAttlist) {
                startAttlist = false;
            }

            if (theElements != null) {
                for (int i = 0; i < theElements.size(); i++) {
                    ((Element) theElements.get(i)).setAttribute(strAttr, "");
                }
            }
        }
    }

    /**
     * Ends the DTD.
     *
     * @exception Exception  if the parser fails
     */
    public void endDTD() throws Exception {
        super.endDTD();
    }

    /**
     * Recursively collects the elements with the given name.
     *
     * @param root     the nodes to search
     * @param strTag   the element name
     * @param v        the list found so far, or null
     * @return         the list of found elements, or null if none
     */
    public AbstractList findElements(NodeList root, String strTag, AbstractList v) {
        // Depth-first in document order, including matches nested inside matches. Returns v
        // unchanged when nothing matches, so null in gives null out.
        Node aNode = null;

        if (root != null) {
            for (int i = 0; i < root.getLength(); i++) {
                aNode = root.item(i);
                switch (aNode.getNodeType()) {
                    case Node.ELEMENT_NODE:
                        if (aNode.getNodeName().compareTo(strTag) == 0) {
                            if (v == null) {
                                v = new Vector();
                            }
                            v.add(aNode);
                        }
                        v = findElements(aNode.getChildNodes(), strTag, v);
                        break;
                    default:
                        System.out.println("case not handle correcty");
                }
            }
        }

        return v;
    }

    /**
     * Appends a child element for each name in the list that the
     * parent does not have yet.
     *
     * @param theParent  the parent element
     * @param theList    the child names
     */
    public void addChildren(Element theParent, AbstractList theList) {
        // Blank names are skipped and a name the parent already has is not added again, so "(a,a)"
        // gives one child a.
        String strChildName = "";
        boolean exist = false;

        if (theList != null) {
            for (int i = 0; i < theList.size(); i++) {
                strChildName = (String) theList.get(i);
                if (0 < strChildName.trim().length()) {
                    exist = findExistingChildInElement(theParent, strChildName);
                    if (!exist) {
                        theParent.appendChild(theDocument.createElement(strChildName));
                    }
                }
            }
        }
    }

    /**
     * Checks whether the element has a child with the given name.
     *
     * @param theElement  the element
     * @param strChild    the child name
     * @return            true if such a child exists
     */
    public boolean findExistingChildInElement(Element theElement, String strChild) {
        // Compares against the names of all child nodes, not only elements.
        boolean childExist = false;

        Node child = null;
        int i = 0;
        String strName = "";

        NodeList children = theElement.getChildNodes();
        while (!childExist && i < children.getLength()) {
            child = children.item(i);
            strName = child.getNodeName();
            if (strChild.compareTo(strName) == 0) {
                childExist = true;
            }
            i++;
        }
        return childExist;
    }

    /**
     * Finds the children of the parent element for this DTD file.
     *
     * @param strContent  the content defined in the ELEMENT.
     *
     * @return AbstractList list of children.
     */
    public AbstractList findChildren(String strContent) {
        // Returns null rather than an empty list when the model names no element, e.g. for
        // "EMPTY". Uses the theContent field, so calls must not overlap.
        AbstractList theList = null;
        if (strContent != null) {
            theContent = strContent;
            String aChild = "";

            // Each parseChild call either shortens theContent or empties it, so the loop ends.
            // Example: "(#PCDATA|b)*" yields "#PCDATA", dropped as a keyword, then "b", then ")*",
            // which clears the content.
            while (0 < theContent.length()) {
                aChild = parseChild();
                if (0 < aChild.length() && isValid(aChild)) {
                    if (theList == null) {
                        theList = new Vector();
                    }
                    theList.add(aChild);
                }
            }
        }
        return theList;
    }

    /**
     * Parses the first child of the parent that this DTD file.
     *
     * @return   String the first child.
     */
    public String parseChild() {
        String aChild = "";
        int start = -1;
        int end = -1;
        int length = theContent.length();

        // When only separators remain, findStart gives 0 and findEnd stops at index 0, so start
        // equals end and the content is cleared.
        start = findStart(0);
        end = findEnd(start, length);

        if (start < end) {
            aChild = theContent.substring(start, end);
            // end is above start, which is at least 0, so the remainder is strictly shorter.
            theContent = theContent.substring(end, length);
        } else {
            theContent = "";
        }

        return aChild;
    }

    /**
     * Finds the first character of the content that is not a
     * content model syntax character.
     *
     * @param index  unused
     * @return       its index, or 0 if there is none
     */
    public int findStart(int index) {
        boolean isStart = false;
        // Returns 0 both when the name starts at index 0 and when none exists; parseChild tells
        // these apart through findEnd.
        int start = 0;
        int i = 0;
        int length = theContent.length();
        char currentChar;

        for (i = 0; i < length; i++) {
            currentChar = theContent.charAt(i);

            // isStart ends true only when the character matches none of the separators.
            for (int j = 0; j < syntax.length; j++) {
                if (currentChar == syntax[j]) {
                    isStart = false;
                    break;
                } else {
                    isStart = true;
                }
            }

            if (isStart)
                return i;
        }
        return start;
    }

    /**
     * Finds the first content model syntax character from the
     * given start.
     *
     * @param start   where to start searching
     * @param anEnd   the value returned if there is none
     * @return        its index
     */
    public int findEnd(int start, int anEnd) {
        // Returns anEnd when the name runs to the end of the content, e.g. for "b".
        boolean isEnd = false;
        int end = anEnd;
        int i = start;
        int length = theContent.length();
        char currentChar;

        for (i = start; i < length; i++) {
            currentChar = theContent.charAt(i);
            for (int j = 0; j < syntax.length; j++) {
                if (currentChar == syntax[j]) {
                    end = i;
                    isEnd = true;
                    break;
                }
            }

            if (isEnd)
                return end;
        }

        return end;
    }

    /**
     * Checks that the name is not a content keyword such as
     * EMPTY, ANY or #PCDATA.
     *
     * @param strChild  the name
     * @return          true if it is an element name
     */
    public boolean isValid(String strChild) {
        for (int i = 0; i < contentKeywords.length; i++) {
            if (strChild.compareTo(contentKeywords[i]) == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Prints the document tree.
     */
    public void testPrint() {
        if (theDocument != null) {
            this.printNode(theDocument.getChildNodes(), "");
        }
    }

    /**
     * Prints the elements and their attributes, indented by depth.
     *
     * @param root  the nodes to print
     * @param str   the indentation
     */
    public void printNode(NodeList root, String str) {
        Node aNode = null;
        NamedNodeMap attributes = null;
        String strNode = "";

        if (root != null) {
            for (int i = 0; i < root.getLength(); i++) {
                aNode = root.item(i);
                switch (aNode.getNodeType()) {
                    case Node.ELEMENT_NODE:
                        strNode = aNode.getNodeName();
                        System.out.println(str + "Element: " + strNode);

                        attributes = aNode.getAttributes();
                        for (int j = 0; attributes != null & j < attributes.getLength(); j++) {
                            Node attrNode = attributes.item(j);
                            System.out.println(str + '\t' + "Attribute: " + attrNode.getNodeName());
                        }

                        printNode(aNode.getChildNodes(), str + "\t");
                        break;
                    default:
                        System.out.println("case not handle correcty");
                }
            }
        }
    }

    /**
     * The main program for the DTDParser class
     *
     * @param argv  The command line arguments
     */
    public static void main(String[] argv) {
        if (argv.length < 1) {
            System.out.println("Usage: java DTDParser <input file name>");
            System.exit(0);
        }

        String strExtensionSeparator = ".";
        String targetPath = argv[0];

        String targetPathStr = new String();
        try {
            targetPathStr = URIUtils.expandSystemId(targetPath);
            new URI(targetPathStr);
        } catch (URI.MalformedURIException use) {
            use.printStackTrace();
        }

        File target = new File(targetPath);

        int iExtensionIndex = targetPathStr.lastIndexOf(strExtensionSeparator);
        String strExtension = iExtensionIndex < 0 ? ""
                : targetPathStr.substring(iExtensionIndex, targetPathStr.length());
        try {
            InputStream input_stream = null;
            if (strExtension.compareTo(".dtd") == 0) {
                String dtdfragment = "<?xml version=\"1.0\"?>" + "<!DOCTYPE definition SYSTEM \"" +
                        targetPathStr + "\">" + "<EMPTY></EMPTY>";

                input_stream = new ByteArrayInputStream(dtdfragment.getBytes());
            } else {
                input_stream = new BufferedInputStream(
                        new FileInputStream(target));
            }

            DTDParser parser = new DTDParser();
            InputSource theInput = new InputSource(input_stream);

            // The system id is the same expanded path the fragment's DOCTYPE refers to.
            theInput.setSystemId(targetPathStr);
            parser.parse(theInput);

            parser.testPrint();

            // Exits only after a successful parse; on failure main returns after printing the
            // trace.
            System.exit(0);
        } catch (Exception ex) {
            System.out.println("Error parsing input DTD file.  " +
                    "Please make sure it is a valid DTD file " +

            "and try again!");
            ex.printStackTrace();
        }
    }
}
