package com.mm.android.mobilecommon.dmss.message;

import android.content.Intent;
import java.io.Serializable;

public class MessageHWOpenEvent implements Serializable {
    private Intent intent;

    public Intent getIntent() {
        return intent;
    }
}
