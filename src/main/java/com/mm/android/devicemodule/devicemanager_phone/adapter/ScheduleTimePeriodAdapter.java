/*
 * Shows DetectWeekTimeBean time periods in RoundTextView rows and sends gestures to two listeners
 * set from outside. A click passes the row position to OnItemClickListener2. A long press opens a
 * confirm dialog, and only its delete button passes the position to OnItemDeleteListener. Both
 * listeners are called without null checks, so they must be set before the user can touch a row.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.view.View;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_phone.bean.DetectWeekTimeBean;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundTextView;

public class ScheduleTimePeriodAdapter extends BaseSingleTypeAdapter {
    private OnItemClickListener2 itemClickListener;
    private OnItemDeleteListener deleteListener;
    public ScheduleTimePeriodAdapter(int layoutRes) {
        super(layoutRes);
    }

    @Override
    public void bindDataToViewHolder(BaseViewHolder holder, Object o, int position) {
        // The cast holds because buildViewHolder creates every holder through createViewHolder,
        // whose return type is DetectTimePeriodViewHolder.
        bindTimePeriod((DetectTimePeriodViewHolder)holder, (DetectWeekTimeBean) o, position);
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return createViewHolder(view);
    }

    public DetectTimePeriodViewHolder createViewHolder(View view) {
        return new DetectTimePeriodViewHolder(view);
    }

    /**
     * position is captured when the row is bound, so both listeners report the position the row
     * had at bind time.
     */
    public void bindTimePeriod(DetectTimePeriodViewHolder holder, DetectWeekTimeBean device, final int position){
        holder.timeText.setText(device.getTime());
        holder.timeText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                confirmDelete(position);
                // Returning true consumes the long press, so the view does not also handle it
                // as a click.
                return true;
            }
        });
        holder.timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    public void setItemClickListener(OnItemClickListener2 listener){
        this.itemClickListener = listener;
    }

    public void setDeleteListener(OnItemDeleteListener listener){
        this.deleteListener = listener;
    }


    public static class DetectTimePeriodViewHolder extends BaseViewHolder {
        private RoundTextView timeText;
        public DetectTimePeriodViewHolder(View view) {
            super(view);
            this.timeText = view.findViewById(AppResources.IdRes.detect_time);

        }
    }

    /**
     * Builds the dialog on the inherited mContext; the cancel handler casts that context to
     * BaseActivity, so the adapter's context must be one.
     */
    protected void confirmDelete(final int position){
        new CommonAlertDialog
                .Builder(mContext)
                .setMessage(AppResources.StringRes2.schedule_time_delete_item_tip)
                .setCancelable(false)
                .setPositiveButton(AppResources.StringRes2.common_title_del, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        // The delete button only reports the position; removing the item and
                        // refreshing the list are left to the listener.
                        deleteListener.onDelete(position);
                    }
                })
                .setNegativeButton(AppResources.StringRes2.common_cancel, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        // Dismisses only while the dialog is showing and the hosting activity is
                        // not finishing.
                        if (dialog.isShowing() && !((BaseActivity)mContext).isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * Receives the position of the tapped row.
     */
    public interface OnItemClickListener2 {
        void onItemClick(int pt);
    }


    /**
     * Receives the position confirmed for deletion.
     */
    public interface OnItemDeleteListener {
        void onDelete(int pt);
    }
}
