/*
 * Drives the workspace dialog and the main window from the test thread, doing every Swing read and
 * change on the event thread through edt, and polling with waitFor until a dialog shows, closes or
 * a message appears. One DialogAnswerer shared by the class answers option panes and records their
 * text. Tests check those messages, the WorkspaceData the dialog fills in, the value showWSDialog
 * returns, and the workspace names in XMLTransformWP.xml in the working folder; that file is saved
 * before each test and restored after it. One test runs the program itself in a child JVM whose
 * main presses Cancel.
 */
package com.ibm.wca.xmltransformer.ui;

import static org.junit.Assert.*;

import com.ibm.wca.common.ui.ApplicationLauncher;
import com.ibm.wca.common.ui.FilePathField;
import com.ibm.wca.common.ui.ImageResource;
import com.ibm.wca.common.ui.StatusPane;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The workspace dialog (OpenWorkspaceDialog -> FramePanel -> WorkspacePanel,
 * WorkspaceSchemaWriter) and the main window that opens it. The test thread
 * fills the dialog and presses its buttons; the answerer answers the messages
 * (a handler would take the dialog and leave the messages over it unanswered).
 */
public class OpenWorkspaceDialogTest {
	/**
	 * Holds the DTDs and the rule files the dialog is asked to create, so none of them land in the
	 * working folder.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A relative path, resolved against the working folder, which is where the program reads and
	 * writes its workspace list.
	 */
	private static final File WP = new File("XMLTransformWP.xml");
	/**
	 * Buttons are found by these action commands rather than by their label text, so the tests do
	 * not depend on the resource strings.
	 */
	private static final String OK = "OK_BUTTON_ACTION_COMMAND", REMOVE = "REMOVE_BUTTON_ACTION_COMMAND",
		CANCEL = "CANCEL_BUTTON_ACTION_COMMAND";
	/**
	 * Static, so one answerer thread serves all tests of the class; it is started in startAnswerer
	 * and stopped in stopAnswerer.
	 */
	private static DialogAnswerer answerer;
	/**
	 * Null when no workspace file existed before the test, in which case tearDown leaves none
	 * behind.
	 */
	private byte[] savedWP;
	private File src, tgt;
	private WorkspaceData data;
	/**
	 * Stays null while the dialog is open and is set to showWSDialog's return value once it
	 * closes.
	 */
	private AtomicReference<Boolean> result;

	@BeforeClass
	public static void startAnswerer() { answerer = new DialogAnswerer(); }

	@AfterClass
	public static void stopAnswerer() { answerer.finish(); }

	@Before
	public void setUp() throws Exception {
		// Each test starts with no workspaces, as on a first start, and the user's own file is
		// restored by tearDown.
		savedWP = WP.exists() ? Files.readAllBytes(WP.toPath()) : null;
		WP.delete();
		// Earlier tests' messages are cleared, so counts such as size() == 1 refer to this test
		// only; the answer goes back to YES because a test may switch it to NO.
		answerer.getMessages().clear();
		answerer.setAnswer(JOptionPane.YES_OPTION);
		// Root elements src and tgt; the main-window test checks that these names appear as tree
		// roots.
		src = write("source.dtd", "<!ELEMENT src (item*)>\n<!ELEMENT item (#PCDATA)>\n");
		tgt = write("target.dtd", "<!ELEMENT tgt (entry*)>\n<!ELEMENT entry (#PCDATA)>\n");
	}

	@After
	public void tearDown() throws Exception {
		// A dialog left open by a failed test is disposed, so the next test's showing() cannot
		// find it.
		edt(() -> { for (Window w : Window.getWindows()) if (w instanceof OpenWorkspaceDialog) w.dispose(); });
		// Also removes the empty folder that unwritableWorkspaceFileKeepsTheDialogOpen makes under
		// this name.
		WP.delete();
		if (savedWP != null) Files.write(WP.toPath(), savedWP);
	}

