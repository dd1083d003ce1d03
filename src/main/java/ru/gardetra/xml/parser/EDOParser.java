/*
 * Reads a parsed XML document in one of several document formats and copies the payer's identity
 * into a Payer and a date or reporting period into a Report. The format code given at construction
 * selects every branch: parse first fills the payer, then the report, and neither step reads the
 * other's output. For the payer, an XPath chosen by the code locates an identity block, and the
 * first organisation or private-person element inside it supplies the data, with a tag-name search
 * over the whole document as fallback. For the report, a code-specific element supplies a date
 * attribute or a period code and year, and later generic lookups cover anything left unmatched.
 */
package ru.gardetra.xml.parser;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ru.gardetra.fileapi.utils.StringUtils;
import ru.gardetra.xmlreport.bean.Payer;
import ru.gardetra.xmlreport.bean.Report;

/**
 * Разбор документов формата "ЭДО"
 */
class EDOParser implements IFormatParser {

    /**
     * Код формата, полученный при идентификации
     */
    private String code;

    /**
     * Версия формата, полученная при идентификации
     */
    private String version;

    /**
     * One XPath instance shared by every EDOParser; the payer method compiles a fresh expression
     * from it on each call.
     */
    private static XPath xpath = XPathFactory.newInstance().newXPath();

    /**
     * Конструктор класса EDOParser
     */
    EDOParser(String code, String version){
        this.code = code;
        this.version = version;
    }

    /**
     * Метод разбора документа
     * @param xmlDocument XML-документ, который необходимо распарсить
     * @param payer - объект, хранящий информацию о плательщике
     * @param report - объект, хранящий информацию об отчетном периоде
     */
    @Override
    public void parse(Document xmlDocument, Payer payer, Report report) {
        // The payer and the report are filled independently. A failure to find the payer's data
        // leaves the payer unchanged rather than stopping the report step.
        _parseEDO5PayerData(xmlDocument, code, payer);
        _parseEDO5ReportData(xmlDocument, code, report);
    }

