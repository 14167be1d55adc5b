package com.ibm.wca.xmltransformer.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Test helper: answers the modal dialogs that a job opens while the test
 * waits for it. A JOptionPane gets the answer given (YES/OK by default) and
 * its message is kept; any other dialog is handed to the handler.
 */
public class DialogAnswerer extends Thread {

	// what to do with a dialog that is not a JOptionPane
	public interface Handler {
		void answer(JDialog dialog) throws Exception;
	}

	/**
	 * A Vector because messages are added on the event thread and read and cleared on the test
	 * thread.
	 */
	private final Vector theMessages = new Vector();
	/**
	 * Volatile because these are set from the test thread and read on the event thread.
	 */
	private volatile Object theAnswer = Integer.valueOf(JOptionPane.YES_OPTION);
	private volatile Handler theHandler = null;
	private volatile boolean theRunning = true;

	public DialogAnswerer() {
		// A daemon, so an answerer that is never finished cannot keep the JVM from ending. It
		// starts answering as soon as it is built.
		setDaemon(true);
		start();
	}

	public void setAnswer(int option) {
		theAnswer = Integer.valueOf(option);
	}

	public void setHandler(Handler handler) {
		theHandler = handler;
	}

	// the messages of the option panes answered so far
	public Vector getMessages() {
		return theMessages;
	}

	public String allMessages() {
		return theMessages.toString();
	}

	// stops answering; returns once the thread has ended
	public void finish() {
		theRunning = false;
		try {
			// Waits at most 5 s. The loop ends within one poll of the flag dropping, unless a
			// handler is stuck.
			join(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void run() {
		while (theRunning) {
			try {
				// Polls every 150 ms. The check runs on the event thread, which still takes queued
				// work while a modal dialog is showing.
				Thread.sleep(150);
				EventQueue.invokeAndWait(new Runnable() {
					public void run() {
						answerOne();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Answers at most one dialog per poll. A dialog without an option pane is skipped when no
	 * handler is set.
	 */
	private void answerOne() {
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			if (!(windows[i] instanceof JDialog) || !windows[i].isShowing())
				continue;
			JDialog dialog = (JDialog)windows[i];
			JOptionPane pane = findOptionPane(dialog.getContentPane());
			if (pane != null) {
				theMessages.add(String.valueOf(pane.getMessage()));
				// Setting the value closes the pane's dialog and becomes the result of the show
				// call that opened it.
				pane.setValue(theAnswer);
				return;
			}
			if (theHandler != null) {
				try {
					theHandler.answer(dialog);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
		}
	}

	/**
	 * Depth-first; returns the first option pane found, or null.
	 */
	private static JOptionPane findOptionPane(Container c) {
		if (c instanceof JOptionPane)
			return (JOptionPane)c;
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof Container) {
				JOptionPane found = findOptionPane((Container)children[i]);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
