/*
 * Runs JSONCreator.main on its own thread, finds the file chooser dialog it shows, answers that
 * dialog on the event thread, and checks what main printed for an approved file and for a cancel.
 */
package ru.gardetra.fileapi.utils;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestJSONCreator {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Runs main, answers its chooser with approve (a file) or cancel (null), and returns what it printed.
	 */
	private String choose(final File file) throws Exception {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final PrintStream original = System.out;
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try {
			// main blocks while its dialog is open, so it runs on another thread and the test
			// answers the dialog.
			final Thread main = new Thread(() -> JSONCreator.main(new String[0]));
			main.start();
			JFileChooser chooser = null;
			// Polls up to 500 times at 20 ms, about ten seconds, for a showing dialog whose first
			// content component is a JFileChooser.
			for (int i = 0; i < 500 && chooser == null; i++) {
				Thread.sleep(20);
				for (final Window window : Window.getWindows()) {
					if (window.isShowing() && window instanceof JDialog
							&& ((JDialog) window).getContentPane().getComponent(0) instanceof JFileChooser) {
						chooser = (JFileChooser) ((JDialog) window).getContentPane().getComponent(0);
					}
				}
			}
			final JFileChooser shown = chooser;
			// The chooser is a Swing component, so it is answered on the event dispatch thread,
			// and invokeAndWait returns only after the answer is given.
			SwingUtilities.invokeAndWait(() -> {
				if (file == null) {
					shown.cancelSelection();
				} else {
					shown.setSelectedFile(file);
					shown.approveSelection();
				}
			});
			// Waits at most ten seconds for main to print and finish before the output is read.
			main.join(10000);
			return out.toString(StandardCharsets.UTF_8);
		} finally {
			System.setOut(original);
		}
	}

	@Test
	public void testApprovePrintsEncodedPath() throws Exception {
		final File file = temp.newFile("отчет 1+1.xml");

		final String[] lines = choose(file).split("\n");

		// Only the last line is checked. The path is form-encoded: '/' becomes %2F, a space
		// becomes '+', '+' becomes %2B, and each Cyrillic letter becomes its UTF-8 bytes as %XX.
		Assert.assertEquals(temp.getRoot().getAbsolutePath().replace("/", "%2F")
				+ "%2F%D0%BE%D1%82%D1%87%D0%B5%D1%82+1%2B1.xml", lines[lines.length - 1]);
	}

	@Test
	public void testCancelPrintsNoSelection() throws Exception {
		// A cancel must print exactly this line and nothing else.
		Assert.assertEquals("No Selection\n", choose(null));
	}
}