    /**
     * Метод для получения данных о плательщике
     * @param xml документ, который необходимо распарсить
     * @param format формат, полученный при идентификации
     * @param payer объект, в который записываются данные о плательщике
     */
    private void _parseEDO5PayerData(Document xml, String format, Payer payer){
        // Stays null for any code not listed below, which skips the XPath step and goes straight
        // to the tag-name fallback at the end of the method.
        String addressExpression = null;

        // Several codes share one path, e.g. SCHET and TENSOR_1 resolve exactly like ON_SCHET. The
        // 1115102 to 1115106 codes point at the container element itself rather than an ИдСв
        // child, which still works because the search at 115 covers all descendants.
        if(format.equals("ON_SLUZHZAP") || format.equals("ON_PRIKAZ")) {
            addressExpression = "/Файл/Документ/ИдСв";
        } else if(format.equals("Договор") || format.equals("ON_CONTRACT")) {
            addressExpression = "/Файл/Документ/СвДоговор/СвПол/ИдСв";
        } else if(format.equals("ON_ACCOUNTS")) {
            addressExpression = "/Файл/Взаиморасчеты/Сторона2/РегСвед";
        } else if(format.equals("ON_SCHET") || format.equals("SCHET") || format.equals("TENSOR_1")) {
            addressExpression = "/Файл/Документ/СвСчет/СвПокуп/ИдСв";
        } else if(format.equals("PP_AKT")){
            addressExpression = "/Файл/Документ/СведДок/Сторона2/ИдСв";
        } else if(format.equals("1175006") || format.equals("DP_IAKTPRM") || format.equals("РеалУсл")) {
            addressExpression = "/Файл/Документ/СвАктИ/Заказчик/ИдСв";
        } else if(format.equals("1175004") || format.equals("DP_OTORG12")) {
            addressExpression = "/Файл/Документ/СвТНО/Плательщик/ИдСв";
        } else if (format.equals("1115108") || format.equals("ON_KORSFAKT")) {
            addressExpression = "/Файл/Документ/СвКСчФ/СвПокуп/ИдСв";
        } else if(format.equals("1115101")) {
            addressExpression = "/Файл/Документ/СвСчФакт/СвПокуп/ИдСв";
        } else if(format.equals("1115102") || format.equals("1115105")) {
            addressExpression = "/Файл/Документ/СвПокуп";
        } else if (format.equals("1115106") || format.equals("1115103")) {
            addressExpression = "/Файл/Документ/СвПродав";
        } else if (format.equals("1115104")) {
            addressExpression = "/Файл/Документ/СвНП";
        }

        if (addressExpression != null) {
            XPathExpression expr = null;
            try {
                expr = xpath.compile(addressExpression);
            } catch (XPathExpressionException e) {
                // A compile failure only prints the trace, leaving expr null so control drops to
                // the fallback.
                e.printStackTrace();
            }

            if (expr != null) {
                Object result = null;

                try {
                    // NODESET makes the result a NodeList, cast below. An evaluation failure
                    // leaves result null and likewise leads to the fallback.
                    result = expr.evaluate(xml, XPathConstants.NODESET);
                } catch (XPathExpressionException ignored) {
                    // странно, что expr != null, но все же...
                }

                if (result != null) {

                    // Only the first matching node is used; item(0) returns null on an empty list,
                    // which sends control to the fallback.
                    Node node = ((NodeList) result).item(0);
                    if (node != null && node instanceof Element) {
                        Element element = (Element) node;

                        // ON_ACCOUNTS documents use the Свед-prefixed tag names, all other codes
                        // the Св-prefixed ones. The organisation element is tried before the
                        // private-person one, so if both exist the organisation wins.
                        node = element.getElementsByTagName(format.equals("ON_ACCOUNTS") ? "СведЮЛ" : "СвЮЛ").item(0);
                        if (node != null) {
                            fillJuridicalPersonData(node, payer);
                            // Returning here skips the fallback, so a successful XPath match is
                            // never overwritten.
                            return;
                        }

                        node = element.getElementsByTagName(format.equals("ON_ACCOUNTS") ? "СведФЛ" : "СвФЛ").item(0);
                        if (node != null) {
                            fillPrivatePersonData(node, payer);
                            return;
                        }
                    }
                }
            }
        }

        // XPath не отработал как надо, пробуем по старому...
        Node node = xml.getElementsByTagName("СведЮЛ").item(0);
        // Reached when the code is unlisted, the path matched nothing, or neither child element
        // was found. It takes the first СведЮЛ anywhere in the document, else the first СвЮЛ. When
        // neither exists, a null node is passed on and the payer stays unchanged.
        if (node != null) {
            fillJuridicalPersonData(node, payer);
        } else {
            fillJuridicalPersonData(xml.getElementsByTagName("СвЮЛ").item(0), payer);
        }
    }

    // ЮЛ
    private void fillJuridicalPersonData(Node node, Payer payer) {
        // A null node leaves caption, inn and kpp untouched.
        if (node != null) {
            NamedNodeMap atributes = node.getAttributes();

            // Reads all three fields as attributes of the organisation element itself.
            String value = atributes.getNamedItem("НаимОрг").getNodeValue();
            payer.caption = value == null ? "" : value;

            value = atributes.getNamedItem("ИННЮЛ").getNodeValue();
            payer.inn = value == null ? "" : value;

            value = atributes.getNamedItem("КПП").getNodeValue();
            payer.kpp = value == null ? "" : value;
        }
    }

    // ФЛ
    private void fillPrivatePersonData(Node node, Payer payer) {
        if (node != null) {
            Node nameNode = ((Element)node).getElementsByTagName("ФИОИП").item(0);
            if (nameNode != null) {
                NamedNodeMap atributes = nameNode.getAttributes();

                // When ФИОИП is present, Фамилия and Имя must be present; Отчество is optional.
                Node patronymic = atributes.getNamedItem("Отчество");
                payer.caption = StringUtils.buildPrivateName(
                        atributes.getNamedItem("Фамилия").getNodeValue(),
                        atributes.getNamedItem("Имя").getNodeValue(),
                        patronymic == null ? null : patronymic.getNodeValue()
                );
            }

            // The tax number is read from the person element itself, not from ФИОИП, so it is set
            // even when the name element is absent. kpp is never written for a private person.
            String value = node.getAttributes().getNamedItem("ИННФЛ").getNodeValue();
            payer.inn = value == null ? "" : value;
        }
    }

