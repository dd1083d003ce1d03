/*
 * Fills a Payer and a Report from a tax-format XML DOM, choosing the path by the first character
 * of the version string and by the form code. parse runs the payer step first for versions
 * starting with 4 or 5, then one of two report steps. The version 5 step copies INN and KPP back
 * out of the already-filled Payer, so that order matters. Every lookup takes only the first
 * element of a tag via getElementsByTagName(...).item(0), and later steps overwrite fields set by
 * earlier ones.
 */
package ru.gardetra.xml.parser;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import ru.gardetra.xmlreport.bean.Payer;
import ru.gardetra.xmlreport.bean.Report;

/**
* Парсер форматов ФНС
*/
class FNSParser implements IFormatParser {
	/**
	 * Form code compared against fixed literals to pick tags and special cases; set only in the
	 * constructor.
	 */
	private String code;
	/**
	 * Only its first character is read; charAt(0) requires a non-empty string, which the factory's
	 * prefix checks provide.
	 */
	private String version;

	FNSParser( String code , String version ){
		this.code = code;
		this.version = version;
	}

	/**
	 * A version starting with anything other than 4 or 5 leaves both beans untouched. The payer
	 * step must come first because the version 5 report step reads INN and KPP from payer.
	 */
	public void parse( Document document , Payer payer , Report report ){
		if( version.charAt( 0 ) == '4' || version.charAt( 0 ) == '5' ){
			_parseFNS45PayerData( document , code , payer );
		}
		if( version.charAt( 0 ) == '4' ){
			_parseFNS4ReportData( document , code , report );
		}else if( version.charAt( 0 ) == '5' ){
			_parseFNS5ReportData( document , code , report , payer );
		}
	}

