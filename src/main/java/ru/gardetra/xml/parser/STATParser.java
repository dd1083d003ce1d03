package ru.gardetra.xml.parser;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ru.gardetra.xmlreport.bean.Payer;
import ru.gardetra.xmlreport.bean.Report;

class STATParser implements IFormatParser {

    private String code;
    private String version;

    STATParser(String code, String version) {
        this.code = code;
        this.version = version;
    }

    /**
     * Обработка XML-документа
     *
     * @param document XML-док-т
     * @param payer    Плательщик
     * @param report   Отчет
     */
    @Override
    public void parse(Document document, Payer payer, Report report) {
        _parseSTATPayerData(document, code, report, payer);
    }

    /**
     * Needs both report and title elements. The item elements are then searched across the whole
     * document, not only under title.
     */
    private void _parseSTATPayerData(Document document, String formatCode, Report report, Payer payer)    // наименование плательщика
    {
        Node rootNode = document.getElementsByTagName("report").item(0);
        if (rootNode != null) {
            report.setPeriodDate("-");
            //сразу получим титульник с полями item
            rootNode = document.getElementsByTagName("title").item(0);
            if (rootNode != null) {
                //в цикле бежим по нодам item
                NamedNodeMap attrs;
                // Every item must carry a non-empty name attribute. A missing or empty one stops
                // parsing with an exception.
                NodeList items = document.getElementsByTagName("item");
                for (int i = 0, len = items.getLength(); i < len; i++) {
                    //относительно i-ния проверим подходит ли нам item
                    rootNode = items.item(i);
                    attrs = rootNode.getAttributes();
                    //наименование берем из item-ов, у которых name начинается с 'n' и есть аттрибут value
                    String itemName = attrs.getNamedItem("name").getNodeValue();
                    // Later matches overwrite earlier ones, so the caption comes from the last
                    // qualifying item in document order.
                    if (attrs.getNamedItem("value") != null && itemName.charAt(0) == 'n') {
                        payer.caption = attrs.getNamedItem("value").getNodeValue();
                    }
                }
            }
        }
    }
}
