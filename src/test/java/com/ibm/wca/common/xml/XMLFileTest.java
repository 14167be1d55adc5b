/*
 * Writes small XML files and checks what XMLFile.parseFile yields: whitespace-only text between
 * elements is dropped, while text in mixed content keeps its spaces and &amp; comes back as &.
 * XSLFile must return the very Document it was built with.
 */
package com.ibm.wca.common.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;

import org.apache.xerces.dom.DocumentImpl;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/** The XML and XSL files as the workspace list and the rule pane read them. */
public class XMLFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// the text of a node's children, elements as [name]
	private static String text(Node n) {
		// Example: <b>x</b> y gives "[b] y"; child text nodes are appended as they stand, so split
		// text nodes join up.
		StringBuilder b = new StringBuilder();
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
			b.append(c.getNodeType() == Node.TEXT_NODE ? c.getNodeValue() : "[" + c.getNodeName() + "]");
		return b.toString();
	}

	@Test
	public void parsedTextKeepsItsSpaces() throws Exception {
		File f = tmp.newFile("a.xml");
		Files.write(f.toPath(), "<a>\n  <b>one &amp; two</b>\n  <c/> three <d/>\n</a>".getBytes("UTF-8"));
		Document doc = new XMLFile(f.getPath()).parseFile();
		// The newline-and-indent nodes around b, c and d are gone, but " three " keeps its leading
		// and trailing space.
		assertEquals("[b][c] three [d]", text(doc.getDocumentElement()));
		assertEquals("one & two", text(doc.getDocumentElement().getFirstChild()));
	}

	@Test
	public void xslFileTakesAPlainDocument() {
		Document doc = new DocumentImpl();
		assertSame(doc, new XSLFile("rules.xsl", doc).getDocument());
	}
}
