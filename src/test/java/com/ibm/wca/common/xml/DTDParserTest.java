/*
 * Runs DTDParser's main in a child JVM that uses the current java.home and class path, because
 * main calls System.exit. The child gets either a DTD file or an XML file whose DOCTYPE names that
 * DTD, and its combined output is compared with a tab-indented tree of elements and attributes.
 * The helper write puts the inputs into a temporary folder that JUnit creates and removes for each
 * test. Line endings of the output are normalised before it is compared.
 */
package com.ibm.wca.common.xml;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * DTDParser's main prints the element/attribute tree; it calls System.exit,
 * so it runs in a separate JVM.
 */
public class DTDParserTest {

	/**
	 * A fresh folder for each test, so lib.dtd and lib.xml never clash with files from another
	 * test, and nothing is left behind.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Uses the +, ? and * occurrence marks, #PCDATA and EMPTY content, and both #REQUIRED and
	 * #IMPLIED attributes, so the printed tree covers each kind of declaration at three levels of
	 * nesting.
	 */
	static final String DTD =
		"<!ELEMENT library (book+, owner?)>\n"
		+ "<!ATTLIST library name CDATA #IMPLIED>\n"
		+ "<!ELEMENT book (title, author*)>\n"
		+ "<!ATTLIST book isbn CDATA #REQUIRED>\n"
		+ "<!ATTLIST book lang CDATA #IMPLIED>\n"
		+ "<!ELEMENT title (#PCDATA)>\n"
		+ "<!ELEMENT author (#PCDATA)>\n"
		+ "<!ATTLIST author born CDATA #IMPLIED>\n"
		+ "<!ELEMENT owner EMPTY>\n";

	// root first, its own attribute (name) skipped, nesting by tabs
	static final String TREE =
		"Element: library\n"
		+ "\tElement: book\n"
		+ "\t\tAttribute: isbn\n"
		+ "\t\tAttribute: lang\n"
		+ "\t\tElement: title\n"
		+ "\t\tElement: author\n"
		+ "\t\t\tAttribute: born\n"
		+ "\tElement: owner\n";

	/**
	 * The command is the java launcher under java.home, the test's own class path and DTDParser's
	 * class name, followed by the given arguments; with no arguments the child gets none, which is
	 * the usage case.
	 */
	private String run(String... args) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList(
			new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-cp", System.getProperty("java.class.path"),
			DTDParser.class.getName()));
		cmd.addAll(Arrays.asList(args));
		// Standard error is merged into standard output, so a usage or error line written to
		// either stream ends up in the returned string.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		InputStream in = p.getInputStream();
		// The whole output is read until the child closes it, before waiting, so the child never
		// stalls on a full pipe.
		String out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		// The output is already complete here; this only gives the process up to 60 seconds to
		// exit.
		p.waitFor(60, TimeUnit.SECONDS);
		// CRLF becomes LF, so the expected strings written with \n also match where the line
		// separator is \r\n.
		return out.replace("\r\n", "\n");
	}

	/**
	 * TemporaryFolder.newFile fails if the name already exists, so each name is written at most
	 * once per test.
	 */
	private File write(String name, String text) throws Exception {
		File f = tmp.newFile(name);
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	@Test
	public void printsTreeOfDtdAndOfXmlDoctype() throws Exception {
		// The XML's DOCTYPE names lib.dtd by a relative SYSTEM id, which resolves against the XML
		// file's folder, so both files must sit side by side.
		File dtd = write("lib.dtd", DTD);
		File xml = write("lib.xml", "<?xml version=\"1.0\"?>\n"
			+ "<!DOCTYPE library SYSTEM \"lib.dtd\">\n"
			+ "<library><book isbn=\"1\"><title>T</title></book></library>\n");
		// Both inputs give the same TREE: only the declarations shape the output, not the one book
		// with only a title in the XML body.
		assertEquals(TREE, run(dtd.getAbsolutePath()));
		assertEquals(TREE, run(xml.getAbsolutePath()));

		// ATTLISTs after all ELEMENTs still go to the element they name
		File late = write("late.dtd", "<!ELEMENT library (book+)>\n"
			+ "<!ELEMENT book (title)>\n<!ELEMENT title (#PCDATA)>\n"
			+ "<!ATTLIST library name CDATA #IMPLIED>\n<!ATTLIST book isbn CDATA #IMPLIED>\n");
		// As in TREE, library's own name attribute is absent, and book's isbn is still printed
		// ahead of its child title.
		assertEquals("Element: library\n\tElement: book\n\t\tAttribute: isbn\n\t\tElement: title\n",
			run(late.getAbsolutePath()));
	}

	@Test
	public void withoutArgumentPrintsUsage() throws Exception {
		// With no argument the whole output is exactly the usage line plus a newline.
		assertEquals("Usage: java DTDParser <input file name>\n", run());
	}
}
