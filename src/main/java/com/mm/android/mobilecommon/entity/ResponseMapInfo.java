/*
 * Carries a TreeMap of responses, so iteration runs in ascending integer key order, together with
 * an index; both are null until set.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;
import java.util.*;

public class ResponseMapInfo implements Serializable {
    private TreeMap<Integer,String> responseMap;
    /**
     * Boxed, so null means no index has been set.
     */
    private Integer index;

    public TreeMap<Integer,String> getResponseMap() {
        return responseMap;
    }

    public void setResponseMap(TreeMap<Integer,String> responseMap) {
        this.responseMap = responseMap;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }
}
