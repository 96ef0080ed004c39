/*
 * Shows search results as list rows, each with the matched text and a line giving how many results
 * it has. The base adapter calls buildViewHolder to make a HelperSearchViewHolder, which looks up
 * its two text views once. It then calls bindDataToViewHolder for each row, which casts the data
 * to HelperSearchResultInfo and fills both views. The Context passed to the constructor is used
 * only to format the count line.
 */
package com.mm.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.entity.HelperSearchResultInfo;

public class HelperSearchAdapter extends BaseSingleTypeAdapter {

    private Context context;
    public HelperSearchAdapter(Context context, int itemLayoutId){
        super(itemLayoutId);
        this.context = context;
    }

    @Override
    public void bindDataToViewHolder(BaseViewHolder holder, Object data, int position) {
        bindSearchResult((HelperSearchViewHolder) holder, (HelperSearchResultInfo) data, position);
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return createSearchViewHolder(view);
    }

    public HelperSearchViewHolder createSearchViewHolder(View view) {
        return new HelperSearchViewHolder(view);
    }

    public void bindSearchResult(HelperSearchViewHolder holder, HelperSearchResultInfo helperSearchResultInfo, int position){
        // A null item leaves the recycled row's views showing whatever the last item bound to them
        // set.
        if (helperSearchResultInfo != null){
            holder.resultText.setText(helperSearchResultInfo.getResultText());
            // The result count is passed as the format argument of the
            // text_helper_search_result_item string resource.
            String text = context.getString(R.string.text_helper_search_result_item, helperSearchResultInfo.getResultCount());
            holder.countText.setText(text);
        }
    }


    public static class HelperSearchViewHolder extends BaseViewHolder{

        private TextView resultText, countText;

        public HelperSearchViewHolder(View view) {
            super(view);
            resultText = (TextView) view.findViewById(com.mm.android.direct.noXtPlus.R.id.tv_text);
            countText = (TextView) view.findViewById(com.mm.android.direct.noXtPlus.R.id.tv_text_count);
        }
    }
}
