package com.mm.android.mobilecommon.mm.params;

import java.io.Serializable;

public class OUT_GetNewDevConfig implements Serializable {
    public CFG_VTO_CALL_INFO outData;
}
