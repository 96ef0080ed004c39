package com.mm.android.mobilecommon.nosaas.base;

import java.io.Serializable;

public class BaseResponse implements Serializable {
}
