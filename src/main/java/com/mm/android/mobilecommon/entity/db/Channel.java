package com.mm.android.mobilecommon.entity.db;

import java.io.Serializable;

public class Channel implements Serializable {
}
