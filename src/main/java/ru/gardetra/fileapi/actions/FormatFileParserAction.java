/*
 * Parses one report file with FormatFileParser and answers with a JSON object keyed by the file
 * path. That key maps to an object holding the report's and the payer's own JSON. execute sends
 * the result to the named JavaScript handler through FileSystemAPI.JSCall.
 */
package ru.gardetra.fileapi.actions;

import net.minidev.json.JSONObject;

import ru.gardetra.applet.service.Action;
import ru.gardetra.fileapi.FileSystemAPI;
import ru.gardetra.xml.FormatFileParser;
import ru.gardetra.xmlreport.bean.Payer;
import ru.gardetra.xmlreport.bean.Report;

public class FormatFileParserAction extends Action {

    public FormatFileParserAction(final String jsHandler,
            final String ... params) {

        this.jsHandler = jsHandler;
        this.params = params;
    }

    @Override
    public void execute() {
        // params[0] is the file path; it is used both for parsing and as the response key.
        final JSONObject result = formatFileParser(params[0]);
        FileSystemAPI.JSCall(jsHandler, result);
    }

    private JSONObject formatFileParser(final String filePath) {
        try {
            final JSONObject result = new JSONObject();

            final FormatFileParser parser = new FormatFileParser();
            // parse must run before getReport and getPayer, which read what it produced.
            parser.parse(filePath);

            final Report report = parser.getReport();
            final Payer payer = parser.getPayer();

            final JSONObject reportJSON = report.toJson();
            final JSONObject payerJSON = payer.toJson();

            final JSONObject newElement = new JSONObject();

            newElement.put("report", reportJSON);
            newElement.put("payer", payerJSON);

            // Keyed by the path exactly as passed in. For example, "a.xml" gives {"a.xml":
            // {"report": ..., "payer": ...}}.
            result.put(filePath, newElement);
            return result;
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
