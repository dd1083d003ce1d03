/*
 * Answers a combined listing request with a JSON-RPC style object whose "jsonrpc" is "2.0" and
 * whose id is 1. The result pairs a spec "s", declaring both blocks as "Выборка", with a data "d"
 * object. The "Файлы" block holds the rows from PathDetector.urlDispatcherAll under a five-column
 * spec. The "СистемыПуть" block holds breadcrumb rows built from the root path itself, one per
 * path segment, under a three-column spec. execute builds this object and sends it to the
 * JavaScript handler through FileSystemAPI.JSCall.
 */
package ru.gardetra.fileapi.actions;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.filechooser.FileSystemView;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

import ru.gardetra.applet.service.Action;
import ru.gardetra.fileapi.FileSystemAPI;
import ru.gardetra.fileapi.utils.PathDetector;
import ru.gardetra.fileapi.utils.StringUtils;
import ru.gardetra.fileapi.utils.SystemUtils;

public class AllListAction extends Action {

    public AllListAction(final String jsHandler,
            final String ... params) {
        this.jsHandler = jsHandler;
        this.params = params;
    }

    @Override
    public void execute() {
        // Reads params[0] and params[1], so the action must be built with at least two parameters
        // or this throws ArrayIndexOutOfBoundsException.
        final JSONObject response = getAllList(params[0], params[1]);
        FileSystemAPI.JSCall(jsHandler, response);
    }

    private JSONObject getAllList(final String rootFolder, final String baseComputerFolder) {
        final JSONObject result = new JSONObject();

        final JSONArray metaData = createJSONMetaData_All();
        // Every '+' becomes '>' before the path is used for both the listing and the breadcrumb.
        final String protectedRootFolder = rootFolder.replace("+", ">");

        final JSONArray list = PathDetector.urlDispatcherAll(protectedRootFolder);
        System.out.println("LIST COUNT = " + list.size());
        result.put("jsonrpc", "2.0");
        
        final JSONObject resultData = new JSONObject();
        final JSONObject files = new JSONObject();
        files.put("s", metaData);
        files.put("d", list);
        resultData.put("Файлы", files);
        resultData.put("СистемыПуть", createFolderData(protectedRootFolder));
        final JSONObject resultBody = new JSONObject();
        resultBody.put("s", createSpec());
        resultBody.put("d", resultData);

        result.put("result", resultBody);

        result.put("id", 1);

        return result;
    }

    private JSONObject createFolderData(final String rootFolder) {
        final JSONObject data = new JSONObject();
        data.put("s", createDataSpace());
        data.put("d", createDataData(rootFolder));
        return data;
    }

    /**
     * Package-private so the test can call it directly. The first row describes the root; each
     * further segment adds a row of full path, display name and type.
     */
    JSONArray createDataData(final String rootFolder) {
        final JSONArray data = new JSONArray();
        System.out.println("rootFolder = " + rootFolder);
        // Backslashes and '|' both become '/' before splitting. For example,
        // "myComputer|c:\folder" gives ["myComputer", "c:", "folder"]. An empty path still yields
        // one empty segment, so get(0) is safe.
        final List<String> folders = Arrays.asList(rootFolder.replace("\\", "/").replace("|", "/").split("/"));

        String rootName = "";
        String rootSystemName = "";
        String rootType = "";

        // Only "desktop", "myComputer" and "myDocuments" are recognized. Any other first segment
        // still produces a root row, with three empty strings.
        final String rootFoldersName = folders.get(0);
        if (rootFoldersName.equals("desktop")) {
            rootName = SystemUtils.getDesktop();
            rootSystemName = "desktop";
            rootType = "desktop";
        } else if (rootFoldersName.equals("myComputer")) {
            rootName = SystemUtils.getMyComputer();
            rootSystemName = "myComputer";
            rootType = "myComputer";
        } else if (rootFoldersName.equals("myDocuments")) {
            rootName = SystemUtils.getMyDocuments();
            rootSystemName = "myDocuments";
            rootType = "document";
        }

        final JSONArray jsRootLine = new JSONArray();
        jsRootLine.add(rootSystemName);
        jsRootLine.add(rootName);
        jsRootLine.add(rootType);
        data.add(jsRootLine);

        final FileSystemView fsv = SystemUtils.getFileSystemView();

        // Starts at 1 because segment 0 was handled as the root. Each row's path joins segments
        // 0..i with '|'; for "myComputer/c:/folder", i=2 gives "myComputer|c:|folder".
        for (int i = 1; i < folders.size(); i++) {
            final String folder = folders.get(i);
            // A segment containing ':' is treated as a drive: its name comes from FileSystemView
            // on "c:/" and its type is "lDisk". Other segments keep their raw text and get an
            // empty type.
            final String folderName = folder.contains(":") ? fsv.getSystemDisplayName(new File(folder + '/')) : folder;
            final String type = folder.contains(":") ? "lDisk" : "";
            final String pathToFolder = StringUtils.join(folders.subList(0, i + 1), "|");
            final JSONArray jsFolderLine = new JSONArray();
            jsFolderLine.add(pathToFolder);
            jsFolderLine.add(folderName);
            jsFolderLine.add(type);
            data.add(jsFolderLine);
        }
        return data;
    }

    /**
     * Three text columns, in the same order as the rows from createDataData: full path, name,
     * type.
     */
    private JSONArray createDataSpace() {

        final JSONArray data = new JSONArray();
        final JSONObject el1 = new JSONObject();

        el1.put("n", "ПолныйПуть");
        el1.put("t", "Текст");

        data.add(el1);

        final JSONObject el2 = new JSONObject();

        el2.put("n", "НазваниеЧеловеческий");
        el2.put("t", "Текст");

        data.add(el2);

        final JSONObject el3 = new JSONObject();

        el3.put("n", "Тип");
        el3.put("t", "Текст");

        data.add(el3);

        return data;
    }

    private JSONObject createSpec() {
        final JSONObject data = new JSONObject();
        data.put("Файлы", "Выборка");
        data.put("СистемыПуть", "Выборка");
        return data;
    }
    
    /**
     * Declares five columns for the file rows, each as an "n" name and a "t" type: path, name,
     * integer size, boolean flag, type.
     */
    private JSONArray createJSONMetaData_All() {
        final JSONArray spec = new JSONArray();
        final JSONObject el1 = new JSONObject();

        el1.put("n", "ПолныйПуть");
        el1.put("t", "Текст");

        spec.add(el1);

        final JSONObject el2 = new JSONObject();

        el2.put("n", "Название");
        el2.put("t", "Текст");

        spec.add(el2);

        final JSONObject el3 = new JSONObject();

        el3.put("n", "Размер");
        el3.put("t", "Число целое");

        spec.add(el3);

        final JSONObject el4 = new JSONObject();

        el4.put("n", "Признак");
        el4.put("t", "Логическое");

        spec.add(el4);

        final JSONObject el5 = new JSONObject();

        el5.put("n", "Тип");
        el5.put("t", "Текст");

        spec.add(el5);

        return spec;
    }
}
