/*
 * Parses a URL's query string into a key-to-value map and looks up single parameters in it.
 * extractQuery isolates the text after the question mark, and parseQuery splits it on ampersands
 * and equals signs. getQueryParam returns null when the name is absent.
 */
package com.zalvelio.sport.archmvvm.utils;

import java.util.HashMap;
import java.util.Map;

public class UrlParamUtils {
    public static String  getQueryParam(String url,String queryName){
       Map<String, String> query =  parseQuery(url);
       return query.get(queryName);
    }

    private static String extractQuery(String url){
        // The whole URL is lowercased, so keys and values come back lowercase and queryName must
        // be lowercase too, for example "A?Id=5" gives id mapped to 5. A null url throws here.
        String lowerExpectUrl = url.trim().toLowerCase();
        String result = null;
        String[] arr;
        arr = lowerExpectUrl.split("[?]");
        if((lowerExpectUrl.length() > 1) && (arr != null) && (arr.length > 1))
        {
            // Keeps only the piece after the last question mark, so "a?x=1?y=2" yields "y=2". With
            // no question mark the result stays null.
            for(int i = 1; i < arr.length; i++)
            {
                result = arr[i];
            }
        }

        return result;
    }

    public static Map<String, String> parseQuery(String url){
        Map<String, String> queryMap = new HashMap<String, String>();
        String query = extractQuery(url);
        if (query == null) {
            return queryMap;
        }
        String[] arr;

        arr = query.split("[&]");
        for(String paramStr : arr)
        {
            String[] paramArray = paramStr.split("[=]");
            // "a=b=c" splits into three parts and stores a mapped to b. A key without an equals
            // sign, such as "k", maps to an empty string.
            if(paramArray.length > 1)
                queryMap.put(paramArray[0], paramArray[1]);
            else
            {
                // Empty segments, for example from "&&", are skipped.
                if(!"".equals(paramArray[0]))
                    queryMap.put(paramArray[0], "");
            }
        }
        return queryMap;
    }
}
