package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.common.xml.DTDFile;
import org.w3c.dom.Document;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows a schema as a tree in a scroll pane under a titled border.
 * The subclass sets theBorderTitle before init() is called.
 */
public class SchemaViewPanel extends JPanel {
  protected String theBorderTitle = "";
  /**
   * null until init, so getTree, loadFile and reset need init first.
   */
  protected SchemaTree schemaTree = null;

  public SchemaViewPanel() {
    super(new BorderLayout());
  }

  /**
   * Builds the tree on its own model, with drag and drop as asked.
   */
  public void init(boolean isdragEnabled, boolean isdropEnabled) {
    schemaTree = new SchemaTree(new XMLTreeModel());
    schemaTree.init(isdragEnabled, isdropEnabled);

    // The title is read here; setting theBorderTitle after init changes nothing.
    setBorder(BorderFactory.createTitledBorder(theBorderTitle));
    add(new JScrollPane(schemaTree), BorderLayout.CENTER);
  }

  public SchemaTree getTree() {
    return schemaTree;
  }

  /**
   * Shows the DTD, or the DTD named by the DOCTYPE of an XML file.
   * The UTF flag is not used: DTDFile reads the encoding from the file.
   */
  public void loadFile(String fileName, boolean isUTF) {
    try {
      Document doc = new DTDFile(fileName).loadFile();
      // If loading throws, the tree keeps its old content and the error is only printed.
      schemaTree.setContent(doc);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void reset() {
    schemaTree.reset();
  }
}