	/**
	 * Парсинг шапки налоговых форм в версии 4 и 5
	 */
	private void _parseFNS45PayerData( Document xmlDoc , String code , Payer bean ){
		// The first pass tries one tag by default, or a different tag for one special code. When
		// that lookup finds nothing, a third tag is tried for the same three attributes, and a
		// null attribute value is stored as "".
		Node payerNode = xmlDoc.getElementsByTagName( "\u041d\u041f\u042e\u041b" ).item( 0 );
		// For this code the default lookup result is discarded even when an element was found.
		if( code.equalsIgnoreCase( "\u042d\u0421\u041d\u0414\u0421\u0422\u0421\u041d\u041f" ) ) {
			payerNode = xmlDoc.getElementsByTagName( "\u041e\u0442\u043f\u0440\u042e\u041b" ).item( 0 );
		}
		if( payerNode != null ){
			NamedNodeMap payerNodeAttrMap = payerNode.getAttributes();
			String tmp = payerNodeAttrMap.getNamedItem( "\u041d\u0430\u0438\u043c\u041e\u0440\u0433" ).getNodeValue();
			bean.setCaption( tmp == null ? "" : tmp );
			tmp = payerNodeAttrMap.getNamedItem( "\u0418\u041d\u041d\u042e\u041b" ).getNodeValue();
			bean.setInn( tmp == null ? "" : tmp );
			tmp = payerNodeAttrMap.getNamedItem( "\u041a\u041f\u041f" ).getNodeValue();
			bean.setKpp( tmp == null ? "" : tmp );			
		}else{
			// Consulted only when the first lookup found no element; its attributes fill the same
			// three fields.
			payerNode = xmlDoc.getElementsByTagName( "\u0421\u0432\u041d\u0410\u042e\u041b" ).item( 0 );
			if( payerNode != null ){
				NamedNodeMap payerNodeAttrMap = payerNode.getAttributes();
				String tmp = payerNodeAttrMap.getNamedItem( "\u041d\u0430\u0438\u043c\u041e\u0440\u0433" ).getNodeValue();
				bean.setCaption( tmp == null ? "" : tmp );
				tmp = payerNodeAttrMap.getNamedItem( "\u0418\u041d\u041d\u042e\u041b" ).getNodeValue();
				bean.setInn( tmp == null ? "" : tmp );
				tmp = payerNodeAttrMap.getNamedItem( "\u041a\u041f\u041f" ).getNodeValue();
				bean.setKpp( tmp == null ? "" : tmp );
			}
		}
		
		// An empty caption after the first pass triggers the person path, which rebuilds caption
		// and INN from other tags. The two code-specific overrides below also sit inside this
		// block, so they run only in that case.
		if( bean.caption.length() == 0 ){
			// The person node is chosen by code: a default tag, another tag for the special code,
			// and a third for "1151078"; the last assignment that applies wins.
			payerNode = xmlDoc.getElementsByTagName( "\u041d\u041f\u0424\u041b" ).item( 0 );
			if( code.equalsIgnoreCase( "\u042d\u0421\u041d\u0414\u0421\u0422\u0421\u041d\u041f" ) ) {
				payerNode = xmlDoc.getElementsByTagName( "\u041e\u0442\u043f\u0440\u0424\u041b" ).item( 0 );
			}
			if( code.equalsIgnoreCase( "1151078" ) ) {
				payerNode = xmlDoc.getElementsByTagName( "\u0421\u0432\u041d\u0410\u0424\u041b" ).item( 0 );
			}
			
			if( payerNode != null ){
		
				NamedNodeMap personNodeAttrMap;
				// Two codes read INN as the text content of its own element instead of as an
				// attribute of the person node, and take the name from a separate element.
				// "1110025" then switches the name element to the same tag the default branch
				// uses.
				if( !code.equalsIgnoreCase( "\u0415\u0414\u0423\u041f\u0420" ) && !code.equalsIgnoreCase( "1110025" ) ) {
					personNodeAttrMap = payerNode.getAttributes();
					// Assigned directly, without the null-to-empty substitution used in the first
					// pass.
					bean.inn = personNodeAttrMap.getNamedItem( "\u0418\u041d\u041d\u0424\u041b" ).getNodeValue();
					payerNode = xmlDoc.getElementsByTagName( "\u0424\u0418\u041e" ).item( 0 );
				}else{
					bean.setInn( xmlDoc.getElementsByTagName( "\u0418\u041d\u041d\u0424\u041b" ).item( 0 ).getTextContent() );
					payerNode = xmlDoc.getElementsByTagName( "\u0424\u0418\u041e\u0424\u041b" ).item( 0 );
					if( code.equalsIgnoreCase( "1110025" ) ){
						payerNode = xmlDoc.getElementsByTagName( "\u0424\u0418\u041e" ).item( 0 );
					}
				}
					
				// From here payerNode is the name element, not the node found above, and its
				// attributes supply the caption.
				personNodeAttrMap = payerNode.getAttributes();
				
				// Caption is surname, name and patronymic joined by single spaces, e.g. "A B C". The
				// patronymic is optional: without it the caption is "A B".
				bean.caption = personNodeAttrMap.getNamedItem( "\u0424\u0430\u043c\u0438\u043b\u0438\u044f" ).getNodeValue();
				bean.caption = bean.caption + " " + personNodeAttrMap.getNamedItem( "\u0418\u043c\u044f" ).getNodeValue();
				if( personNodeAttrMap.getNamedItem( "\u041e\u0442\u0447\u0435\u0441\u0442\u0432\u043e" ) != null ){
					bean.caption = bean.caption + " " + personNodeAttrMap.getNamedItem( "\u041e\u0442\u0447\u0435\u0441\u0442\u0432\u043e" ).getNodeValue();
				}
			}

			// This form overrides INN and caption only when its own nested node exists. The INN is
			// replaced only if the inner node is found too, and the caption only if the name node is.
			if( code.equalsIgnoreCase( "1151020" ) ){
				// The outer tag only gates the block. INN and name come from two other elements,
				// which getElementsByTagName finds anywhere in the document.
				payerNode = xmlDoc.getElementsByTagName( "\u041d\u041f\u0424\u041b3" ).item( 0 );
				if( payerNode != null ){			
					payerNode = xmlDoc.getElementsByTagName( "\u0421\u0432\u0435\u0434\u0424\u041b1" ).item( 0 );
					if( payerNode != null ){						
						bean.inn = payerNode.getAttributes().getNamedItem( "\u0418\u041d\u041d\u0424\u041b" ).getNodeValue();
					}
					payerNode = xmlDoc.getElementsByTagName( "\u0424\u0418\u041e\u0424\u041b" ).item( 0 );
					if( payerNode != null ){
						NamedNodeMap personNodeAttrMap = payerNode.getAttributes();
						bean.caption = personNodeAttrMap.getNamedItem( "\u0424\u0430\u043c\u0438\u043b\u0438\u044f" ).getNodeValue();
						bean.caption = bean.caption + " " + personNodeAttrMap.getNamedItem( "\u0418\u043c\u044f" ).getNodeValue();
						if( personNodeAttrMap.getNamedItem( "\u041e\u0442\u0447\u0435\u0441\u0442\u0432\u043e" ) != null ){
							bean.caption = bean.caption + " " + personNodeAttrMap.getNamedItem( "\u041e\u0442\u0447\u0435\u0441\u0442\u0432\u043e" ).getNodeValue();
						}
					}
				}
			}
			// For this code INN and caption both come from another pair of tags, overriding
			// whatever the person path set. Nothing changes when the first of them is absent.
			if( code.equalsIgnoreCase( "\u0421\u0412\u0415\u0414\u0421\u0420\u0421\u041f\u0418\u0421\u0427\u0418\u0421\u041b" ) ){
				
				payerNode = xmlDoc.getElementsByTagName( "\u041d\u041f\u0418\u041f" ).item( 0 );
				if( payerNode != null ){
					bean.inn = payerNode.getAttributes().getNamedItem( "\u0418\u041d\u041d\u0418\u041f" ).getNodeValue();
					payerNode = xmlDoc.getElementsByTagName( "\u0424\u0418\u041e\u0418\u041f" ).item( 0 );
					NamedNodeMap personNodeAttrMap = payerNode.getAttributes();
					bean.caption = personNodeAttrMap.getNamedItem( "\u0424\u0430\u043c\u0438\u043b\u0438\u044f" ).getNodeValue();
					bean.caption = bean.caption + " " + personNodeAttrMap.getNamedItem( "\u0418\u043c\u044f" ).getNodeValue();
					if( personNodeAttrMap.getNamedItem( "\u041e\u0442\u0447\u0435\u0441\u0442\u0432\u043e" ) != null ){
						bean.caption = bean.caption + " " + personNodeAttrMap.getNamedItem( "\u041e\u0442\u0447\u0435\u0441\u0442\u0432\u043e" ).getNodeValue();
					}
				}
			}
		}
	}

