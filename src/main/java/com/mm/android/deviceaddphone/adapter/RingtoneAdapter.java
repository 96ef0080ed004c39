/*
 * Single-choice list of ringtones in which the checked flag lives on each RingsInfo in the
 * adapter's data, not in the adapter. A row shows a name chosen from the ring's index and a tick
 * when isChecked is true. Tapping a row sets checked on the entry with the same index and clears
 * it on all others. It then passes the chosen index to the listener and redraws.
 */
package com.mm.android.deviceaddphone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.deviceaddbase.listener.OnRingSelectedListener;
import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;
import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;
import com.mm.android.resource.R;

import java.util.List;

public class RingtoneAdapter extends DHBaseAdapter {
    /**
     * Set once in the constructor and called on every tap without a null check, so a listener must
     * be supplied.
     */
    OnRingSelectedListener listener;

    public RingtoneAdapter(Context context, int resId, OnRingSelectedListener listener) {
        super(context, resId);
        this.listener = listener;
    }

    @Override
    public void convert(DHBaseViewHolder dhBaseViewHolder, Object item, int position, ViewGroup parent) {
        bindRingView(dhBaseViewHolder,(RingsInfo) item,position,parent);
    }

    public void bindRingView(DHBaseViewHolder viewHolder, final RingsInfo ringInfo, int position, ViewGroup parent) {
        RelativeLayout listLayout = (RelativeLayout) viewHolder.findViewById(R.id.rings_list_rl);
        TextView ringsNameTv = (TextView) viewHolder.findViewById(R.id.rings_name_tv);
        ImageView ringsSelectIv = (ImageView) viewHolder.findViewById(R.id.rings_checked_iv);
        // Indexes 0, 1 and 2 give the labels Ringtone 1 to 3; any other index leaves the text view
        // as it was.
        if(ringInfo.getIndex() == 0) {
            ringsNameTv.setText("Ringtone 1");
        } else if(ringInfo.getIndex() == 1) {
            ringsNameTv.setText("Ringtone 2");
        } else if(ringInfo.getIndex() == 2) {
            ringsNameTv.setText("Ringtone 3");
        }
        ringsSelectIv.setVisibility(ringInfo.isChecked() ? View.VISIBLE : View.INVISIBLE);
        listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<RingsInfo> ringsList = getData();
                // Entries are matched by getIndex() rather than by object, so every entry sharing
                // the tapped index ends up checked.
                for(RingsInfo rings : ringsList) {
                    if(rings.getIndex() == ringInfo.getIndex()) {
                        rings.setChecked(true);
                    } else {
                        rings.setChecked(false);
                    }
                }
                listener.onRingSelected(ringInfo.getIndex());
                notifyDataSetChanged();
            }
        });
    }

}
