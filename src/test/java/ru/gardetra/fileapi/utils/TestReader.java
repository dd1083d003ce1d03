/*
 * Opens Reader with a fileList parameter of paths joined by ';' and checks that the page gets each
 * file's text, keyed by path, in one fileChooserPreview.processFilesContent call. One test pairs
 * an XML file in windows-1251 whose header declares it in double quotes with a UTF-8 text file.
 * The other declares the encoding in single quotes and adds a text file that only mentions the
 * word. Matching text in both proves each file was read in the right encoding.
 */
package ru.gardetra.fileapi.utils;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.gardetra.applet.PageWindow;

public class TestReader {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void testFilesContentDecoded() throws Exception {
		final File xml = temp.newFile("report.xml");
		// The bytes are windows-1251, so the Cyrillic text only matches if the encoding declared
		// in the header was used.
		Files.write(xml.toPath(), ("<?xml version=\"1.0\" encoding=\"windows-1251\"?>\n<Файл Имя=\"Отчет\"/>")
				.getBytes(Charset.forName("windows-1251")));
		final File text = temp.newFile("note.txt");
		// This file has no declaration and is written as UTF-8.
		Files.write(text.toPath(), "Привет\nмир".getBytes(StandardCharsets.UTF_8));

		// Output is captured before the applet opens, since the call may be made during open.
		final PageWindow page = new PageWindow();
		try {
			PageWindow.open(Reader.class.getName(), "fileList=" + xml.getPath() + ";" + text.getPath());

			final String call = page.await("eval: fileChooserPreview.processFilesContent(");
			// Drops the closing parenthesis that follows the JSON argument.
			final JSONObject contents = (JSONObject) JSONValue.parse(call.substring(0, call.length() - 1));
			Assert.assertEquals("<?xml version=\"1.0\" encoding=\"windows-1251\"?>\n<Файл Имя=\"Отчет\"/>",
					contents.get(xml.getPath()));
			Assert.assertEquals("Привет\nмир", contents.get(text.getPath()));
		} finally {
			// Restores standard output even when an assertion fails.
			page.close();
		}
	}

	@Test
	public void testHeaderWithoutDoubleQuotedEncoding() throws Exception {
		final File xml = temp.newFile("quoted.xml");
		// The encoding attribute uses single quotes, so finding it must not depend on double
		// quotes.
		Files.write(xml.toPath(), "<?xml version='1.0' encoding='windows-1251'?>\n<a>Отчет</a>"
				.getBytes(Charset.forName("windows-1251")));
		final File text = temp.newFile("mention.txt");
		// The word "encoding" here is not part of any declaration, and the file must still be read
		// as UTF-8.
		Files.write(text.toPath(), "no encoding here\nдалее".getBytes(StandardCharsets.UTF_8));

		final PageWindow page = new PageWindow();
		try {
			PageWindow.open(Reader.class.getName(), "fileList=" + xml.getPath() + ";" + text.getPath());

			final String call = page.await("eval: fileChooserPreview.processFilesContent(");
			final JSONObject contents = (JSONObject) JSONValue.parse(call.substring(0, call.length() - 1));
			Assert.assertEquals("<?xml version='1.0' encoding='windows-1251'?>\n<a>Отчет</a>", contents.get(xml.getPath()));
			Assert.assertEquals("no encoding here\nдалее", contents.get(text.getPath()));
		} finally {
			page.close();
		}
	}
}
