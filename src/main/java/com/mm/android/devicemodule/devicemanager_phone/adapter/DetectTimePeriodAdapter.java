/*
 * Binds detection time periods into rows, each row holding a check toggle and a tappable time,
 * with each period a DetectWeekTimeBean carrying a time text and an open flag. Tapping the check
 * flips the bean's open flag and rebinds the row. Tapping the time parses its "HH:MM - HH:MM" text
 * and opens a PeriodSelectDialog preset to those values. On confirm, the new period is written
 * back to the bean only if its end is after its start. The dialog is held in a field so the
 * confirm callback can dismiss it, and the context is cast to BaseActivity throughout.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_phone.bean.DetectWeekTimeBean;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.base.BaseDialogFragment;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.mobilecommon.widget.PeriodSelectDialog;
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundTextView;

import java.util.Locale;

public class DetectTimePeriodAdapter extends BaseSingleTypeAdapter {
    /**
     * Holds the dialog shown most recently; each tap on a time replaces it, and the confirm
     * callback dismisses whichever dialog it holds at that moment.
     */
    private PeriodSelectDialog periodDialog;

    public DetectTimePeriodAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void bindDataToViewHolder(BaseViewHolder baseViewHolder, Object data, int position) {
        bindPeriod((DetectTimePeriodViewHolder)baseViewHolder, (DetectWeekTimeBean)data, position);
    }

    public DetectTimePeriodViewHolder createViewHolder(View view){
        return new DetectTimePeriodViewHolder(view);
    }

    public void bindPeriod(final DetectTimePeriodViewHolder holder, final DetectWeekTimeBean data, final int position){
        holder.timeText.setText(data.getTime());
        // Only an open value of 1 counts as on, and any other value shows the icon off; the tag
        // mirrors this as "on" or "off".
        if (data.getOpen() == 1) {
            holder.checkIcon.setTag("on");
            holder.checkIcon.setSelected(true);
        } else {
            holder.checkIcon.setTag("off");
            holder.checkIcon.setSelected(false);
        }

        holder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the bean and the tag change here; the rebind that follows reapplies the
                // selected state from the new open value.
                if (data.getOpen() == 1) {
                    data.setOpen(0);
                    holder.checkIcon.setTag("off");
                } else {
                    data.setOpen(1);
                    holder.checkIcon.setTag("on");
                }

                notifyItemChanged(position);
            }
        });

        holder.timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is fetched again by position instead of using the bound data, and a
                // missing bean or an empty time opens no dialog.
                DetectWeekTimeBean info = (DetectWeekTimeBean) getData(position);
                if (info == null || !StringUtils.notNullNorEmpty(info.getTime())) {
                    return;
                }

                // The text must look like "08:30 - 17:45": splitting on " - " and then ":" gives a
                // begin of 8 and 30 and an end of 17 and 45. Text in any other shape throws during
                // indexing or parsing.
                String[] periods = info.getTime().split(" - ");
                String[] beginHour = periods[0].split(":");
                String[] endHour = periods[1].split(":");

                int begin_hour = Integer.valueOf(beginHour[0]);
                int begin_minute = Integer.valueOf(beginHour[1]);
                int end_hour = Integer.valueOf(endHour[0]);
                int end_minute = Integer.valueOf(endHour[1]);

                showPeriodDialog(begin_hour, begin_minute, end_hour, end_minute, new PeriodSelectDialog.PeriodSelectListener() {
                    @Override
                    public void onPeriodConfirm(int firstSelected, int secondSelected, int thirdSelected, int fourthSelected, BaseDialogFragment d) {
                        // An invalid choice shows a toast and leaves the dialog open so the user
                        // can choose again.
                        if (!isValidPeriod(firstSelected, secondSelected, thirdSelected, fourthSelected)) {
                            ((BaseActivity) mContext).showToast(AppResources.StringRes2.pb_time_restrict, Toast.LENGTH_SHORT);
                            return;
                        }

                        // Locale.US keeps the digits ASCII, and zero-padding turns 8, 5, 17, 0
                        // into "08:05 - 17:00", the same format that the parsing above expects.
                        String timePeriod = String.format(Locale.US, "%02d:%02d - %02d:%02d", firstSelected, secondSelected, thirdSelected, fourthSelected);
                        info.setTime(timePeriod);
                        notifyItemChanged(position);

                        if (((BaseActivity) mContext).isFinishing()) {
                            return;
                        }
                        periodDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Creates a new dialog on each call, stores it in periodDialog for later dismissal, and passes
     * the title and preset times as fragment arguments; a null listener is simply not attached.
     */
    private void showPeriodDialog(int beginHour, int beginMinute, int endHour, int endMinute, PeriodSelectDialog.PeriodSelectListener listener) {
        periodDialog = new PeriodSelectDialog();
        if (listener != null) {
            periodDialog.setPeriodSelectListener(listener);
        }
        Bundle bundle = new Bundle();
        bundle.putString("commonSelectDialogTitle", mContext.getString(AppResources.StringRes2.text_select_time));
        bundle.putInt("BEGIN_HOUR", beginHour);
        bundle.putInt("BEGIN_MINUTE", beginMinute);
        bundle.putInt("END_HOUR", endHour);
        bundle.putInt("END_MINUTE", endMinute);
        periodDialog.setArguments(bundle);

        periodDialog.show(((BaseActivity) mContext).getSupportFragmentManager(), "DetectTimeSelectDialog");
    }

    /**
     * Accepts only an end strictly later than the start on the same day. 08:30-09:00 passes on
     * hours and 08:30-08:45 passes on minutes, while 08:30-08:30 and 22:00-06:00 both fail, so a
     * period can neither be empty nor cross midnight.
     */
    private boolean isValidPeriod(int beginHour, int beginMinute, int endHour, int endMinute) {
        int hourMargin = endHour - beginHour;
        if (hourMargin > 0) {
            return true;
        }

        if (hourMargin == 0 && endMinute - beginMinute > 0) {
            return true;
        }

        return false;
    }

    public static class DetectTimePeriodViewHolder extends BaseViewHolder {
        private RoundTextView timeText;
        private ImageView checkIcon;

        public DetectTimePeriodViewHolder(View view) {
            super(view);
            timeText = (RoundTextView) view.findViewById(AppResources.IdRes.detect_time);
            checkIcon = (ImageView) view.findViewById(AppResources.IdRes.detect_time_check);
        }
    }
}
