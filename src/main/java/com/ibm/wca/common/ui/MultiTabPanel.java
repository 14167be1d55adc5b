package com.ibm.wca.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Panel with a titled border holding tabs, and optionally a component above them.
 */
public class MultiTabPanel extends JPanel {
    /**
     * Set by subclasses before initPanel, which puts it into the border.
     */
    protected String theBorderTitle = "";

    /**
     * Lays out the tabs under the title theBorderTitle.
     *
     * @param tabLabels      tab titles (String)
     * @param tabComponents  tab contents (Component)
     * @param tabPlacement   JTabbedPane.TOP, BOTTOM, LEFT or RIGHT
     */
    public void initPanel(Vector tabLabels, Vector tabComponents, int tabPlacement) {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), theBorderTitle));

        JTabbedPane theTabbedPane = new JTabbedPane(tabPlacement);
        // Counts by tabComponents, so tabLabels needs at least as many entries, each a String.
        for (int i = 0; i < tabComponents.size(); i++)
            theTabbedPane.addTab((String)tabLabels.elementAt(i), (Component)tabComponents.elementAt(i));
        add(theTabbedPane, BorderLayout.CENTER);
    }

    /**
     * Places a component above the tabs.
     */
    public void initNorthComponent(Component component) {
        // Call after initPanel: the component is placed only once the BorderLayout is set, and
        // NORTH puts it above the tabs.
        add(component, BorderLayout.NORTH);
    }
}
