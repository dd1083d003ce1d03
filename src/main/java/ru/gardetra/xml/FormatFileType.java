/*
 * Maps form codes, held as strings, to their FormType through one static table built when the
 * class loads. getType does an exact, case-sensitive key lookup and returns null for any code not
 * listed, so callers must handle null. Keys are digit strings of several lengths and Cyrillic or
 * Latin words. All values are FNS, PFR, EDO, FSS or STAT, so UNKNOWN and NDFL2 never come from
 * this table. Several codes are put more than once with the same type, which leaves the table as
 * if each were put once.
 */
package ru.gardetra.xml;

import java.util.HashMap;
import java.util.Map;

public class FormatFileType {

	/**
	 * Built once by the anonymous subclass's instance initializer, which runs every put below in
	 * order; a later put of the same key replaces the earlier value. Lookups are exact string
	 * matches, so leading zeros, hyphens and letter case in a key all count.
	 */
	static final Map<String,FormType> formatFileType = new HashMap<String,FormType>() {
	
		// The anonymous subclass inherits Serializable from HashMap, so it declares its own serial
		// version id.
		private static final long serialVersionUID = 1L;

		{
			// First FNS group: seven-digit codes mixed with Cyrillic word codes, all resolving to
			// FNS.
			put("1151001", FormType.FNS);
			put("1151006", FormType.FNS);
			put("1152026", FormType.FNS);
			put("1152016", FormType.FNS);
			put("1152017", FormType.FNS);
			put("1153005", FormType.FNS);
			put("1151084", FormType.FNS);
			// Cyrillic word keys match only the same Cyrillic letters; a Latin letter that looks
			// alike gives a different string and a null lookup.
			put("СВЕДСРСПИСЧИСЛ", FormType.FNS);
			put("ЕДУПР", FormType.FNS);
			put("ТРАНД", FormType.FNS);
			put("ТРАНА", FormType.FNS);
			put("ЗЕМНАЛД", FormType.FNS);
			put("1153003", FormType.FNS);
			put("1152028", FormType.FNS);
			put("1151020", FormType.FNS);
			put("1151059", FormType.FNS);
			put("1151078", FormType.FNS);
			put("1152027", FormType.FNS);

			// Keys are strings, so the leading zero in codes such as 0710101 is part of the key;
			// looking up 710101 returns null.
			put("0710101", FormType.FNS);		
			put("0710102", FormType.FNS);
			put("0710103", FormType.FNS);
			put("0710104", FormType.FNS);
			put("0710105", FormType.FNS);
			put("0710106", FormType.FNS);
			put("0711001", FormType.FNS);
			put("0711002", FormType.FNS);
			put("0711003", FormType.FNS);
			put("0711004", FormType.FNS);
			put("0711005", FormType.FNS);
			put("0711102", FormType.FNS);
			put("0711104", FormType.FNS);
			put("0710003", FormType.FNS);
			put("0710004", FormType.FNS);
			put("0710005", FormType.FNS);
			put("0710006", FormType.FNS);
			put("0710099", FormType.FNS);
			
			// More FNS codes, including two Cyrillic word keys; the order of groups has no effect
			// on lookups.
			put("1150020", FormType.FNS);
			put("1150019", FormType.FNS);
			put("1151088", FormType.FNS);
			put("1110011", FormType.FNS);
			put("1151061", FormType.FNS);
			put("1151054", FormType.FNS);
			put("1110022", FormType.FNS);
			put("1160078", FormType.FNS);
			put("ДЕКЛРПАП", FormType.FNS);
			put("ЭСНДСТСНП", FormType.FNS);
			put("1152011", FormType.FNS);
			put("1152004", FormType.FNS);
			put("1151021", FormType.FNS);
			put("0710097", FormType.FNS);
			
			
			// The type comes only from the whole key; nothing derives it from a prefix or a
			// length, so each new code needs its own put.
			put("1150027", FormType.FNS);  
			put("1150008", FormType.FNS);   
			put("1150015", FormType.FNS);  
			put("1150007", FormType.FNS);    			
			put("0503710", FormType.FNS);   
			put("0503721", FormType.FNS);
			put("0503725", FormType.FNS);
			put("0503730", FormType.FNS);
			put("0503737", FormType.FNS);
			put("0503738", FormType.FNS); 
			put("0503760", FormType.FNS);  
			put("0503830", FormType.FNS);
			put("1110025", FormType.FNS);
			put("1110017", FormType.FNS);
			put("1111054", FormType.FNS);
			put("1111052", FormType.FNS);
			put("1111047", FormType.FNS);
			put("1111053", FormType.FNS);
			put("1150021", FormType.FNS);
			put("1150022", FormType.FNS);
			put("1150023", FormType.FNS);

			put("1110009", FormType.FNS);   	
			put("1110010", FormType.FNS);  
			put("1111003", FormType.FNS);    
			put("1111042", FormType.FNS);  
			put("1112015", FormType.FNS);    
			put("1112018", FormType.FNS);  
			put("1110023", FormType.FNS);  
			put("1150001", FormType.FNS);    		
			put("1150003", FormType.FNS);   
			put("1150024", FormType.FNS);   
			// 1150002 is put twice with FNS; the second put replaces the value with the same one,
			// so the table holds one entry for it.
			put("1150002", FormType.FNS);   
			put("1150002", FormType.FNS);
			put("1150016", FormType.FNS);
			put("1150025", FormType.FNS);
			put("1150026", FormType.FNS);
			put("1150010", FormType.FNS);
			put("1112012", FormType.FNS);
			put("1112017", FormType.FNS);
			put("1111022", FormType.FNS);
			put("1111050", FormType.FNS);
			
			put("0710001", FormType.FNS);
			put("0710002", FormType.FNS);
			put("0409806", FormType.FNS);
			put("0409807", FormType.FNS);
			put("0409814", FormType.FNS);
			put("0710098", FormType.FNS);
			
			// PFR keys are Cyrillic form names with hyphens and digits; the hyphens are part of
			// the key, so a code written without them, such as АДВ62, returns null.
			put("АДВ-6-2", FormType.PFR);		
			put("АДВ-11", FormType.PFR);	
			put("РСВ-1", FormType.PFR);		
			put("РСВ-2", FormType.PFR);
			put("РВ-3", FormType.PFR);
			put("РВ-3СОЦ", FormType.PFR);
			put("СЗВ-4-1", FormType.PFR);
			put("СЗВ-4-2", FormType.PFR);
			put("СЗВ-1", FormType.PFR);
			put("СЗВ-3", FormType.PFR);
			put("СЗВ-6-1", FormType.PFR);
			put("СЗВ-6-2", FormType.PFR);
			put("ПФУНИФИЦЭЛЕМЕНТЫ", FormType.PFR);
			put("СПВ-1", FormType.PFR);
			put("ЗВУК", FormType.PFR);
			put("ДСВ-1", FormType.PFR);
			put("АДВ-8-1", FormType.PFR);
			
			// EDO keys mix seven-digit codes, Cyrillic words and upper-case Latin names with
			// underscores; matching is case-sensitive, so lower-case input returns null.
			put("1115101", FormType.EDO);		
			put("РеалУсл", FormType.EDO);	
			put("РеалТорг", FormType.EDO);	
			put("1115102", FormType.EDO);
			put("1115103", FormType.EDO);
			put("1115104", FormType.EDO);
			put("1115105", FormType.EDO);
			put("1115106", FormType.EDO);
			// F4REPORT sits among the EDO keys but maps to FSS, and it is the only FSS entry in
			// the table.
			put("F4REPORT", FormType.FSS);
			put("ON_ACCOUNTS", FormType.EDO);
			put("1115108", FormType.EDO);
			put("ON_KORSFAKT", FormType.EDO);
			put("1175004", FormType.EDO);
			put("DP_OTORG12", FormType.EDO);
			put("1175006", FormType.EDO);
			put("DP_IAKTPRM", FormType.EDO);
			put("PP_AKT", FormType.EDO);
			put("TENSOR_1", FormType.EDO);
			put("SCHET", FormType.EDO);
			put("ON_SCHET", FormType.EDO);
			put("Договор", FormType.EDO);
			put("ON_CONTRACT", FormType.EDO);
			put("ON_SLUZHZAP", FormType.EDO);
			put("ON_PRIKAZ", FormType.EDO);

	
			// STAT keys are mostly six-digit strings; length is part of the match, so 609025 is
			// found but 0609025 is not.
			put("609025", FormType.STAT); 
			put("611049", FormType.STAT);
			put("615103", FormType.STAT);
			put("611014", FormType.STAT);
			put("609532", FormType.STAT);		
			put("610069", FormType.STAT);	
			put("609045", FormType.STAT);
			put("612007", FormType.STAT);
			put("608011", FormType.STAT);
			put("607080", FormType.STAT);
			put("617008", FormType.STAT);		
			put("610067", FormType.STAT);	
			put("615055", FormType.STAT);
			put("607009", FormType.STAT);
			put("610071", FormType.STAT);
			put("615070", FormType.STAT);
			put("609231", FormType.STAT);		
			put("613010", FormType.STAT);	
			put("607017", FormType.STAT);
			put("613005", FormType.STAT);
			put("606017", FormType.STAT);
			put("609708", FormType.STAT);
			put("610019", FormType.STAT);		
			put("607003", FormType.STAT);	
			put("609006", FormType.STAT);
			put("609302", FormType.STAT);
			put("612005", FormType.STAT);
			put("612004", FormType.STAT);		
			put("617001", FormType.STAT);	
			// 061506 keeps its leading zero as part of the key.
			put("061506", FormType.STAT);
			put("610001", FormType.STAT);
			put("601018", FormType.STAT);
			put("614019", FormType.STAT);
			put("610002", FormType.STAT);		
			put("606022", FormType.STAT);	
			put("609235", FormType.STAT);
			put("607002", FormType.STAT);
			put("614001", FormType.STAT);
			put("610009", FormType.STAT);
			put("609211", FormType.STAT);		
			put("609401", FormType.STAT);	
			put("609400", FormType.STAT);
			put("609210", FormType.STAT);
			put("613001", FormType.STAT);
			put("609040", FormType.STAT);
			put("608030", FormType.STAT);		
			put("601022", FormType.STAT);	
			put("615096", FormType.STAT);
			put("606016", FormType.STAT);
			put("610012", FormType.STAT);
			put("610015", FormType.STAT);
			put("607038", FormType.STAT);		
			put("604030", FormType.STAT);	
			put("609508", FormType.STAT);
			put("606009", FormType.STAT);
			put("601009", FormType.STAT);
			put("608038", FormType.STAT);
			put("609204", FormType.STAT);		
			put("612010", FormType.STAT);	
			put("615051", FormType.STAT);
			put("609702", FormType.STAT);
			put("616010", FormType.STAT);
			put("608025", FormType.STAT);
			put("609214", FormType.STAT);		
			put("616005", FormType.STAT);	
			put("616009", FormType.STAT);
			put("608012", FormType.STAT);
			put("611004", FormType.STAT);
			put("616012", FormType.STAT);
			put("606027", FormType.STAT);		
			put("606029", FormType.STAT);	
			put("606003", FormType.STAT);
			put("606004", FormType.STAT);
			put("606002", FormType.STAT);
			put("616016", FormType.STAT);
			put("616020", FormType.STAT);		
			put("609215", FormType.STAT);	
			put("609245", FormType.STAT);
			put("604016", FormType.STAT);
			put("614010", FormType.STAT);
			put("614004", FormType.STAT);
			put("607006", FormType.STAT);		
			put("607007", FormType.STAT);	
			put("615071", FormType.STAT);
			put("615043", FormType.STAT);  
			put("615001", FormType.STAT); 
			put("615080", FormType.STAT);  
			put("609706", FormType.STAT);  
			put("609703", FormType.STAT); 
			put("609704", FormType.STAT);  
			// 609703 repeats the put two lines up with the same type, leaving one entry.
			put("609703", FormType.STAT);  
			put("614014", FormType.STAT);  
			put("611001", FormType.STAT); 
			put("608005", FormType.STAT); 
			put("608007", FormType.STAT);  
			put("608029", FormType.STAT);  
			put("616001", FormType.STAT);  
			put("616007", FormType.STAT);  
			put("616022", FormType.STAT); 
			put("615141", FormType.STAT);  
			put("611021", FormType.STAT);  
			put("609248", FormType.STAT); 
			put("609203", FormType.STAT);  
			put("609253", FormType.STAT);  
			put("611009", FormType.STAT);
			put("610030", FormType.STAT); 
			put("609255", FormType.STAT);  
			put("611010", FormType.STAT);
			put("606014", FormType.STAT);
			put("607065", FormType.STAT); 
			put("601011", FormType.STAT);  
			put("606018", FormType.STAT); 
			put("604012", FormType.STAT);
			put("604011", FormType.STAT);
			put("616006", FormType.STAT);  
			put("607014", FormType.STAT);
			put("603023", FormType.STAT);
			put("609012", FormType.STAT); 
			put("609017", FormType.STAT); 
			put("609011", FormType.STAT);
			put("615006", FormType.STAT);
			put("611002", FormType.STAT);      
			// 2001 is a four-character key; it matches only the exact string 2001.
			put("2001", FormType.STAT);
			put("616008", FormType.STAT); 
			put("616021", FormType.STAT);
			put("615102", FormType.STAT);
			put("604018", FormType.STAT);
			put("614046", FormType.STAT);
			put("607013", FormType.STAT);
			put("603027", FormType.STAT);
			put("614009", FormType.STAT);  
			// 604018 was already put above with STAT; this put changes nothing.
			put("604018", FormType.STAT); 
			put("606013", FormType.STAT); 
			// 611006 is put three times in a row, all with STAT, so it ends up as one entry.
			put("611006", FormType.STAT); 
			put("611006", FormType.STAT); 
			put("611006", FormType.STAT);
			put("609207", FormType.STAT); 
			put("607019", FormType.STAT); 
			put("604017", FormType.STAT); 
			put("611020", FormType.STAT);  
			put("609030", FormType.STAT); 
			put("611015", FormType.STAT); 
			put("610068", FormType.STAT);  
			put("608014", FormType.STAT);  
			put("606007", FormType.STAT); 
			put("609044", FormType.STAT);  
			put("615056", FormType.STAT);  
			put("615008", FormType.STAT);  
			put("615143", FormType.STAT); 
			put("610066", FormType.STAT); 
			put("609507", FormType.STAT); 
			// 609304 appears twice with the same type; the map keeps one entry.
			put("609304", FormType.STAT); 
			put("609304", FormType.STAT);
			put("609506", FormType.STAT);  
			put("613034", FormType.STAT);
			put("613043", FormType.STAT);
			put("613042", FormType.STAT);  
			put("616004", FormType.STAT);  
			put("611003", FormType.STAT);  
			put("608016", FormType.STAT);  
			put("608018", FormType.STAT); 
			put("608017", FormType.STAT);
			put("610055", FormType.STAT); 
			put("605010", FormType.STAT); 
			put("609519", FormType.STAT);
			put("609559", FormType.STAT); 
			put("610017", FormType.STAT);
			put("612001", FormType.STAT);
			put("608035", FormType.STAT);
			put("617002", FormType.STAT);
			put("601016", FormType.STAT);
			put("601020", FormType.STAT);
			put("609553", FormType.STAT);
			put("610013", FormType.STAT);
			put("611012", FormType.STAT);
			put("617004", FormType.STAT);
			put("617010", FormType.STAT);
			put("617005", FormType.STAT);
			// 617004 repeats the put three lines up.
			put("617004", FormType.STAT);
			put("608003", FormType.STAT);
			put("606010", FormType.STAT); 
			put("606028", FormType.STAT); 
			put("610016", FormType.STAT);  
			put("608020", FormType.STAT); 
			put("601013", FormType.STAT); 
			put("610010", FormType.STAT); 
			put("614008", FormType.STAT);
			// 608035 repeats an earlier STAT put.
			put("608035", FormType.STAT);
			put("610054", FormType.STAT);
			put("609026", FormType.STAT);
			put("611026", FormType.STAT);
			put("601023", FormType.STAT);
			put("611008", FormType.STAT);
			put("611022", FormType.STAT);
			put("610018", FormType.STAT);
			put("608006", FormType.STAT);
			
			// Second STAT block; several keys here repeat earlier ones, each with STAT, so none of
			// them changes a type.
			put("692005", FormType.STAT);
			put("692002", FormType.STAT);
			put("692031", FormType.STAT);
			put("692020", FormType.STAT);
			// Not every key here starts with 69; 980100, 880101 and 800001 are STAT only because
			// they are listed.
			put("980100", FormType.STAT);
			put("692033", FormType.STAT);   
			put("692004", FormType.STAT);
			// 061100 keeps its leading zero, as with 061506 above.
			put("061100", FormType.STAT);    
			put("692036", FormType.STAT);
			put("880101", FormType.STAT);
			put("800001", FormType.STAT); 			
			put("692001", FormType.STAT);
			put("692026", FormType.STAT);   
			put("692035", FormType.STAT); 
			// 611012 was already put in the first STAT block; the value stays STAT.
			put("611012", FormType.STAT); 
			put("692003", FormType.STAT); 
			// 692002 repeats a put made earlier in this block.
			put("692002", FormType.STAT); 
			put("612009", FormType.STAT); 
			put("612008", FormType.STAT); 
			// 612009 repeats the put two lines up.
			put("612009", FormType.STAT); 
			put("609517", FormType.STAT); 
			put("609558", FormType.STAT); 
			put("612002", FormType.STAT); 
			put("606038", FormType.STAT); 
			put("602002", FormType.STAT); 
			put("602001", FormType.STAT); 
			put("611025", FormType.STAT); 
			put("611007", FormType.STAT); 
			// 710005 is a different key from the FNS code 0710005 above, so the two lookups return
			// STAT and FNS respectively.
			put("710005", FormType.STAT);
			// These seven-digit STAT keys have the same length as the FNS codes, so length alone
			// cannot tell the type.
			put("6002809", FormType.STAT);
			put("6001039", FormType.STAT);
			put("6004910", FormType.STAT);
			// 603027 repeats an earlier STAT put.
			put("603027", FormType.STAT);
			put("608026", FormType.STAT);
			
		}};	
		
		/**
		 * Returns null for any code not in the table, including a null code, since HashMap allows
		 * a null key lookup; it never returns UNKNOWN or NDFL2.
		 */
		public static FormType getType(String code) {
			return formatFileType.get(code);
		}
}
