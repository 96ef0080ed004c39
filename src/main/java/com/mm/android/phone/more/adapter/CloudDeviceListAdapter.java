/*
 * Binds RelateDeviceInfo items to rows of the given layout, writing the serial number and state
 * into two TextViews. Paging works by adding each new page to the data the base adapter holds.
 */
package com.mm.android.phone.more.adapter;

import android.view.View;
import android.widget.TextView;

import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.entity.RelateDeviceInfo;

import java.util.List;

/** The devices related to the account, one row each: serial number and state. */
public class CloudDeviceListAdapter extends BaseSingleTypeAdapter<RelateDeviceInfo, BaseViewHolder> {

    public CloudDeviceListAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public BaseViewHolder buildViewHolder(View itemView) {
        // A plain holder, so each bind finds its views by id again.
        return new BaseViewHolder(itemView);
    }

    /**
     * Both views are looked up on every bind rather than being kept in the holder.
     */
    @Override
    public void bindDataToViewHolder(BaseViewHolder holder, RelateDeviceInfo data, int position) {
        ((TextView) holder.itemView.findViewById(R.id.relate_device_sn)).setText(data.getSn());
        ((TextView) holder.itemView.findViewById(R.id.relate_device_state)).setText(data.getState());
    }

    /** Adds the next page of devices below the ones shown. */
    public void appendDatas(List<RelateDeviceInfo> datas) {
        // Delegates to the base adapter's addData; this adapter offers no reset, so earlier pages
        // stay.
        addData(datas);
    }
}
