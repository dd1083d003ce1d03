/*
 * Parses an XML file into a DOM, with external entities and external DTD loading switched off, and
 * fills a Report and a Payer from it. parse URL-decodes the name, builds the DOM and calls _parse.
 * _parse asks a detector for form type, code and version, records them on the report and hands the
 * DOM, payer and report to the parser picked for that combination. Failures mark the report as
 * unformatted with the fixed caption. Call getReport after parse, because it recomputes the format
 * flag from both beans.
 */
package ru.gardetra.xml;

import java.io.File;
import java.net.URLDecoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import ru.gardetra.xml.parser.FormatParserFactory;
import ru.gardetra.xml.parser.UnsupportedFormatException;
import ru.gardetra.xmlreport.bean.Payer;
import ru.gardetra.xmlreport.bean.Report;

public class FormatFileParser {
	
	public static final String UNFORMAT_FILE_CAPTION = "неформатный файл";
	
	/**
	 * Set by parse and read by _parse; it stays null if the document could not be built.
	 */
	private Document dom;
	private Report _report = new Report();
	private Payer _payer = new Payer();
	
	public void parse(String fileName) {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			// external entities and DTDs are not resolved
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			// '+' is kept literal while URL-decoding the file name
			fileName = fileName.replace("+", ">");
			fileName = URLDecoder.decode(fileName, "utf-8");
			fileName = fileName.replace(">", "+");
			dom = db.parse(new File(fileName));

			_parse();

		} catch (Exception e) {
			_report.setCaption(UNFORMAT_FILE_CAPTION);				
			_report.setFormat(false);
			System.out.println("!!!Error parse file: " + e.getMessage());
		}
	}

	private void _parse() {
		FormatFileCodeVerDetector detector = new FormatFileCodeVerDetector();
		
		if (detector.detect(dom)) {
			// A detected file with no form type gets the same result as an undetected one.
			if (detector.getFormType() == null) {
				_report.setCaption(UNFORMAT_FILE_CAPTION);				
				_report.setFormat(false);
				return;
			}
			
			// UNKNOWN returns without touching the report, unlike a null type.
			if (detector.getFormType().equals(FormType.UNKNOWN)) {
				return;
			}
					
			FormType formType = detector.getFormType();
			String code = detector.getCode();
			String version = detector.getVersion();

			_report.setCode(code);
			_report.setVersion(version);
			_report.setFormType(formType);
			
			_report.setFormat(true);
			_report.setCaption(FormatFileName.getName(code));
			
			try {
				FormatParserFactory.getParser(formType, code, version).parse(dom, _payer, _report);	
			} catch (UnsupportedFormatException e) {
				
			}
		} else {
			_report.setCaption(UNFORMAT_FILE_CAPTION);				
			_report.setFormat(false);
		}
	}

	public Report getReport() {
		// Overwrites the flag set during parsing, so a recognised form still reports false until
		// both beans say they are ready.
		_report.setFormat(_report.isReady() && _payer.isReady());
		return _report;
	}

	public Payer getPayer() {
		return _payer;
	}
}
