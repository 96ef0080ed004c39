package com.mm.android.mobilecommon.entity;

import java.io.Serializable;
import java.util.*;

public class LightTimeSectionInfo implements Serializable {
    private List<String> channels;

    public List<String> getChannels() {
        return channels;
    }
}
