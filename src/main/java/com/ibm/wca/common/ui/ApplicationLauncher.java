package com.ibm.wca.common.ui;

import com.ibm.wca.common.util.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * The main window that shows an AbstractView with its menu bar,
 * tool bar and status bar.
 */
public class ApplicationLauncher extends JFrame {
    /**
     * Set only by the constructor; when true, shutdown() ends the whole program.
     */
    private boolean theStandAlone = false;
    private AbstractView theView = null;

    /**
     * Not stand-alone: shutdown() only hides and disposes the frame.
     */
    public ApplicationLauncher() {
        this(false);
    }

    /**
     * @param standAlone  true if shutdown() ends the program
     */
    public ApplicationLauncher(boolean standAlone) {
        theStandAlone = standAlone;

        // closing the window is the same as exit
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // With DO_NOTHING_ON_CLOSE the close box does nothing by itself, so every close goes
        // through shutdown() and System.exit runs only when stand-alone.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                shutdown();
            }
        });
    }

    /**
     * Uses the look and feel of the system.
     */
    public static void setupLookAndFeel() {
        try {
            // If this fails, the look and feel in use stays and only the stack trace is printed.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the icon of the frame.
     *
     * @param imagePath  class path of the image
     */
    public void setFrameLogo(String imagePath) {
        ImageIcon theIcon = ImageLoader.loadIcon(imagePath);
        if (theIcon != null)
            setIconImage(theIcon.getImage());
    }

    /**
     * Builds the view in this frame; the caller shows the frame.
     *
     * @param view  the view to show
     */
    public void init(AbstractView view) {
        theView = view;
        theView.setParentFrame(this);

        // the view places its dividers relative to the frame's preferred size
        Dimension theScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Three quarters of the screen each way, centred; e.g. a 1920x1080 screen gives 1440x810
        // at (240, 135).
        Dimension theFrameSize = new Dimension(theScreenSize.width * 3 / 4, theScreenSize.height * 3 / 4);
        setPreferredSize(theFrameSize);
        setSize(theFrameSize);
        setLocation((theScreenSize.width - theFrameSize.width) / 2, (theScreenSize.height - theFrameSize.height) / 2);

        // builds the view's components and opens its workspace dialog
        theView.init();

        // The bars and title are read only after theView.init(), which builds the view's
        // components.
        setJMenuBar(theView.getMenuBar());
        getContentPane().setLayout(new BorderLayout());
        // The tool bar is optional; NORTH stays empty when the view returns null.
        if (theView.getToolBar() != null)
            getContentPane().add(theView.getToolBar(), BorderLayout.NORTH);
        getContentPane().add(theView, BorderLayout.CENTER);
        getContentPane().add(theView.getStatusBar(), BorderLayout.SOUTH);
        setTitle(theView.getCustomizedViewTitle());
    }

    /**
     * Closes the frame; a stand-alone application ends too.
     */
    public void shutdown() {
        // System.exit comes last, so the frame is hidden and its resources freed first.
        setVisible(false);
        dispose();
        if (theStandAlone)
            System.exit(0);
    }
}
