/*
 * Answers a folder-listing request with a JSON-RPC style object whose "jsonrpc" is "2.0" and whose
 * id is fixed at 1. The result holds a seven-column spec "s" and the rows "d" produced by
 * PathDetector.urlDispatcher for the requested folder. execute builds this object and passes it to
 * the named JavaScript handler through FileSystemAPI.JSCall.
 */
package ru.gardetra.fileapi.actions;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

import ru.gardetra.applet.service.Action;
import ru.gardetra.fileapi.FileSystemAPI;
import ru.gardetra.fileapi.utils.PathDetector;

public class FolderListAction extends Action {
    
    public FolderListAction(final String jsHandler,
            final String ... params) {
        this.jsHandler = jsHandler;
        this.params = params;
    }

    @Override
    public void execute() {
        // Only the first parameter is read; the action must be built with at least one.
        final String rootFolder = params[0];
        System.out.println("rootFolder = " + rootFolder);
        final JSONObject response = getFolderList(rootFolder);
        FileSystemAPI.JSCall(jsHandler, response);
    }

    private JSONObject getFolderList(final String rootFolder) {
        final JSONObject result = new JSONObject();

        final JSONArray metaData = createJSONMetaData_WI();

        // Every '+' becomes '>' before the path reaches PathDetector.
        final String protectedRootFolder = rootFolder.replace("+", ">");

        final JSONArray list = PathDetector.urlDispatcher(protectedRootFolder);

        result.put("jsonrpc", "2.0");

        final JSONObject resultBody = new JSONObject();
        resultBody.put("s", metaData);
        resultBody.put("d", list);

        result.put("result", resultBody);

        // The id is always 1, whatever the request.
        result.put("id", 1);

        return result;
    }

    /**
     * Seven columns. The three "Раздел" entries also carry "s":"Иерархия", unlike the other four,
     * and have identifier and boolean types.
     */
    private JSONArray createJSONMetaData_WI() {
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

        el4.put("n", "Раздел");
        el4.put("t", "Идентификатор");
        el4.put("s", "Иерархия");

        spec.add(el4);

        final JSONObject el5 = new JSONObject();

        el5.put("n", "Раздел@");
        el5.put("t", "Логическое");
        el5.put("s", "Иерархия");

        spec.add(el5);

        final JSONObject el6 = new JSONObject();

        el6.put("n", "Раздел$");
        el6.put("t", "Логическое");
        el6.put("s", "Иерархия");

        spec.add(el6);

        final JSONObject el7 = new JSONObject();

        el7.put("n", "Тип");
        el7.put("t", "Текст");

        spec.add(el7);

        return spec;
    }
}