	/**
	 * Парсинг реквизитов отчетного периода форм версии 4.хх
	 */
	private void _parseFNS4ReportData( Document xmlDoc , String code , Report bean ){
		NamedNodeMap tmpMap;
		String tmp;
		String[] tmpArr;
		// This code reads an attribute split on dots and stores the third part minus one under
		// period index 0. For example, a third part "09" parses to 9 and is stored as "8",
		// dropping the leading zero.
		if( code.equalsIgnoreCase( "\u0421\u0412\u0415\u0414\u0421\u0420\u0421\u041f\u0418\u0421\u0427\u0418\u0421\u041b" ) ){
			Node periodNode = xmlDoc.getElementsByTagName( "\u0421\u043e\u0434\u041f\u0435\u0440\u0421\u0432\u0435\u0434" ).item( 0 );
			if( periodNode != null ){
				tmpMap = periodNode.getAttributes();
				tmp = tmpMap.getNamedItem( "\u0414\u0430\u0442\u0430\u0421\u0440\u0435\u0434\u0421\u043f\u0427\u0438\u0441\u043b" ).getNodeValue();
				if( tmp != null ){
					tmpArr = tmp.split( "\\." );
					if( tmpArr[2] != null ){						
						bean.setReportPeriodName( 0 , String.valueOf( Integer.parseInt( tmpArr[2] , 10 ) - 1 ) );
					}
				}
			}			
		}else{
			// Every other code stores another attribute's raw value under period index 4.
			Node periodNode = xmlDoc.getElementsByTagName( "\u041e\u043f\u0438\u0441\u041f\u0435\u0440\u0421\u0432\u0435\u0434" ).item( 0 );
			if( periodNode != null ){
				tmpMap = periodNode.getAttributes();
				tmp = tmpMap.getNamedItem( "\u0413\u043e\u0434\u041f\u0435\u0440\u0438\u043e\u0434\u041e\u0442\u0447" ).getNodeValue();
				if( tmp != null ){
					bean.setReportPeriodName( 4 , tmp );
				}
			}

		}
	}

