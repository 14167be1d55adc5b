package com.ibm.wca.xmltransformer.ui;

import org.w3c.dom.Node;

import java.io.Serializable;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Title:        XMLTreeNode
 * Description:  The default tree node representing the XML node
 */

public class XMLTreeNode extends DefaultMutableTreeNode implements Serializable {
   private int attributes = 0;    //attributes

   public final static int wasDragged = 0x1;  //dragged

   public XMLTreeNode() {
      super();
      // A node built this way holds a null DOM node, so getNode() returns null for it.
      setUserObject(new XMLNode(Resource.getMessage("text.schema"), null));
   }

   /**
    * Generate a Node within this tree, associated with a certin DOM
    * node, aavoding explicit setUserObject().
    * @param xnode the DOM node to associate with this tree node
    * @param allowsChildren true if allow to have children
    */
   public XMLTreeNode(Node xnode, boolean allowsChildren) {
      this(xnode);
      // This overrides the leaf setting chosen by the one-argument constructor.
      setAllowsChildren(allowsChildren);
   }

   /**
    * The real node's default operating method
    * depending on the type of the DOM node
    */
   public XMLTreeNode(Node xnode) {
      super();

      boolean allowsChildren = true;
      XMLNode uNode = null;

      switch (xnode.getNodeType()) {
         case Node.ELEMENT_NODE:
            uNode = new XMLNode(xnode.getNodeName(), xnode);
            break;
         case Node.TEXT_NODE:
            // Only text nodes have newlines stripped and become leaves. Comment and CDATA text are
            // shown as-is.
            uNode = new XMLNode(cleanString(xnode.getNodeValue()), xnode);
            allowsChildren = false;
            break;
         case Node.COMMENT_NODE:
            uNode = new XMLNode(xnode.getNodeValue(), xnode);
            break;
         case Node.ATTRIBUTE_NODE:
            uNode = new XMLNode(xnode.getNodeName(), xnode);
            break;
         case Node.CDATA_SECTION_NODE:
            uNode = new XMLNode(xnode.getNodeValue(), xnode);
            break;
         default:
            // Other node types show their DOM node name.
            uNode = new XMLNode(xnode.getNodeName(), xnode);
            break;
      }

      setUserObject(uNode);
      setAllowsChildren(allowsChildren);
   }

   //handle the undesired character like "\n"
   private String cleanString(String str) {
      // Removes every '\n' and keeps everything else, including '\r'. For example, "\n  ab\ncd\n"
      // becomes "  abcd".
      StringBuffer buf = new StringBuffer();
      int begPos = 0;
      int findPos = str.indexOf('\n', begPos);
      int strLen = str.length();

      //do the loop to get all "\n" string
      while(findPos < strLen) {
         // The loop ends when indexOf() returns -1 because no newline remains.
         if(findPos < 0 || findPos >= strLen || begPos >= strLen || begPos < 0) {
            break;  //no more found
         }
         // Adjacent newlines would give an empty segment, which is skipped.
         if(findPos != begPos) {
            //found
            String rs = str.substring(begPos, findPos);
            buf.append(rs);
         }
         begPos = findPos + 1;  //move one
         findPos = str.indexOf('\n', begPos);
      }
      //get the rest of string
      if(begPos < strLen) {
         String rs = str.substring(begPos, strLen);
         buf.append(rs);
      }

      return(new String(buf));
   }

   /**
    * @return the cast DOM object model node
    */
   public Node getNode() {
      // This assumes the user object is always an XMLNode. Any other user object makes this cast
      // fail.
      return ((XMLNode)getUserObject()).getNode();
   }

   public String toString() {
      return ((XMLNode)getUserObject()).getName();
   }
}
