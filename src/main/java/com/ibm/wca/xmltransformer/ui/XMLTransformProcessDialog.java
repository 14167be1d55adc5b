package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.common.ui.BaseMenuBar;
import com.ibm.wca.common.ui.FileBrowserDialog;
import com.ibm.wca.common.ui.FilePathField;
import com.ibm.wca.common.util.StringWidthCalculator;
import com.ibm.wca.common.util.URIUtils;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Title: XMLTransformProcessDialog
 * Description: Package a UI and program to apply XSL rule to XML file
 */

public class XMLTransformProcessDialog extends JDialog implements ActionListener, KeyListener, FocusListener {
   //global access cmp
   private JButton theProcessButton = null;
   private JButton theCloseButton = null;
   private JTextField theParamRoot = null;

   private FilePathField theInputFileField = null;
   private FilePathField theOutputFileField = null;
   private FilePathField theRuleFileField = null;
   private FilePathField theSchemaFileField = null;

   private String[] xmlFileTypes = {"xml"};
   private String[] schemaFileTypes = {"dtd"};
   private String[] xslFileTypes = {"xsl"};

   private int theLabelWidth = 0;
   private int theGaps = 0;
   private int theWidth = 0;
   private int theHeight = 0;

   private String[] theArguments = null;
   private String theOutputFilePath = "";
   private String theLogFilePath = "";

   /**
    * Constructor of the class
    * @param parent parent frame
    * @param modal true if show modal dialog
    */
   public XMLTransformProcessDialog(Frame parent, boolean modal) {
      // The dialog is empty until init() is called. The file fields and buttons are only created
      // there, so init() must run before showing the dialog or calling any setter.
      super(parent, Resource.getMessage("text.processTransformation"), modal);
   }

