/*
 * Tests the rule pane's spreadsheet model through the events and clicks a user would cause. setUp
 * builds, on the EDT, a source view and a target view from two small DTDs and a rule pane with a
 * new map.xsl. It registers the pane's table model as a listener on the target tree, so events
 * sent with notifyActionListeners reach the model. Tests check the spreadsheet rows, the saved
 * .dat and .xsl (the .xsl is also run through the JDK's XSLT processor), reopening the rule file
 * in a fresh pane, the lock toggle, and popup and click handling on a shown table. A new
 * DialogAnswerer per test answers dialogs through handlers that tests install, and Swing work goes
 * through edt.
 */
package com.ibm.wca.xmltransformer.ui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Node;

/**
 * The rule pane as SchemaMappingView wires it: drops and Create Expression
 * arrive through the target tree's listener, the spreadsheet model builds
 * the rules, which are written to the .xsl and .dat next to the rule file.
 * The table is driven with mouse events, as a user clicks it.
 */
public class XSLRuleSpreadSheetModelTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Created for each test and finished in tearDown.
	 */
	private DialogAnswerer answerer;
	private JFrame frame;
	private SchemaSourceView source;
	private SchemaTargetView target;
	private XSLRuleViewPanel ruleView;
	/**
	 * xsl is the rule file the pane writes; dat is the file expected beside it in the same folder.
	 */
	private File xsl, dat;

	@Before
	public void setUp() throws Exception {
		answerer = new DialogAnswerer();
		File s = write("source.dtd", "<!ELEMENT src (item*)>\n<!ELEMENT item (#PCDATA)>\n"
			+ "<!ATTLIST item code CDATA #IMPLIED>\n");
		File t = write("target.dtd", "<!ELEMENT tgt (entry*)>\n<!ELEMENT entry (#PCDATA)>\n"
			+ "<!ATTLIST entry id CDATA #IMPLIED kind CDATA #IMPLIED>\n");
		// a folder with a dot in its name: the .dat must stay in it
		File dir = tmp.newFolder("ws.1");
		xsl = new File(dir, "map.xsl");
		dat = new File(dir, "map.dat");
		edt(() -> {
			frame = new JFrame();
			source = new SchemaSourceView();
			source.init(true, false);
			source.loadFile(s.getPath(), false);
			target = new SchemaTargetView();
			target.init(false, true);
			target.loadFile(t.getPath(), false);
			// The frame is created first because openPane makes it the pane's parent.
			ruleView = openPane(null);
			ruleView.newFile(xsl.getPath());
			// Only the DTD's file name is given, which is what the test later expects in the
			// output's DOCTYPE SYSTEM id.
			ruleView.setDTDURI(t.getName());
			// Root element of the rules is the target tree's root name, tgt for target.dtd.
			ruleView.getMappingRuleBuilder().setRootElement(target.getTree().getTreeRootName());
			// Without this listener, drop and createExpression events would reach no rule model.
			target.getTree().addActionListener(ruleView.getSpreadSheet().getTableModel());
		});
	}

	@After
	public void tearDown() throws Exception {
		// let the answerer stop, so it answers no dialog of the next test
		answerer.finish();
		edt(() -> frame.dispose());
	}

	// a rule pane as XSLRuleViewPanel.init builds it, loading a rule file if given
	private XSLRuleViewPanel openPane(String ruleFile) {
		XSLRuleViewPanel pane = new XSLRuleViewPanel();
		pane.init();
		pane.setParentFrame(frame);
		if (ruleFile != null)
			pane.loadFile(ruleFile);
		return pane;
	}

	private File write(String name, String text) throws Exception {
		// TemporaryFolder.newFile throws if the name already exists in the folder, so each name is
		// written at most once per test.
		File f = tmp.newFile(name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	private interface Job { void run() throws Exception; }

	/**
	 * Runs job on the EDT and waits for it; an Exception thrown by the job is caught there and
	 * rethrown on the test thread, so the test fails with it.
	 */
	private static void edt(Job job) throws Exception {
		Exception[] err = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try { job.run(); } catch (Exception e) { err[0] = e; }
		});
		if (err[0] != null) throw err[0];
	}

	// the DOM node of the tree row with that label
	private static Node node(SchemaViewPanel view, String name) {
		// Walks the whole tree depth first and returns the DOM node of the first row whose label
		// equals name; a missing label fails the test.
		Enumeration e = view.getTree().getTreeRoot().depthFirstEnumeration();
		while (e.hasMoreElements()) {
			XMLTreeNode n = (XMLTreeNode)e.nextElement();
			if (name.equals(n.toString()))
				return n.getNode();
		}
		throw new AssertionError("no tree node " + name);
	}

	private void drop(String from, String to) throws Exception {
		// Simulated drop: the event carries the source view's DOM node and the target view's DOM
		// node and goes to the target tree's listeners.
		edt(() -> target.getTree().notifyActionListeners(
			new SchemaTreeDragDropEvent(target.getTree(), node(source, from), node(target, to))));
	}

	// the row names of a pane's spreadsheet, depth first
	private static Vector rows(XSLRuleViewPanel pane) {
		Vector names = new Vector();
		Enumeration e = pane.getSpreadSheet().getTableModel().getRootNode().preorderEnumeration();
		// Skips the root node, which preorderEnumeration yields first and which is not a table
		// row; after mapItemToEntry the result is [item, entry, id].
		e.nextElement();
		while (e.hasMoreElements())
			names.add(((MappingTreeNode)e.nextElement()).getName());
		return names;
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	private String transform(String xml) throws Exception {
		StringWriter out = new StringWriter();
		// Applies the saved map.xsl with the platform's default XSLT processor, so the file on
		// disk is checked rather than the pane's text.
		TransformerFactory.newInstance().newTransformer(new StreamSource(xsl))
			.transform(new StreamSource(new StringReader(xml)), new StreamResult(out));
		return out.toString();
	}

	private void mapItemToEntry() throws Exception {
		// item to entry gives the template row and the element row; code to id then adds the
		// attribute row under entry.
		drop("item", "entry");
		drop("code", "id");
	}

	@Test
	public void dropsAddRowsAndWriteAWorkingStylesheet() throws Exception {
		mapItemToEntry();
		assertEquals("[item, entry, id]", rows(ruleView).toString());
		assertTrue("the .dat next to the rule file", dat.isFile());
		assertTrue(read(dat).contains("\"entry\""));
		// the XSL Rule Information tab shows the stylesheet
		assertTrue(ruleView.getTextArea().getText().contains("entry"));
		String out = transform("<src><item code=\"A1\">hello</item></src>");
		assertTrue(out, out.contains("<!DOCTYPE tgt SYSTEM \"target.dtd\">"));
		// Whitespace is stripped so that layout does not matter; the source attribute code="A1"
		// becomes entry's id="A1", and the text hello is copied.
		assertTrue(out, out.replaceAll("\\s", "").contains("<tgt><entryid=\"A1\">hello</entry></tgt>"));
		// No dialog was answered, so the drops raised no error.
		assertEquals("[]", answerer.allMessages());
	}

	@Test
	public void dropOnTargetRootIsRefused() throws Exception {
		// tgt is the target tree's root, which the model rejects with one error message and no
		// row.
		drop("item", "tgt");
		assertEquals(1, answerer.getMessages().size());
		assertEquals(com.ibm.wca.xmltransformer.rule.Resource.getMessage("error.cannotMapRoot"),
			answerer.getMessages().get(0));
		assertEquals(0, rows(ruleView).size());
	}

	@Test
	public void reopenedRuleFileShowsTheSameRows() throws Exception {
		mapItemToEntry();
		XSLRuleViewPanel[] again = new XSLRuleViewPanel[1];
		edt(() -> again[0] = openPane(xsl.getPath()));
		// A fresh pane that loads the saved rule file must show the same row names in the same
		// order.
		assertEquals(rows(ruleView), rows(again[0]));
		assertEquals("[]", answerer.allMessages());
	}

	@Test
	public void reopenedNestedElementsKeepTheirParents() throws Exception {
		File t = write("nested.dtd", "<!ELEMENT tgt (entry*)>\n<!ELEMENT entry (name, note)>\n"
			+ "<!ELEMENT name (#PCDATA)>\n<!ELEMENT note (#PCDATA)>\n");
		// Reloads the target view from the nested DTD; its root is also tgt, so the root name set
		// in setUp still matches.
		edt(() -> { target.reset(); target.loadFile(t.getPath(), false); });
		drop("item", "name");
		drop("code", "note");
		String saved = read(dat);
		// name and note are saved as Element nodes nested inside entry, in that order.
		assertTrue(saved, saved.replaceAll("\\s", "").matches(".*<Elementname=\"entry\">"
			+ "<Elementname=\"name\">.*</Element><Elementname=\"note\">.*</Element></Element>.*"));
		// the reopened pane writes back what it read
		edt(() -> openPane(xsl.getPath()).getMappingRuleBuilder().persistRule());
		assertEquals(saved, read(dat));
	}

	@Test
	public void lockButtonLocksTheCurrentTemplate() throws Exception {
		// The first JToggleButton found in the pane, searching depth first, is taken as the lock
		// button.
		JToggleButton lock = (JToggleButton)find(ruleView, JToggleButton.class);
		edt(() -> lock.doClick());
		assertTrue(lock.isSelected());
		assertTrue(ruleView.getMappingRuleBuilder().isCurrentTemplateLocked());
		edt(() -> lock.doClick());
		assertFalse(ruleView.getMappingRuleBuilder().isCurrentTemplateLocked());
	}

	private static Component find(Container c, Class type) {
		for (Component k : c.getComponents()) {
			// k itself when it is an instance of type, otherwise the first match inside k when k
			// is a container, otherwise null.
			Component found = type.isInstance(k) ? k : k instanceof Container ? find((Container)k, type) : null;
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void popupDeleteRemovesTheRuleEverywhere() throws Exception {
		mapItemToEntry();
		// The popup is shown only on a visible table, so the pane is put into the shown frame
		// first.
		XSLRuleSpreadSheetTable table = shown(ruleView);
		// rows item, entry, id: right-click id's row
		popup(table, 2, BODY, Resource.getMessage("menu.delete"));
		assertEquals("[item, entry]", rows(ruleView).toString());
		// The id rule is gone from both saved files, not only from the table.
		assertFalse(read(dat).contains("\"id\""));
		assertFalse(read(xsl).contains("\"id\""));
		// the element rule stays
		assertTrue(transform("<src><item code=\"A1\">hello</item></src>").contains("<entry>hello</entry>"));
	}

	// answers the expression dialog: first template, the given rule, first parameter set
	private void answerExpression(String ruleId, String value) {
		// Installed before the dialog opens; any other dialog passes through untouched.
		answerer.setHandler(d -> {
			if (!(d instanceof CreateMappingRuleDialog)) return;
			CreateMappingRuleDialog dialog = (CreateMappingRuleDialog)d;
			dialog.theTemplateList.setSelectedIndex(0);
			int row = 0;
			// Scans theRuleRows for the rule template whose ID equals ruleId; that index is then
			// selected in the rule table.
			while (!((com.ibm.wca.xmltransformer.rule.RuleTemplate)dialog.theRuleRows.get(row)).getID().equals(ruleId))
				row++;
			dialog.theRuleListTable.setRowSelectionInterval(row, row);
			// The value goes into column 1 of the first parameter row.
			dialog.theRuleParamModel.setValueAt(value, 0, 1);
			dialog.theOkButton.doClick();
		});
	}

	private void createExpression(String on) throws Exception {
		// Create Expression request for the named target node, delivered to the same listeners as
		// a drop.
		edt(() -> target.getTree().notifyActionListeners(
			new SchemaTreeCreateExpressionEvent(target, node(target, on))));
	}

	// a dialog left open fails the test instead of hanging the build
	@Test(timeout = 60000)
	public void createExpressionWritesTheCustomRule() throws Exception {
		createExpression("kind");
		// Before any drop there is no template, so the only result is the noTemplates error, and
		// no row is added.
		assertEquals("[" + Resource.getMessage("error.noTemplates") + "]", answerer.allMessages());
		assertEquals(0, rows(ruleView).size());

		drop("item", "entry");
		answerExpression("XPathAttributeExpression", "concat('k-', @code)");
		createExpression("kind");
		assertEquals("[item, entry, kind]", rows(ruleView).toString());
		String out = transform("<src><item code=\"A1\">hello</item></src>");
		// kind is computed per item: concat('k-', @code) with code A1 gives k-A1.
		assertTrue(out, out.replaceAll("\\s", "").contains("<entrykind=\"k-A1\">hello</entry>"));
	}

	// --- the table as a user clicks it ---

	private static final String BODY = Resource.getMessage("text.body"),
		EXPRESSION = Resource.getMessage("text.expression"), NAME = Resource.getMessage("text.name");

	// the pane in the shown frame: a popup shows only on a shown table
	private XSLRuleSpreadSheetTable shown(XSLRuleViewPanel pane) throws Exception {
		// Packing and showing the frame gives the table real cell bounds for the mouse events.
		edt(() -> { frame.setContentPane(pane); frame.pack(); frame.setVisible(true); });
		return pane.getSpreadSheet().getTable();
	}

	private static Point cell(JTable table, int row, String column) {
		Rectangle r = table.getCellRect(row, table.getColumnModel().getColumnIndex(column), false);
		// Center of the cell: for a rectangle at x 100 with width 80, the point's x is 140.
		return new Point(r.x + r.width / 2, r.y + r.height / 2);
	}

	// a point of the tree column, dx right of the row's label (left of it: the handle)
	private static Point tree(JTreeTable table, int row, int dx) {
		Rectangle r = table.getCellRect(row, table.getColumnModel().getColumnIndex(NAME), false);
		// x is the cell's left edge plus the tree row's label offset plus dx; a negative dx such
		// as -6 lands on the expand handle left of the label.
		return new Point(r.x + table.getTree().getRowBounds(row).x + dx, r.y + r.height / 2);
	}

	private static MouseEvent mouse(JTable table, int id, Point p, int button, int clicks) {
		// Button 1 sends the left mask, any other value the right mask; only button 3 marks the
		// event as a popup trigger.
		int mask = button == 1 ? InputEvent.BUTTON1_MASK : InputEvent.BUTTON3_MASK;
		return new MouseEvent(table, id, System.currentTimeMillis(), mask, p.x, p.y, clicks, button == 3, button);
	}

	// a single or double left click, as the mouse sends it
	private static void click(JTable table, Point p, int clicks) throws Exception {
		edt(() -> {
			// For a double click, press, release and click are sent twice, with click counts 1 and
			// then 2, as a real mouse reports them.
			for (int n = 1; n <= clicks; n++)
				for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
					table.dispatchEvent(mouse(table, id, p, 1, n));
		});
	}

	// right-clicks a cell and picks that item of the popup menu
	private static void popup(XSLRuleSpreadSheetTable table, int row, String column, String item) throws Exception {
		edt(() -> {
			// A right press at the cell's center makes the table build and show its popup for that
			// cell.
			table.dispatchEvent(mouse(table, MouseEvent.MOUSE_PRESSED, cell(table, row, column), 3, 1));
			JPopupMenu menu = table.getPopupMenu();
			// Hidden at once so no popup window stays open; its items are then clicked directly by
			// their text.
			menu.setVisible(false);
			for (Component c : menu.getComponents())
				if (c instanceof JMenuItem && item.equals(((JMenuItem)c).getText()))
					((JMenuItem)c).doClick();
		});
	}

	// the template named above the table
	private static String templateLabel(Container c) {
		// Label text built with an empty name serves as the prefix; a label equal to that prefix
		// plus item yields item, and null is returned when no label matches.
		String title = Resource.getMessage("text.fmt.currentTemplate", new String[] {""});
		for (Component k : c.getComponents()) {
			if (k instanceof JLabel && ((JLabel)k).getText().startsWith(title))
				return ((JLabel)k).getText().substring(title.length());
			String s = k instanceof Container ? templateLabel((Container)k) : null;
			if (s != null) return s;
		}
		return null;
	}

	// a reopened rule file shows its templates collapsed
	@Test(timeout = 60000)
	public void clicksOnReopenedTableNameTemplateExpandRowsAndShowRules() throws Exception {
		drop("item", "entry");
		answerExpression("XPathAttributeExpression", "concat('k-', @code)");
		createExpression("kind");
		XSLRuleViewPanel[] pane = new XSLRuleViewPanel[1];
		edt(() -> pane[0] = openPane(xsl.getPath()));
		XSLRuleSpreadSheetTable table = shown(pane[0]);
		Vector shown = new Vector();
		answerer.setHandler(d -> {
			if (!(d instanceof XSLRuleDisplayDialog)) return;
			shown.add(((XSLRuleDisplayDialog)d).theTextArea.getText());
			((XSLRuleDisplayDialog)d).theOkButton.doClick();
		});
		// The reopened pane has no current template yet and shows only the collapsed template row.
		assertEquals("", templateLabel(pane[0]));
		assertEquals(1, table.getRowCount());
		// the template's Body: selects it and shows its rule
		click(table, cell(table, 0, BODY), 1);
		assertEquals("item", templateLabel(pane[0]));
		// the handle expands item, a double click on entry's name expands entry
		click(table, tree(table, 0, -6), 1);
		click(table, tree(table, 1, 2), 2);
		assertEquals(3, table.getRowCount());
		// an element's Expression shows nothing, the attribute's its expression
		click(table, cell(table, 1, EXPRESSION), 1);
		click(table, cell(table, 2, EXPRESSION), 1);
		// Only two texts were shown, the Body's rule and the attribute's expression; the element's
		// Expression click showed no dialog.
		assertEquals(2, shown.size());
		assertEquals(table.getValueAt(0, table.getColumnModel().getColumnIndex(BODY)), shown.get(0));
		assertEquals(table.getValueAt(2, table.getColumnModel().getColumnIndex(EXPRESSION)), shown.get(1));
		assertTrue(shown.get(1).toString(), shown.get(1).toString().contains("concat('k-', @code)"));
		// Clicking the handle again collapses item back to a single row.
		click(table, tree(table, 0, -6), 1);
		assertEquals(1, table.getRowCount());
		assertEquals("[]", answerer.allMessages());
	}

	// the model indices of the table's columns, in their order
	private static String columns(JTable table) {
		Vector v = new Vector();
		// Model index of each visible column in view order; hidden columns are absent.
		for (int i = 0; i < table.getColumnCount(); i++)
			v.add(table.getColumnModel().getColumn(i).getModelIndex());
		return v.toString();
	}

	@Test(timeout = 60000)
	public void popupHidesAndShowsColumns() throws Exception {
		drop("item", "entry");
		XSLRuleSpreadSheetTable table = shown(ruleView);
		popup(table, 0, BODY, Resource.getMessage("menu.hideColumn"));
		popup(table, 0, EXPRESSION, Resource.getMessage("menu.hideColumn"));
		// With Body and Expression hidden, model columns 0, 1 and 3 remain, so Expression is index
		// 2 and Body index 4.
		assertEquals("[0, 1, 3]", columns(table));
		Vector listed = new Vector();
		answerer.setHandler(d -> {
			// The cast assumes the only dialog opened here is the column selection dialog.
			XSLSpreadSheetSelectionDialog dialog = (XSLSpreadSheetSelectionDialog)d;
			for (int i = 0; i < dialog.theDataList.getModel().getSize(); i++)
				listed.add(dialog.theDataList.getModel().getElementAt(i));
			dialog.theDataList.setSelectedValue(BODY, false);
			dialog.theOkButton.doClick();
		});
		popup(table, 0, NAME, Resource.getMessage("menu.showColumn"));
		// The dialog lists the hidden columns, Expression before Body.
		assertEquals("[" + EXPRESSION + ", " + BODY + "]", listed.toString());
		assertEquals("[0, 1, 3, 4]", columns(table));
		popup(table, 0, NAME, Resource.getMessage("menu.showAllColumn"));
		// Show all columns brings back every column in model order 0 to 4.
		assertEquals("[0, 1, 2, 3, 4]", columns(table));
	}
}
