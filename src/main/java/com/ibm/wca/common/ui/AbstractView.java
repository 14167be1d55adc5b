package com.ibm.wca.common.ui;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Base of the views that an ApplicationLauncher shows.
 */
public abstract class AbstractView extends JPanel {

    /**
     * Builds the view.
     */
    public abstract void init();

    /**
     * Provides a reference to the frame that shows the view.
     */
    public abstract void setParentFrame(JFrame aFrame);

    /**
     * Returns the menu bar of the view.
     */
    public abstract JMenuBar getMenuBar();

    /**
     * Returns the tool bar of the view, null if it has none.
     */
    public abstract JToolBar getToolBar();

    /**
     * Returns the status bar of the view.
     */
    public abstract StatusPane getStatusBar();

    /**
     * Returns the title of the view.
     */
    public abstract String getCustomizedViewTitle();
}
