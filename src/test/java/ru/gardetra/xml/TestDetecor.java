/*
 * Regression tests for the XML form parser. Most tests create a fresh FormatFileParser, call parse
 * with the path of one fixture file, and only then read getPayer and getReport, so both getters
 * are expected to show the result of the last parse. Each test checks the recognised caption, a
 * date or reporting period, the format-detected flag, and the payer's name, INN and KPP. The
 * fixtures include exchange documents (invoices, bills, acts, contracts) for a legal entity and
 * for a private person. They also include pension fund, tax service, social insurance and
 * statistics forms. The last tests cover edge cases: a missing patronymic, a missing name node, a
 * February end date, a missing KPP, and form detection from an in-memory document with a bare root
 * element.
 */
package ru.gardetra.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

import ru.gardetra.xmlreport.bean.Payer;
import ru.gardetra.xmlreport.bean.Report;

/**
 * The class has no fields, so tests share no state. JUnit 4 creates a new instance for each test
 * method and does not promise any order between them. That is why every test builds its own parser
 * instead of reusing one set up earlier.
 */
public class TestDetecor {

    /**
     * The exchange-document tests come in pairs. Juridical-person variants expect a 10-character
     * INN and a 9-character KPP. Private-person variants expect a 12-character INN and an empty
     * KPP. Each pair checks both payer shapes for the same kind of document and caption.
     */
    @Test
    public void testInvoice_JuridicalPerson() {
        // A new parser per test keeps each parse independent. If the parser were shared, a field
        // left over from an earlier file could satisfy an assertion that the current file should
        // fail.
        FormatFileParser rp = new FormatFileParser();
        // parse has to run before any getter is read. The path is relative, and every fixture in
        // this class uses the same directory prefix, so moving the fixture directory means editing
        // every path string here.
        rp.parse("test/ru/gardetra/xml/fixture/invoice_juridical.xml");

        Payer contragent = rp.getPayer();
        // The expected caption contains single quotes. Any quote normalisation in the parser would
        // break this assertion and the many similar ones below. The correction-invoice test uses
        // escaped double quotes instead, so both quote styles are expected to come through
        // unchanged.
        assertEquals("Correct contragent name", "ООО 'Крылья'", contragent.getCaption());
        // INN and KPP are compared as strings, so their length and any leading zeros matter. Here
        // the INN has 10 characters and the KPP has 9, the lengths every juridical-person payer in
        // this class uses.
        assertEquals("Correct contragent INN", "9999000140", contragent.getInn());
        assertEquals("Correct contragent KPP", "999901001", contragent.getKpp());

        Report report = rp.getReport();
        // isFormat is asserted true throughout this class. No test here expects false, so the
        // behaviour for a file the parser cannot recognise is not covered by these assertions.
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Счет-фактура", report.getCaption());
        // getDate is expected to return a day.month.four-digit-year string here. The bill test
        // below expects a two-digit year from the same getter, so these assertions do not require
        // one fixed date format across documents.
        assertEquals("Correct date", "04.06.2012", report.getDate());
    }

    @Test
    public void testInvoice_PrivatePerson() {
        FormatFileParser rp = new FormatFileParser();
        // The long file name is split only to keep the line short; the two literals join into one
        // path. A character lost or added at the joint would point to a different file, and parse
        // would not see this fixture.
        rp.parse("test/ru/gardetra/xml/fixture/ON_SFAKT_1101107584110101001_4345021792434501001_20120321_"
                + "000000000000000000000000000000100323.xml");

        Payer contragent = rp.getPayer();
        assertEquals("Correct contragent name", "Иванова Мария Петровна", contragent.getCaption());
        assertEquals("Correct contragent INN", "110313168385", contragent.getInn());
        // The KPP is expected to be the empty string, not null. assertEquals with an expected ""
        // and an actual null fails, because "".equals(null) is false. So for a payer without a KPP
        // the parser must supply "".
        assertEquals("Correct contragent KPP", "", contragent.getKpp());

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The caption matches the juridical invoice test exactly. The kind of document is
        // therefore expected to be recognised the same way whether the payer is a legal entity or
        // a private person.
        assertEquals("Correct caption", "Счет-фактура", report.getCaption());
        assertEquals("Correct date", "21.03.2012", report.getDate());
    }

    @Test
    public void testBill_JuridicalPerson() {
        FormatFileParser rp = new FormatFileParser();
        // This is the first bill fixture. Together with the private-person bill test, it checks
        // that a bill gets its own short caption, distinct from the invoice captions above.
        rp.parse("test/ru/gardetra/xml/fixture/bill_juridical.xml");

        Payer contragent = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'КИП-Автоматика'", contragent.getCaption());
        assertEquals("Correct contragent INN", "7603020786", contragent.getInn());
        assertEquals("Correct contragent KPP", "760301001", contragent.getKpp());

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Счет", report.getCaption());
        // A two-digit year is expected here. Any change that pads or reformats dates would have to
        // update this assertion and the transfer-acceptance assertion, which also expects a
        // two-digit year.
        assertEquals("Correct date", "23.08.07", report.getDate());
    }

    @Test
    public void testBill_PrivatePerson() {
        FormatFileParser rp = new FormatFileParser();
        // This path is split across two literals, like the other long fixture names. The joint
        // falls after an underscore, so no separator is lost when the literals are concatenated.
        rp.parse("test/ru/gardetra/xml/fixture/ON_SCHET_7718606591771801001_7718606591771801001_"
                + "7605016030760401001_20120615_769085682-ISS.xml");

        Payer contragent = rp.getPayer();
        assertEquals("Correct contragent name", "Иванова Мария Петровна", contragent.getCaption());
        assertEquals("Correct contragent INN", "110313168385", contragent.getInn());
        // The empty-string KPP rule from the invoice test applies again. A null here would fail
        // for the same reason.
        assertEquals("Correct contragent KPP", "", contragent.getKpp());

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Счет", report.getCaption());
        assertEquals("Correct date", "15.06.2012", report.getDate());
    }

    @Test
    public void testInvoiceCorrection_JuridicalPerson() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/invoice_correction_juridical.xml");

