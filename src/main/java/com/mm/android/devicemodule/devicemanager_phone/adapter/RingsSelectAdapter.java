/*
 * Binds RingsInfo rows as a single-choice list: each row shows the ring's name and a check mark
 * driven by its checked flag. A tap marks only the tapped ring as checked across the adapter's
 * data, reports the ring's index to RingSoundPresenterImpl.selectRing, and redraws the list.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.RingSoundPresenterImpl;
import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;
import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;

public class RingsSelectAdapter extends DHBaseAdapter {
    RingSoundPresenterImpl presenter;
    public RingsSelectAdapter(Context context, int layoutId, RingSoundPresenterImpl presenter){
        super(context,layoutId);
        this.presenter = presenter;
    }

    @Override
    public void convert(DHBaseViewHolder viewHolder, Object o, int pt, ViewGroup view) {
        bindRings(viewHolder,(RingsInfo)o,pt,view);
    }

    public void bindRings(DHBaseViewHolder viewHolder, final RingsInfo ringsInfo, int position, ViewGroup viewGroup){
        RelativeLayout rings_list_rl = (RelativeLayout) viewHolder.findViewById(AppResources.IdRes.rings_list_rl);
        TextView rings_name_tv = (TextView) viewHolder.findViewById(AppResources.IdRes.rings_name_tv);
        ImageView rings_checked_iv = (ImageView) viewHolder.findViewById(AppResources.IdRes.rings_checked_iv);

        rings_name_tv .setText(ringsInfo.getRingsName());
        // INVISIBLE keeps the mark's space in the layout whether or not it shows.
        rings_checked_iv.setVisibility(ringsInfo.isChecked()?View.VISIBLE:View.INVISIBLE);
        rings_list_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data list is cast to RingsInfo, so it must hold only RingsInfo items. Rings
                // are compared by getIndex, so two entries that share an index would both end up
                // checked.
                for (RingsInfo info : (java.util.List<RingsInfo>) getData()) {
                    if(info.getIndex()==ringsInfo.getIndex()){
                        info.setChecked(true);
                    }else{
                        info.setChecked(false);
                    }
                }
                // The presenter is told after the flags are updated and before the redraw.
                presenter.selectRing(ringsInfo.getIndex());
                notifyDataSetChanged();
            }
        });
    }
}
