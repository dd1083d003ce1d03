/*
 * Extracts payer identity (caption, INN, KPP) and the reporting period from pension-fund XML
 * documents already parsed into a DOM, branching on the format code given at construction. parse
 * fills the Payer first and then the Report. The report step resets the period date to "-", sets a
 * quarter period name only when both a quarter index and a year are found, and collects attached
 * file names for АДВ-6-2. Each lookup takes the first element with a given tag anywhere below the
 * searched node, and a missing tag leaves the field unchanged.
 */
package ru.gardetra.xml.parser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ru.gardetra.fileapi.utils.StringUtils;
import ru.gardetra.xmlreport.bean.Payer;
import ru.gardetra.xmlreport.bean.Report;

/**
 * Парсер документов ПФР
 */
class PFRParser implements IFormatParser {

    /**
     * Every branch compares this code with exact, case-sensitive literals, so an unknown code runs
     * only the shared СоставительПачки block and the "-" period reset.
     */
    private String code;
    private String version;

    PFRParser(String code, String version) {
        this.code = code;
        this.version = version;
    }

    @Override
    public void parse(Document document, Payer payer, Report report) {
        // The two steps read the same document independently and write to different beans.
        _parsePF7PayerData(document, code, payer);
        _parsePF7ReportData(document, code, report);
    }

