package com.garbevan.api.util;

import java.util.List;

// Stand-in for the game platform SDK's string helper: joins with a separator.
public class StringUtil {
	public static String join( List<String> list, String separator ){
		return String.join( separator, list );
	}
}
