/*
 * Exposes file-system operations to a hosting web page, as public methods that JavaScript calls
 * with a handler name and string arguments. Each request method wraps its arguments in an action
 * and hands it to one of two Service queues: fileSystemService for folder listings,
 * reportReaderService for report parsing. Each action builds a JSON object and passes it to the
 * static JSCall, which invokes the named JavaScript handler with it. init creates both services
 * before setting the ready flag, request methods wait on that flag, and destroy shuts both
 * services down.
 */
package ru.gardetra.fileapi;

import net.minidev.json.JSONObject;

import netscape.javascript.JSException;

import ru.gardetra.applet.TApplet;
import ru.gardetra.applet.service.Service;
import ru.gardetra.fileapi.actions.AllListAction;
import ru.gardetra.fileapi.actions.FolderListAction;
import ru.gardetra.fileapi.actions.FormatFileParserAction;
import ru.gardetra.fileapi.utils.PathDetector;

public class FileSystemAPI extends TApplet {

    private static final long serialVersionUID = 1L;
    /**
     * Created lazily in init, so a second init reuses the existing services instead of replacing
     * them.
     */
    private Service fileSystemService = null;
    private Service reportReaderService = null;

    /**
     * Volatile because request methods poll it from calling threads. It is cleared before
     * super.init and set only after both services exist, so a waiting caller never reaches a null
     * service.
     */
    private volatile boolean isInitied = false;

    @Override
    public void init() {
        isInitied = false;
        super.init();
        if (fileSystemService == null) {
            this.fileSystemService = new Service(2);
        }
        if (reportReaderService == null) {
            this.reportReaderService = new Service(16);
        }
        isInitied = true;
        // Runs only once both services exist and the flag is set.
        callBack();
    }

    @Override
    public void start() {
        System.out.println("FileSystemAPI start");
    }

    //static
    public static void JSCall(final String jsHandler, final JSONObject resultObject) {
        try {
            if(jso != null) {
                // Builds the script text handler(json) and evaluates it through eval; the handler
                // name is inserted verbatim, so it must be a valid JavaScript callable expression.
                jso.call("eval", new String[] {jsHandler + "(" + resultObject.toString() + ")"});
            }
        } catch(JSException e) {
            // JavaScript errors are printed and swallowed, so the calling action never sees the
            // failure.
            System.out.println("!!!Exception JSCall");
        }
    }

    //non-static
    public void getFL(final String jsHandler, final String rootFolder) {
        // Spins in 10 ms sleeps until init has finished; interruption is ignored and the wait
        // continues.
        while(!isInitied) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {}
        }

        // Cancels queued report-parsing work before the folder listing is queued.
        reportReaderService.cancelAllAction(false);

        this.fileSystemService.setAction(new FolderListAction(jsHandler, rootFolder));
    }

    //non-static
    public void getFLAll(final String jsHandler, final String rootFolder, final String baseComputerFolder) {
        while(!isInitied) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {}
        }
        
        fileSystemService.setAction(new AllListAction(jsHandler, rootFolder, baseComputerFolder));
    }

    //non-static
    public String getCorrectPath(final String path) {
        return PathDetector.correctPath(path);
    }

    public void getReportInformation(final String jsHandler, final String filePath) {
        while(!isInitied) {
            try {
                // Same wait as in getFL, but polling every 100 ms.
                Thread.sleep(100);
            } catch(InterruptedException e) { }
        }

        reportReaderService.setAction(new FormatFileParserAction(jsHandler, filePath));
    }

    //non-static
    public void breakFL() {
        // Cancels only the folder-listing service; report parsing keeps running.
        this.fileSystemService.cancelAllAction(true);
    }

    @Override
    public void stop() {
        System.out.println("FileSystemAPI.stop()");
    }

    //non-static
    public void breakAll() {
        // Same call as breakFL.
        this.fileSystemService.cancelAllAction(true);
    }

    @Override
    public void destroy() {
        System.out.println("FileSystemAPI.destroy()");
        // Both services must already exist, so destroy assumes init ran first.
        fileSystemService.shutdown();
        reportReaderService.shutdown();
    }
}
