/*
 * Fills the payer's caption, INN and KPP and the report's quarterly period from attributes of the
 * first TITLE element. parse only delegates to one private method.
 */
package ru.gardetra.xml.parser;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import ru.gardetra.xmlreport.bean.Payer;
import ru.gardetra.xmlreport.bean.Report;

/**
* Парсер форматов ФСС
*/
class FSSParser implements IFormatParser {
	private String code;
	private String version;

	FSSParser( String code, String version ){
		this.code = code;
		this.version = version;
	}


	public void parse( Document document , Payer payer , Report report ){
		_parseFSSPayerData( document , code , report , payer );
	}

	/**
	 * Парсинг форм ФСС
	 */
	private void _parseFSSPayerData( Document xmlDoc, String code, Report report, Payer payerBean ) {

		NamedNodeMap titleNodeAttrMap;
		Node titleNode;	
		
		titleNode = xmlDoc.getElementsByTagName( "TITLE" ).item( 0 );
		
		// quart stays 0 and yearName stays null unless TITLE supplies them. A present QUART_NUM
		// must be an integer string, or parseInt throws.
		int quart = 0;
		String yearName = null;
		if( titleNode != null ){
			titleNodeAttrMap = titleNode.getAttributes();
			if( titleNodeAttrMap.getNamedItem( "QUART_NUM" ) != null ) {
				quart = monthToQuarter ( Integer.parseInt ( titleNodeAttrMap.getNamedItem( "QUART_NUM" ).getNodeValue() ) );
			}
			if (titleNodeAttrMap.getNamedItem( "YEAR_NUM" ) != null ) {
				yearName = titleNodeAttrMap.getNamedItem( "YEAR_NUM" ).getNodeValue();
			}
			// A missing NAME, INN or KPP leaves that field as it was.
			if( titleNodeAttrMap.getNamedItem( "NAME" ) != null ) {
				payerBean.caption = titleNodeAttrMap.getNamedItem( "NAME" ).getNodeValue();
			}
			if( titleNodeAttrMap.getNamedItem( "INN" ) != null ) {
				payerBean.inn = titleNodeAttrMap.getNamedItem( "INN" ).getNodeValue();
			}
			if( titleNodeAttrMap.getNamedItem( "KPP" ) != null ) {
				payerBean.kpp = titleNodeAttrMap.getNamedItem( "KPP" ).getNodeValue();
			}
		}
		
		// The period is set only when both values are present. QUART_NUM "6" with any YEAR_NUM
		// gives quarter 2, while QUART_NUM "5" maps to 0 and nothing is set.
		if ( ( quart != 0 ) && ( yearName != null ) ) {
			report.setQuarterReportPeriodName ( quart, yearName );
		}
	}


	/**
	 * Определение квартала по месяцу
	 * @param month - месяц
	 * @return значение квартала
	 */
	private int monthToQuarter(int month) {
		
		// Only the months 3, 6, 9 and 12 count; any other value, including 0 or 13, returns 0.
		switch (month) {
			
			// три, шесть, девять, двенадцать месяц годовой квартал
			case 3:  return 1;
			case 6:  return 2;
			case 9:  return 3;
			case 12: return 4;
			
			// в остальных случаях квартал 0
			default: return 0;
		}
	}
}