   /**
    * Initialize and construct the dialog
    */
   public void init() {
      try  {
         this.setResizable(false);  //not resizale

         //get default size
         theWidth = Integer.parseInt(Resource.getMessage("text.transProcessDialogWidth"));

         //get label width
         Font font = new Font("Dialog", Font.PLAIN, 12);
         // These metrics measure the label texts so that the path fields line up in one column.
         FontMetrics metrics = this.getFontMetrics(font);

         // Only these three labels set the shared label width. The schema label is given the same
         // width without being measured.
         StringWidthCalculator calc = new StringWidthCalculator(metrics);
         calc.considerString(Resource.getMessage("text.inputFileLabel"));
         calc.considerString(Resource.getMessage("text.outputFileLabel"));
         calc.considerString(Resource.getMessage("text.ruleFileLabel"));

         //calculate maximum label width and align label parts
         theLabelWidth = calc.getMaxWidth() + calc.getEmSpaceWidth();

         //construct
         getContentPane().setLayout(new BorderLayout());  //how components are positioned in the dialog

         //setup panels
         getContentPane().add(setupSignature(), BorderLayout.NORTH);
         // This must come after theLabelWidth is computed, because each file field copies that
         // width when it is built.
         getContentPane().add(setupArgumentPanel(), BorderLayout.CENTER);
         getContentPane().add(setupButtonPanel(), BorderLayout.SOUTH);

         // pack() must come before centering, because getPreferredSize() below only reflects the
         // added components once they are laid out.
         this.pack();  //automatically let the component setting by preferred size

         //window centered
         Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
         Dimension prefSize = this.getPreferredSize();
         // For example, a 1280x1024 screen and a 500x300 dialog give a top-left corner of (390,
         // 362).
         this.setLocation(screenSize.width / 2 - prefSize.width / 2, screenSize.height / 2 - prefSize.height / 2);

         //close the dialog when the window is closing
         this.addWindowListener(
            new WindowAdapter() {
               public void windowClosing(WindowEvent e) {
                  // Closing from the window frame behaves the same as the Close button: hide, then
                  // dispose.
                  exitDialog();
               }
            }
         );
      } //try
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   /**
    * Get signature menu bar
    * @return corresponding UI component
    */
   private BaseMenuBar setupSignature() {
      BaseMenuBar menuBar = new BaseMenuBar();
      menuBar.add(new JMenu(" "));
      menuBar.setShowSignatureOnly(true);

      return menuBar;
   }

   /**
    * Generate main panel of dialog
    * @return corresponding UI component
    */
   private JPanel setupArgumentPanel() {
      JPanel panel = new JPanel();
      panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), Resource.getMessage("text.enterArguments")));
      // Zero rows with one column means the grid grows by one row per added component, with
      // 5-pixel gaps. Components stack in the order they are added.
      panel.setLayout(new GridLayout(0, 1, 5, 5));

      int gaps = 5;

      //setup file path field
      setupInputFileField();  //input
      setupOutputFileField(); //output
      setupRuleFileField();   //rule
      setupSchemaFileField(); //schema
      JPanel rootPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      JLabel rootLabel = new JLabel();
      rootLabel.setText(Resource.getMessage("text.paramRootLabel"));
      int labelW = rootLabel.getPreferredSize().width + 10;
      rootLabel.setPreferredSize(new Dimension(labelW, rootLabel.getPreferredSize().height));
      theParamRoot = new JTextField();
      theParamRoot.setText("");
      theParamRoot.setEditable(true);
      theParamRoot.setPreferredSize(new Dimension(theWidth - labelW - gaps, theParamRoot.getPreferredSize().height));
      rootPanel.add(rootLabel);
      rootPanel.add(theParamRoot);

      // Fields appear in the order input, rule, output, which differs from the creation order
      // above.
      panel.add(theInputFileField);
      panel.add(theRuleFileField);
      panel.add(theOutputFileField);

      return panel;
   }

   /**
    * Get input file field panel
    * @return corresponding UI component
    */
   private JPanel setupInputFileField() {
      // Horizontal gap of 5 and vertical gap of 0 between components in this wrapper.
      JPanel fieldPanel = new JPanel(new FlowLayout(5, 5, 0));
      try {
         theInputFileField = new FilePathField();
         String inputFileLabel = Resource.getMessage("text.inputFileLabel");

         theInputFileField.setLabel(inputFileLabel);
         theInputFileField.setLabelWidth(theLabelWidth);
         theInputFileField.init();  //set up a component

         //add listener for keyboard input
         theInputFileField.addInputFieldKeyListener(this);
         // Events go to this dialog, but its key and focus handlers do nothing.
         theInputFileField.addInputFieldFocusListener(this);
         //only see the *.xml file
         theInputFileField.setFileFilter(xmlFileTypes, FileBrowserDialog.xmlFileTypeDescription);
         //set the default file extension
         theInputFileField.setDefaultFileExtension("xml");

         fieldPanel.add(theInputFileField);
         // theGaps is never assigned, so it stays 0 and the field takes the full configured width.
         // The height is read after the field is added, so it comes from the field's own preferred
         // height.
         theInputFileField.setPreferredSize(new Dimension(theWidth - theGaps, fieldPanel.getPreferredSize().height));
      }
      catch(Exception ex) {
         ex.printStackTrace();
      }
      return fieldPanel;
   }

   /**
    * Get output file field panel
    * @return corresponding UI component
    */
   private JPanel setupOutputFileField() {
      JPanel fieldPanel = new JPanel(new FlowLayout(5, 5, 0));
      try {
         theOutputFileField = new FilePathField();  //file path
         String outputFileLabel = Resource.getMessage("text.outputFileLabel");

         theOutputFileField.setLabel(outputFileLabel);
         theOutputFileField.setLabelWidth(theLabelWidth);
         theOutputFileField.init();  //set up a component

         //add listener for keyboard input
         theOutputFileField.addInputFieldKeyListener(this);
         theOutputFileField.addInputFieldFocusListener(this);
         //only see the *.xml file
         theOutputFileField.setFileFilter(xmlFileTypes, FileBrowserDialog.xmlFileTypeDescription);
         //set the default file extension
         theOutputFileField.setDefaultFileExtension("xml");

         fieldPanel.add(theOutputFileField);
         theOutputFileField.setPreferredSize(new Dimension(theWidth - theGaps, fieldPanel.getPreferredSize().height));
      }
      catch(Exception ex) {
         ex.printStackTrace();
      }
      return fieldPanel;
   }

   /**
    * Get rule file field panel
    * @return corresponding UI component
    */
   private JPanel setupRuleFileField() {
      JPanel fieldPanel = new JPanel(new FlowLayout(5, 5, 0));
      try {
         theRuleFileField = new FilePathField();
         String ruleFileLabel = Resource.getMessage("text.ruleFileLabel");

         theRuleFileField.setLabel(ruleFileLabel);
         theRuleFileField.setLabelWidth(theLabelWidth);
         theRuleFileField.init();  //set up a component

         //add listener for keyboard input
         theRuleFileField.addInputFieldKeyListener(this);
         theRuleFileField.addInputFieldFocusListener(this);
         //only see the *.xsl file
         theRuleFileField.setFileFilter(xslFileTypes, FileBrowserDialog.xslFileTypeDescription);
         //set the default file extension
         theRuleFileField.setDefaultFileExtension("xsl");

         fieldPanel.add(theRuleFileField);
         theRuleFileField.setPreferredSize(new Dimension(theWidth - theGaps, fieldPanel.getPreferredSize().height));
      }
      catch(Exception ex) {
         ex.printStackTrace();
      }
      return fieldPanel;
   }

   /**
    * Get schema file field panel
    * @return corresponding UI component
    */
   private JPanel setupSchemaFileField() {
      JPanel fieldPanel = new JPanel(new FlowLayout(5, 5, 0));
      try {
         theSchemaFileField = new FilePathField();
         String schemaFileLabel = Resource.getMessage("text.schemaFileLabel");

         theSchemaFileField.setLabel(schemaFileLabel);
         theSchemaFileField.setLabelWidth(theLabelWidth);
         theSchemaFileField.init();  //set up a component

         //add listener for keyboard input
         theSchemaFileField.addInputFieldKeyListener(this);
         theSchemaFileField.addInputFieldFocusListener(this);
         //only see the *.dtd file
         theSchemaFileField.setFileFilter(schemaFileTypes, FileBrowserDialog.dtdFileTypeDescription);
         //set the default file extension
         theSchemaFileField.setDefaultFileExtension("dtd");

         fieldPanel.add(theSchemaFileField);
         theSchemaFileField.setPreferredSize(new Dimension(theWidth - theGaps, fieldPanel.getPreferredSize().height));
      }
      catch(Exception ex) {
         ex.printStackTrace();
      }
      return fieldPanel;
   }

   /**
    * Get button panel
    * @return corresponding UI component
    */
   private JPanel setupButtonPanel() {
      JPanel panel = new JPanel(new FlowLayout());
      try {
         theProcessButton = new JButton();
         theProcessButton.setText(Resource.getMessage("button.process"));
         theProcessButton.setToolTipText(Resource.getMessage("button.tip.processXMLTransform"));
         // These command strings must match the ones compared in actionPerformed().
         theProcessButton.setActionCommand("processCmd");
         theCloseButton = new JButton();
         theCloseButton.setText(Resource.getMessage("button.close"));
         theCloseButton.setToolTipText(Resource.getMessage("button.tip.close"));
         theCloseButton.setActionCommand("closeCmd");

         panel.add(theProcessButton);
         panel.add(theCloseButton);

         //listener for button action
         theProcessButton.addActionListener(this);
         theCloseButton.addActionListener(this);
      }
      catch(Exception ex) {
         ex.printStackTrace();
      }
      return panel;
   }

   /**
    * Set text for input field
    * @param text text for input field
    */
   public void setInputFilePath(String text) {
      // Throws NullPointerException if called before init(), since the field is still null then.
      theInputFileField.setText(text);
   }

   /**
    * Set text for output field
    * @param  text text for output field
    */
   public void setOutputFilePath(String text) {
      theOutputFileField.setText(text);
   }

   /**
    * Set text for schema field
    * @param text text for schema field
    */
   public void setSchemaFilePath(String text) {
      theSchemaFileField.setText(text);
   }

   /**
    * Set text for rule field
    * @param text text for rule field
    */
   public void setRuleFilePath(String text) {
      theRuleFileField.setText(text);
   }

   /**
    * Set text for parameter root field
    * @param text text for root field
    */
   public void setParamRoot(String text) {
      theParamRoot.setText(text);
   }

   /**
    * Exit this dialog
    */
   public void exitDialog() {
      this.setVisible(false);
      this.dispose();
   }

   /**
    * Do the XSL rule process
    */
   private void processAction() {
      // validateInput() also fills theArguments and rewrites the output path. Nothing below runs
      // unless it returns true.
      if (validateInput()) {
         boolean ok = false;

         StreamSource inSource = null, ruleSource = null;
         StreamResult outResult = null;

         //launch XSL rule process
         try {
            // theArguments holds [0] input, [1] rule, [2] output, in the order validateInput()
            // fills them. Input and rule paths are turned into system IDs. The output path is
            // already absolute at this point.
            String inputSystemId = URIUtils.expandSystemId(theArguments[0]);
            String ruleSystemId = URIUtils.expandSystemId(theArguments[1]);

            inSource = new StreamSource(inputSystemId);
            ruleSource = new StreamSource(ruleSystemId);
            outResult = new StreamResult(theArguments[2]);

            // Kept for the success message below.
            theOutputFilePath = theArguments[2];

            if ((inSource != null) && (ruleSource != null) && (outResult != null)) {
               //common transform method
               TransformerFactory tFactory = TransformerFactory.newInstance();
               // The stylesheet is compiled on every run. A stylesheet error surfaces here as
               // TransformerConfigurationException.
               Transformer aTransformer = tFactory.newTransformer(ruleSource);
               aTransformer.transform(inSource, outResult);
               ok = true;
            }
         } //try
         catch (TransformerConfigurationException tce) {
            try {
               //always sent to errorLog
               String logFile = "TransformError.log";
               System.out.println(logFile);

               File xmlErrorFile = new File(logFile);
               if(!xmlErrorFile.exists()) {
                  xmlErrorFile.createNewFile();
               }

               if(xmlErrorFile.canWrite()) {
                  FileOutputStream fos = new FileOutputStream(xmlErrorFile);
                  PrintWriter pw = new PrintWriter(fos);
                  pw.println(tce.getMessage());
                  pw.flush();
                  pw.close();
               }
               else {
                  System.out.println(Resource.getMessage("error.writeLogFileFailed"));
               }
            }
            catch (IOException ioe) {
               // When the log file cannot be written, the error message goes to standard output
               // instead.
               System.out.println(tce.getMessage());
            }
         }
         catch (TransformerException te) {
            try {
               //always sent to errorLog
               String logFile = "TransformError.log";
               System.out.println(logFile);

               File xmlErrorFile = new File(logFile);
               if(!xmlErrorFile.exists()) {
                  xmlErrorFile.createNewFile();
               }

               if(xmlErrorFile.canWrite()) {
                  FileOutputStream fos = new FileOutputStream(xmlErrorFile);
                  PrintWriter pw = new PrintWriter(fos);
                  pw.println(te.getMessage());
                  pw.flush();
                  pw.close();
               }
               else {
                  System.out.println(Resource.getMessage("error.writeLogFileFailed"));
               }
            }
            catch (IOException ioe) {
               System.out.println(te.getMessage());
            }
         }

         // ok becomes true only after transform() returns. Either caught exception leaves it false
         // and shows the generic failure dialog.
         if (ok) {
            JOptionPane.showMessageDialog(null, Resource.getMessage("info.fmt.transformSuccessful",
               new String[] {theOutputFilePath}), Resource.getMessage("text.info"),
               JOptionPane.INFORMATION_MESSAGE);
         }
         else {
            JOptionPane.showMessageDialog(null, Resource.getMessage("error.transformFailed"),
               Resource.getMessage("text.error"), JOptionPane.ERROR_MESSAGE);
         }
      }
   }

   /**
    * Validate the argument fields
    */
   private boolean validateInput() {
      // All three checks always run, so the user sees every problem in one dialog, one message per
      // line.
      boolean ok = true;
      String errMsg = "";

      //check input file
      if (!isFileExist(theInputFileField.getText())) {
         // A newline is only inserted when an earlier message exists, so there is no leading blank
         // line.
         if (0 < errMsg.trim().length()) {
            errMsg += "\n";
         }
         errMsg += Resource.getMessage("error.inputFileNotFound");
         ok = false;
      }
      //check rule file
      if (!isFileExist(theRuleFileField.getText())) {
         if (0 < errMsg.trim().length()) {
            errMsg += "\n";
         }
         errMsg += Resource.getMessage("error.ruleFileNotFound");
         ok = false;
      }
      //check output file
      String outputFile = theOutputFileField.getText();
      // The output file does not have to exist. It only has to pass
      // FileBrowserDialog.validateFilePath().
      if (!isFileValid(outputFile)) {
         if (0 < errMsg.trim().length()) {
            errMsg += "\n";
         }
         errMsg += Resource.getMessage("error.outputFileNotWritable");
         ok = false;
      }
      else {
         //perform output path extension checking
         String fileE = "xml";
         //check extension immediatly if necessary
         String checkedPath = FileBrowserDialog.checkExtension(outputFile, fileE);
         //resolve to the absolute path
         File aFile = new File(checkedPath);
         String pureFilePath = aFile.getAbsolutePath();

         // This must happen before theArguments[2] is read below, so the transform writes to the
         // resolved path.
         theOutputFileField.setText(pureFilePath);
      }

      //schema file checking no need
     if (!ok) {
        JOptionPane.showMessageDialog(null, errMsg, Resource.getMessage("text.error"), JOptionPane.ERROR_MESSAGE);
     }
     else {
        // A fresh array is built on every successful validation. On failure the previous array
        // stays, but processAction() does not use it.
        if (theArguments != null) {
           theArguments = null;
        }
        theArguments = new String[3];
        theArguments[0] = theInputFileField.getText();
        theArguments[1] = theRuleFileField.getText();
        theArguments[2] = theOutputFileField.getText();
     }

     return ok;
   }

   /**
    * Check whether the given file exists
    * @return true if the file exist; otherwise, false
    */
   private boolean isFileExist(String filePath) {
      boolean ok = false;

      File aFile = new File(filePath);
      // File.exists() is also true for a directory, so a directory path passes this check.
      boolean fe = aFile.exists();
      if (fe) {
         ok = true;
      }
      return ok;
   }

   /**
    * Check whether a output file is OK
    * @param  path the file path
    * @return true if the file path is fine; otherwise, false
    */
   private boolean isFileValid(String path) {
      boolean ok = false;

      ok = FileBrowserDialog.validateFilePath(path);

      return ok;
   }

   /**
    * Check the writability of given file
    * @return true if the file can be accessed; otherwise, false
    */
   private boolean isWritable(String filePath) {
      boolean ok = false;

      File f = null;

      //just check the writable property
      f = new File(filePath);
      // File.canWrite() is false for a path that does not exist yet.
      boolean fe = f.canWrite();
      if (fe) {
         ok = true;
      }

      return ok;
   }

   /**
    * For action response
    * @param e event
    */
   public void actionPerformed(ActionEvent e) {
      String comm = e.getActionCommand();

      // compareTo() == 0 is plain string equality. Unknown commands are ignored.
      if (comm.compareTo("processCmd") == 0) {
         //process this
         processAction();
      }
      else if (comm.compareTo("closeCmd") == 0) {
         exitDialog();
      }
   }

   /**
    * unused
    * @param event event
    */
   public void keyTyped(KeyEvent event) {
      //do nothing
   }

   /**
    * unused
    * @param event event
    */
   public void keyReleased(KeyEvent event) {
      //do nothing
   }

   /**
    * unused
    * @param event event
    */
   public void keyPressed(KeyEvent event) {
      //do nothing
   }

   /**
    * unused
    * @param event event
    */
   public void focusGained(FocusEvent event) {
      //do nothing
   }

   /**
    * unused
    * @param event event
    */
   public void focusLost(FocusEvent event) {
      //do nothing
   }

   /**
    * Default test interface entrance
    * @param args arguments list by command line
    */
   public static void main(String[] args) {
      try {
         // No parent frame and not modal. init() must precede setVisible(true).
         XMLTransformProcessDialog aXMLTransformDialog = new XMLTransformProcessDialog(null, false);
         aXMLTransformDialog.init();
         aXMLTransformDialog.setVisible(true);
      }
      catch(Exception ex) {
         System.err.println("Exception occurred in main() of XMLTransformDialog: " + ex.getMessage());
         ex.printStackTrace();
      }
   }
}
