/*
 * Drives one FileSystemAPI applet, opened once for the class through PageWindow, and checks the
 * JSON it sends back to the page. Each call names a handler, and the applet answers with an eval
 * of handler(json), which reaches the test as a printed line that response() cuts out and parses.
 * A temporary folder holds one subfolder and one five-byte file, so listings have known contents.
 * All tests share the applet and the captured output, and await returns the first matching line,
 * so every test uses its own handler name to keep the answers apart.
 */
package ru.gardetra.fileapi;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.gardetra.applet.PageWindow;

public class TestFileSystemAPI {

    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    private static PageWindow page;
    private static FileSystemAPI applet;
    private static String root;

    @BeforeClass
    public static void open() throws Exception {
        // The fixture is listed/sub plus listed/a.txt holding "hello", five bytes, which is the
        // size testGetFLAll expects.
        final File listed = temp.newFolder("listed");
        new File(listed, "sub").mkdir();
        Files.write(new File(listed, "a.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        root = listed.getAbsolutePath();
        // Output must be redirected before the applet opens, so that any call it makes while
        // opening is captured.
        page = new PageWindow();
        // "callback=onReady" becomes the parameter that TApplet.callBack reads to name the ready
        // function.
        applet = (FileSystemAPI) PageWindow.open(FileSystemAPI.class.getName(), "callback=onReady");
    }

    @AfterClass
    public static void close() {
        page.close();
    }

    private static JSONObject response(final String handler) throws InterruptedException {
        // The awaited text is everything after "handler(", for example "{...})" from the line
        // "eval: files({...})"; dropping the last character removes the closing parenthesis before
        // parsing.
        final String call = page.await("eval: " + handler + "(");
        return (JSONObject) JSONValue.parse(call.substring(0, call.length() - 1));
    }

    @Test
    public void testInit_sendsReadyCallback() throws InterruptedException {
        // await returns what follows the prefix, so an empty string means onReady was called with
        // no arguments.
        Assert.assertEquals("", page.await("eval: onReady()"));
    }

    @Test
    public void testGetFL_listsSubFolders() throws InterruptedException {
        // Folders are addressed as "myComputer|" followed by the absolute path.
        applet.getFL("folders", "myComputer|" + root);

        final JSONArray rows = (JSONArray) ((JSONObject) response("folders").get("result")).get("d");
        // a.txt is left out: this listing holds folders only.
        Assert.assertEquals("Only the folder", 1, rows.size());
        final JSONArray row = (JSONArray) rows.get(0);
        // Each row has the folder's id at index 0, its name at 1, and at index 3 an array whose
        // first element is the parent's id.
        Assert.assertEquals("myComputer|" + root + "/sub", row.get(0));
        Assert.assertEquals("sub", row.get(1));
        Assert.assertEquals("myComputer|" + root, ((JSONArray) row.get(3)).get(0));
    }

    @Test
    public void testGetFLAll_listsFilesAndPath() throws InterruptedException {
        // Unlike getFL, this call takes a third argument, passed here as an empty string.
        applet.getFLAll("files", "myComputer|" + root, "");

        final JSONObject data = (JSONObject) ((JSONObject) response("files").get("result")).get("d");
        final JSONArray files = (JSONArray) ((JSONObject) data.get("Файлы")).get("d");
        Assert.assertEquals("Only the file", 1, files.size());
        final JSONArray file = (JSONArray) files.get(0);
        // File rows carry the plain path without the "myComputer|" prefix, then the name, the size
        // in bytes and false at index 3.
        Assert.assertEquals(root + "/a.txt", file.get(0));
        Assert.assertEquals("a.txt", file.get(1));
        Assert.assertEquals(5, ((Number) file.get(2)).intValue());
        Assert.assertEquals(false, file.get(3));

        // The path chain starts at "myComputer" and ends with the listed folder itself.
        final JSONArray path = (JSONArray) ((JSONObject) data.get("СистемыПуть")).get("d");
        Assert.assertEquals("myComputer", ((JSONArray) path.get(0)).get(0));
        Assert.assertEquals("listed", ((JSONArray) path.get(path.size() - 1)).get(1));
    }

    @Test
    public void testGetFLAll_encodedPercentDecodedOnce() throws Exception {
        final File folder = temp.newFolder("100%");
        Files.write(new File(folder, "b.txt").toPath(), "b".getBytes(StandardCharsets.UTF_8));

        // The folder name contains '%', sent escaped as "%25"; finding b.txt shows ".../100%25"
        // was decoded once to ".../100%" and not left as is or decoded again.
        applet.getFLAll("percent", "myComputer|" + folder.getPath().replace("%", "%25"), "");

        final JSONObject data = (JSONObject) ((JSONObject) response("percent").get("result")).get("d");
        final JSONArray files = (JSONArray) ((JSONObject) data.get("Файлы")).get("d");
        Assert.assertEquals(1, files.size());
        Assert.assertEquals("b.txt", ((JSONArray) files.get(0)).get(1));
    }

    @Test
    @SuppressWarnings("removal")
    public void testDestroy_leavesTheSharedJvmAndOtherApplets() throws Exception {
        final FileSystemAPI other = (FileSystemAPI) PageWindow.open(FileSystemAPI.class.getName());
        // the plug-in's sandbox: leaving the JVM is not allowed
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(final java.security.Permission perm) {
                if (perm.getName().startsWith("exitVM")) {
                    throw new SecurityException(perm.getName());
                }
            }
        });
        try {
            other.destroy();
        } finally {
            // Removing the security manager in finally keeps it from affecting later tests even
            // when destroy throws.
            System.setSecurityManager(null);
        }

        // The class-wide applet must still answer after another instance was destroyed.
        applet.getFL("still", "myComputer|" + root);
        Assert.assertEquals(1, ((JSONArray) ((JSONObject) response("still").get("result")).get("d")).size());
    }

