/*
 * Builds the source and target schema views and SchemaTree on the event thread from a small DTD,
 * then dumps the tree model as labels with children in brackets and compares it with TREE. The
 * target tree's dragOver and drop are called directly with events made in the test, and a listener
 * records what the drop reports. A broken DTD must raise one message, which a DialogAnswerer
 * answers and records.
 */
package com.ibm.wca.xmltransformer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import com.ibm.wca.common.xml.DTDFile;

/** The source and target schema views: tree display and drop. */
public class SchemaViewTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * library's own name attribute is missing from TREE, while book's isbn is listed ahead of its
	 * child title.
	 */
	static final String DTD =
		"<!ELEMENT library (book+, owner?)>\n"
		+ "<!ATTLIST library name CDATA #IMPLIED>\n"
		+ "<!ELEMENT book (title)>\n"
		+ "<!ATTLIST book isbn CDATA #REQUIRED>\n"
		+ "<!ELEMENT title (#PCDATA)>\n"
		+ "<!ELEMENT owner EMPTY>\n";

	/**
	 * library with children book and owner; book holds isbn then title.
	 */
	static final String TREE = "library[book[isbn,title],owner]";

	/**
	 * Overwrites an existing file, so lib.dtd can be written again within a test.
	 */
	private File write(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	/**
	 * Every view is created and used inside this, and invokeAndWait returns only once the job has
	 * run, so values collected inside are ready for the asserts that follow.
	 */
	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	// labels of a subtree, children in brackets
	private static String dump(TreeNode n) {
		// For example, the book node gives "book[isbn,title]"; a leaf gives its label with no
		// brackets.
		StringBuilder b = new StringBuilder(n.toString());
		if (n.getChildCount() > 0) {
			b.append('[');
			for (int i = 0; i < n.getChildCount(); i++)
				b.append(i > 0 ? "," : "").append(dump(n.getChildAt(i)));
			b.append(']');
		}
		return b.toString();
	}

	private static String shown(SchemaViewPanel view) {
		return dump((TreeNode)view.getTree().getModel().getRoot());
	}

	@Test
	public void sourceViewShowsDtdOrXmlDoctypeAndResets() throws Exception {
		final File dtd = write("lib.dtd", DTD);
		final File xml = write("lib.xml", "<?xml version=\"1.0\"?>\n"
			+ "<!DOCTYPE library SYSTEM \"lib.dtd\">\n<library/>\n");
		final SchemaSourceView view = new SchemaSourceView();
		// Results are gathered inside the event-thread job and asserted afterwards on the test
		// thread.
		final List<String> seen = new ArrayList<String>();
		onEdt(() -> {
			view.init(true, false);
			view.loadFile(dtd.getAbsolutePath(), false);
			seen.add(shown(view));
			seen.add(view.getTree().getTreeRootName());
			// After reset, the dump is only the text.schema label, meaning the root has no
			// children.
			view.reset();
			seen.add(shown(view));
			// The XML file is loaded with true where the DTD used false, and both must give the
			// same tree.
			view.loadFile(xml.getAbsolutePath(), true);
			seen.add(shown(view));
		});
		assertEquals(TREE, seen.get(0));
		assertEquals("library", seen.get(1));
		assertEquals(Resource.getMessage("text.schema"), seen.get(2));
		assertEquals(TREE, seen.get(3));
	}

	@Test
	public void treeBuiltOnADocumentShowsIt() throws Exception {
		// The tree is built straight from the Document that DTDFile loads, without a view around
		// it.
		final Document doc = new DTDFile(write("lib.dtd", DTD).getAbsolutePath()).loadFile();
		final String[] seen = new String[1];
		onEdt(() -> seen[0] = dump((TreeNode)new SchemaTree(doc).getModel().getRoot()));
		assertEquals(TREE, seen[0]);
	}

	// a drop whose transferable is given, recording accept/reject
	static class TestDrop extends DropTargetDropEvent {
		final Transferable data;
		boolean accepted, rejected;

		TestDrop(DropTargetContext ctx, Point p, Transferable data) {
			// ACTION_COPY is the drop action; ACTION_COPY_OR_MOVE is what the source offers.
			super(ctx, p, DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY_OR_MOVE);
			this.data = data;
		}
		public Transferable getTransferable() { return data; }
		public void acceptDrop(int action) { accepted = true; }
		public void rejectDrop() { rejected = true; }
	}

	@Test
	public void dropOfSourceNodeOnTargetNotifiesDragDropListener() throws Exception {
		final File dtd = write("lib.dtd", DTD);
		final SchemaSourceView source = new SchemaSourceView();
		final SchemaTargetView target = new SchemaTargetView();
		final List<SchemaTreeDragDropEvent> events = new ArrayList<SchemaTreeDragDropEvent>();
		final TestDrop[] drops = new TestDrop[2];
		final Object[] nodes = new Object[2];
		onEdt(() -> {
			source.init(true, false);
			target.init(false, true);
			source.loadFile(dtd.getAbsolutePath(), false);
			target.loadFile(dtd.getAbsolutePath(), false);
			// Records every event the target tree fires.
			SchemaTreeDragDropListener l = e -> events.add(e);
			target.getTree().addActionListener(l);

			// the drag carries the source "book" node, as dragGestureRecognized builds it
			DefaultMutableTreeNode book =
				(DefaultMutableTreeNode)source.getTree().getTreeRoot().getChildAt(0);
			XMLTransferableTreeNode dragged = new XMLTransferableTreeNode(book);

			// drag over the target "owner" row (row 2), then drop
			SchemaTree tree = target.getTree();
			DropTargetContext ctx = tree.getDropTarget().getDropTargetContext();
			// Row 0 is library, row 1 book and row 2 owner; the drop point is the middle of that
			// row.
			Rectangle r = tree.getRowBounds(2);
			Point p = new Point(r.x + r.width / 2, r.y + r.height / 2);
			// dragOver first, as in a real drag, before the drop at the same point.
			tree.dragOver(new DropTargetDragEvent(ctx, p, DnDConstants.ACTION_COPY,
				DnDConstants.ACTION_COPY_OR_MOVE));
			drops[0] = new TestDrop(ctx, p, dragged);
			tree.drop(drops[0]);
			// any other data is refused
			drops[1] = new TestDrop(ctx, p, new StringSelection("book"));
			tree.drop(drops[1]);

			nodes[0] = ((XMLTreeNode)book).getNode();
			// Target child 1 is owner, the node under the drop point.
			nodes[1] = ((XMLTreeNode)tree.getTreeRoot().getChildAt(1)).getNode();
		});
		assertTrue(drops[0].accepted);
		assertFalse(drops[0].rejected);
		assertTrue(drops[1].rejected);
		// Only the first drop fired an event, with the dragged book as source and owner as target.
		assertEquals(1, events.size());
		assertSame(nodes[0], events.get(0).getSourceNode());
		assertSame(nodes[1], events.get(0).getTargetNode());
	}

	@Test
	public void brokenDtdShowsParseErrorDialog() throws Exception {
		final File dtd = write("broken.dtd", "<!ELEMENT a (b,>\n");
		final SchemaSourceView view = new SchemaSourceView();
		// Started before loading so the parse-error message is answered instead of blocking the
		// event thread; finish stops it even if loading throws.
		DialogAnswerer answerer = new DialogAnswerer();
		try {
			onEdt(() -> {
				view.init(true, false);
				view.loadFile(dtd.getAbsolutePath(), false);
			});
		} finally {
			answerer.finish();
		}
		assertEquals(1, answerer.getMessages().size());
		String expected = com.ibm.wca.common.ui.Resource.getMessage(
			"error.fmt.dtdParseError", new String[] {dtd.getAbsolutePath()});
		// startsWith, so detail appended after the formatted text still passes; the failure text
		// lists every recorded message.
		assertTrue(answerer.allMessages(),
			((String)answerer.getMessages().get(0)).startsWith(expected));
	}
}
