/*
 * Checks two static helpers of FileBrowserDialog against a fresh temporary folder:
 * validateFilePath and checkExtension.
 */
package com.ibm.wca.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The file name rules the save and transform jobs check paths with. */
public class FileBrowserDialogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void validateFilePathAndCheckExtension() throws Exception {
		File folder = tmp.getRoot();
		// Blank text, a folder, or a file in a folder that does not exist fails; a new or existing
		// file in an existing folder passes.
		assertFalse(FileBrowserDialog.validateFilePath(""));
		assertFalse(FileBrowserDialog.validateFilePath("  "));
		assertFalse(FileBrowserDialog.validateFilePath(folder.getPath()));
		assertFalse(FileBrowserDialog.validateFilePath(
			new File(folder, "missing/out.xml").getPath()));
		assertTrue(FileBrowserDialog.validateFilePath(new File(folder, "new.xml").getPath()));
		assertTrue(FileBrowserDialog.validateFilePath(tmp.newFile("old.xml").getPath()));

		// The extension is appended unless the name already ends with a dot and it; "a.XSL" is
		// kept, so case is ignored, and "axsl" lacks the dot, so it gets ".xsl".
		assertEquals("a.xsl", FileBrowserDialog.checkExtension("a", "xsl"));
		assertEquals("a.xsl", FileBrowserDialog.checkExtension("a.xsl", "xsl"));
		assertEquals("a.XSL", FileBrowserDialog.checkExtension("a.XSL", "xsl"));
		assertEquals("axsl.xsl", FileBrowserDialog.checkExtension("axsl", "xsl"));
		assertEquals("a.xml.xsl", FileBrowserDialog.checkExtension("a.xml", "xsl"));
	}
}