    /**
     * Fills caption, INN and KPP in up to two passes: the СоставительПачки block runs for any
     * format, then a format-specific block may overwrite those values, so for РСВ-1 the
     * organisation's own data replaces the batch compiler's.
     */
    private void _parsePF7PayerData(Document document, String formatCode, Payer payer) {
        //общие поля ПФР для разных отчетов - Составитель расчета
        if (document.getElementsByTagName("СоставительПачки").item(0) != null) {
            // Searched in the whole document rather than inside СоставительПачки, so the first
            // НаименованиеКраткое, ИНН or КПП found anywhere is taken.
            Node tagNode = document.getElementsByTagName("НаименованиеКраткое").item(0);
            if (tagNode != null) {
                payer.setCaption(tagNode.getTextContent());
            }
            tagNode = document.getElementsByTagName("ИНН").item(0);
            if (tagNode != null) {
                payer.setInn(tagNode.getTextContent());
            }
            tagNode = document.getElementsByTagName("КПП").item(0);
            if (tagNode != null) {
                payer.setKpp(tagNode.getTextContent());
            }
        }

        //РСВ-1
        if (formatCode.equals("РСВ-1")) {
            // Three root element variants are tried in this order and the first one present is
            // used; the cast to Element holds because getElementsByTagName returns only elements.
            Element node = (Element) document.getElementsByTagName("РАСЧЕТ_ПО_СТРАХОВЫМ_ВЗНОСАМ_НА_ОПС_И_ОМС_ПЛАТЕЛЬЩИКАМИ_СВ_ПРОИЗВОДЯЩИМИ_ВЫПЛАТЫ_ФЛ_НАЧИНАЯ_С_2012_ГОДА").item(0);
            if (node == null) {
                node = (Element) document.getElementsByTagName("РАСЧЕТ_ПО_СТРАХОВЫМ_ВЗНОСАМ_НА_ОПС_И_ОМС_ПЛАТЕЛЬЩИКАМИ_ПРОИЗВОДЯЩИМИ_ВЫПЛАТЫ_ФЛ").item(0);
            }
            if (node == null) {
                node = (Element) document.getElementsByTagName("РАСЧЕТ_ПО_СТРАХОВЫМ_ВЗНОСАМ_НА_ОПС_И_ОМС_ПЛАТЕЛЬЩИКАМИ_СВ_ПРОИЗВОДЯЩИМИ_ВЫПЛАТЫ_ФЛ_НАЧИНАЯ_С_2013_ГОДА").item(0);
            }
            if (node != null) {
                // INN and KPP are read only when НаименованиеОрганизации exists; otherwise the
                // ФИОфизическогоЛица branch below runs instead.
                Node tagNode = node.getElementsByTagName("НаименованиеОрганизации").item(0);
                if (tagNode != null) {
                    payer.setCaption(tagNode.getTextContent());
                    tagNode = node.getElementsByTagName("ИНН").item(0);
                    if (tagNode != null) {
                        payer.setInn(tagNode.getTextContent());
                    }
                    tagNode = node.getElementsByTagName("КПП").item(0);
                    if (tagNode != null) {
                        payer.setKpp(tagNode.getTextContent());
                    }
                } else //если ИП то вместо наименования организации секция ФИОфизическогоЛица
                {
                    // The caption is built from surname, first name and patronymic, with missing
                    // parts left as empty strings, and KPP is set to "", overwriting any value
                    // from the shared block.
                    Element fullNameNode = (Element) node.getElementsByTagName("ФИОфизическогоЛица").item(0);
                    if (fullNameNode != null) {
                        String surname = "";
                        String firstname = "";
                        String patronymic = "";
                        tagNode = fullNameNode.getElementsByTagName("Фамилия").item(0);
                        if (tagNode != null)
                            surname = tagNode.getTextContent();
                        tagNode = fullNameNode.getElementsByTagName("Имя").item(0);
                        if (tagNode != null)
                            firstname = tagNode.getTextContent();
                        tagNode = fullNameNode.getElementsByTagName("Отчество").item(0);
                        if (tagNode != null)
                            patronymic = tagNode.getTextContent();
                        payer.setCaption(StringUtils.buildPrivateName(surname, firstname, patronymic));
                        tagNode = node.getElementsByTagName("ИНН").item(0);
                        if (tagNode != null) {
                            payer.setInn(tagNode.getTextContent());
                        }
                        payer.setKpp("");
                    }
                }
            }
        }

        //РСВ-2
        if (formatCode.equals("РСВ-2")) {
            // Two root variants are tried in order; only ФИОплательщика is read, so without it the
            // payer keeps whatever the shared block set.
            Element node = (Element) document.getElementsByTagName("РАСЧЕТ_ПО_СТРАХОВЫМ_ВЗНОСАМ_НА_ОПС_И_ОМС_ПЛАТЕЛЬЩИКАМИ_НЕ_ПРОИЗВОДЯЩИМИ_ВЫПЛАТЫ_ФЛ").item(0);
            if (node == null) {
                node = (Element) document.getElementsByTagName("РАСЧЕТ_ПО_СТРАХОВЫМ_ВЗНОСАМ_НА_ОПС_И_ОМС_ГЛАВАМИ_КФХ").item(0);
            }
            if (node != null) {
                //ищем ФИОплательщика
                Element fullNameNode = (Element) node.getElementsByTagName("ФИОплательщика").item(0);
                if (fullNameNode != null) {
                    //определить ФИО, компануем его в одну строку
                    String surname = "";
                    String firstname = "";
                    String patronymic = "";
                    Node tagNode = fullNameNode.getElementsByTagName("Фамилия").item(0);
                    if (tagNode != null)
                        surname = tagNode.getTextContent();
                    tagNode = fullNameNode.getElementsByTagName("Имя").item(0);
                    if (tagNode != null)
                        firstname = tagNode.getTextContent();
                    tagNode = fullNameNode.getElementsByTagName("Отчество").item(0);
                    if (tagNode != null)
                        patronymic = tagNode.getTextContent();
                    payer.setCaption(StringUtils.buildPrivateName(surname, firstname, patronymic));
                    // INN is searched in the whole root element, not inside ФИОплательщика.
                    tagNode = node.getElementsByTagName("ИНН").item(0);
                    if (tagNode != null) {
                        payer.setInn(tagNode.getTextContent());
                    }
                    payer.setKpp("");
                }
            }
        }

        //РВ-3
        if (formatCode.equals("РВ-3")
                || formatCode.equals("РВ-3СОЦ")
                || formatCode.equals("ПФУНИФИЦЭЛЕМЕНТЫ")) {
            // The first matching tags in the whole document are used and overwrite the shared
            // block's values only when present.
            Node tagNode = document.getElementsByTagName("НаименованиеОрганизации").item(0);
            if (tagNode != null) {
                payer.setCaption(tagNode.getTextContent());
            }
            tagNode = document.getElementsByTagName("ИНН").item(0);
            if (tagNode != null) {
                payer.setInn(tagNode.getTextContent());
            }
            tagNode = document.getElementsByTagName("КПП").item(0);
            if (tagNode != null) {
                payer.setKpp(tagNode.getTextContent());
            }
        }
    }

    /**
     * Sets the period first, then for АДВ-6-2 replaces report.linkList with one entry per ИмяФайла
     * element in document order; with none found the array is empty, not null.
     */
    private void _parsePF7ReportData(Document document, String formatCode, Report report) {
        _parsePF7ReportDate(document, formatCode, report);
        //в документе АДВ-6-2 дополнительно вытащим имена прикрепленных файлов
        if (formatCode.equals("АДВ-6-2")) {
            NodeList nodes = document.getElementsByTagName("ИмяФайла");
            report.linkList = new String[nodes.getLength()];
            for (int i = 0, len = nodes.getLength(); i < len; i++)
                report.linkList[i] = nodes.item(i).getTextContent();
        }
    }

