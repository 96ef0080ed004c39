/*
 * Builds two lists once and keeps them in the one shared instance. The cities come from the
 * platform's zone ids, named by the last part of each id and labelled with the zone's standard
 * offset. The zones are a fixed table of half-hour offsets with sequential ids. Both are labelled
 * by gmtName, so they share the same GMT±hh:mm text.
 */
package com.mm.android.deviceaddbase.helper;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The cities offered for a device's time zone, each with its "GMT+hh:mm" offset, and the zone
 * table (id and "GMT+hh:mm" name) that the device takes.
 */
public class CityHelper {
    private static CityHelper helper;
    private List<City> cities;
    private List<Zone> zones;

    public static synchronized CityHelper getHelper() {
        if (helper == null) {
            helper = new CityHelper();
        }
        return helper;
    }

    /**
     * The list is built on the first call under the instance lock, and the same list is returned
     * every time after, so all callers share it. Ids without a slash, such as UTC, are skipped.
     * Sorting first orders the cities by region and then by name.
     */
    public synchronized List<City> getCityList(Context context) {
        if (cities == null) {
            cities = new ArrayList<>();
            String[] ids = TimeZone.getAvailableIDs();
            Arrays.sort(ids);
            for (String id : ids) {
                if (id.contains("/")) {
                    // getRawOffset leaves out daylight saving. For example, America/New_York
                    // becomes New York with -18000000 ms, which is 300 minutes and gives
                    // GMT-05:00. Underscores become spaces only in the name.
                    cities.add(new City(id.substring(id.lastIndexOf('/') + 1).replace('_', ' '),
                            gmtName(TimeZone.getTimeZone(id).getRawOffset())));
                }
            }
        }
        return cities;
    }

    /**
     * There is no bounds check, so an index outside the list throws IndexOutOfBoundsException.
     */
    public City getCityByIndex(Context context, int index) {
        return getCityList(context).get(index);
    }

    public synchronized List<Zone> getZoneList(Context context) {
        if (zones == null) {
            zones = new ArrayList<>();
            int id = 0;
            // Going from -720 to 840 minutes in steps of 30 gives 53 zones with ids 0 to 52: id 0
            // is GMT-12:00, id 24 is GMT+00:00 and id 52 is GMT+14:00. The largest product, 840 *
            // 60000, still fits in an int.
            for (int minutes = -12 * 60; minutes <= 14 * 60; minutes += 30) {
                zones.add(new Zone(id++, gmtName(minutes * 60 * 1000)));
            }
        }
        return zones;
    }

    /**
     * The sign comes from the offset and the digits from its absolute minutes. So 19800000 ms
     * gives 330 minutes and GMT+05:30, and zero gives GMT+00:00. Locale.US keeps the digits ASCII.
     */
    private static String gmtName(int offsetMillis) {
        int minutes = Math.abs(offsetMillis) / 60000;
        return String.format(Locale.US, "GMT%s%02d:%02d", offsetMillis < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }

    public static class City {
        private final String name;
        private final String timeZone;

        public City(String name, String timeZone) {
            this.name = name;
            this.timeZone = timeZone;
        }

        public String getName() {
            return name;
        }

        public String getTimeZone() {
            return timeZone;
        }
    }

    public static class Zone {
        private final int id;
        private final String name;

        public Zone(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
