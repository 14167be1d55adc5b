package com.ibm.wca.xmltransformer.ui;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Title:        XMLTreeModel
 * Description:  The default XML tree model
 */

public class XMLTreeModel extends DefaultTreeModel {
   //document of this thing
   protected Document document = null;

   /**
    * Default constructor
    */
   public XMLTreeModel() {
      // The default root is a placeholder node with no DOM node behind it.
      this(new XMLTreeNode());
   }

   /**
    * Constructor with given node as root
    */
   public XMLTreeModel(XMLTreeNode root) {
      super(root);
   }

   /**
    * Set the document which this tree structure belongs to
    * @param  doc the document of this tree
    * @return the new root node, or null if the document is null
    */
   public XMLTreeNode setDocument(Document doc) {
       //set the document
      this.document = doc;

      XMLTreeNode dNode = null;

      //only if the given document is valid, we set it as root
      if (document != null) {
         //the root is the document element
         dNode = new XMLTreeNode(doc.getDocumentElement(), true);
         //Now build the tree structure rooted by this node
         buildTree(dNode);

         // The root is set only after the whole tree is built, so listeners get one structure
         // change.
         setRoot(dNode);
      }
      else {
         //clear the tree
         removeAllChildren();
      }
      return dNode;
   }

   /**
    * Get the document of this tree
    */
   public Document getDocument() {
      return document;
   }

   public XMLTreeNode getRootNode() {
      return (XMLTreeNode)getRoot();
   }

   /**
    * The old root is replaced with a placeholder and the tree is reloaded. document is cleared
    * only after reload(), so listeners still see the old document during the reload.
    */
   public void removeAllChildren() {
      ((DefaultMutableTreeNode)getRoot()).removeAllChildren();
      //reset the root value to be nothing
      setRoot(new XMLTreeNode());
      //fire the model update
      reload();
      this.document = null;
   }

   //the other utility methods
   /**
    * Get the real XMLTreeNode depending on source node
    */
   public XMLTreeNode getXMLTreeNodeFromNode(Node node) {
      XMLTreeNode tNode = null;

      // This is a linear depth-first scan using identity (==), not equals(). It returns the first
      // match, or null if the node is not in the tree.
      Enumeration enums = ((XMLTreeNode)getRoot()).depthFirstEnumeration();

      while(enums.hasMoreElements()) {
         XMLTreeNode testNode = (XMLTreeNode)enums.nextElement();
         //try matching
         if(testNode.getNode() == node) {
            tNode = testNode;
            break;
         }
      }
      return tNode;
   }

   /**
    * Recursively build the tree structure
    * @param srcNode the tree node to expand
    */
   private void buildTree(XMLTreeNode srcNode) {
      Node xmlNode = srcNode.getNode();

      // Attributes are added before child nodes, so they always come first under an element.
      // Attribute nodes are not expanded further.
      NamedNodeMap attribs = xmlNode.getAttributes();
      if(attribs != null) {
         int len = attribs.getLength();

         for(int i = 0; i < len; i ++) {
            XMLTreeNode attribNode = new XMLTreeNode(attribs.item(i));
            srcNode.add(attribNode);
         }
      }

      // Recursion depth equals the nesting depth of the document.
      if(xmlNode.hasChildNodes()) {
         NodeList nodes = xmlNode.getChildNodes();
         int len = nodes.getLength();

         for(int i = 0; i < len; i ++) {
            // Every DOM child gets a tree node, including whitespace-only text.
            XMLTreeNode child = new XMLTreeNode(nodes.item(i));
            srcNode.add(child);
            //Follow the branch down, recursively
            buildTree(child);
         }
      }
      else {
         return;  //just return
      }
   }
}
