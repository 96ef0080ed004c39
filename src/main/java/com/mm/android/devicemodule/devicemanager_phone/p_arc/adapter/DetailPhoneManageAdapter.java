/*
 * List adapter that shows the phone number of each ArcPhoneBean, with a divider under every row
 * except the last.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter;

import android.view.View;
import android.widget.TextView;

import com.mm.android.devicemodule.R;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.entity.arc.ArcPhoneBean;

public class DetailPhoneManageAdapter extends BaseSingleTypeAdapter {

    public DetailPhoneManageAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return createViewHolder(view);
    }

    public PhoneManageViewHolder createViewHolder(View view) {
        return new PhoneManageViewHolder(view);
    }

    @Override
    public void bindDataToViewHolder(BaseViewHolder viewHolder, Object o, int position) {
        bindPhoneItem((PhoneManageViewHolder) viewHolder, (ArcPhoneBean) o, position);
    }

    /**
     * The position must lie within the data; only the last index, getDataSize() - 1, drops the
     * divider.
     */
    public void bindPhoneItem(PhoneManageViewHolder viewHolder,ArcPhoneBean phone, int position) {
        viewHolder.phoneText.setText(phone.getPhoneNum());
        if (position == getDataSize() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
    }

    public static class PhoneManageViewHolder extends BaseViewHolder {

        private TextView phoneText;
        private View lineView;

        public PhoneManageViewHolder(View itemView) {
            super(itemView);
            phoneText = itemView.findViewById(R.id.device_module_phone_manage_text);
            lineView = itemView.findViewById(R.id.device_module_phone_manage_line);
        }
    }

}
