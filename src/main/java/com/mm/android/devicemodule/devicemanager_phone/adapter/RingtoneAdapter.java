/*
 * Binds RingsInfo rows for choosing one ringtone: the label comes from the ring's index, and a
 * mark shows when the ring is checked. A tap first notifies the optional OnRingtoneSelectListener
 * given at construction, then marks only the tapped ring checked across the data and redraws the
 * list.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;
import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;

public class RingtoneAdapter extends DHBaseAdapter {
    private OnRingtoneSelectListener selectListener;

    public RingtoneAdapter(Context context, int layoutId,OnRingtoneSelectListener selectListener){
        super(context,layoutId);
        this.selectListener = selectListener;
    }

    @Override
    public void convert(DHBaseViewHolder viewHolder, Object o, int pt, ViewGroup view) {
        bindRingtone(viewHolder,(RingsInfo)o,pt,view);
    }

    public void bindRingtone(DHBaseViewHolder viewHolder, final RingsInfo ringsInfo, int position, ViewGroup viewGroup){
        View ringtone_root = viewHolder.findViewById(AppResources.IdRes.ringtone_root);
        TextView ringtone_item_name = (TextView) viewHolder.findViewById(AppResources.IdRes.ringtone_item_name);
        ImageView ringtone_select_iv = (ImageView) viewHolder.findViewById(AppResources.IdRes.ringtone_select_iv);

        // Indices 0, 1 and 2 map to "Ringtone 1" through "Ringtone 3"; any other index leaves the
        // text unchanged.
        if(ringsInfo.getIndex()==0) {
            ringtone_item_name.setText("Ringtone 1");
        }else if(ringsInfo.getIndex()==1){
            ringtone_item_name.setText("Ringtone 2");
        }else if((ringsInfo.getIndex()==2)){
            ringtone_item_name.setText("Ringtone 3");
        }

        if(ringsInfo.isChecked()){
            ringtone_select_iv.setVisibility(View.VISIBLE);
        }else{
            ringtone_select_iv.setVisibility(View.INVISIBLE);
        }

        ringtone_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null. When it is set it runs before the flags change, so
                // during the callback the other items still carry their old checked state.
                if(selectListener!=null){
                    selectListener.onRingtoneSelected(ringsInfo);
                }

                // Items are matched by getIndex and every other item is cleared, leaving at most
                // one checked entry when the indices are distinct.
                for (RingsInfo info : (java.util.List<RingsInfo>) getData()) {
                    if(info.getIndex()==ringsInfo.getIndex()){
                        info.setChecked(true);
                    }else{
                        info.setChecked(false);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Callback that receives the tapped RingsInfo.
     */
    public interface OnRingtoneSelectListener{
        void onRingtoneSelected(RingsInfo ringsInfo);
    }

}
