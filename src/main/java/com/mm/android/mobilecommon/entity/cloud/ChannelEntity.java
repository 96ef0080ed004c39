package com.mm.android.mobilecommon.entity.cloud;

import java.io.Serializable;

public class ChannelEntity implements Serializable {
}
