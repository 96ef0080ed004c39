/*
 * Exposes PushClient's push id as the app type: the same JSON string, or an empty one while there
 * is no token.
 */
package com.mm.android.messagemodule.common;

import android.content.Context;

/**
 * The app's push type as the cloud takes it with a push id: the way pushes reach the phone and
 * its token, {"way":"google","token":...}.
 */
public class AppTypeHelper {
    private static final AppTypeHelper instance = new AppTypeHelper();

    public static AppTypeHelper getInstance() {
        return instance;
    }

    public String getAppType(Context context) {
        return PushClient.getInstance().getPushId(context);
    }
}
