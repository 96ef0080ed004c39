/*
 * List adapter for ArcTimeDefenceBean schedules that shows each name with an enable icon and hands
 * icon taps to ArcTimeDefencePresenter. The icon's selected state mirrors the bean's enable flag
 * when the row is bound. A tap asks the presenter for the opposite state but does not flip the
 * icon itself, so the new state appears only when the row is bound again.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.ArcTimeDefencePresenter;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.entity.arc.ArcTimeDefenceBean;

public class DetailTimeDefenceAdapter extends BaseSingleTypeAdapter {

    /**
     * Receives every toggle request; the click handler calls it without a null check, so it must
     * be supplied.
     */
    private ArcTimeDefencePresenter timeDefenceListener;

    public DetailTimeDefenceAdapter(int layoutId, ArcTimeDefencePresenter timeDefenceListener) {
        super(layoutId);
        this.timeDefenceListener = timeDefenceListener;
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return createViewHolder(view);
    }

    public TimeDefenceViewHolder createViewHolder(View view) {
        return new TimeDefenceViewHolder(view);
    }

    @Override
    public void bindDataToViewHolder(BaseViewHolder viewHolder, Object o, int position) {
        bindTimeItem((TimeDefenceViewHolder) viewHolder, (ArcTimeDefenceBean) o, position);
    }

    public void bindTimeItem(final TimeDefenceViewHolder viewHolder, final ArcTimeDefenceBean timeDefence, int
            position) {
        viewHolder.nameText.setText(timeDefence.getTimeName());
        viewHolder.iconView.setSelected(timeDefence.isTimeEnable());
        viewHolder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the icon, not the bean: if the icon shows enabled, false is requested.
                timeDefenceListener.setTimeDefenceEnable(timeDefence, !viewHolder.iconView.isSelected());
            }
        });
        // Only the last row, at getDataSize() - 1, hides its divider.
        if (position == getDataSize() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }

    }

    public static class TimeDefenceViewHolder extends BaseViewHolder {

        private TextView nameText;
        private ImageView iconView;
        private View lineView;

        public TimeDefenceViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.device_module_time_defence_text);
            iconView = itemView.findViewById(R.id.device_module_time_defence_icon);
            lineView = itemView.findViewById(R.id.device_module_time_defence_line);
        }
    }
}
