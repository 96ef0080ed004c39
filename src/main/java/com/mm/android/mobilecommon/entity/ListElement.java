package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class ListElement implements Serializable {
}
