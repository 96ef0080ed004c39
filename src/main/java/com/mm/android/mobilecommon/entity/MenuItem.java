package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class MenuItem implements Serializable {
}
