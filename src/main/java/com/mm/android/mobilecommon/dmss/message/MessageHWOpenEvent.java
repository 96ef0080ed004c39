package com.mm.android.mobilecommon.dmss.message;

import java.io.Serializable;

public class MessageHWOpenEvent implements Serializable {
    private Intent intent;

    public Intent getIntent() {
        return intent;
    }
}
