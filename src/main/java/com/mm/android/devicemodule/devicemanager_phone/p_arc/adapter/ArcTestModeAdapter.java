/*
 * Binds one ArcTestModeBean to each list row. Each row gets a part-type icon, the part name, a
 * divider that is hidden under the last row, and a control labelled as the start or end of test
 * mode according to the bean's control mode. Tapping the control passes the part's serial to the
 * ZoneTestPresenter given to the constructor. Only when that check returns true does the presenter
 * toggle the bean's control mode.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.ZoneTestPresenter;
import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;
import com.mm.android.mobilecommon.entity.arc.ArcTestModeBean;

public class ArcTestModeAdapter extends DHBaseAdapter {

    /**
     * Used only by the row click handlers. The constructor does not check it for null, so a null
     * value fails only when a control is tapped.
     */
    private ZoneTestPresenter presenter;

    public ArcTestModeAdapter(Context context, int layoutId, ZoneTestPresenter presenter){
        super(context, layoutId);
        this.presenter = presenter;
    }

    @Override
    public void convert(DHBaseViewHolder holder, Object data, int position, ViewGroup parent) {
        // The cast is unchecked, so the adapter's data must hold only ArcTestModeBean items or
        // binding throws ClassCastException.
        bindView(holder, (ArcTestModeBean) data, position, parent);
    }

    public void bindView(DHBaseViewHolder holder, final ArcTestModeBean mode, int position, ViewGroup parent){
        ImageView partIcon= (ImageView) holder.findViewById(AppResources.id.part_img);
        // The type match ignores case. A part type outside these four sets no image, so a reused
        // view keeps whatever icon it showed before.
        if("DoorMagnetism".equalsIgnoreCase(mode.getPartType())){
            partIcon.setImageResource(AppResources.drawable.devicemanager_gateway_list_magnetomer_n);
        }else if("PassiveInfrared".equalsIgnoreCase(mode.getPartType())){
            partIcon.setImageResource(AppResources.drawable.devicemanager_gateway_list_infrared_n);
        }else if("AlarmBell".equalsIgnoreCase(mode.getPartType())){
            partIcon.setImageResource(AppResources.drawable.devicemanager_gateway_list_acousto_n);
        }else if("RemoteControl".equalsIgnoreCase(mode.getPartType())){
            partIcon.setImageResource(AppResources.drawable.devicemanager_gateway_list_remote_n);
        }

        TextView areaName = (TextView) holder.findViewById(AppResources.id.gate_part_name);
        areaName.setText(mode.getPartName());

        View divisionLine = holder.findViewById(AppResources.id.gate_area_line);
        // The check uses the current data size. For example, with 3 items only position 2 hides
        // its line.
        if(position == getData().size() -1){
            divisionLine.setVisibility(View.GONE);
        }else {
            divisionLine.setVisibility(View.VISIBLE);
        }

        View testModeControl = holder.findViewById(AppResources.id.test_mode_control);
        TextView controlTitle = (TextView) holder.findViewById(AppResources.id.test_mode_control_text);
        // The label is chosen once per bind. After toggleControlMode, the row shows the other
        // label only when it is bound again.
        if(mode.getControlMode()){
            controlTitle.setText(AppResources.string2.test_mode_over);
        }else{
            controlTitle.setText(AppResources.string2.test_mode_start);
        }
        testModeControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(presenter.checkFullDayDefence(mode.getPartSN())) {
                    presenter.toggleControlMode(mode);
                }
            }
        });
    }
}