    /**
     * Derives a quarter index and a year string for each format group and passes them to Report
     * only when both are found; formats that carry just a year get index 5. Example: РСВ-1 with
     * КодОтчетногоПериода 6 gives index 2, paired with the КалендарныйГод text.
     */
    private void _parsePF7ReportDate(Document document, String formatCode, Report report)    // отчетный период и год
    {
        String yearStr = null;
        int idxQvartal = 0;
        //большинство эти документов имеют однотипное представление периода ОтчетныйПериод/Квартал, ОтчетныйПериод/Год
        report.setPeriodDate("-");
        if (formatCode.equals("АДВ-6-2")
                || formatCode.equals("СЗВ-6-2")
                || formatCode.equals("СЗВ-6-1")
                || formatCode.equals("СЗВ-6-4")
                ) {
            // ОтчетныйПериод only gates the search; Квартал and Год are looked up in the whole
            // document, not inside it.
            Node periodNode = document.getElementsByTagName("ОтчетныйПериод").item(0);

            if (periodNode != null) {
                //поищем период
                Node rptNode = document.getElementsByTagName("Квартал").item(0);
                if (rptNode != null)
                    idxQvartal = Integer.parseInt(rptNode.getTextContent());
                rptNode = document.getElementsByTagName("Год").item(0);
                if (rptNode != null) {
                    //перепишем наш год ислючительно из данных здесь указанных
                    yearStr = rptNode.getTextContent();
                }
            }
        }
        //для РСВ-1, РВ-3 и РВ-3СОЦ
        else if (formatCode.equals("РСВ-1") || formatCode.equals("РВ-3") || formatCode.equals("РВ-3СОЦ")) {
            Node rptNode = document.getElementsByTagName("КодОтчетногоПериода").item(0);
            // Only 3, 6, 9 and 12 map to quarters 1 to 4; any other code gives 0, so no period
            // name is set.
            if (rptNode != null)
                idxQvartal = monthToQuarter(Integer.parseInt(rptNode.getTextContent()));
            // ищем год
            rptNode = document.getElementsByTagName("КалендарныйГод").item(0);
            if (rptNode != null)
                yearStr = rptNode.getTextContent();
        }
        //для РСВ-2
        else if (formatCode.equals("РСВ-2")) {
            Node rptNode = document.getElementsByTagName("КалендарныйГод").item(0);
            //сразу ищем год
            if (rptNode != null)
                yearStr = rptNode.getTextContent();
            // Index 5 is assigned even when КалендарныйГод is missing; the final check still
            // requires the year.
            idxQvartal = 5;
        }

        //для документа СЗВ-6-3
        else if (formatCode.equals("СЗВ-6-3")) {
            Node rptNode = document.getElementsByTagName("ОтчетныйГод").item(0);
            //сразу ищем год
            if (rptNode != null)
                yearStr = rptNode.getTextContent();
            // Same rule as РСВ-2, but the year comes from ОтчетныйГод.
            idxQvartal = 5;
        }
        //для пфунифицэлементы, СЗВ-4-2, СЗВ-4-1 и АДВ-11
        else if (formatCode.equals("ПФУНИФИЦЭЛЕМЕНТЫ") || formatCode.equals("СЗВ-4-2") || formatCode.equals("СЗВ-4-1") || formatCode.equals("АДВ-11")) {
            //поищем период
            Node periodNode = document.getElementsByTagName("РасчетныйПериод").item(0);
            if (periodNode != null) {
                // The whole text of РасчетныйПериод is taken as the year, and index 5 is set only
                // when that element exists.
                yearStr = periodNode.getTextContent();
                idxQvartal = 5;
            }
        }
        // Both parts are required; a zero index (tag absent or unmapped month) or a missing year
        // leaves only the "-" period date.
        if (idxQvartal != 0 && yearStr != null) {
            report.setQuarterReportPeriodName(idxQvartal, yearStr);
        }
    }

    /**
     * Maps a quarter-end month to its quarter, e.g. 9 gives 3; any other month gives 0, which the
     * caller treats as no period.
     */
    private int monthToQuarter(int month) {
        switch (month) {
            case 3:
                return 1;
            case 6:
                return 2;
            case 9:
                return 3;
            case 12:
                return 4;
            default:
                return 0;
        }
    }

}
