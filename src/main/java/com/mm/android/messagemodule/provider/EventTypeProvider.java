/*
 * Turns a fault type key into display text by asking the app provider for the string under that
 * key, falling back to the key itself when the provider returns nothing. Null or empty input
 * yields an empty string.
 */
package com.mm.android.messagemodule.provider;

import android.content.Context;
import android.text.TextUtils;

import com.mm.android.sdk.ProviderRouter;

/**
 * The text of a fault's event (exception) type: the app's string under that type's key, or the
 * type itself when the app has none.
 */
public class EventTypeProvider {
    private static final EventTypeProvider instance = new EventTypeProvider();

    public static EventTypeProvider instance() {
        return instance;
    }

    public String getEventTypeName(Context context, String exceptionType) {
        if (TextUtils.isEmpty(exceptionType)) {
            return "";
        }
        String text = ProviderRouter.getAppProvider().getStringByKey(exceptionType);
        return TextUtils.isEmpty(text) ? exceptionType : text;
    }
}
