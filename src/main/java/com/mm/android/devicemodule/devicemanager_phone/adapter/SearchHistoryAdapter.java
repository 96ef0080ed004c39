/*
 * Adapter for SearchHistory rows: buildViewHolder makes a HistoryViewHolder that looks up the
 * tv_type text view, and bindDataToViewHolder casts each item and holder before passing them to
 * bindHistory.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.view.View;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.mm.db.SearchHistory;

public class SearchHistoryAdapter extends BaseSingleTypeAdapter {
    @Override
    public void bindDataToViewHolder(BaseViewHolder holder, Object o, int position) {
        bindHistory((HistoryViewHolder)holder, (SearchHistory) o, position);
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return createViewHolder(view);
    }

    public  HistoryViewHolder createViewHolder(View view) {
        return new HistoryViewHolder(view);
    }

    public void bindHistory(HistoryViewHolder holder, SearchHistory searchHistory, int action){


    }

    /**
     * Being protected, it is reachable only from subclasses or this package; it passes 0 to the
     * base class as the layout.
     */
    protected SearchHistoryAdapter() {
        super(0);
    }

    static class HistoryViewHolder extends BaseViewHolder {

        private TextView typeText;
        public HistoryViewHolder(View view) {
            super(view);

            this.typeText = view.findViewById(AppResources.IdRes.tv_type);

        }
    }
}
