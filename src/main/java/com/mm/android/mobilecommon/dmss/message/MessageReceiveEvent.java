package com.mm.android.mobilecommon.dmss.message;

import java.io.Serializable;

public class MessageReceiveEvent implements Serializable {
}