    /**
     * Метод для получения данных об отчетном периоде
     * @param xml документ, который необходимо распарсить
     * @param format формат, полученный при идентификации
     * @param report объект, в который записываются данные об отчетном периоде
     */
    private void _parseEDO5ReportData(Document xml, String format, Report report) {

        //Взаиморасчеты
        if(format.equals("ON_ACCOUNTS")) {

            // Each code-specific branch returns only after its element was found. If the element
            // is missing, control falls through to the remaining checks and, in the end, to the
            // generic lookups below.
            Node node = xml.getElementsByTagName("Взаиморасчеты").item(0);

            if(node != null){
                Node dateAttr = node.getAttributes().getNamedItem("Дата");

                String value = null;
                if(dateAttr != null) value = dateAttr.getNodeValue();

                // A missing Дата attribute still sets the date, to an empty string.
                report.setDate(value == null ? "" : value);
                return;
            }
        }

        // Takes the first Документ element in document order, including when the root is not a
        // Документ.
        if(format.equals("DP_OTORG12") || format.equals("DP_IAKTPRM")) {
            Node node = xml.getElementsByTagName("Документ").item(0);

            if(node != null){
                Node dateAttr = node.getAttributes().getNamedItem("ДатаДок");

                String value = null;
                if(dateAttr != null) value = dateAttr.getNodeValue();

                report.setDate(value == null ? "" : value);
                return;
            }
        }

        //Акт выполненных работ
        if(format.equals("PP_AKT")) {
            Node node = xml.getElementsByTagName("СведДок").item(0);

            if(node != null){
                Node dateAttr = node.getAttributes().getNamedItem("ДатаДок");

                String value = null;
                if(dateAttr != null) value = dateAttr.getNodeValue();

                report.setDate(value == null ? "" : value);
                return;
            }
        }

        //Счет
        if(format.equals("ON_SCHET")) {
            Node node = xml.getElementsByTagName("СвСчет").item(0);

            if(node != null){
                Node dateAttr = node.getAttributes().getNamedItem("ДатаСчет");

                String value = null;
                if(dateAttr != null) value = dateAttr.getNodeValue();

                report.setDate(value == null ? "" : value);
                return;
            }
        }

        //Договор
        if(format.equals("ON_CONTRACT")) {
            Node node = xml.getElementsByTagName("СвДоговор").item(0);

            if(node != null){
                Node dateAttr = node.getAttributes().getNamedItem("Дата");

                String value = null;
                if(dateAttr != null) value = dateAttr.getNodeValue();

                // Only this contract branch and the ON_SLUZHZAP/ON_PRIKAZ branch trim the value;
                // the other attribute-based branches store it as read.
                report.setDate(value == null ? "" : value.trim());
                return;
            }
        }

        //Налоговый период
        if(format.equals("1115102")) {
            // The period-code branches set a reporting period instead of a date, and they do not
            // return. Control therefore continues into the generic lookups below, which may also
            // call setDate for the same document.
            Node node = xml.getElementsByTagName("СвКнПок").item(0);

            if(node != null){
                String month = "";
                NamedNodeMap attributes = node.getAttributes();

                if(attributes.getNamedItem("Период") != null){
                    month = attributes.getNamedItem("Период").getNodeValue();
                }

                String year = "";
                if(attributes.getNamedItem("ОтчетГод") != null){
                    year = attributes.getNamedItem("ОтчетГод").getNodeValue();
                }

                // The year is only checked for being non-empty, not parsed. A missing or empty
                // Период still reaches the period method and ends there as code 0, with no effect.
                if(year.length() > 0){
                    _parseEDOReportDate(report, month, year);
                }
            }
        }

        //Налоговый период
        if(format.equals("1115103")) {
            Node node = xml.getElementsByTagName("СвКнПрод").item(0);

            if(node != null){
                String month = "";
                NamedNodeMap attributes = node.getAttributes();

                if(attributes.getNamedItem("Период") != null){
                    month = attributes.getNamedItem("Период").getNodeValue();
                }

                String year = "";
                if(attributes.getNamedItem("ОтчетГод") != null){
                    year = attributes.getNamedItem("ОтчетГод").getNodeValue();
                }

                if(year.length() > 0){
                    _parseEDOReportDate(report, month, year);
                }
            }
        }

        //Налоговый период
        if(format.equals("1115104")) {
            // For 1115104 the period attributes sit on the first Документ element rather than on a
            // dedicated child element.
            Node node = xml.getElementsByTagName("Документ").item(0);

            if(node != null){
                String month = "";
                NamedNodeMap attributes = node.getAttributes();

                if(attributes.getNamedItem("Период") != null){
                    month = attributes.getNamedItem("Период").getNodeValue();
                }

                String year = "";
                if(attributes.getNamedItem("ОтчетГод") != null){
                    year = attributes.getNamedItem("ОтчетГод").getNodeValue();
                }

                if(year.length() > 0){
                    _parseEDOReportDate(report, month, year);
                }
            }
        }

        //Налоговый период
        if(format.equals("1115105")) {
            Node node = xml.getElementsByTagName("СвДопЛКнПок").item(0);

            if(node != null){
                String month = "";
                NamedNodeMap attributes = node.getAttributes();

                if(attributes.getNamedItem("Период") != null){
                    month = attributes.getNamedItem("Период").getNodeValue();
                }

                String year = "";
                if(attributes.getNamedItem("ОтчетГод") != null){
                    year = attributes.getNamedItem("ОтчетГод").getNodeValue();
                }

                if(year.length() > 0){
                    _parseEDOReportDate(report, month, year);
                }
            }
        }

        //Налоговый период
        if(format.equals("1115106")) {
            Node node = xml.getElementsByTagName("СвДопЛКнПрод").item(0);

            if(node != null){
                String month = "";
                NamedNodeMap attributes = node.getAttributes();

                if(attributes.getNamedItem("Период") != null){
                    month = attributes.getNamedItem("Период").getNodeValue();
                }

                String year = "";
                if(attributes.getNamedItem("ОтчетГод") != null){
                    year = attributes.getNamedItem("ОтчетГод").getNodeValue();
                }

                if(year.length() > 0){
                    _parseEDOReportDate(report, month, year);
                }
            }
        }

        //Служебные
        if(format.equals("ON_SLUZHZAP") || format.equals("ON_PRIKAZ")) {
            Node node = xml.getElementsByTagName("Дата").item(0);

            if(node != null){
                // Unlike the other branches, this one reads the element's text content rather than
                // an attribute, and trims surrounding whitespace.
                String date = node.getTextContent();
                report.setDate(date == null ? "" : date.trim());
                return;
            }
        }

        // Generic lookups, tried in order СвСчФакт, СведДок, СвКСчФ, are reached by any code whose
        // branch above did not return. The first element found decides the date, and if none
        // exists the report is left unchanged.
        Node node = xml.getElementsByTagName("СвСчФакт").item(0);
        if (node != null) {
            Node dateAttr = node.getAttributes().getNamedItem("ДатаСЧ");

            String value = null;
            if (dateAttr != null)
                value = dateAttr.getNodeValue();
            else {
                // ДатаСчФ is consulted only when ДатаСЧ is absent. If both are missing, the date
                // becomes an empty string.
                dateAttr = node.getAttributes().getNamedItem("ДатаСчФ");
                if (dateAttr != null)
                    value = dateAttr.getNodeValue();
            }

            report.setDate(value == null ? "" : value);
            return;
        }

        // Only reached when no СвСчФакт element exists, so an invoice date always takes precedence
        // over СведДок.
        node = xml.getElementsByTagName("СведДок").item(0);
        if(node != null){
            String date = node.getAttributes().getNamedItem("ДатаДок").getNodeValue();

            report.setDate(date == null ? "" : date);
            return;
        }

        node = xml.getElementsByTagName("СвКСчФ").item(0);
        if(node != null){
            Node dateAttr = node.getAttributes().getNamedItem("ДатаКСчФ");

            String value = null;
            if(dateAttr != null) value = dateAttr.getNodeValue();

            report.setDate(value == null ? "" : value);
            return;
        }

    }

