/*
 * Abstract LCBusinessHandler that subclasses complete with four hooks: requesting the next page,
 * consuming a page, reporting whether more pages remain, and finishing. Each reply reaching
 * handleBusiness triggers at most one further query, so pages are requested strictly one after
 * another.
 */
package com.mm.android.messagemodule.handler;

import android.content.Context;
import android.os.Message;

import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;

import java.util.List;

/**
 * Runs a query page by page: each successful page (what 1, arg1 0) goes to onQueryResult, then the
 * next page is asked for while hasNext holds; the run ends with onQueryComplete(false, msg) after
 * the last page, or onQueryComplete(true, msg) at the first failure.
 */
public abstract class QueryByStepHandler<T> extends LCBusinessHandler {

    public QueryByStepHandler(Context context) {
        super(context);
    }

    @Override
    public void handleBusiness(Message msg) {
        if (msg.what == 1 && msg.arg1 == 0) {
            // The page is handed over before hasNext is asked, so hasNext can depend on state that
            // onQueryResult updates. msg.obj is cast unchecked to a List of T.
            onQueryResult((List<T>) msg.obj);
            if (hasNext()) {
                queryNext();
            } else {
                onQueryComplete(false, msg);
            }
        } else {
            // Any other what, or a nonzero arg1, ends the run at once, and the reply message is
            // passed along unchanged.
            onQueryComplete(true, msg);
        }
    }

    public abstract void onQueryComplete(boolean stop, Message result);

    public abstract void queryNext();

    public abstract void onQueryResult(List<T> messages);

    public abstract boolean hasNext();
}
