/*
 * Loads a country table from the countries XML resource into a static list of maps, then looks up
 * names by value. Each map holds the item's name attribute under "name" and its text under
 * "value". init must run before getCountryName, which reads the list without a null check.
 * supportPhone and getCountryNum answer from hard-coded country codes instead.
 */
package com.mm.android.mobilecommon.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.mm.android.mobilecommon.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CountryHelper {

    private static List<Map<String, String>> list;
    private static List<String> supportPhoneCountryList = Arrays.asList("TH");


    public static void init(Context context){
        // Each call replaces the list. If parsing throws, the entries read so far are kept.
        list = new ArrayList<Map<String, String>>();
        XmlResourceParser xmlResourceParser = context.getResources().getXml(R.xml.countries);
        Map<String, String> countryMap = null;
        try {
            if (xmlResourceParser != null) {
                while (xmlResourceParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                    switch (xmlResourceParser.getEventType()) {
                        case XmlPullParser.START_TAG:
                            if (xmlResourceParser.getName().equals("item")) {
                                countryMap = new HashMap<String, String>();
                                countryMap.put("name", xmlResourceParser.getAttributeValue(null, "name"));
                                // nextText consumes the text and leaves the parser on the end tag,
                                // which the next() call below steps past.
                                countryMap.put("value", xmlResourceParser.nextText());
                                list.add(countryMap);
                            }
                            break;
                        default:
                            break;
                    }
                    xmlResourceParser.next();
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (xmlResourceParser != null) {
                xmlResourceParser.close();
            }

        }
    }

    public static String getCountryName(String value){
        if (value != null && !TextUtils.isEmpty(value)) {
            String name = null;
            // A linear scan that returns the first entry whose value matches exactly; no match
            // gives null.
            for (int i = 0; i < list.size(); i++) {
                if (value.equals(list.get(i).get("value"))) {
                    name = list.get(i).get("name");
                    break;
                }
            }
            return name;
        }else return null;
    }


    public static boolean supportPhone(String country){
        // Exact, case-sensitive match, so only "TH" passes and "th" does not.
        return supportPhoneCountryList.contains(country);
    }
    public static String getCountryNum(String country) {
        // Case-insensitive. Any other country yields an empty string, and a null country throws
        // NullPointerException.
        if (country.equalsIgnoreCase("KH")) {
            return "855";
        } else if (country.equalsIgnoreCase("TH")) {
            return "66";
        } else if (country.equalsIgnoreCase("SA")) {
            return "966";
        } else if (country.equalsIgnoreCase("VN")) {
            return "84";
        } else {
            return "";
        }
    }

}
