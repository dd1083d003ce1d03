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
        final JSONObject response = getAllList(params[0], params[1]);
        FileSystemAPI.JSCall(jsHandler, response);
    }

    private JSONObject getAllList(final String rootFolder, final String baseComputerFolder) {
        final JSONObject result = new JSONObject();

        final JSONArray metaData = createJSONMetaData_All();
        final String rootFolder1 = rootFolder.replace("+", ">");

        final JSONArray list = PathDetector.urlDispatcherAll(rootFolder1);
        System.out.println("LIST COUNT = " + list.size());
        result.put("jsonrpc", "2.0");
        
        final JSONObject resultChild_s_d = new JSONObject();
        final JSONObject child_1_object = new JSONObject();
        child_1_object.put("s", metaData);
        child_1_object.put("d", list);
        resultChild_s_d.put("Файлы", child_1_object);
        resultChild_s_d.put("СистемыПуть", createFolderData(rootFolder1));
        final JSONObject resultChild_s = new JSONObject();
        resultChild_s.put("s", createSpec());
        resultChild_s.put("d", resultChild_s_d);

        result.put("result", resultChild_s);

        result.put("id", 1);

        return result;
    }

    private JSONObject createFolderData(final String rootFolder) {
        final JSONObject data = new JSONObject();
        data.put("s", createDataSpace());
        data.put("d", createDataData(rootFolder));
        return data;
    }

    JSONArray createDataData(final String rootFolder) {
        final JSONArray data = new JSONArray();
        System.out.println("rootFolder = " + rootFolder);
        final List<String> folders = Arrays.asList(rootFolder.replace("\\", "/").replace("|", "/").split("/"));

        String desktopName = "";
        String desktopSystemName = "";
        String desktopType = "";

        final String rootFoldersName = folders.get(0);
        if (rootFoldersName.equals("desktop")) {
            desktopName = SystemUtils.getDesktop();
            desktopSystemName = "desktop";
            desktopType = "desktop";
        } else if (rootFoldersName.equals("myComputer")) {
            desktopName = SystemUtils.getMyComputer();
            desktopSystemName = "myComputer";
            desktopType = "myComputer";
        } else if (rootFoldersName.equals("myDocuments")) {
            desktopName = SystemUtils.getMyDocuments();
            desktopSystemName = "myDocuments";
            desktopType = "document";
        }

        final JSONArray jsFullDesktopLine = new JSONArray();
        jsFullDesktopLine.add(desktopSystemName);
        jsFullDesktopLine.add(desktopName);
        jsFullDesktopLine.add(desktopType);
        data.add(jsFullDesktopLine);

        final FileSystemView fsv = SystemUtils.getFileSystemView();

        for (int i = 1; i < folders.size(); i++) {
            final String folder = folders.get(i);
            String type = "";
            final String folderName = folder.contains(":") ? fsv.getSystemDisplayName(new File(folder + '/')) : folder;
            type = folder.contains(":") ? "lDisk" : "";
            final String pathToFolder = StringUtils.join(folders.subList(0, i + 1), "|");
            final JSONArray jsFolderLine = new JSONArray();
            jsFolderLine.add(pathToFolder);
            jsFolderLine.add(folderName);
            jsFolderLine.add(type);
            data.add(jsFolderLine);
        }
        return data;
    }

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
