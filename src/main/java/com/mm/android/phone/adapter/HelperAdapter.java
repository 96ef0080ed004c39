/*
 * Shows help items as list rows. buildViewHolder makes a HelperViewHolder that finds the row's
 * description view once, and bindDataToViewHolder casts each row's data to HelperBean and puts its
 * help text in that view. Both casts assume the adapter only ever gets HelperBean data and its own
 * holders.
 */
package com.mm.android.phone.adapter;

import android.view.View;
import android.widget.TextView;

import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.entity.helper.HelperBean;

public class HelperAdapter extends BaseSingleTypeAdapter {

    public HelperAdapter(int itemLayoutId) {
        super(itemLayoutId);
    }

    @Override
    public void bindDataToViewHolder(BaseViewHolder holder, Object data, int position) {
        bindHelper((HelperViewHolder) holder, (HelperBean) data, position);
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return createHelperViewHolder(view);
    }

    public HelperViewHolder createHelperViewHolder(View view) {
        return new HelperViewHolder(view);
    }

    public void bindHelper(HelperViewHolder holder, HelperBean data, int position) {
        HelperBean helperBean = data;
        holder.desc.setText(helperBean.getHelpText());
    }


    public static class HelperViewHolder extends BaseViewHolder {

        private TextView desc;

        public HelperViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once, when the holder is built, so binding a recycled row only
            // has to set its text.
            desc = (TextView) itemView.findViewById(R.id.helper_item_desc);
        }
    }
}
