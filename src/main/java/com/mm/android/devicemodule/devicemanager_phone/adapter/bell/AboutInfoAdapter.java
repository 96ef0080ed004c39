/*
 * Adapter whose row taps flip the checked flag on the AboutDSInfo item itself, so the owner reads
 * the choice back from the items rather than from a callback.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter.bell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;
import com.mm.android.mobilecommon.entity.doorbell.AboutDSInfo;

/**
 * The doorbells that a chime can ring with; tapping a row ticks or unticks it.
 */
public class AboutInfoAdapter extends DHBaseAdapter<AboutDSInfo> {

    public AboutInfoAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(DHBaseViewHolder viewHolder, final AboutDSInfo item, int position, ViewGroup parent) {
        ((TextView) viewHolder.findViewById(AppResources.IdRes.about_item_name)).setText(item.getName());
        final ImageView check = (ImageView) viewHolder.findViewById(AppResources.IdRes.about_item_check);
        // Reset on every bind because the view may be recycled from another row.
        check.setSelected(item.isChecked());
        // Set again on each bind so a recycled row toggles the item it now shows; the check view
        // is updated in place, without notifyDataSetChanged.
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setChecked(!item.isChecked());
                check.setSelected(item.isChecked());
            }
        });
    }
}