	private File write(String name, String text) throws Exception {
		// Files.write creates or overwrites, so a name can be written again, unlike tmp.newFile.
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	/**
	 * Creates nothing: it names a rule file the dialog is to create, for example path("rules"),
	 * which the dialog stores as rules.xsl.
	 */
	private String path(String name) { return new File(tmp.getRoot(), name).getAbsolutePath(); }

	private interface Job { void run() throws Exception; }

	private static void edt(Job job) throws Exception {
		// A Runnable cannot throw a checked exception, so the job's exception is kept here and
		// rethrown on the test thread.
		Exception[] err = new Exception[1];
		SwingUtilities.invokeAndWait(() -> { try { job.run(); } catch (Exception e) { err[0] = e; } });
		if (err[0] != null) throw err[0];
	}

	/**
	 * Up to 300 checks about 50 ms apart, roughly 15 seconds plus the time of the checks. Each
	 * check runs on the event thread, and the failure text carries the answered messages, which
	 * usually say why a dialog did not close.
	 */
	private static void waitFor(String what, Callable<Boolean> cond) throws Exception {
		boolean[] ok = new boolean[1];
		for (int i = 0; i < 300 && !ok[0]; i++) {
			edt(() -> ok[0] = cond.call());
			if (!ok[0]) Thread.sleep(50);
		}
		assertTrue("timed out waiting for " + what + " " + answerer.allMessages(), ok[0]);
	}

	/**
	 * Depth first and in component order, and it also searches inside components that matched, so
	 * find returns the first match in that order.
	 */
	private static <T> List<T> findAll(Container c, Class<T> type, List<T> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) findAll((Container)child, type, found);
		}
		return found;
	}

	/**
	 * Throws IndexOutOfBoundsException when nothing of the type is present.
	 */
	private static <T> T find(Container c, Class<T> type) { return findAll(c, type, new ArrayList<>()).get(0); }

	private static AbstractButton button(Container c, String command) {
		for (AbstractButton b : findAll(c, AbstractButton.class, new ArrayList<>()))
			if (command.equals(b.getActionCommand())) return b;
		throw new AssertionError("no button " + command);
	}

	/**
	 * Null when no workspace dialog is on screen; only a showing one counts, so a hidden but
	 * undisposed dialog is ignored.
	 */
	private static OpenWorkspaceDialog showing() {
		for (Window w : Window.getWindows())
			if (w instanceof OpenWorkspaceDialog && w.isShowing()) return (OpenWorkspaceDialog)w;
		return null;
	}

	// opens the dialog as the program does and waits until it shows
	private void show(boolean newFlag) throws Exception {
		// A fresh data object and result for each opening, so later asserts read only what this
		// dialog produced.
		data = new WorkspaceData();
		result = new AtomicReference<>();
		// Local copies for the lambda, so the queued call fills these objects even if a later show
		// replaces the fields.
		WorkspaceData d = data;
		AtomicReference<Boolean> r = result;
		// showWSDialog is modal and does not return until the dialog closes, so it is queued
		// rather than waited for; its return value lands in r.
		SwingUtilities.invokeLater(() -> r.set(new OpenWorkspaceDialog(null)
			.showWSDialog(Resource.getMessage("text.openWorkspaceDialogTitle"), d, newFlag)));
		waitFor("the workspace dialog", () -> showing() != null);
	}

	// presses a button of the showing dialog (later: it may open a message)
	private static void press(String command) throws Exception {
		// The click is queued inside the edt job, so press returns at once even when the click
		// opens a modal message, and the test can inspect the dialog while that message is still
		// open.
		edt(() -> { AbstractButton b = button(showing(), command); SwingUtilities.invokeLater(() -> b.doClick()); });
	}

	private boolean pressAndClose(String command) throws Exception {
		AtomicReference<Boolean> r = result;
		press(command);
		// Unboxes the dialog's return value once result is set; true for OK, false for Cancel in
		// these tests.
		waitFor("the dialog to close", () -> r.get() != null);
		return r.get();
	}

	private static void fill(String name, String source, String target, String rule) throws Exception {
		edt(() -> {
			// The name and description go through WorkspacePanel's update methods; the three file
			// fields take plain text.
			WorkspacePanel wp = find(showing(), WorkspacePanel.class);
			wp.updateName(name);
			wp.updateDescription("about " + name);
			List<FilePathField> f = fileFields();
			f.get(0).setText(source);
			f.get(1).setText(target);
			f.get(2).setText(rule);
		});
	}

	// the user picks the new-workspace entry and fills it
	private static void answerNew(String name, String source, String target, String rule) throws Exception {
		// The new-workspace entry is the last item, as comboShown shows in "one;two;NEW;".
		edt(() -> { JComboBox c = combo(); c.setSelectedIndex(c.getItemCount() - 1); });
		fill(name, source, target, rule);
	}

	// a first workspace, opened through the dialog
	private void created(String name) throws Exception {
		// The name also serves as the rule file's base, so created("one") stores path("one") as
		// one.xsl.
		show(false);
		answerNew(name, src.getPath(), tgt.getPath(), path(name));
		assertTrue(pressAndClose(OK));
	}

	// source, target and rule fields
	private static List<FilePathField> fileFields() {
		// The fields come in SchemaPanel's component order: source, target, then rule.
		return findAll(find(showing(), SchemaPanel.class), FilePathField.class, new ArrayList<>());
	}

	private static JComboBox combo() { return find(find(showing(), WorkspacePanel.class), JComboBox.class); }

	// the combo box items, the selected one in brackets
	private static String comboShown() throws Exception {
		StringBuilder b = new StringBuilder();
		edt(() -> {
			JComboBox c = combo();
			for (int i = 0; i < c.getItemCount(); i++)
				b.append(i == c.getSelectedIndex() ? "[" + c.getItemAt(i) + "]" : c.getItemAt(i)).append(';');
		});
		return b.toString();
	}

	private static String fields() throws Exception {
		StringBuilder b = new StringBuilder();
		edt(() -> {
			WorkspacePanel wp = find(showing(), WorkspacePanel.class);
			// Shape: name|description|source|target|rule, the same shape the tests build from
			// WorkspaceData.
			b.append(wp.getName()).append('|').append(wp.getDescription());
			for (FilePathField f : fileFields())
				b.append('|').append(f.getText());
		});
		return b.toString();
	}

	// the workspace names in XMLTransformWP.xml
	private static List<String> names() throws Exception {
		List<String> names = new ArrayList<>();
		// Collects every Name attribute value in file order; the leading space means only an
		// attribute named exactly Name matches.
		Matcher m = Pattern.compile(" Name=\"([^\"]*)\"").matcher(new String(Files.readAllBytes(WP.toPath()), "UTF-8"));
		while (m.find()) names.add(m.group(1));
		return names;
	}

	/**
	 * Taken from the resources, so the expected combo text follows whatever label they hold.
	 */
	private static final String NEW = Resource.getMessage("text.newWorkspaceEntry");

	@Test(timeout = 60000)
	public void firstStartListsMissingItemsThenOpensNewWorkspace() throws Exception {
		show(false);
		// No workspace file exists, so the only entry is the new one, already selected.
		assertEquals("[" + NEW + "];", comboShown());
		press(OK);
		waitFor("the error message", () -> answerer.getMessages().size() == 1);
		// One message lists every missing item, one per line with a trailing newline each: target,
		// source, rule file, then name.
		assertEquals(Resource.getMessage("text.targetRequired") + "\n" + Resource.getMessage("text.sourceRequired")
			+ "\n" + Resource.getMessage("error.ruleFileRequired") + "\n"
			+ Resource.getMessage("text.wsNameRequired") + "\n", answerer.getMessages().get(0));
		// An incomplete entry keeps the dialog open with no result and writes no workspace file.
		assertNull(result.get());
		assertNotNull(showing());
		assertFalse(WP.exists());

		// The rule name is given without an extension; the expected value below has .xsl added.
		fill("first", src.getPath(), tgt.getPath(), path("rules"));
		assertTrue(pressAndClose(OK));
		// Still one message: a complete entry raises none.
		assertEquals(1, answerer.getMessages().size());
		assertEquals("first|about first|" + src.getPath() + "|" + tgt.getPath() + "|" + path("rules.xsl"),
			data.getName() + "|" + data.getDescription() + "|" + data.getSourceFileName() + "|"
			+ data.getTargetFileName() + "|" + data.getRuleFileName());
		assertEquals("[first]", names().toString());
	}

	@Test(timeout = 60000)
	public void secondStartOffersWorkspacesRemoveAndCancel() throws Exception {
		created("one");
		// the main window would create it; an existing workspace needs it
		write("one.xsl", "");

		// The expected fields of "one"; its rule file one.xsl was written just above, since the
		// dialog requires an existing workspace's rule file to exist.
		String one = "one|about one|" + src.getPath() + "|" + tgt.getPath() + "|" + path("one.xsl");
		show(false);
		// An existing workspace comes first and is selected, with the new entry last.
		assertEquals("[one];" + NEW + ";", comboShown());
		assertEquals(one, fields());
		answerNew("two", src.getPath(), tgt.getPath(), path("two"));
		assertTrue(pressAndClose(OK));
		assertEquals("[one, two]", names().toString());

		// the last used one is selected; Remove it, the last of the list
		show(false);
		// After "two" was opened, the last used workspace is the one selected.
		assertEquals("one;[two];" + NEW + ";", comboShown());
		// Remove raises no message here, so it is clicked directly and its effect can be read at
		// once.
		edt(() -> button(showing(), REMOVE).doClick());
		// The workspace file is rewritten as soon as Remove is pressed, before any OK.
		assertEquals("[one]", names().toString());
		// With the last item removed, the selection moves to the remaining one and its fields are
		// shown.
		assertEquals("[one];" + NEW + ";", comboShown());
		assertEquals(one, fields());
		// Open of the now-selected one keeps it once
		assertTrue(pressAndClose(OK));
		assertEquals("one", data.getName());
		// Opening an existing workspace must not add a duplicate name.
		assertEquals("[one]", names().toString());

		show(false);
		// Cancel returns false and leaves the fresh WorkspaceData with an empty name.
		assertFalse(pressAndClose(CANCEL));
		assertEquals("", data.getName());
		assertEquals("[one]", names().toString());
		// None of these steps raised a message.
		assertEquals("[]", answerer.allMessages());
	}

	@Test(timeout = 60000)
	public void newWorkspaceAsksBeforeReplacingAnExistingRuleFile() throws Exception {
		// A rule file and a .dat of the same base name exist before the new workspace is asked to
		// use that rule path.
		File xsl = write("old.xsl", "old"), dat = write("old.dat", "old");
		created("one");

		// Workspace -> New Workspace opens on the new entry
		show(true);
		// show(true) preselects the new entry even though "one" exists.
		assertEquals("one;[" + NEW + "];", comboShown());
		fill("two", src.getPath(), tgt.getPath(), xsl.getPath());
		// The first answer to the replace question is No.
		answerer.setAnswer(JOptionPane.NO_OPTION);
		press(OK);
		// The expected question, formatted with the rule file's path.
		String ask = Resource.getMessage("error.fmt.ruleFileExist", new String[] {xsl.getPath()});
		waitFor("the question", () -> answerer.getMessages().size() == 1);
		assertEquals(ask, answerer.getMessages().get(0));
		assertNull(result.get());
		assertNotNull(showing());
		// After No, nothing is deleted, no workspace is added and the dialog stays open.
		assertTrue(xsl.exists() && dat.exists());
		assertEquals("[one]", names().toString());

		answerer.setAnswer(JOptionPane.YES_OPTION);
		assertTrue(pressAndClose(OK));
		// The same question is asked again on the second OK, so its text appears twice.
		assertEquals("[" + ask + ", " + ask + "]", answerer.allMessages());
		// On Yes both the .xsl and the .dat of that base name are gone.
		assertFalse(xsl.exists() || dat.exists());
		// The stored rule path is absolute.
		assertEquals(xsl.getAbsolutePath(), data.getRuleFileName());
		assertEquals("[one, two]", names().toString());
	}

	@Test(timeout = 60000)
	public void unwritableWorkspaceFileKeepsTheDialogOpen() throws Exception {
		// The dialog is opened first, while the workspace file is still absent.
		show(false);
		// the workspace file is a folder by the time OK is pressed
		assertTrue(WP.mkdir());
		answerNew("one", src.getPath(), tgt.getPath(), path("one"));
		press(OK);
		waitFor("the error message", () -> answerer.getMessages().size() == 1);
		// The second argument is the text the write fails with: the file name followed by " (Is a
		// directory)".
		assertEquals(Resource.getMessage("error.fmt.workspaceFileUnwritable", new Object[] {WP.getName(),
			WP.getName() + " (Is a directory)"}), answerer.getMessages().get(0));
		// A failed write keeps the dialog open with no result.
		assertNull(result.get());
		assertNotNull(showing());
	}

	/**
	 * Same lookup as showing(), for the transform dialog.
	 */
	private static XMLTransformProcessDialog transformDialog() {
		for (Window w : Window.getWindows())
			if (w instanceof XMLTransformProcessDialog && w.isShowing()) return (XMLTransformProcessDialog)w;
		return null;
	}

	// the menus and their items, "-" a separator
	private static String menus(JMenuBar bar) {
		// Example result: Workspace[New;Open;-;Exit;]Tools[Transform;]. getMenu gives null for a
		// bar entry that is not a JMenu, and getItem gives null for a separator, shown as "-".
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			if (m == null) continue;
			b.append(m.getText()).append('[');
			for (int j = 0; j < m.getItemCount(); j++)
				b.append(m.getItem(j) == null ? "-" : m.getItem(j).getText()).append(';');
			b.append(']');
		}
		return b.toString();
	}

	/**
	 * getMenuComponents includes separators, which the instanceof check skips; throws
	 * AssertionError when no item has the text.
	 */
	private static JMenuItem item(JMenuBar bar, String text) {
		for (int i = 0; i < bar.getMenuCount(); i++)
			for (Component c : bar.getMenu(i) == null ? new Component[0] : bar.getMenu(i).getMenuComponents())
				if (c instanceof JMenuItem && text.equals(((JMenuItem)c).getText())) return (JMenuItem)c;
		throw new AssertionError("no menu item " + text);
	}

	private static String root(ApplicationLauncher frame, Class<? extends SchemaViewPanel> type) {
		// The root name of the tree in the first panel of that type in the frame.
		return find(frame.getContentPane(), type).getTree().getTreeRootName();
	}

	@Test(timeout = 90000)
	public void mainWindowOpensWorkspaceAndExits() throws Exception {
		// Its root "other" differs from tgt, so the target tree visibly changes when this
		// workspace opens.
		File tgt2 = write("target2.dtd", "<!ELEMENT other (#PCDATA)>\n");
		ApplicationLauncher frame = new ApplicationLauncher(false);
		SchemaMappingView view = new SchemaMappingView();
		AtomicReference<Boolean> ready = new AtomicReference<>();
		// as SchemaMappingView.main, without standalone (no exit of the JVM)
		SwingUtilities.invokeLater(() -> {
			view.setParentFrame(frame);
			frame.setFrameLogo(ImageResource.getName("frame.xmlTransLogo"));
			frame.init(view);
			frame.setVisible(true);
			ready.set(true);
		});
		try {
			waitFor("the workspace dialog", () -> showing() != null);
			answerNew("main", src.getPath(), tgt.getPath(), path("rules"));
			press(OK);
			// The frame counts as up once the start callback has returned and the frame is on
			// screen.
			waitFor("the main window", () -> ready.get() != null && frame.isShowing());
			String ow = Resource.getMessage("menu.openWorkspace"), ex = Resource.getMessage("menu.exit");
			edt(() -> {
				assertEquals(Resource.getMessage("menu.workspace") + "[" + Resource.getMessage("menu.newWorkspace")
					+ ";" + ow + ";-;" + ex + ";]" + Resource.getMessage("menu.tools") + "["
					+ Resource.getMessage("menu.transform") + ";]", menus(frame.getJMenuBar()));
				assertTrue(frame.getTitle(), frame.getTitle().contains("main"));
				// The tree roots are the root elements of the two DTDs: src and tgt.
				assertEquals("src", root(frame, SchemaSourceView.class));
				assertEquals("tgt", root(frame, SchemaTargetView.class));
				JTabbedPane tabs = find(find(frame.getContentPane(), XSLRuleViewPanel.class), JTabbedPane.class);
				assertEquals(2, tabs.getTabCount());
				assertEquals(Resource.getMessage("text.spreadSheet"), tabs.getTitleAt(0));
				assertEquals(Resource.getMessage("text.xslRuleInformation"), tabs.getTitleAt(1));
				assertTrue(find(frame.getContentPane(), StatusPane.class).isShowing());
			});
			// Opening the new workspace created both its .xsl and .dat files next to the rule path
			// given.
			assertTrue(new File(path("rules.xsl")).isFile() && new File(path("rules.dat")).isFile());

			// Workspace -> Open Workspace on the running frame: another workspace
			edt(() -> { JMenuItem i = item(frame.getJMenuBar(), ow); SwingUtilities.invokeLater(() -> i.doClick()); });
			waitFor("the workspace dialog", () -> showing() != null);
			// The workspace just opened is listed and selected.
			assertEquals("[main];" + NEW + ";", comboShown());
			answerNew("other", src.getPath(), tgt2.getPath(), path("other"));
			press(OK);
			// The frame only counts as switched once the target tree shows target2.dtd's root.
			waitFor("the new target tree", () -> "other".equals(root(frame, SchemaTargetView.class)));
			assertTrue(frame.getTitle(), frame.getTitle().contains("other"));
			assertEquals("[main, other]", names().toString());

			// Tools -> Transform offers the opened workspace's rule file
			edt(() -> { JMenuItem i = item(frame.getJMenuBar(), Resource.getMessage("menu.transform"));
				SwingUtilities.invokeLater(() -> i.doClick()); });
			waitFor("the transform dialog", () -> transformDialog() != null);
			edt(() -> {
				XMLTransformProcessDialog d = transformDialog();
				// The transform dialog's second file field holds the opened workspace's rule path.
				assertEquals(path("other.xsl"), findAll(d, FilePathField.class, new ArrayList<>()).get(1).getText());
				// Closed here, so it is not left open when the frame exits.
				d.exitDialog();
			});

			// Exit opens no question here, so it is clicked directly and must leave the frame
			// undisplayable.
			edt(() -> item(frame.getJMenuBar(), ex).doClick());
			assertFalse(frame.isDisplayable());
			assertEquals("[]", answerer.allMessages());
		} finally {
			// Disposed even when a step fails, so no frame lingers into later tests.
			edt(() -> frame.dispose());
		}
	}

	// Cancel at start ends the program: SchemaMappingView.main in its own JVM
	@Test(timeout = 90000)
	public void cancelAtStartEndsTheProgram() throws Exception {
		// The child runs in its own folder with a copy of XSLRuleConfig.xml and no workspace file,
		// so it starts as a first start and the project folder's workspace file is not touched.
		File dir = tmp.newFolder("run");
		Files.copy(new File("XSLRuleConfig.xml").toPath(), new File(dir, "XSLRuleConfig.xml").toPath());
		// The child runs this class's main; its output goes to out.txt, so no pipe has to be
		// drained.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-cp", System.getProperty("java.class.path"), OpenWorkspaceDialogTest.class.getName())
			.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.txt")).start();
		try {
			// Cancel must end the program within 30 seconds with exit code 0.
			assertTrue("the program did not end", p.waitFor(30, TimeUnit.SECONDS));
			assertEquals(0, p.exitValue());
		} finally {
			// Ends the child if it is still running after a failed assertion.
			p.destroyForcibly();
		}
		// Cancelling at start must not create a workspace file.
		assertFalse(new File(dir, WP.getName()).exists());
	}

	// the subprocess: presses Cancel on the workspace dialog of a starting program
	public static void main(String[] args) {
		// Only the workspace dialog gets Cancel; option panes still get the default YES. The
		// answerer is a daemon thread, so it does not keep the child JVM alive.
		new DialogAnswerer().setHandler(d -> {
			if (d instanceof OpenWorkspaceDialog) button(d, CANCEL).doClick();
		});
		SchemaMappingView.main(args);
	}
}
