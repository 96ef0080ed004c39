/*
 * Adapter of ring sounds that keeps exactly one ticked after a tap, and asks the
 * RingSoundPresenter, if one is set, to play the tapped sound by its position.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter.bell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.RingSoundPresenter;
import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;
import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;

/**
 * The ring sounds of a doorbell: tapping one ticks it alone and plays it.
 */
public class RingSoundAdapter extends DHBaseAdapter<RingsInfo> {

    private RingSoundPresenter presenter;

    public RingSoundAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setPresenter(RingSoundPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void convert(DHBaseViewHolder viewHolder, final RingsInfo item, final int position, ViewGroup parent) {
        ((TextView) viewHolder.findViewById(AppResources.IdRes.rings_name_tv)).setText(item.getRingsName());
        ((ImageView) viewHolder.findViewById(AppResources.IdRes.rings_checked_iv)).setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (RingsInfo ring : getData()) {
                    // Compared by reference, so only the tapped object is ticked even if another
                    // ring has an equal name; all the others are cleared.
                    ring.setChecked(ring == item);
                }
                // Redraws all rows so the old tick disappears.
                notifyDataSetChanged();
                if (presenter != null) {
                    // Uses the position captured at bind time.
                    presenter.playRing(position);
                }
            }
        });
    }
}
