/*
 * Fills channel search result rows, each showing the channel's name and, when the result carries a
 * keyword, an extra line naming the quoted keyword. Rows come from the base single-type adapter,
 * are wrapped by HomeSearchResultViewHolder and bound after each data object is cast to
 * ChannelSearchResult. Only the last row hides its divider.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.view.View;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_phone.p_home.model.ChannelSearchResult;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.mobilecommon.widget.DHLine;

public class HomeSearchChannlResultAdapter extends BaseSingleTypeAdapter{

    protected HomeSearchChannlResultAdapter() {
        super(0);
    }

    public HomeSearchResultViewHolder newViewHolder(View view) {
        return new HomeSearchResultViewHolder(view);
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public void bindDataToViewHolder(BaseViewHolder holder, Object o, int position) {
        bindChannelItem((HomeSearchResultViewHolder) holder, (ChannelSearchResult) o, position);
    }

    public void bindChannelItem(HomeSearchResultViewHolder holder, ChannelSearchResult data, int position) {

        // Example: with 3 results getDataSize() - 1 is 2, so only position 2 hides its divider;
        // the else branch shows it again on recycled rows.
        if (position == getDataSize() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.titleText.setText(data.getChannel().getName());
        // The keyword is wrapped in double quotes before being put into the
        // home_search_channel_from format, so keyword cam appears as "cam"; a null or empty
        // keyword hides the extra line.
        if (StringUtils.notNullNorEmpty(data.getKeyword())) {
            holder.extraText.setVisibility(View.VISIBLE);
            String txt = mContext.getResources().getString(AppResources.string.home_search_channel_from);
            String textString = String.format(txt, "\"" + data.getKeyword() + "\"");
            holder.extraText.setText(textString);
        } else {
            holder.extraText.setVisibility(View.GONE);
        }

    }

    /**
     * Views are looked up once when the holder is built and reused on every bind.
     */
    public static class HomeSearchResultViewHolder extends BaseViewHolder {

        private TextView titleText;
        private TextView extraText;
        private DHLine divider;

        public HomeSearchResultViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(AppResources.id.tv_text);
            extraText = (TextView) view.findViewById(AppResources.id.tv_text_extra);
            divider = (DHLine) view.findViewById(AppResources.id.line);
        }
    }
}
