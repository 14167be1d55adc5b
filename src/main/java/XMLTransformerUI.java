import com.ibm.wca.common.ui.ApplicationLauncher;
import com.ibm.wca.common.ui.ImageResource;
import com.ibm.wca.common.ui.UIFactory;
import com.ibm.wca.xmltransformer.ui.Resource;
import com.ibm.wca.xmltransformer.ui.SchemaMappingView;

/**
* The class that constructs and invokes the ApplicationLauncher.
*
* This object can be used either standalone or embedded.
*/

public class XMLTransformerUI { 

    /**
     * Created by both constructors, so every public method can use it without a null check.
     */
    private ApplicationLauncher     theFrame;
    /**
     * Only the one-argument constructor passes this flag to the launcher; the no-argument
     * constructor leaves it true and builds the launcher without it.
     */
    boolean theIsStandAlone = true;

    final static String         IBM_COPYRIGHT =
        "\n\n" +
        "Licensed Materials - Property of IBM\n" +
        "PID No. 5639-F90\n" +
        "(c) Copyright IBM Corp. 2000. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +
        "\n\n";

    final static String         IBM_COPYRIGHT_SHORT =
        "\n\n" +
        "(c) Copyright IBM Corporation 2000.\n\n";

    /**
    * Generates a new XMLTransformerUI object.
    *
    * Constructs an ApplicationLauncher.
    */
    public XMLTransformerUI() {

        // Runs before the launcher is constructed, so the frame is built after the look and feel
        // is configured.
        ApplicationLauncher.setupLookAndFeel();

        // Construct an ApplicationLauncher containing
        //      what we want it to display
        theFrame = new ApplicationLauncher();

    }

    /**
    * Generates a new XMLTransformerUI object.
    *
    * Constructs an ApplicationLauncher.
    */
    public XMLTransformerUI(boolean isStandAlone) {

        ApplicationLauncher.setupLookAndFeel();

        // Construct an ApplicationLauncher containing
        //      what we want it to display
        theIsStandAlone = isStandAlone;
        theFrame = new ApplicationLauncher(theIsStandAlone);

    }
    /**
    * Places the ApplicationLauncher on the screen and displays it
    */
    public boolean initialize() {

        // Any exception while building the view is printed and turned into a false return; nothing
        // is rethrown.
        try {
            // Set fonts to a new size
            UIFactory.setDefaultFontForLookAndFeel(2);

            // Set the view to display in the frame.
            SchemaMappingView  view = new SchemaMappingView();
            // The view is given its parent frame before the frame is initialised with it.
            view.setParentFrame(theFrame);

            theFrame.setFrameLogo(ImageResource.getName("frame.xmlTransLogo"));
            theFrame.init(view);
            // The frame is already visible on success; display() afterwards also brings it to the
            // front.
            theFrame.setVisible(true);

            return true;
        } catch (Exception e) {
            System.out.println("XMLTransformer initialize fail : " + e);
            e.printStackTrace();
            return false;
        }
    }

    /**
    * Un-hides the ApplicationLauncher and brings it to the front
    */
    public void display() {
        // Bring the frame to the front and make sure it is visible
        theFrame.toFront();
        theFrame.setVisible(true);
    }

    /**
    * Hides the ApplicationLauncher
    */
    public void hide() {
        // Hide the frame
        theFrame.setVisible(false);
    }

    /**
    * Disposes of the ApplicationLauncher object
    */
    public void shutdown() {
        // Dispose of the frame and leave
        theFrame.dispose();
    }

        /**
     * Returns the title for the title bar.
     */
    public String getTitle(){

        // Title and menu text come from Resource messages looked up by key, so wording changes
        // need no code change.
        return Resource.getMessage("text.appTitle");
    }

    /**
    * Gets the application title for the menu
    */
    public String getMenuText() {
        return Resource.getMessage("text.appMenuTitle");
    }
    /**
    * Gets the application title for the menu mnemonic
    */
    public String getMenuMnemonic() {
        return Resource.getMessage("text.appMenuTitleMnemonic");
    }

    /**
    * Main encapsulates construction, initialization, and
    * display process
    */
    public static void main(String[] args) {

        // The result of initialize is not checked, so display runs even when initialization
        // failed.
        XMLTransformerUI  sampleObj = new XMLTransformerUI(true);
        sampleObj.initialize();
        sampleObj.display();

    }
}
