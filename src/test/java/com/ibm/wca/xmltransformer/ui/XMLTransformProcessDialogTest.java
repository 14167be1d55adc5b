/*
 * Drives the transform dialog end to end from the main view's transform menu command. Each test
 * writes its inputs into a temporary folder and calls transform, which opens the dialog, fills in
 * the three paths and presses Process. It then waits for the one message that the class-wide
 * answerer records. Any TransformError.log in the working folder is kept aside before each test
 * and restored afterwards, so a test sees only the log its own run wrote.
 */
package com.ibm.wca.xmltransformer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tools -> Transform: the menu action of the main view opens the modal
 * transform dialog; the test fills it, presses Process and reads the answer.
 */
public class XMLTransformProcessDialogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// written into the working folder by a failed transform
	private final File log = new File("TransformError.log");
	/**
	 * Bytes of a log that existed before the test, or null when there was none; tearDown writes
	 * them back.
	 */
	private byte[] savedLog;
	// one answerer for the class, so that no finished one takes a message
	private static DialogAnswerer answerer;

	@BeforeClass
	public static void startAnswerer() {
		answerer = new DialogAnswerer();
	}

	@AfterClass
	public static void stopAnswerer() {
		answerer.finish();
	}

	@Before
	public void setUp() throws Exception {
		// Keep any earlier log, then delete it, so a test's check on log.exists() reflects only
		// that test's run.
		savedLog = log.exists() ? Files.readAllBytes(log.toPath()) : null;
		log.delete();
		// Messages left from an earlier test would otherwise count against the one-message check
		// in transform.
		answerer.getMessages().clear();
	}

	@After
	public void tearDown() throws Exception {
		log.delete();
		// When no log existed before, the delete above leaves none behind.
		if (savedLog != null)
			Files.write(log.toPath(), savedLog);
	}

	private File write(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/**
	 * First transform dialog that is currently showing among all windows, or null; it is called on
	 * the EDT through invokeAndWait.
	 */
	private static XMLTransformProcessDialog showingDialog() {
		for (Window w : Window.getWindows())
			if (w instanceof XMLTransformProcessDialog && w.isShowing())
				return (XMLTransformProcessDialog)w;
		return null;
	}

	/**
	 * Depth-first search of the component tree for a button whose action command equals command;
	 * returns null when none matches.
	 */
	private static AbstractButton findButton(Container c, String command) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton
					&& command.equals(((AbstractButton)child).getActionCommand()))
				return (AbstractButton)child;
			if (child instanceof Container) {
				AbstractButton b = findButton((Container)child, command);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	// opens Tools -> Transform, fills the fields, presses Process and
	// returns the message shown; then closes the dialog
	private String transform(final String input, final String rule, final String output)
			throws Exception {
		final SchemaMappingView view = new SchemaMappingView();
		// Uses invokeLater because opening a modal dialog blocks the EDT call that shows it, so
		// invokeAndWait would not return until the dialog closed.
		SwingUtilities.invokeLater(() -> view.actionPerformed(new ActionEvent(view,
			ActionEvent.ACTION_PERFORMED, Resource.getMessage("menu.transform"))));
		final XMLTransformProcessDialog[] dialog = new XMLTransformProcessDialog[1];
		// Polls up to 200 times at 100 ms, about 20 seconds, and stops as soon as the dialog is
		// showing.
		for (int i = 0; i < 200 && dialog[0] == null; i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> dialog[0] = showingDialog());
		}
		assertTrue("transform dialog not shown", dialog[0] != null);
		try {
			SwingUtilities.invokeAndWait(() -> {
				dialog[0].setInputFilePath(input);
				dialog[0].setRuleFilePath(rule);
				dialog[0].setOutputFilePath(output);
			});
			final AbstractButton process = findButton(dialog[0].getContentPane(), "processCmd");
			// the answer is a modal message: press Process later on the EDT
			SwingUtilities.invokeLater(() -> process.doClick());
			// Waits up to 300 × 100 ms, about 30 seconds, and stops early once any message has
			// been recorded.
			for (int i = 0; i < 300 && answerer.getMessages().isEmpty(); i++)
				Thread.sleep(100);
			// Exactly one message must arrive; on failure the assertion text shows every message
			// recorded.
			assertEquals(answerer.allMessages(), 1, answerer.getMessages().size());
			return (String)answerer.getMessages().get(0);
		} finally {
			// Closes the dialog even after a failed assertion, so the next test cannot find this
			// one still showing.
			SwingUtilities.invokeAndWait(() -> dialog[0].exitDialog());
			// Empty task that returns only after the events queued by exitDialog have been
			// handled.
			SwingUtilities.invokeAndWait(() -> { });
		}
	}

	/**
	 * Maps root a to a b element holding a's v attribute: for <a v="hello"/> the output contains
	 * <b>hello</b>.
	 */
	static final String XSL =
		"<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
		+ "<xsl:template match=\"/a\"><b><xsl:value-of select=\"@v\"/></b></xsl:template>"
		+ "</xsl:stylesheet>";

	@Test
	public void processWritesTransformedXml() throws Exception {
		File in = write("in.xml", "<a v=\"hello\"/>");
		File xsl = write("rule.xsl", XSL);
		// ".xml" is added to an output name without it
		File out = new File(tmp.getRoot(), "out.xml");
		String msg = transform(in.getAbsolutePath(), xsl.getAbsolutePath(),
			new File(tmp.getRoot(), "out").getAbsolutePath());
		assertEquals(Resource.getMessage("info.fmt.transformSuccessful",
			new String[] {out.getAbsolutePath()}), msg);
		String result = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		assertTrue(result, result.contains("<b>hello</b>"));
		assertFalse(log.exists());
	}

	@Test
	public void missingInputAndRuleAreListed() throws Exception {
		File out = new File(tmp.getRoot(), "out.xml");
		// Empty input path and a rule file that was never written: both errors arrive in one
		// message, input first, joined by a newline.
		String msg = transform("", new File(tmp.getRoot(), "none.xsl").getAbsolutePath(),
			out.getAbsolutePath());
		assertEquals(Resource.getMessage("error.inputFileNotFound") + "\n"
			+ Resource.getMessage("error.ruleFileNotFound"), msg);
		assertFalse(out.exists());
	}

	@Test
	public void brokenStylesheetWritesErrorLog() throws Exception {
		File in = write("in.xml", "<a v=\"hello\"/>");
		// Stylesheet cut off inside an xsl:template start tag, so it cannot be parsed.
		File xsl = write("rule.xsl", "<xsl:stylesheet version=\"1.0\" "
			+ "xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"><xsl:template");
		String msg = transform(in.getAbsolutePath(), xsl.getAbsolutePath(),
			new File(tmp.getRoot(), "out.xml").getAbsolutePath());
		assertEquals(Resource.getMessage("error.transformFailed"), msg);
		assertTrue(log.exists());
		assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8)
			.trim().length() > 0);
	}
}
