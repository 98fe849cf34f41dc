/*
 * Reads the default time zone and locale. It converts millisecond offsets to whole hours and
 * builds a language tag that is just the language code, except for Chinese, which becomes a CN or
 * a TW variant.
 */
package com.quaderex.colorpixel.number.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class LocaleUtils {
	private static final List<String>		entries					= new ArrayList<String>();

	static {
		entries.add("");
		
	}


	public static int msToHours(int offset) {
		// Integer division truncates toward zero: 19800000 ms (5.5 h) gives 5, and -12600000 gives
		// -3.
		return offset / 3600000;
	}

	public static int getTimeZoneRawOffset() {
		return TimeZone.getDefault().getRawOffset();
	}
	public static String getLanguageTag(){
		String languageTag;
		String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry().toLowerCase();
        DebugLog.logWarning("getLanguage", "getLanguage---language:"
                + language + "---country:"
                + country);
        if (language.equals("zh")) {
            StringBuilder sb = new StringBuilder();
            sb.append(language);
            
			// Any Chinese locale whose country is not cn, including one with an empty country,
			// maps to zh_TW.
			if (country.equals("cn")) {
				sb.append("_");
                sb.append("CN");
            }else{
            	sb.append("_");
                sb.append("TW");
            }
            languageTag = sb.toString();
        }else{
        	languageTag = language;
        }
        
        return languageTag;
	}
}
