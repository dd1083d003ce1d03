/*
 * Parses a PFR fixture file whose form is the incoming inventory and checks that it is detected as
 * formatted, the form type, the annual period, and the payer's name, INN and KPP.
 */
package ru.gardetra.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.gardetra.xmlreport.bean.Payer;
import ru.gardetra.xmlreport.bean.Report;

/**
 * A PFR file whose form is the incoming inventory (ВХОДЯЩАЯ_ОПИСЬ).
 */
public class TestIncomingInventory {

    @Test
    public void testPFR_IncomingInventory() {
        FormatFileParser rp = new FormatFileParser();
        // The fixture path is relative, so it resolves against the working directory the tests run
        // in.
        rp.parse("test/ru/gardetra/xml/fixture/PFR-700-Y-2012-ORG-984-654-654654-"
                + "DCK-00111-DPT-000000-DCK-00000.xml");

        Report report = rp.getReport();
        assertTrue("Format detected", report.isFormat());
        assertEquals("Correct form type", FormType.PFR, report.getFormType());
        // РасчетныйПериод holds only the year, so the period is annual.
        assertEquals("Correct period", "2012 год", report.getPeriodDate());

        // The payer is read from the same parser after parse(), like the report above.
        Payer company = rp.getPayer();
        assertEquals("Correct contragent name", "АВТОРЕГИСТРАЦИЯ_5", company.getCaption());
        assertEquals("Correct contragent INN", "9654463733", company.getInn());
        assertEquals("Correct contragent KPP", "965446373", company.getKpp());
    }
}