    /**
     * Метод для установки отчетного периода по коду периода и году
     * @param report объект, в который записывается отчетный период
     * @param month код периода
     * @param year отчетный год
     */
    private void _parseEDOReportDate(Report report, String month, String year) {

        int mon = 0;
        // Empty, non-numeric or whitespace-padded input leaves mon at 0, which matches no case, so
        // nothing is set. Leading zeros and a sign are accepted by parseInt: "03" becomes 3.
        try{ mon = Integer.parseInt(month); } catch (NumberFormatException e) {}

        // Maps the numeric period code to the first argument of setReportPeriodName, passing the
        // year through as read. Codes absent from the switch, e.g. 15 or 99, leave the report
        // unchanged.
        switch(mon){
            // Codes 1 to 12 map to mon + 6 and codes 71 to 82 to mon - 64, so both ranges land on
            // 7 to 18. For example, "12" and "82" both give setReportPeriodName(18, year).
            case 1: case 71: report.setReportPeriodName(7, year); break;
            case 2: case 72: report.setReportPeriodName(8, year); break;
            case 3: case 73: report.setReportPeriodName(9, year); break;
            case 4: case 74: report.setReportPeriodName(10, year); break;
            case 5: case 75: report.setReportPeriodName(11, year); break;
            case 6: case 76: report.setReportPeriodName(12, year); break;
            case 7: case 77: report.setReportPeriodName(13, year); break;
            case 8: case 78: report.setReportPeriodName(14, year); break;
            case 9: case 79: report.setReportPeriodName(15, year); break;
            case 10: case 80: report.setReportPeriodName(16, year); break;
            case 11: case 81: report.setReportPeriodName(17, year); break;
            case 12: case 82: report.setReportPeriodName(18, year); break;
            // From here on, several unrelated codes share one target. For example, 13, 21, 25, 51
            // and 91 all give 1, and 33, 43 and 65 all give 27.
            case 13: case 21: case 25: case 51: case 91: report.setReportPeriodName(1, year); break;
            case 14: case 31: case 52: case 92: report.setReportPeriodName(5, year); break;
            case 16: case 34: case 46: case 50: case 68: case 90: case 94:
                report.setReportPeriodName(6, year); break;
            case 20: report.setReportPeriodName(30, year); break;
            case 22: case 26: case 54: report.setReportPeriodName(2, year); break;
            case 23: case 27: case 55: report.setReportPeriodName(3, year); break;
            case 24: case 28: case 56: report.setReportPeriodName(4, year); break;
            case 33: case 43: case 65: report.setReportPeriodName(27, year); break;
            // Codes 35 to 42 map to mon - 16 and 57 to 64 to mon - 38, so both ranges land on 19
            // to 26. For example, "40" and "62" both give 24.
            case 35: case 57: report.setReportPeriodName(19, year); break;
            case 36: case 58: report.setReportPeriodName(20, year); break;
            case 37: case 59: report.setReportPeriodName(21, year); break;
            case 38: case 60: report.setReportPeriodName(22, year); break;
            case 39: case 61: report.setReportPeriodName(23, year); break;
            case 40: case 62: report.setReportPeriodName(24, year); break;
            case 41: case 63: report.setReportPeriodName(25, year); break;
            case 42: case 64: report.setReportPeriodName(26, year); break;
            // 44/66 and 45/67 continue that pattern after 27, giving 28 and 29. The single code 20
            // gives 30.
            case 44: case 66: report.setReportPeriodName(28, year); break;
            case 45: case 67: report.setReportPeriodName(29, year); break;
        }

    }

}
