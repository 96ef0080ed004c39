/*
 * Fills device search result rows with the device name and, for devices whose id is 1000000 or
 * more, an extra line chosen by the cloud device's share flag. A shared device shows a fixed
 * string; otherwise the signed-in user's name, masked by StringHelper.getSecretEmail, is put into
 * a format string. The base adapter creates rows, HomeSearchResultViewHolder holds their views,
 * and each data object is cast to Device before binding. Only the last row hides its divider.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.view.View;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.utils.StringHelper;
import com.mm.android.mobilecommon.widget.DHLine;
import com.mm.android.sdk.ProviderRouter;

public class HomeSearchDeviceResultAdapter extends BaseSingleTypeAdapter {

    protected HomeSearchDeviceResultAdapter() {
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
        bindDeviceItem((HomeSearchResultViewHolder) holder, (Device) o, position);
    }

    public void bindDeviceItem(HomeSearchResultViewHolder holder, Device data, int position) {

        // Example: with 4 devices only position 3 hides the divider; the else branch shows it
        // again on recycled rows.
        if (position == getDataSize() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.titleText.setText(data.getDeviceName());
        // ids from 1000000 upward belong to cloud devices
        if (data.getId() < 1000000) {
            holder.extraText.setVisibility(View.GONE);
        } else {
            holder.extraText.setVisibility(View.VISIBLE);
            // getIsShared() of 1 selects the othershare string and any other value builds the text
            // from the masked username. getCloudDevice() is read without a null check, so every
            // device in this id range has to carry one.
            if (data.getCloudDevice().getIsShared() == 1) {
                String shareName = mContext.getResources().getString(AppResources.string.device_moudle_clouddev_othershare);
                holder.extraText.setText(shareName);
            } else {
                String shareName = StringHelper.getSecretEmail(ProviderRouter.getUserProvider().getUsername());
                shareName = String.format(mContext.getResources().getString(AppResources.string.device_moudle_clouddev_prefiex),shareName);
                holder.extraText.setText(shareName);
            }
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