        Payer contragent = rp.getPayer();
        // The expected name spans two lines only for width. The assertion compares the whole
        // string, including the escaped quotes.
        assertEquals("Correct contragent name",
                "ОАО \"Территориальная генерирующая компания №2\"", contragent.getCaption());
        assertEquals("Correct contragent INN", "1234567890", contragent.getInn());
        assertEquals("Correct contragent KPP", "123456789", contragent.getKpp());

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The correction invoice's caption is the plain invoice caption with an extra word
        // appended. Both captions are asserted in this class, so the correction form must map to
        // its own longer caption, not to the shorter invoice one.
        assertEquals("Correct caption", "Счет-фактура корректировочная", report.getCaption());
        assertEquals("Correct date", "10.02.2012", report.getDate());
    }

    @Test
    public void testInvoiceCorrection_PrivatePerson() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/ON_KORSFAKT_9903689500990301001_9903689500990301001_"
                + "7610010002760401001_20120427_cac1eb1bbe60.xml");

        Payer contragent = rp.getPayer();
        // The private-person correction-invoice payer is checked with the same three assertions as
        // the other private-person exchange tests. That keeps the empty-KPP rule covered for this
        // document kind too.
        assertEquals("Correct contragent name", "Иванова Мария Петровна", contragent.getCaption());
        assertEquals("Correct contragent INN", "110313168385", contragent.getInn());
        assertEquals("Correct contragent KPP", "", contragent.getKpp());

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Счет-фактура корректировочная", report.getCaption());
        // The expected date equals the one in the juridical correction test. Each test reads only
        // its own fixture, so changing one fixture's date breaks only its own test.
        assertEquals("Correct date", "10.02.2012", report.getDate());
    }

    @Test
    public void testWaybill_JuridicalPerson() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/waybill_juridical.xml");

        Payer contragent = rp.getPayer();
        // The expected name carries no legal-form prefix, unlike the other juridical payers. The
        // parser is therefore not expected to add such a prefix; the caption has to come back as
        // given.
        assertEquals("Correct contragent name", "Акцепт", contragent.getCaption());
        assertEquals("Correct contragent INN", "1101107584", contragent.getInn());
        assertEquals("Correct contragent KPP", "110101001", contragent.getKpp());

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The waybill caption is checked for both payer kinds. Like the invoice and bill pairs,
        // recognition must not depend on which payer shape the file carries.
        assertEquals("Correct caption", "Товарная накладная", report.getCaption());
        assertEquals("Correct date", "16.04.2012", report.getDate());
    }

    @Test
    public void testWaybill_PrivatePerson() {
        FormatFileParser rp = new FormatFileParser();
        // This fixture's name begins with a different prefix from the other private-person
        // exchange fixtures. The tests identify the document kind only through the caption
        // assertion, not through the file name.
        rp.parse("test/ru/gardetra/xml/fixture/DP_OTORG12_1101107584110101001_1111021792111101001_"
                + "201204160aa49c05-9884-e111-99de-003048320072.xml");

        Payer contragent = rp.getPayer();
        assertEquals("Correct contragent name", "Иванова Мария Петровна", contragent.getCaption());
        assertEquals("Correct contragent INN", "110313168385", contragent.getInn());
        assertEquals("Correct contragent KPP", "", contragent.getKpp());

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Товарная накладная", report.getCaption());
        // The private-person waybill expects the same caption and date as the juridical one. This
        // is another pair where only the payer fields differ.
        assertEquals("Correct date", "16.04.2012", report.getDate());
    }

    @Test
    public void testWorkExecutionAct_JuridicalPerson() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/works_execution_act_juridical.xml");

        Payer contragent = rp.getPayer();
        // This is another single-quoted organisation name, kept as is, with the usual 10-character
        // INN and 9-character KPP.
        assertEquals("Correct contragent name", "ООО 'Россия'", contragent.getCaption());
        assertEquals("Correct contragent INN", "7610030001", contragent.getInn());
        assertEquals("Correct contragent KPP", "760501002", contragent.getKpp());

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The work-execution act has its own caption, checked here and again in the private-person
        // variant below.
        assertEquals("Correct caption", "Акт выполненных работ", report.getCaption());
        assertEquals("Correct date", "28.03.2012", report.getDate());
    }

    @Test
    public void testWorkExecutionAct_PrivatePerson() {
        FormatFileParser rp = new FormatFileParser();
        // This path joins two literals. The first ends with an underscore, so the concatenation
        // needs no separator.
        rp.parse("test/ru/gardetra/xml/fixture/DP_IAKTPRM_9903689500990301001_9903689500990301001_"
                + "7610010002760401001_20120427_cac1eb1bbe60.xml");

        Payer contragent = rp.getPayer();
        assertEquals("Correct contragent name", "Иванова Мария Петровна", contragent.getCaption());
        assertEquals("Correct contragent INN", "110313168385", contragent.getInn());
        assertEquals("Correct contragent KPP", "", contragent.getKpp());

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The caption for the private-person act equals the juridical one, so the act is
        // recognised independently of the payer shape.
        assertEquals("Correct caption", "Акт выполненных работ", report.getCaption());
        assertEquals("Correct date", "28.03.2012", report.getDate());
    }

    @Test
    public void testTransferAcceptanceAct_PrivatePerson() {
        FormatFileParser rp = new FormatFileParser();
        // This act is tested only with a private person. Its KPP is still expected as the empty
        // string.
        rp.parse("test/ru/gardetra/xml/fixture/transfer_acceptance_act_private.xml");

        Payer contragent = rp.getPayer();
        assertEquals("Correct contragent name", "Смирнов Олег Павлович", contragent.getCaption());
        assertEquals("Correct contragent INN", "760600143008", contragent.getInn());
        // As with every private payer checked here, an empty-string KPP is required; null would
        // fail.
        assertEquals("Correct contragent KPP", "", contragent.getKpp());

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // This is one of the longest captions among the exchange documents. It must match
        // character for character, including the hyphen inside it.
        assertEquals("Correct caption", "Акт приема-передачи неисключительных прав", report.getCaption());
        // This second case expects a two-digit year. Together with the bill test, it pins that
        // short-year form for getDate.
        assertEquals("Correct date", "10.01.12", report.getDate());
    }

    @Test
    public void testVerificationAct_JuridicalPerson() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/verification_act_juridical.xml");

        Payer contragent = rp.getPayer();
        // The organisation name here has no quotes at all. So the quote handling seen elsewhere is
        // not required for the assertion to pass.
        assertEquals("Correct contragent name", "ООО Куратор", contragent.getCaption());
        assertEquals("Correct contragent INN", "7610052480", contragent.getInn());
        assertEquals("Correct contragent KPP", "761001002", contragent.getKpp());

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Акт сверки взаиморасчетов", report.getCaption());
        // The verification-act pair expects the same date string for both payer kinds.
        assertEquals("Correct date", "13.09.2011", report.getDate());
    }

    @Test
    public void testVerificationAct_PrivatePerson() {
        FormatFileParser rp = new FormatFileParser();
        // The verification-act private fixture name splits after an underscore, which keeps the
        // joined path intact.
        rp.parse("test/ru/gardetra/xml/fixture/ON_ACCOUNTS_7610052480761001002_7610001467761001009_"
                + "20101231_cc68ccc8f30c.xml");

        Payer contragent = rp.getPayer();
        assertEquals("Correct contragent name", "Иванова Мария Петровна", contragent.getCaption());
        assertEquals("Correct contragent INN", "110313168385", contragent.getInn());
        assertEquals("Correct contragent KPP", "", contragent.getKpp());

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Акт сверки взаиморасчетов", report.getCaption());
        // The juridical and private variants of the verification act share caption and date. Only
        // the payer assertions distinguish them.
        assertEquals("Correct date", "13.09.2011", report.getDate());
    }

    @Test
    public void testContract_JuridicalPerson() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/contract_juridical.xml");

        Payer contragent = rp.getPayer();
        // The expected name spells out the legal form in full and wraps the rest in escaped double
        // quotes. It is split over two lines only for width.
        assertEquals("Correct contragent name", "Общество с ограниченной ответственностью \"Теплосистемы\"",
                contragent.getCaption());
        assertEquals("Correct contragent INN", "6154564304", contragent.getInn());
        assertEquals("Correct contragent KPP", "615401001", contragent.getKpp());

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The contract caption is a single word. It still has to be chosen from the file's
        // content, because the juridical and private contract fixtures differ in name.
        assertEquals("Correct caption", "Договор", report.getCaption());
        assertEquals("Correct date", "17.07.2012", report.getDate());
    }

    @Test
    public void testContract_PrivatePerson() {
        FormatFileParser rp = new FormatFileParser();
        // This joins two literals with the underscore at the end of the first. The suffix before
        // .xml belongs to the file name as written.
        rp.parse("test/ru/gardetra/xml/fixture/ON_CONTRACT_6154564304615401001_5407465030615445001_20120717_"
                + "619067809-ISF.xml");

        Payer contragent = rp.getPayer();
        assertEquals("Correct contragent name", "Иванова Мария Петровна", contragent.getCaption());
        assertEquals("Correct contragent INN", "110313168385", contragent.getInn());
        assertEquals("Correct contragent KPP", "", contragent.getKpp());

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Договор", report.getCaption());
        // The private-person contract expects the same caption and date as the juridical one, in
        // line with the other exchange-document pairs.
        assertEquals("Correct date", "17.07.2012", report.getDate());
    }

    /**
     * Тестирование отчета "СЗВ-4-2"
     */
    @Test
    public void testPFR_SZV_4_2() {
        // The pension fund tests start here. For these forms, most of the remaining tests read
        // getPeriodDate rather than getDate.
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2009-ORG-984-654-654654"
                + "-DCK-00108-DPT-000000-DCK-00000.xml");

        // In these pension tests the report is read before the payer, the reverse of the
        // exchange-document tests. So neither getter is expected to depend on the other being
        // called first.
        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "СЗВ-4-2 Сведения о страховом стаже и начисленных взносах",
                report.getCaption());
        // The period is a readable phrase, not a date. Across this class a full year gives the
        // year followed by "год". A quarter gives a Roman numeral, "квартал", the year and "года";
        // for example, quarter 4 gives "IV квартал" plus the year. Forms without a period give
        // "-".
        assertEquals("Correct period", "2009 год", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "АВТОРЕГИСТРАЦИЯ_5", company.getCaption());
        assertEquals("Correct contragent INN", "9654463733", company.getInn());
        // The same INN and KPP are expected for the next two pension fixtures. Only the caption
        // separates these three tests.
        assertEquals("Correct contragent KPP", "965446373", company.getKpp());
    }

    /**
     * Тестирование отчета "АДВ-11"
     */
    @Test
    public void testPFR_ADV_11() {
        FormatFileParser rp = new FormatFileParser();
        // Here the hyphen sits at the end of the first literal. In the previous test it starts the
        // second. Either way the joined path has a single hyphen before "DCK".
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2009-ORG-984-654-654654-"
                + "DCK-00109-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "АДВ-11 Ведомость уплаты страховых взносов на ОПС", report.getCaption());
        // The message says "Correct date" while the call is getPeriodDate. Messages only label a
        // failure, so the mismatch does not change what is checked.
        assertEquals("Correct date", "2009 год", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "АВТОРЕГИСТРАЦИЯ_5", company.getCaption());
        assertEquals("Correct contragent INN", "9654463733", company.getInn());
        assertEquals("Correct contragent KPP", "965446373", company.getKpp());
    }

    /**
     * Тестирование отчета "СЗВ-4-1"
     */
    @Test
    public void testPFR_SZV_4_1() {
        FormatFileParser rp = new FormatFileParser();
        // This fixture differs from the two above only in the number after "DCK". The three files
        // are told apart by their content, which each test checks through the caption.
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2009-ORG-984-654-654654-"
                + "DCK-00110-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "СЗВ-4-1 Сведения о страховом стаже и начисленных взносах",
                report.getCaption());
        // All three of these annual pension forms expect the same year phrase, built from one year
        // with the word "год".
        assertEquals("Correct date", "2009 год", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "АВТОРЕГИСТРАЦИЯ_5", company.getCaption());
        assertEquals("Correct contragent INN", "9654463733", company.getInn());
        assertEquals("Correct contragent KPP", "965446373", company.getKpp());
    }

    /**
     * Тестирование отчета "РСВ-1"
     */
    @Test
    public void testPFR_RSV_11_JurudicalPerson() {
        FormatFileParser rp = new FormatFileParser();
        // The RSV-1 tests cover the fourth, third and second quarter and an old-style file. The
        // quarter phrase must be produced correctly for each quarter number that appears.
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2014-ORG-123-131-231256-"
                + "DCK-00003-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The same RSV-1 caption is expected for every RSV-1 fixture in this class, old and new.
        // So any layout recognised as RSV-1 must map to this one string.
        assertEquals("Correct caption", "РСВ-1 Сведения о страховых взносах на ОПС", report.getCaption());
        assertEquals("Correct date", "IV квартал 2014 года", report.getPeriodDate());

        Payer company = rp.getPayer();
        // This is an all-capitals name with escaped double quotes. Case and quotes are expected
        // exactly, with no title-casing or quote replacement.
        assertEquals("Correct contragent name", "ОБЩЕСТВО С ОГРАНИЧЕННОЙ ОТВЕТСТВЕННОСТЬЮ \"ПРОМСВЕТ ПЛЮС\"",
                company.getCaption());
        assertEquals("Correct contragent INN", "7717532731", company.getInn());
        assertEquals("Correct contragent KPP", "771701001", company.getKpp());
    }

    /**
     * Тестирование отчета "СЗВ-6-2"
     */
    @Test
    public void testPFR_SZV_6_2_JurudicalPerson_1Quarter() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-984-654-654654-"
                + "DCK-81966-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "СЗВ-6-2 Сведения о страховых взносах на ОПС и страховом стаже",
                report.getCaption());
        // The first-quarter phrase uses "I", the only period assertion in this class with that
        // numeral.
        assertEquals("Correct date", "I квартал 2012 года", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "АВТОРЕГИСТРАЦИЯ_5", company.getCaption());
        assertEquals("Correct contragent INN", "9654463733", company.getInn());
        assertEquals("Correct contragent KPP", "965446373", company.getKpp());
    }

    /**
     * Тестирование отчета "РСВ-1"
     */
    @Test
    public void testPFR_RSV_11_JurudicalPerson_3Quarter() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-984-654-654654-"
                + "DCK-82124-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "РСВ-1 Сведения о страховых взносах на ОПС", report.getCaption());
        // The third quarter gives "III". Together with the other RSV-1 tests, this checks that the
        // numeral depends on the quarter and not on the form.
        assertEquals("Correct date", "III квартал 2012 года", report.getPeriodDate());

        Payer company = rp.getPayer();
        // The expected name has a space where the SZV-4-2 and ADV-11 tests expect an underscore,
        // while INN and KPP match. The tests therefore expect no mapping between the two
        // characters; each name comes back as read.
        assertEquals("Correct contragent name", "АВТОРЕГИСТРАЦИЯ 5", company.getCaption());
        assertEquals("Correct contragent INN", "9654463733", company.getInn());
        assertEquals("Correct contragent KPP", "965446373", company.getKpp());
    }

    /**
     * Тестирование отчета "РСВ-1" для физ.лица
     */
    @Test
    public void testPFR_RSV_11_PrivatePerson() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-590-010-074959-"
                + "DCK-00006-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "РСВ-1 Сведения о страховых взносах на ОПС", report.getCaption());
        // The second quarter gives "II". This private-person RSV-1 file uses the same period rules
        // as the legal-entity ones.
        assertEquals("Correct date", "II квартал 2012 года", report.getPeriodDate());

        Payer company = rp.getPayer();
        // An all-capitals personal name is expected exactly as given, with no change of case.
        assertEquals("Correct contragent name", "ОРЛОВ ДЕНИС СЕРГЕЕВИЧ", company.getCaption());
        assertEquals("Correct contragent INN", "760400060820", company.getInn());
        // This private person filing RSV-1 gets an empty KPP and a 12-character INN, the same rule
        // the exchange-document tests apply to private payers.
        assertEquals("Correct contragent KPP", "", company.getKpp());
    }

    /**
     * Тестирование отчета "РСВ-1" старый вид
     */
    @Test
    public void testPFR_RSV_11_OldStyle() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2011-ORG-062-053-011919-"
                + "DCK-00010-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "РСВ-1 Сведения о страховых взносах на ОПС", report.getCaption());
        // The old-style RSV-1 file still yields the standard quarter phrase. Whatever layout
        // difference it has, the period text is expected in the same form.
        assertEquals("Correct date", "II квартал 2011 года", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ОБЩЕСТВО С ОГРАНИЧЕННОЙ ОТВЕТСТВЕННОСТЬЮ НИЖКАРТОН",
                company.getCaption());
        // This INN has 12 characters and starts with two zeros, even though a KPP is present.
        // Because the value is a string, the zeros must survive. A parser that turned the INN into
        // a number would return 5259030467 and fail.
        assertEquals("Correct contragent INN", "005259030467", company.getInn());
        assertEquals("Correct contragent KPP", "525901001", company.getKpp());
    }

    /**
     *Тестирование отчета "АДВ-1"
     */
    @Test
    public void testPFR_ADV_1() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-064-036-001173-"
                + "DCK-00060-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "АДВ-1 Анкета застрахованного лица", report.getCaption());
        // ADV-1 and the similar forms below expect "-" as the period, not an empty string. Some
        // tax-form tests later expect "", so the two placeholders are not interchangeable.
        assertEquals("Correct date", "-", report.getPeriodDate());

        Payer company = rp.getPayer();
        // The name contains the number sign and single quotes. Both must come through unchanged
        // for this and the next four ADV tests, which share the same payer.
        assertEquals("Correct contragent name", "ДЕТСКИЙ САД №5 'АЛЕНЬКИЙ ЦВЕТОЧЕК'",
                company.getCaption());
        assertEquals("Correct contragent INN", "5438112116", company.getInn());
        assertEquals("Correct contragent KPP", "543801001", company.getKpp());
    }

    /**
     *Тестирование отчета "АДВ-9"
     */
    @Test
    public void testPFR_ADV_9() {
        FormatFileParser rp = new FormatFileParser();
        // ADV-9 uses the same organisation fixture set as ADV-1. Only the number after "DCK" and
        // the caption change.
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-064-036-001173-"
                + "DCK-00064-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "АДВ-9 Листок исправлений", report.getCaption());
        assertEquals("Correct date", "-", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ДЕТСКИЙ САД №5 'АЛЕНЬКИЙ ЦВЕТОЧЕК'",
                company.getCaption());
        assertEquals("Correct contragent INN", "5438112116", company.getInn());
        assertEquals("Correct contragent KPP", "543801001", company.getKpp());
    }

    /**
     *Тестирование отчета "АДВ-8"
     */
    @Test
    public void testPFR_ADV_8() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-064-036-001173-"
                + "DCK-00063-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The caption here is long enough to be split over two lines in the source. The assertion
        // still compares one string.
        assertEquals("Correct caption", "АДВ-8 Сведения о смерти застрахованного лица",
                report.getCaption());
        assertEquals("Correct date", "-", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ДЕТСКИЙ САД №5 'АЛЕНЬКИЙ ЦВЕТОЧЕК'",
                company.getCaption());
        assertEquals("Correct contragent INN", "5438112116", company.getInn());
        assertEquals("Correct contragent KPP", "543801001", company.getKpp());
    }

    /**
     *Тестирование отчета "АДВ-3"
     */
    @Test
    public void testPFR_ADV_3() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-064-036-001173-"
                + "DCK-00062-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The ADV-3 caption has to match exactly. That includes the wording after the form code,
        // which the parser is expected to supply.
        assertEquals("Correct caption", "АДВ-3 Заявление о выдаче дубликата страхового свидетельства",
                report.getCaption());
        assertEquals("Correct date", "-", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ДЕТСКИЙ САД №5 'АЛЕНЬКИЙ ЦВЕТОЧЕК'",
                company.getCaption());
        assertEquals("Correct contragent INN", "5438112116", company.getInn());
        assertEquals("Correct contragent KPP", "543801001", company.getKpp());
    }

    /**
     *Тестирование отчета "АДВ-2"
     */
    @Test
    public void testPFR_ADV_2() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-064-036-001173-"
                + "DCK-00061-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // ADV-2 closes the ADV group. All five ADV forms expect "-" for the period and the same
        // payer fields.
        assertEquals("Correct caption", "АДВ-2 Заявление об обмене страхового свидетельства",
                report.getCaption());
        assertEquals("Correct date", "-", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ДЕТСКИЙ САД №5 'АЛЕНЬКИЙ ЦВЕТОЧЕК'",
                company.getCaption());
        assertEquals("Correct contragent INN", "5438112116", company.getInn());
        assertEquals("Correct contragent KPP", "543801001", company.getKpp());
    }

    /**
     *Тестирование отчета "711102"
     */
    @Test
    public void testFNS_0711102() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_BOSO2A_7602_7602_7604074992"
                + "760401001_20120914_B5A7E325-C43A-4193-B6EE-52ACA854B389.xml");

        // For tax service forms the tests mostly read getDate, not getPeriodDate. The 3-NDFL,
        // 2-NDFL, ESHN and notification tests further down are exceptions that read the period
        // instead.
        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Отчет о прибылях и убытках страховой медицинской организации",
                report.getCaption());
        // "-" is expected when this form carries no date. The 0710102 and average-headcount tests
        // expect the same dash, while the bank-form tests expect a full date.
        assertEquals("Correct date", "-", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'Золотое дно'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "409806" - Бухгалтерский баланс
     */
    @Test
    public void testFNS_0409806() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_BOKRO1_7602_7602_7604074992"
                + "760401001_20121018_52C58165-66C8-4058-AE25-316AE2698042.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption",
                "Бухгалтерский баланс кредитной организации (публикуемая форма)",
                report.getCaption());
        // The balance-sheet form expects a full day.month.year date. So whether getDate yields a
        // date or a dash depends on the form, not on the payer.
        assertEquals("Correct date", "31.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'Золотое дно'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "409807" - Отчет о прибылях и убытках
     */
    @Test
    public void testFNS_0409807() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_BOKRO2_7602_7602_7604074992"
                + "760401001_20121018_5D862E30-577D-48D9-BDB6-BFC4A0849975.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption",
                "Отчет о прибылях и убытках кредитной организации (публикуемая форма)",
                report.getCaption());
        // The bank profit-and-loss form expects the same date string as the balance sheet above.
        // Each is read from its own fixture.
        assertEquals("Correct date", "31.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'Золотое дно'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "409814" - Отчет о движении денежных средств
     */
    @Test
    public void testFNS_0409814() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_BOKRO3_7602_7602_7604074992"
                + "760401001_20121016_9968B8CC-FF02-4E8B-9478-DB065B45D995.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption",
                "Отчет о движении денежных средств кредитной организации (публикуемая форма)",
                report.getCaption());
        // This is the third bank form, with its own long caption that includes a parenthesised
        // qualifier.
        assertEquals("Correct date", "31.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'Золотое дно'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "710102" - Отчет о прибылях и убытках негосударственного пенсионного фонда
     */
    @Test
    public void testFNS_0710102() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_BONPF2_7602_7602_7604074992"
                + "760401001_20121018_95CA7F73-A897-40B8-B4C4-9A63EE968851.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption",
                "Отчет о прибылях и убытках негосударственного пенсионного фонда",
                report.getCaption());
        // The pension-fund profit-and-loss form expects the dash, unlike the matching balance
        // sheet below, which expects a full date.
        assertEquals("Correct date", "-", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'Золотое дно'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "710101" - Бухгалтерский баланс негосударственного пенсионного фонда
     */
    @Test
    public void testFNS_0710101() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_BONPF1_7602_7602_7604074992"
                + "760401001_20121018_9EA1D1F9-18C6-4973-B89E-E5A5620E0E32.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Бухгалтерский баланс негосударственного пенсионного фонда",
                report.getCaption());
        // The pension-fund balance sheet expects a full date where its profit-and-loss counterpart
        // expects "-".
        assertEquals("Correct date", "31.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'Золотое дно'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "1152011" - Налоговая декларация по налогу на игорный бизнес
     */
    @Test
    public void testND_1152011() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_IGBISND_7602_7602_"
                + "7604074992760401001_20121017_9618FE77-597B-4EF6-A381-5ABA0B1496B9.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Налоговая декларация по налогу на игорный бизнес",
                report.getCaption());
        // The gambling tax declaration expects a full date from getDate.
        assertEquals("Correct date", "31.01.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'Золотое дно'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "1-6" - Уведомление о выборе НО для постановки на учет ОП
     */
    @Test
    public void testFNS_1_6() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/UT_UVNOUOP_7602_7602_7604074992"
                + "760401001_20120914_FAF7F29F-5118-4946-B8FE-E98D98B6DFCA.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The caption ends with a parenthesised suffix preceded by a space. The two С-09-3
        // captions below have no space before "(", so each caption's spacing is checked literally.
        assertEquals("Correct caption",
                "1-6 Учет Уведомление о выборе НО для постановки на учет ОП (от 11.08.11)",
                report.getCaption());
        assertEquals("Correct date", "10.09.2012", report.getDate());

        Payer company = rp.getPayer();
        // The expected name is in capitals here, while other tax tests for the same INN and KPP
        // expect mixed case. The parser is thus expected to return the name as read, not to
        // normalise case.
        assertEquals("Correct contragent name", "ООО 'ЗОЛОТОЕ ДНО'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "1111052" - С-09-3-2 Сообщение о закрытии на территории РФ ОП
     */
    @Test
    public void testFNS_1111052() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/UT_SBZAKR_7802_7802_7604074992"
                + "760401001_20121026_7C0F586A-B16A-4342-A8C7-E423891F59A3.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // There is no space before the opening parenthesis here, unlike the 1-6 caption above.
        // Trimming or adding spaces in captions would break one or the other.
        assertEquals("Correct caption", "С-09-3-2 Сообщение о закрытии на территории РФ ОП(от 09.06.11)",
                report.getCaption());
        assertEquals("Correct date", "26.10.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'ЗОЛОТОЕ ДНО'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "С-09-3-1" - Сообщение о создании на территории РФ ОП
     */
    @Test
    public void testFNS_1111053() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/UT_SBSOZD_7602_7602_7604074992"
                + "760401001_20121016_DA82BB56-9FE2-49E7-A640-ADD5129F6CA6.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "С-09-3-1 Сообщение о создании на территории РФ ОП(от 09.06.11)",
                report.getCaption());
        assertEquals("Correct date", "16.10.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'ЗОЛОТОЕ ДНО'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "1111047" - Сообщение о реорганизации или ликвидации предприятия
     */
    @Test
    public void testFNS_1111047() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/UT_SBROR_7602_7602_7604074992"
                + "760401001_20121016_6A274590-2433-46B1-94D1-00B09CA47D1D.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // This caption has a space before its parenthesised suffix, which is the opposite of the
        // С-09-3 captions next to it.
        assertEquals("Correct caption", "Сообщение о реорганизации или ликвидации предприятия (21.04.09)",
                report.getCaption());
        assertEquals("Correct date", "16.10.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'Золотое дно'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "1150021" - Расчет совокупного размера прибыли (убытка) участника проекта Сколково
     */
    @Test
    public void testFNS_1150021() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_RASSRP_7602_7602_7604074992"
                + "760401001_20121016_7DF65F34-8C68-485A-B28C-EC55B93BB824.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The caption is built from two literals. The first ends with a space, so the joined
        // string has exactly one space at the joint.
        assertEquals("Correct caption", "Расчет совокупного размера прибыли (убытка) "
                + "участника проекта Сколково (от 30.12.10)",
                report.getCaption());
        assertEquals("Correct date", "16.10.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'ЗОЛОТОЕ ДНО'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "1150022" Сведения о доле доходов ЮЛ от образовательной и (или) медицинской деятельности
     */
    @Test
    public void testFNS_1150022() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_DOHOBMED_7602_7602_7604074992"
                + "760401001_20121016_DD2BBB88-FAF8-4C57-B92C-9DF2770E9C66.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The same technique as above: the space at the end of the first literal separates the two
        // halves of the caption.
        assertEquals("Correct caption", "Сведения о доле доходов ЮЛ от "
                + "образовательной и (или) медицинской деятельности",
                report.getCaption());
        assertEquals("Correct date", "16.10.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'Золотое дно'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "1110009"
     */
    @Test
    public void testFNS_1110009() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/UT_SBSCH_7602_7602_7604074992"
                + "760401001_20121016_AA0AA13D-6365-4257-940C-972C771D1B01.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The caption contains nested parentheses. They must be reproduced exactly.
        assertEquals("Correct caption", "Сообщение об открытии (закрытии) счета (лицевого счета)",
                report.getCaption());
        assertEquals("Correct date", "16.10.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'ЗОЛОТОЕ ДНО'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "1110010"
     */
    @Test
    public void testFNS_1110010() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/UT_SBUOR_7602_7602_7604074992"
                + "760401001_20121016_211310E5-46DC-4CBF-907F-E803578001F1.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Сообщение об участии в российских и иностранных организациях",
                report.getCaption());
        assertEquals("Correct date", "16.10.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'ЗОЛОТОЕ ДНО'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "1152004"
     */
    @Test
    public void testFNS_1152004() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_TRAND_7602_7602_7604074992"
                + "760401001_20121016_880190C6-6577-45AF-A497-D300FC8B8E7E.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The expected caption abbreviates the word for declaration. The parser's caption for this
        // form is expected in that short form, not spelled out.
        assertEquals("Correct caption", "НД по транспортному налогу", report.getCaption());
        assertEquals("Correct date", "31.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'Золотое дно'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "1151059"
     */
    @Test
    public void testFNS_1151059() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_ESHN_7602_7602_7604074992760401001_"
                + "20121017_15CDB25B-2884-4DC2-AC6F-5D2E52D17357.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // Another split caption. The joint sits after a trailing space in the first literal,
        // giving one space between the words.
        assertEquals("Correct caption", "Налоговая декларация по единому "
                + "сельскохозяйственному налогу",
                report.getCaption());
        assertEquals("Correct date", "31.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'Золотое дно'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "1152016"
     */
    @Test
    public void testFNS_1152016() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_ENVD_7602_7602_7604074992760401001_20121017_"
                + "AB2EE71B-B380-47D3-B536-8E956D2BCA2B.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // This form expects a short caption and a full date from getDate, like the neighbouring
        // tax declarations.
        assertEquals("Correct caption", "НД по ЕНВД", report.getCaption());
        assertEquals("Correct date", "31.03.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'Золотое дно'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "1152017"
     */
    @Test
    public void testFNS_1152017() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_USN_7602_7602_7604074992"
                + "760401001_20121017_3F55976E-2383-46D3-9B07-8E463551AC63.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "НД по УСН", report.getCaption());
        assertEquals("Correct date", "31.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'Золотое дно'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "SVEDSRSPISCHISL"
     */
    @Test
    public void testFNS_SVEDSRSPISCHISL()  {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_SRCHIS_7602_7602_7604074992760401001"
                + "_20121017_4DBD760E-10B0-4A8A-A1D9-E16E5F68DF0D.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Сведения о среднесписочной численности сотрудников",
                report.getCaption());
        // The average-headcount form expects "-" from getDate. The private-person variant of the
        // same form, further down, expects the same dash.
        assertEquals("Correct date", "-", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'Золотое дно'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "ЗПНПФ" Заявление о переходе из НПФ в НПФ (от 11.01.07)
     */
    @Test
    public void testPFR_ZPNPF() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-086-004-005429-"
                + "DCK-00024-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The caption includes a parenthesised suffix. The payer name expected for this group of
        // pension applications is all capitals with double quotes.
        assertEquals("Correct caption", "ЗПНПФ Заявление о переходе из НПФ в НПФ (от 11.01.07)",
                report.getCaption());
        assertEquals("Correct date", "-", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО \"ЗОЛОТОЕ ДНО\"",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "ЗПФ" Заявление застрахованного лица о переходе из ПФР в НПФ
     */
    @Test
    public void testPFR_ZPF() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-086-004-005429-"
                + "DCK-00023-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "ЗПФ Заявление застрахованного лица о переходе из ПФР в НПФ",
                report.getCaption());
        // The pension application forms in this group all expect "-" as the period. They share one
        // payer, so only caption and file differ.
        assertEquals("Correct date", "-", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО \"ЗОЛОТОЕ ДНО\"",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "ЗВУК" Заявление о выборе инвестиционного портфеля (УК)
     */
    @Test
    public void testPFR_ZVUK() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-086-004-005429-"
                + "DCK-00021-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "ЗВУК Заявление о выборе инвестиционного портфеля (УК)",
                report.getCaption());
        assertEquals("Correct date", "-", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО \"ЗОЛОТОЕ ДНО\"",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "ЗНПФ" Заявление о переходе из негосударственного пенсионного фонда
     */
    @Test
    public void testPFR_ZNPF() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-086-004-005429-"
                + "DCK-00022-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // This caption is long but on one line. It still has to match exactly.
        assertEquals("Correct caption", "ЗНПФ Заявление о переходе из негосударственного пенсионного фонда",
                report.getCaption());
        assertEquals("Correct date", "-", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО \"ЗОЛОТОЕ ДНО\"",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "ДСВ-1" Заявление о добровольном вступлении в правоотношения
     */
    @Test
    public void testPFR_DSV_1() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-086-004-005429-"
                + "DCK-00033-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The caption is joined from two literals, with the space at the end of the first. The
        // indentation of the second literal is outside the quotes and does not enter the string.
        assertEquals("Correct caption",
                "ДСВ-1 Заявление о добровольном вступлении в правоотношения по ОПС "
                        + "в целях уплаты дополнительных страховых взносов",
                report.getCaption());
        assertEquals("Correct date", "-", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО \"ЗОЛОТОЕ ДНО\"",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "ДСВ-3" Реестр застрахованных лиц, за которых перечислены страховые взносы
     */
    @Test
    public void testPFR_DSV_3() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-086-004-005429"
                + "-DCK-00034-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The same split-caption pattern as ДСВ-1. The comma inside the text is part of the
        // expected value.
        assertEquals("Correct caption",
                "ДСВ-3 Реестр застрахованных лиц, за которых перечислены страховые "
                        + "взносы на накопительную часть пенсии",
                report.getCaption());
        assertEquals("Correct date", "-", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО \"ЗОЛОТОЕ ДНО\"",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "СПВ-1" Сведения о страховом стаже и начисленных, уплаченных взносах на ОПС
     */
    @Test
    public void testPFR_SPV_1() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-086-004-005429-"
                + "DCK-00025-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption",
                "СПВ-1 Сведения о страховом стаже и начисленных, "
                        + "уплаченных взносах на ОПС",
                report.getCaption());
        assertEquals("Correct date", "-", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО \"ЗОЛОТОЕ ДНО\"",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "АДВ-8-1" Актуализация индивидуального лицевого счета
     */
    @Test
    public void testPFR_ADV_8_1() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-086-004-005429"
                + "-DCK-00031-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // АДВ-8-1 is a separate caption from АДВ-8 above. Both must be recognised as distinct
        // forms with their own text.
        assertEquals("Correct caption", "АДВ-8-1 Актуализация индивидуального лицевого счета",
                report.getCaption());
        assertEquals("Correct date", "-", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО \"ЗОЛОТОЕ ДНО\"",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     * Тестирование отчета "РВ-3" с типом "Сведения о взносах на доп.соц. обеспечение"
     */
    @Test
    public void testPFR_RV_3() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-064-006-069553-"
                + "DCK-01765-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The caption includes abbreviations with dots and a space after one of them. These are
        // compared literally.
        assertEquals("Correct caption", "РВ-3 Сведения о взносах на доп.соц. обеспечение",
                report.getCaption());
        // This is a third-quarter phrase for a form outside RSV-1, which shows the quarter format
        // is shared across pension forms.
        assertEquals("Correct date", "III квартал 2012 года", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО \"ФАНТАЗИЯ\"", company.getCaption());
        assertEquals("Correct contragent INN", "5404334819", company.getInn());
        assertEquals("Correct contragent KPP", "540401001", company.getKpp());
    }

    /**
     *Тестирование отчета "1110017_YL"
     */
    @Test
    public void test1110017_YL() {
        // This is the legal-entity variant of the indirect-tax application. The private-person
        // variant follows and uses the same caption.
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/ON_ZVLRPOK_7602_7602_7604070645760401001_"
                + "20121203_8EBE7326-2D40-4581-ABFD-01F522FE6744.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption",
                "Заявление к косвенным налогам (от 24.01.11 изм. 01.03.12)",
                report.getCaption());
        // A full date is expected from getDate for both variants of this application.
        assertEquals("Correct date", "03.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'Мастер плюс'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604070645", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "1110017_FL"
     */
    @Test
    public void test1110017_FL() {
        // This is the private-person variant. Its fixture name has a 12-digit group where the
        // legal-entity one has a 19-digit group.
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/ON_ZVLRPOK_7602_7602_760400948823_"
                + "20121204_73FACDD4-ABC9-440E-A2B3-A0E22E11EF1F.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption",
                "Заявление к косвенным налогам (от 24.01.11 изм. 01.03.12)",
                report.getCaption());
        assertEquals("Correct date", "04.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "Пупкин Василий Иванович",
                company.getCaption());
        // No KPP assertion is made here, unlike the exchange-document tests, which insist on ""
        // for private persons. Any KPP value therefore passes in this test.
        assertEquals("Correct contragent INN", "760400948823", company.getInn());
    }

    /**
     *Тестирование отчета "SVEDSRSPISCHISLFL"
     */
    @Test
    public void testFNS_SVEDSRSPISCHISL_FL()  {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_SRCHIS_7602_7602_760400948823_"
                + "20121127_83B6F2B8-462C-4727-8CBB-879CCDC4D580.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Сведения о среднесписочной численности сотрудников",
                report.getCaption());
        assertEquals("Correct date", "-", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "Пупкин Василий Иванович",
                company.getCaption());
        // This private person's INN has 12 characters, matching the length used for the other
        // private-person payers except the 4-NDFL and related fixtures.
        assertEquals("Correct contragent INN", "760400948823", company.getInn());
    }

    /**
     *Тестирование отчета "СЗВ-6-3 Сведения о сумме выплат и иных вознаграждений в пользу физического лица"
     */
    @Test
    public void testPFR_SZV_6_3() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-086-004-005319"
                + "-DCK-00044-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // This caption is split across two literals, with the space at the start of the second
        // this time. One space still lands between the two words.
        assertEquals("Correct caption", "СЗВ-6-3 Сведения о сумме выплат и иных"
                        + " вознаграждений в пользу физического лица",
                report.getCaption());
        assertEquals("Correct date", "2012 год", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО \"МАСТЕР ПЛЮС\"",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604070645", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     *Тестирование отчета "1151020" - 3-НДФЛ Налоговая декларация по налогу на доходы физических лиц (форма №3-НДФЛ)
     */
    @Test
    public void testFNS_1151020() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_NDFL3_7602_7602_760400948823_"
                + "20121210_6A45B05E-D414-4527-95A1-2190480C99C6.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The caption mixes an upper-case abbreviation with lower case inside the parentheses and
        // a number sign. The 4-NDFL test below expects a differently worded caption, so each is
        // checked literally.
        assertEquals("Correct caption", "НД по налогу на доходы физических лиц (форма №3-ндфл)",
                report.getCaption());
        // 3-NDFL is read through getPeriodDate and expects the year phrase, like the annual
        // pension forms. The later test without a name node expects the same value.
        assertEquals("Correct date", "2012 год", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "Пупкин Василий Иванович",
                company.getCaption());
        assertEquals("Correct contragent INN", "760400948823", company.getInn());
    }

    /**
     *Тестирование отчета "1151021" - 4-НДФЛ Налоговая декларация по налогу на доходы физических лиц (форма 4-ндфл)
     */
    @Test
    public void testFNS_1151021() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_NDFL4_7602_7602_000000000_03_"
                + "20121207_C61FD53F-EA5C-4878-BFA8-3E9DFA38AF5F.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Налоговая декларация по налогу на доходы физических лиц (форма 4-ндфл)",
                report.getCaption());
        // 4-NDFL is read through getDate and expects a full date, unlike 3-NDFL above.
        assertEquals("Correct date", "07.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "Пупкин Василий Иванович",
                company.getCaption());
        // A private person here has a 10-character INN, not 12. The test only compares the string,
        // so the parser must not enforce a length by payer kind.
        assertEquals("Correct contragent INN", "3333333330", company.getInn());
    }

    /**
     * Тестирование отчета "ЕДУПР"
     */
    @Test
    public void testFNS_EDUPR() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_EDUPR_7602_7602_000000000_03_"
                + "20121207_EF568EF9-E62F-477D-85BC-614B64F2FE9C.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Единая (упрощенная) налоговая декларация",
                report.getCaption());
        // The simplified declaration expects a full date. Its payer, a private person, has no KPP
        // assertion.
        assertEquals("Correct date", "31.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "Пупкин Василий Иванович",
                company.getCaption());
        assertEquals("Correct contragent INN", "3333333330", company.getInn());
    }

    /**
     * Тестирование отчета "1-2-УчетЗаявлениеПоПМестуНахожденияРО"
     */
    @Test
    public void testFNS_1111003() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/UT_ZPUOP_7703_7703_3333333330000000001"
                + "_20121210_013C1313-B1D8-8316-514A-DC18117CC11E.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption",
                "1-2-Учет Заявление о постановке на учет РО в НО по месту "
                        + "нахождения ее ОП",
                report.getCaption());
        // A full date is expected here, along with the payer's KPP below.
        assertEquals("Correct date", "10.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО \"ЗОЛОТОЕ ДНО\"",
                company.getCaption());
        assertEquals("Correct contragent INN", "3333333330", company.getInn());
        // The expected KPP is "000000001", with eight leading zeros. Compared as a string, the
        // zeros must be kept; a numeric conversion would yield "1" and fail.
        assertEquals("Correct contragent KPP", "000000001", company.getKpp());
    }

    /**
     * Тестирование отчета "ЗСУОП"
     */
    @Test
    public void testFNS_1111042() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/UT_ZSUOP_7703_7703_3333333330000000001_"
                + "20121210_018D131A-B1A5-8317-51AD-F51141730912.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption",
                "1-4-Учет Заявление о снятии с учета РО в НО по месту нахождения ее ОП",
                report.getCaption());
        assertEquals("Correct date", "10.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО \"ЗОЛОТОЕ ДНО\"",
                company.getCaption());
        assertEquals("Correct contragent INN", "3333333330", company.getInn());
        // The same INN and KPP as the previous test, so both tests depend on the leading zeros
        // being kept.
        assertEquals("Correct contragent KPP", "000000001", company.getKpp());
    }

    /**
     * Тестирование отчета "2-2-Учет Заявление ФЛ о постановке на учет в НО на территории РФ"
     */
    @Test
    public void testFNS_1112015() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/UT_ZPUFL_7602_7602_000000000_03_"
                + "20121207_1BB85931-FBEB-4118-9F28-A020CFCDD177.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption",
                "2-2-Учет Заявление ФЛ о постановке на учет в НО на территории РФ",
                report.getCaption());
        assertEquals("Correct date", "07.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "Федоров Глеб Аркадьевич",
                company.getCaption());
        // A private person with a 10-character INN and no KPP assertion, the same shape as the
        // 4-NDFL payer.
        assertEquals("Correct contragent INN", "3333333330", company.getInn());
    }

    /**
     * Тестирование отчета "2-5-УчетЗаявлениеИПоПостановкеНаУчетВНОПрим.УСНнаОснЕдНалПлатеж"
     */
    @Test
    public void testFNS_1112018() {
        FormatFileParser rp = new FormatFileParser();
        // The whole path is one literal here, unlike most tests. The same path-prefix rule
        // applies.
        rp.parse("test/ru/gardetra/xml/fixture/UT_USNPT_7702_7702_165503914434_20121210_01AF1312-B172-841E-6158-6612310BA418.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption",
                "2-5-Учет Заявление ИП о постановке на учет в НО применяющего УСН "
                        + "на основе патента",
                report.getCaption());
        assertEquals("Correct date", "10.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ЛЕБЕДЕВ ИГОРЬ НИКОЛАЕВИЧ",
                company.getCaption());
        // Only the INN is checked for this private entrepreneur. It has 12 characters, matching
        // the other private payers.
        assertEquals("Correct contragent INN", "165503914434", company.getInn());
    }

    /**
     * Тестирование отчета "26.2-1 Уведомление о переходе на УСН"
     */
    @Test
    public void testFNS_1150001() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/SR_ZPRUSN_7602_7602_000000000_03_"
                + "20121207_87322121-B270-4DEB-B55B-A53A7A60BCBE.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // This and the next few notification tests share a payer. They differ in caption and
        // fixture.
        assertEquals("Correct caption", "26.2-1 Уведомление о переходе на УСН",
                report.getCaption());
        assertEquals("Correct date", "07.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ЛЕБЕДЕВ ИГОРЬ НИКОЛАЕВИЧ",
                company.getCaption());
        assertEquals("Correct contragent INN", "165503914434", company.getInn());
    }

    /**
     * Тестирование отчета "26.2-2 Сообщение об утрате права на применение УСН"
     */
    @Test
    public void testFNS_1150003() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/SR_UPUSN_7602_7602_000000000_03_"
                + "20121207_9B48529C-C672-456A-8AD1-663864D2D564.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "26.2-2 Сообщение об утрате права на применение УСН",
                report.getCaption());
        assertEquals("Correct date", "07.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ЛЕБЕДЕВ ИГОРЬ НИКОЛАЕВИЧ",
                company.getCaption());
        assertEquals("Correct contragent INN", "165503914434", company.getInn());
    }

    /**
     * Тестирование отчета "Уведомление о прекращении предпринимательской деятельности по УСН"
     */
    @Test
    public void testFNS_1150024() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/SR_UVPDUSN_7602_7602_000000000_03_"
                + "20121207_CB233183-BA20-4040-B7F7-C5D0CA6C0AFC.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The caption has no form code in front, unlike the numbered notifications around it. It
        // must match exactly.
        assertEquals("Correct caption",
                "Уведомление о прекращении предпринимательской деятельности по УСН",
                report.getCaption());
        assertEquals("Correct date", "07.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ЛЕБЕДЕВ ИГОРЬ НИКОЛАЕВИЧ",
                company.getCaption());
        assertEquals("Correct contragent INN", "165503914434", company.getInn());
    }

    /**
     * Тестирование отчета "26.2-3 Уведомление об отказе от применения УСН"
     */
    @Test
    public void testFNS_1150002() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/SR_UOUSN_7602_7602_000000000_03_"
                + "20121207_5AB4D019-C87B-4A86-9C1E-493BB5FED989.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "26.2-3 Уведомление об отказе от применения УСН",
                report.getCaption());
        assertEquals("Correct date", "07.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ЛЕБЕДЕВ ИГОРЬ НИКОЛАЕВИЧ",
                company.getCaption());
        assertEquals("Correct contragent INN", "165503914434", company.getInn());
    }

    /**
     * Тестирование отчета "СЗВ-К"
     */
    @Test
    public void testPFR_SZV_K() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-064-006-069553-"
                + "DCK-01759-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The caption includes the form code with a Latin-looking letter. It is compared as the
        // literal shown.
        assertEquals("Correct caption", "СЗВ-К Сведения о страховом стаже до регистрации в ОПС",
                report.getCaption());
        // This form expects "-" as the period, like the other pension forms that carry none.
        assertEquals("Correct date", "-", report.getPeriodDate());

        Payer company = rp.getPayer();
        // The expected name has no legal-form prefix and no quotes. The RV-3 test for the same INN
        // expects a prefixed, quoted name, so each file's own form is expected.
        assertEquals("Correct contragent name", "ФАНТАЗИЯ",
                company.getCaption());
        assertEquals("Correct contragent INN", "5404334819", company.getInn());
        assertEquals("Correct contragent KPP", "540401001", company.getKpp());
    }

    /**
     * Тестирование отчета "26.2-6 Уведомление об изменении объекта налогообложения"
     */
    @Test
    public void testFNS_1150016() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/SR_UVIZUSN_7602_7602_000000000_03_"
                + "20121207_2F79AD86-8781-439D-BE27-A6F7A43E1586.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // This notification expects a full date and a private-person payer with only the INN
        // checked.
        assertEquals("Correct caption", "26.2-6 Уведомление об изменении объекта налогообложения",
                report.getCaption());
        assertEquals("Correct date", "07.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ЛЕБЕДЕВ ИГОРЬ НИКОЛАЕВИЧ",
                company.getCaption());
        assertEquals("Correct contragent INN", "165503914434", company.getInn());
    }

    /**
     * Обработка UT_ENVD2_7602_7602...
     */
    @Test
    public void testFNS_1112012() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/UT_ENVD2_7602_7602_000000000_03_"
                + "20121207_FAB835A9-3382-4635-97DD-38514F3BE65D.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The same caption is expected for UT_ENVD2 and UT_ENVD3. Two different forms can
        // therefore map to one caption, and the tests tell them apart only by their payers.
        assertEquals("Correct caption", "Заявление о снятии с учета организации-налогоплательщика ЕНВД",
                report.getCaption());
        assertEquals("Correct date", "07.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ЛЕБЕДЕВ ИГОРЬ НИКОЛАЕВИЧ",
                company.getCaption());
        assertEquals("Correct contragent INN", "165503914434", company.getInn());
    }

    /**
     * Обработка UT_ENVD4_7602_7602...
     */
    @Test
    public void testFNS_1112017() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/UT_ENVD4_7602_7602_000000000_03_"
                + "20121207_A776E660-052A-4BB6-A5C7-65B78E19B462.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // This caption differs from the organisation one above only in the payer wording. The
        // parser is expected to give the entrepreneur form its own text.
        assertEquals("Correct caption", "Заявление о снятии с учета ИП - налогоплательщика ЕНВД",
                report.getCaption());
        assertEquals("Correct date", "07.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ЛЕБЕДЕВ ИГОРЬ НИКОЛАЕВИЧ",
                company.getCaption());
        assertEquals("Correct contragent INN", "165503914434", company.getInn());
    }

    /**
     * Обработке титула UT_ENVD1_7602_7602...
     */
    @Test
    public void testFNS_1111022() {
        FormatFileParser rp = new FormatFileParser();
        // The path is a single literal. The caption below is also one long literal with no joint.
        rp.parse("test/ru/gardetra/xml/fixture/UT_ENVD1_7602_7602_5003896514500301001_20121224_32AE633F-DFA7-4C95-BB47-BF8693DBE435.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption",
                "Заявление о постановке на учет организации-налогоплательщика ЕНВД для отдельных видов деятельности",
                report.getCaption());
        // A full date is expected for this registration application.
        assertEquals("Correct date", "24.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО МИРАЖ",
                company.getCaption());
        assertEquals("Correct contragent INN", "5003896514", company.getInn());
        assertEquals("Correct contragent KPP", "500301001", company.getKpp());
    }

    /**
     * Обработке UT_ENVD3_7602_7602...
     */
    @Test
    public void testFNS_1111050() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/UT_ENVD3_7602_7602_5003896514500301001_20121224_060BB1CB-D334-40F4-92D9-7BB44DA40FFD.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The caption is identical to the one in testFNS_1112012. This fixture's payer has a KPP,
        // while that one's has only an INN.
        assertEquals("Correct caption", "Заявление о снятии с учета организации-налогоплательщика ЕНВД",
                report.getCaption());
        assertEquals("Correct date", "24.12.2012", report.getDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО МИРАЖ",
                company.getCaption());
        assertEquals("Correct contragent INN", "5003896514", company.getInn());
        assertEquals("Correct contragent KPP", "500301001", company.getKpp());
    }

    /**
     * Тестирование отчета "Расчет по средствам ФСС РФ (Форма 4-ФСС)"
     */
    @Test
    public void testFSS_4() {
        FormatFileParser rp = new FormatFileParser();
        // This fixture's name follows none of the prefixed patterns above. The test still expects
        // the form to be recognised and the payer filled in.
        rp.parse("test/ru/gardetra/xml/fixture/7604040751_2012_12.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Расчет по средствам ФСС РФ (Форма 4-ФСС)",
                report.getCaption());
        // The social insurance form is read through getPeriodDate and expects a fourth-quarter
        // phrase, the same wording the pension forms use.
        assertEquals("Correct date", "IV квартал 2012 года", report.getPeriodDate());

        Payer company = rp.getPayer();
        // Single quotes and capitals are expected as given. The same INN appears in the tax tests
        // with a different-looking name.
        assertEquals("Correct contragent name", "ООО 'МАСТЕР ПЛЮС'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604070645", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     * Тестирование отчета "РСВ-2 Сведения о страховых взносах на ОПС"
     */
    @Test
    public void testPFR_RSV_2() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-098-797-854335-"
                + "DCK-00001-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "РСВ-2 Сведения о страховых взносах на ОПС",
                report.getCaption());
        assertEquals("Correct date", "2012 год", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "СОКОЛОВ АНТОН ВИКТОРОВИЧ",
                company.getCaption());
        // For this private-person RSV-2 payer only the INN is checked, 12 characters long.
        assertEquals("Correct contragent INN", "468666686690", company.getInn());
    }

    /**
     * Тестирование отчета "2-НДФЛ Сведения о доходах физических лиц"
     */
    @Test
    public void testFNS_1151078() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_NDFL2_7602_7602_000000000"
                + "_03_20121210_D50079E9-E835-477B-8EDE-2E632F1D249A.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Сведения о доходах физических лиц",
                report.getCaption());
        // 2-NDFL expects an empty period string, not "-". A parser returning the dash here would
        // fail, while it would pass for the ADV forms.
        assertEquals("Correct date", "", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'МАСТЕР ПЛЮС'",
                company.getCaption());
        assertEquals("Correct contragent INN", "3333333330", company.getInn());
    }

    /**
     * Тестирование отчета "1-ИП-сх Сведения о деятельности индивидуального предпринимателя,
     * осуществляющего сельскохозяйственную деятельность"
     */
    @Test
    public void testSTAT_0610010() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/0610002_1_1_0068495544_2012_"
                + "12_6dc824b830864a0d99b979113ce74c78.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        // The caption is split in the middle of a word. The two literals concatenate with no
        // space, so the word comes out whole.
        assertEquals("Correct caption", "1-ИП-сх Сведения о деятельности индивидуального предпри"
                + "нимателя, осуществляющего сельскохозяйственную деятельность",
                report.getCaption());
        // This statistics form expects "-" as its period.
        assertEquals("Correct date", "-", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ИП ПАВЛОВ РОМАН ЕВГЕНЬЕВИЧ",
                company.getCaption());
        // An empty INN is expected for this payer. The parser must return "" rather than null or a
        // value taken from elsewhere when the form has no INN.
        assertEquals("Correct contragent INN", "", company.getInn());
    }

    /**
     * Тестирование отчета "26.1-7 Уведомление о прекращении предпринимательской деятельности по ЕСХН"
     */
    @Test
    public void testFNS_1150027() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/SR_UPRSH_9992_9992_2221139678222101001_"
                + "20130315_016F131E-D119-6C10-B1FD-D11CD1C21C18.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "26.1-7 Уведомление о прекращении "
                + "предпринимательской деятельности по ЕСХН",
                report.getCaption());
        // The period is expected to be empty here, the same as for 2-NDFL, not the dash used by
        // the pension forms.
        assertEquals("Correct date", "", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "Общество с ограниченной ответственностью \"Карибы\"",
                company.getCaption());
        assertEquals("Correct contragent INN", "2221139678", company.getInn());
    }

    /**
     * Тестирование ЗАЯВЛЕНИЕ О ПЕРЕХОДЕ НА СИСТЕМУ НАЛОГООБЛОЖЕНИЯ ДЛЯ СЕЛЬСКОХОЗЯЙСТВЕННЫХ ТОВАРОПРОИЗВОДИТЕЛЕЙ В ВИДЕ ЕДИНОГО СЕЛЬСКОХОЗЯЙСТВЕННОГО НАЛОГА
     */
    @Test
    public void testFNS_1150007() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/SR_UVPSH_3435_3435_3428989497342801001_20130312_01D61315-D122-5E1C-3151-6D134115DA14.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Заявление о переходе на систему налогообложения для сельскохозяйственных товаропроизводителей",
                report.getCaption());
        // This is also empty. These ESHN-related notifications consistently expect "" from
        // getPeriodDate.
        assertEquals("Correct date", "", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО КОРКУНОВА ВОЛГОГРАД",
                company.getCaption());
        assertEquals("Correct contragent INN", "3428989497", company.getInn());
    }

    /**
     * Тестирование отчета "СЗВ-6-4 Сведения о страховых взносах на ОПС и страховом стаже"
     */
    @Test
    public void testPFR_SZV_6_4() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2013-ORG-590-010-074959-"
                + "DCK-00002-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "СЗВ-6-4 Сведения о страховых взносах на"
                + " ОПС и страховом стаже",
                report.getCaption());
        // A fourth-quarter phrase is expected for SZV-6-4.
        assertEquals("Correct date", "IV квартал 2013 года", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ОРЛОВ ДЕНИС СЕРГЕЕВИЧ",
                company.getCaption());
        assertEquals("Correct contragent INN", "760400060820", company.getInn());
    }

    /**
     * Тестирование отчета "РСВ-1"
     */
    @Test
    public void testPFR_RSV_2013() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2013-ORG-590-010-074959-"
                + "DCK-00001-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "РСВ-1 Сведения о страховых взносах на ОПС",
                report.getCaption());
        // The RSV-1 file for the same payer and year expects the same fourth-quarter phrase as
        // SZV-6-4.
        assertEquals("Correct date", "IV квартал 2013 года", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ОРЛОВ ДЕНИС СЕРГЕЕВИЧ",
                company.getCaption());
        assertEquals("Correct contragent INN", "760400060820", company.getInn());
    }
    /**
     *Тестирование отчета "0503710" - Справка по заключению учреждением счетов бух. учета отчетного финансового года
     */
    @Test
    public void testFNS_0503710() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/NO_BOUCHR2_7604_7604_7604074992"
                + "760401001_20130425_01091314-E16B-4018-C18B-1D1D01782F17.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption",
                "Справка по заключению учреждением счетов бух. учета отчетного финансового года",
                report.getCaption());
        // This tax-service form expects a year phrase from getPeriodDate instead of a date from
        // getDate.
        assertEquals("Correct date", "2012 год", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'Золотое дно'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     * Тестирование отчета "Уведомление о контролируемых сделках"
     */
    @Test
    public void testFSS_1110025() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/UT_UVKNRSD_7602_7602_"
                + "7604074992760401001_20130418_D0FB913F-2B86-45F2-ACBE-D50D74C3C3A9.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "Уведомление о контролируемых сделках",
                report.getCaption());
        // The notification of controlled transactions expects an empty period string.
        assertEquals("Correct date", "", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ООО 'Золотое дно'",
                company.getCaption());
        assertEquals("Correct contragent INN", "7604074992", company.getInn());
        assertEquals("Correct contragent KPP", "760401001", company.getKpp());
    }

    /**
     * Тестирование отчета "РСВ-2 Сведения о страховых взносах на ОПС"
     */
    @Test
    public void testPFR_RSV_2_2013() {
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2013-ORG-013-506-018277-"
                + "DCK-00058-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct caption", "РСВ-2 Сведения о страховых взносах на ОПС",
                report.getCaption());
        // The second RSV-2 case expects the annual phrase built from its own year.
        assertEquals("Correct date", "2013 год", report.getPeriodDate());

        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "ПАВЛОВ РОМАН ЕВГЕНЬЕВИЧ",
                company.getCaption());
        assertEquals("Correct contragent INN", "161500650112", company.getInn());
    }

    /**
     * Отчество необязательно: ФНС (общий узел, 3-НДФЛ, ИП) и ЭДО
     */
    @Test
    public void testPersonWithoutPatronymic() {
        // The loop runs over four fixture files from different forms and an exchange act. Each
        // iteration builds its own parser, so nothing from one file can affect the next.
        for (String fixture : new String[] {"ndfl4_february_no_patronymic.xml", "ndfl3_no_patronymic.xml",
                "srchis_no_patronymic.xml", "transfer_acceptance_act_private_no_patronymic.xml"}) {
            FormatFileParser rp = new FormatFileParser();
            // The prefix ends with "/", so concatenating the file name needs no extra separator.
            rp.parse("test/ru/gardetra/xml/fixture/" + fixture);

            // The expected caption is exactly two words and one space, with nothing trailing. A
            // missing patronymic must not leave a double or trailing space. The fixture name is
            // the failure message, which shows which of the four files broke.
            assertEquals(fixture, "Пупкин Василий", rp.getPayer().getCaption());
            // isFormat is checked after the name here. A failed name assertion stops the iteration
            // before detection is reached for that file.
            assertTrue(fixture + ": format detected", rp.getReport().isFormat());
        }
    }

    /**
     * 3-НДФЛ без узла ФИОФЛ: ИНН и период читаются, имени нет
     */
    @Test
    public void testFNS_1151020_withoutName() {
        // The fixture has no name node, yet the test still expects the other fields to be read. So
        // a missing name must not stop the rest of the parse.
        FormatFileParser rp = new FormatFileParser();
        rp.parse("test/ru/gardetra/xml/fixture/ndfl3_no_name.xml");

        // Only the INN, caption and period are asserted. The payer's caption and isFormat are not
        // checked, so any value there passes; the parse just must not throw.
        assertEquals("760400948823", rp.getPayer().getInn());
        Report report = rp.getReport();
        // This uses the two-argument assertEquals, without a message. A failure shows only the
        // expected and actual strings.
        assertEquals("НД по налогу на доходы физических лиц (форма №3-ндфл)", report.getCaption());
        assertEquals("2012 год", report.getPeriodDate());
    }

    /**
     * Февраль не високосного года кончается 28-го
     */
    @Test
    public void testFNS_februaryOfCommonYear() {
        FormatFileParser rp = new FormatFileParser();
        // This reuses one of the no-patronymic fixtures. Changing that file affects both this test
        // and testPersonWithoutPatronymic.
        rp.parse("test/ru/gardetra/xml/fixture/ndfl4_february_no_patronymic.xml");

        // The expected day is 28. The asserted year leaves remainder 1 when divided by 4, so it is
        // not a leap year and February has 28 days. An end-of-month calculation that always gave
        // 29 for February would fail here.
        assertEquals("28.02.2013", rp.getReport().getDate());
    }

    /**
     * 4-ФСС индивидуального предпринимателя: без КПП
     */
    @Test
    public void testFSS_withoutKpp() {
        FormatFileParser rp = new FormatFileParser();
        // This is a social insurance fixture for an individual entrepreneur, covering the payer
        // shape with no KPP.
        rp.parse("test/ru/gardetra/xml/fixture/fss_no_kpp.xml");

        Payer company = rp.getPayer();
        // The expected name is an abbreviated form with initials. The parser is expected to return
        // it as it stands.
        assertEquals("ИП Пупкин В.И.", company.getCaption());
        assertEquals("760400948823", company.getInn());
        // The KPP is expected to be "", not null, consistent with the private-person rule checked
        // elsewhere.
        assertEquals("", company.getKpp());
        assertTrue("Format detected", rp.getReport().isFormat());
    }

    /**
     * Код формы НДФЛ2 - имя элемента
     */
    @Test
    public void testDetectNDFL2() throws Exception {
        // The detector is used directly, without FormatFileParser. This test checks detection
        // alone, on a document built in memory.
        FormatFileCodeVerDetector detector = new FormatFileCodeVerDetector();
        // The document is parsed from UTF-8 bytes through standard JAXP with no XML declaration.
        // Per the XML standard, such input is read as UTF-8, so the Cyrillic element and attribute
        // names survive. newDocumentBuilder and parse throw checked exceptions, hence the throws
        // clause.
        assertTrue("Detected", detector.detect(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
                new ByteArrayInputStream("<НДФЛ2 ВерсФорм=\"1.00\"/>".getBytes(StandardCharsets.UTF_8)))));
        // getCode and getVersion are read only after detect has returned true; the test relies on
        // that order. The expected values equal the root element's name and its ВерсФорм attribute
        // value in the input string.
        assertEquals("НДФЛ2", detector.getCode());
        assertEquals("1.00", detector.getVersion());
    }
}