	/**
	 * Парсинг реквизитов отчетного периода форм версии 5.хх
	 */
	private void _parseFNS5ReportData( Document xmlDoc , String code , Report report , Payer payer ){
		NamedNodeMap attrMap;
		
		// узел "Документ " все формы версии 5.хх
		Node docNode = xmlDoc.getElementsByTagName( "\u0414\u043e\u043a\u0443\u043c\u0435\u043d\u0442" ).item( 0 );
		// With no such element the report is left untouched and the payer copy below is skipped
		// too.
		if ( docNode == null )
			return;
		attrMap = docNode.getAttributes ();
		
		// Both attributes default to "" when absent, so the length checks below test for presence.
		String period = "";
		if( attrMap.getNamedItem( "\u041f\u0435\u0440\u0438\u043e\u0434" ) != null ){
			period = attrMap.getNamedItem( "\u041f\u0435\u0440\u0438\u043e\u0434" ).getNodeValue();
		}

		String reportYear = "";
		if( attrMap.getNamedItem( "\u041e\u0442\u0447\u0435\u0442\u0413\u043e\u0434" ) != null ){
			reportYear = attrMap.getNamedItem( "\u041e\u0442\u0447\u0435\u0442\u0413\u043e\u0434" ).getNodeValue();
		}
		
		// определение периода по Периоду (код ситуации) и Году
		if( reportYear.length() > 0 ){
			// A present year with an absent period still calls the mapper. The "" period fails to
			// parse, becomes 0 and matches no case, so no period name is set.
			_parseFNS5ReportDate ( report, period, reportYear );
		}
		
		// прямое определение даты отчетого периода по узлу "Документ"
		if( ( period.length() == 0 ) || ( reportYear.length() == 0 ) ){
			// Reached when either attribute is missing. The report then gets a date string, and
			// the method returns before the payer copy.
			String tmp = null;

			Node dateNode = docNode.getAttributes().getNamedItem( "\u0414\u0430\u0442\u0430\u0414\u043e\u043a" );

			// For "1151078" and "1110025" the year attribute is the source instead. If the year is
			// present the period must be missing here, so the date becomes the year value; if the
			// year is absent the date becomes "".
			if( _is2NDFL( code ) || _is1110025( code ) ) {
				dateNode = docNode.getAttributes().getNamedItem( "\u041e\u0442\u0447\u0435\u0442\u0413\u043e\u0434" );
			} 

			if( dateNode != null ) {
				tmp = dateNode.getNodeValue();
			}

			if( tmp == null ){
				tmp = "";
			}
			report.setDate( tmp );						
			return;

		}

		// Only for "1151006" and "1151078" with both period and year present, the report gets its
		// own Payer carrying INN and KPP copied from the payer filled earlier; the caption is not
		// copied.
		if( _isProfit( code ) || _is2NDFL( code ) ){
			report.payer = new Payer();
			report.payer.setInn( payer.getInn() );
			report.payer.setKpp( payer.getKpp() );

			Node placeNode = docNode.getAttributes().getNamedItem( "ПоМесту" );
	
			if( placeNode != null ){
				String place = placeNode.getNodeValue();
				if( place.length() > 0 ) {
					// A non-empty ПоМесту must be numeric or parseInt throws. 220 or 223 clears
					// isHead and any other number sets it; an absent or empty attribute leaves the
					// new Payer's isHead as constructed.
					int placeCode = Integer.parseInt( place );
					if( placeCode == 220 || placeCode == 223 ){
						report.payer.isHead = false;
					} else {
						report.payer.isHead = true;
					}
				}
			}
		}
	}

