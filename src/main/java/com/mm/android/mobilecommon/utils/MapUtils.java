/*
 * Returns the first value the map's own iterator yields, which is insertion order only for maps
 * such as LinkedHashMap; a null map also gives null.
 */
package com.mm.android.mobilecommon.utils;

import java.util.Iterator;
import java.util.Map;

/**
 * Map helpers.
 */
public class MapUtils {

    /**
     * The first value in the map's order, or null for an empty map.
     */
    public static <K, V> V getFirstOrNull(Map<K, V> map) {
        if (map == null) {
            return null;
        }
        Iterator<V> iterator = map.values().iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }
}
