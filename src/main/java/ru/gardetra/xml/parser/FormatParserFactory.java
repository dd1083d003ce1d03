/*
 * Picks a parser by form type and version prefix. A failed version check falls through to the next
 * case's check and finally reaches the FSS parser.
 */
package ru.gardetra.xml.parser;

import ru.gardetra.xml.FormType;

/**
* Фабрика парсеров форматов
*/
public class FormatParserFactory {

	public static IFormatParser getParser ( FormType type, String code, String version ) throws UnsupportedFormatException{
		// FNS with a "07" version reaches PFRParser, and PFR with a "5" version reaches EDOParser.
		// FNS, PFR or EDO with null or unmatched versions, and FSS always, get FSSParser; STAT
		// ignores the version.
		switch ( type ) {
		
		// при неподходящей версии проверяются следующие форматы, в итоге - парсер ФСС
		case FNS:
			if( (version != null) && (version.startsWith("4") || version.startsWith("5"))) {
				return new FNSParser ( code, version  );
			}
			
		case PFR:
			if( version != null && version.startsWith( "07" ) ){
				return new PFRParser ( code, version );
			}
			
		case EDO:
			if( version != null && version.startsWith( "5" ) ){
				return new EDOParser(code, version);
			}
			break;
		case FSS: 	  break;
		case STAT: 	  return new STATParser ( code, version );
			
		default:	throw new UnsupportedFormatException( "Unsupported form type" );
		}
		return new FSSParser( code , version );
	}
}