	/**
	 * Maps a numeric period code to a period-name index paired with the year. A non-numeric period
	 * becomes 0, and 0 or any unlisted code falls through without touching the report.
	 */
	private void _parseFNS5ReportDate ( Report report, String period, String reportYear ) {
		int reportMonth;
		try {
			reportMonth = Integer.parseInt ( period );
		} catch ( NumberFormatException e ) {
			reportMonth = 0;
		}
		
		// Codes 1–12 and 71–82 follow fixed offsets to indexes 7–18 (code + 6, or code − 64). For
		// example, 75 − 64 gives index 11.
		switch ( reportMonth ) {
		
		// январь	поквартальная
		case 13:
		case 21:
		case 25:
		case 51:
		case 91:
			report.setReportPeriodName( 1 , reportYear );
			break;
		
		// февраль	поквартальная
		case 22:
		case 26:
		case 54:
			report.setReportPeriodName( 2 , reportYear );
			break;
			
		// март	поквартальная
		case 23:
		case 27:
		case 55:
			report.setReportPeriodName( 3 , reportYear );
			break;

		// Продлен до апреля	поквартальная
		case 24:
		case 28:
		case 56:
			report.setReportPeriodName( 4 , reportYear );
			break;
			
		// I квартал поквартальная
		case 14:
		case 31:
		case 52:
		case 92:
			report.setReportPeriodName( 5 , reportYear );
			break;
			
		// полугодие
		case 16:
		case 34:
		case 46:	
		case 50:
		case 68:							
		case 90:
		case 94:
			report.setReportPeriodName( 6 , reportYear );
			break;
			
		// "9 месяцев" поквартальная
		case 33:
		case 43:
		case 65:
			report.setReportPeriodName( 27 , reportYear );
			break;

		// "январь"	помесячная
		case 1:
		case 71:
			report.setReportPeriodName( 7 , reportYear );
			break;
		// "февраль"	помесячная
		case 2:
		case 72:
			report.setReportPeriodName( 8 , reportYear );
			break;
		// "март"	помесячная
		case 3:
		case 73:
			report.setReportPeriodName( 9 , reportYear );
			break;
		// "апрель"	помесячная
		case 4:
		case 74:
			report.setReportPeriodName( 10 , reportYear );
			break;
		// "май"		помесячная
		case 5:
		case 75:
			report.setReportPeriodName( 11 , reportYear );
			break;
		// "июнь"		помесячная
		case 6:
		case 76:
			report.setReportPeriodName( 12 , reportYear );
			break;
		// "июль"		помесячная
		case 7:
		case 77:
			report.setReportPeriodName( 13 , reportYear );
			break;
		// "август"	помесячная
		case 8:
		case 78:
			report.setReportPeriodName( 14 , reportYear );
			break;
		// "сентябрь"	помесячная
		case 9:
		case 79:
			report.setReportPeriodName( 15 ,reportYear );
			break;
		// "октябрь"	помесячная
		case 10:
		case 80:
			report.setReportPeriodName( 16 , reportYear );
			break;
		// "ноябрь"		помесячная
		case 11:
		case 81:
			report.setReportPeriodName( 17 , reportYear );
			break;
		// "декабрь"	помесячная
		case 12:
		case 82:
			report.setReportPeriodName( 18 , reportYear );
			break;
		// каких-либо выплат получено не было	по кварталам 33 - за 9 месяцев, 20 за год	
		case 35:
		case 57:
			report.setReportPeriodName( 19 , reportYear );
			break;

		// Codes 35–45 and 57–67 map to indexes 19–29 (code − 16, or code − 38). For example, 60 −
		// 38 gives 22, and 43 and 65 reach 27 through the block above.
		case 36:
		case 58:
			report.setReportPeriodName( 20 , reportYear );
			break;
		
		case 37:
		case 59:
			report.setReportPeriodName( 21 , reportYear );
			break;
			
		case 38:
		case 60:
			report.setReportPeriodName( 22 , reportYear );
			break;
			
		case 39:
		case 61:
			report.setReportPeriodName( 23 , reportYear );
			break;
			
		case 40:
		case 62:
			report.setReportPeriodName( 24 , reportYear );
			break;
		
		case 41:
		case 63:
			report.setReportPeriodName( 25 , reportYear );
			break;
			
		case 42:
		case 64:
			report.setReportPeriodName( 26 , reportYear );
			break;
			
		case 44:
		case 66:
			report.setReportPeriodName( 28 , reportYear );
			break;
			
		case 45:
		case 67:
			report.setReportPeriodName( 29 , reportYear );
			break;

		// "год"		помесячная
		case 20:
			// Code 20 alone maps to index 30, with no second alias unlike most cases.
			report.setReportPeriodName( 30 , reportYear );
			break;

		}
	}
	
	/**
	 * These three predicates match exactly. The payer step uses equalsIgnoreCase instead, which
	 * differs only for codes containing letters.
	 */
	private boolean _isProfit ( String code ) {
		return code.equals ( "1151006" ) ;
	}
	
	private boolean _is2NDFL( String code ){
		return code.equals ( "1151078" );
	}
	private boolean _is1110025( String code ){
		return code.equals ( "1110025" );
	}
}