    @Test
    public void testGetCorrectPath_nearestExistingFolder() {
        // With backslash separators, the missing tail "\missing\deeper" is stripped back to the
        // deepest folder that exists, here the listed root.
        Assert.assertEquals("myComputer\\" + root,
                applet.getCorrectPath("myComputer\\" + root + "\\missing\\deeper"));
    }

    @Test
    public void testGetReportInformation_eInvoice() throws Exception {
        final File invoice = temp.newFile("invoice.xml");
        Files.write(invoice.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Файл ВерсФорм=\"5.01\"><Документ КНД=\"1115101\"><СвСчФакт ДатаСчФ=\"04.06.2012\"><СвПокуп><ИдСв>"
                + "<СвЮЛ НаимОрг=\"ООО &quot;Крылья&quot;\" ИННЮЛ=\"9999000140\" КПП=\"999901001\"/>"
                + "</ИдСв></СвПокуп></СвСчФакт></Документ></Файл>").getBytes(StandardCharsets.UTF_8));

        applet.getReportInformation("invoice", invoice.getPath());

        // The answer is keyed by the file path that was passed in.
        final JSONObject result = (JSONObject) response("invoice").get(invoice.getPath());
        final JSONObject report = (JSONObject) result.get("report");
        Assert.assertEquals("Счет-фактура", report.get("caption"));
        Assert.assertEquals("1115101", report.get("code"));
        Assert.assertEquals("04.06.2012", report.get("date"));
        Assert.assertEquals(10, report.get("formType"));
        Assert.assertEquals(true, report.get("isFormat"));
        final JSONObject payer = (JSONObject) result.get("payer");
        // The expected caption keeps the &quot; entities, so the value comes back HTML-escaped
        // rather than as the parsed quote characters.
        Assert.assertEquals("ООО &quot;Крылья&quot;", payer.get("caption"));
        Assert.assertEquals("9999000140", payer.get("inn"));
        Assert.assertEquals("999901001", payer.get("kpp"));
    }

    @Test
    public void testGetReportInformation_notXml() throws Exception {
        final File text = temp.newFile("note.txt");
        Files.write(text.toPath(), "not xml".getBytes(StandardCharsets.UTF_8));

        applet.getReportInformation("note", text.getPath());

        // A file that is not XML still gets a report entry, with isFormat false.
        final JSONObject report = (JSONObject) ((JSONObject) response("note").get(text.getPath())).get("report");
        Assert.assertEquals("неформатный файл", report.get("caption"));
        Assert.assertEquals(false, report.get("isFormat"));
    }
}
