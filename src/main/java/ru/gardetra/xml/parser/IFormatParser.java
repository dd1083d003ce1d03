package ru.gardetra.xml.parser;

import org.w3c.dom.Document;

import ru.gardetra.xmlreport.bean.Payer;
import ru.gardetra.xmlreport.bean.Report;

/**
* Данный интерфейс является общим для всех парсились форматов данных
*/
public interface IFormatParser {
	/**
	 * Fills payerBean and bean in place; nothing is returned.
	 */
	void parse ( Document xmlDoc, Payer payerBean, Report bean );
}
