/*
 * Shows the playback date bar: the selected date, an optional colored record-type label, a
 * date-picker area and previous/next arrows. Taps on the arrows and the picker area are reported
 * to a DateControlListener. The arrows start hidden and appear only after showPreviousNext. The
 * caller fills in the date and record labels through setDate and must register a listener before
 * any tap arrives.
 */
package com.mm.android.playphone.playback.camera.controlviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.playmodule.ResourceIds;
import com.mm.android.playmodule.base.BaseView;

public class PBDateControlView extends BaseView {

    /**
     * Set in initView, which every constructor calls.
     */
    Context context;

    private TextView recordTypeText;

    private ImageView previousImage;

    private ImageView nextImage;

    private TextView dateText;

    private ImageView dateDownImage;

    /**
     * No constructor sets this. onClick calls it without a null check, so setListener must run
     * before a tap on the arrows or the info area.
     */
    private DateControlListener listener;
    private View infoView;

    public void setListener(DateControlListener listener) {
        this.listener = listener;
    }

    public interface DateControlListener {

        void onPreviousClick();

        void onNextClick();

        void onInfoClick();
    }

    public PBDateControlView(Context context) {
        super(context);
        initView(context);
    }

    public PBDateControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PBDateControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(ResourceIds.layout.play_playback_date_control,this);
        bindViews();
    }

    private void bindViews() {
        infoView=findViewById(ResourceIds.id.info_view);
        previousImage=findViewById(ResourceIds.id.previous_img);
        nextImage = findViewById(ResourceIds.id.next_img);
        dateText = findViewById(ResourceIds.id.date_txt);
        recordTypeText = findViewById(ResourceIds.id.record_type_txt);
        dateDownImage=findViewById(ResourceIds.id.date_down_iv);

        previousImage.setOnClickListener(this);
        nextImage.setOnClickListener(this);
        infoView.setOnClickListener(this);
        // The arrows start GONE whatever the layout says, and showPreviousNext is the only method
        // here that makes them visible.
        previousImage.setVisibility(View.GONE);
        nextImage.setVisibility(View.GONE);
    }

    public void setNextEnabled(boolean enable) {
        UIUtils.setEnabledWithAlpha(enable, nextImage);
    }

    /**
     * recordType :  -1所有录像 ; 0定时录像 ; 1报警录像 ; 2动检录像 ; 3智能录像
     * */
    public void setDate(String date, String record, int recordType){
        // A null or empty record leaves the label's existing text and color untouched. A
        // recordType outside -1 to 3 sets the text but keeps the previous color, and the date is
        // always written. Example: a non-empty record with recordType 1 gets the alarm color.
        if(!TextUtils.isEmpty(record)){
            recordTypeText.setText(record);
            switch (recordType){
                case -1:
                    recordTypeText.setTextColor(getResources().getColor(ResourceIds.color.color_common_control_all_video_bg_60));
                    break;
                case 0:
                    recordTypeText.setTextColor(getResources().getColor(ResourceIds.color.color_common_control_normal_video_bg));
                    break;
                case 1:
                    recordTypeText.setTextColor(getResources().getColor(ResourceIds.color.color_common_control_alarm_video_bg));
                    break;
                case 2:
                    recordTypeText.setTextColor(getResources().getColor(ResourceIds.color.color_common_control_motion_detect_video_bg));
                    break;
                case 3:
                    recordTypeText.setTextColor(getResources().getColor(ResourceIds.color.color_common_control_smart_video_bg));
                    break;
            }
        }
        dateText.setText(date);
    }

    public void hideRecordType(){
        // GONE also removes the label from layout, and no method here makes it visible again.
        recordTypeText.setVisibility(View.GONE);
    }

    public void showDateDown(){
        dateDownImage.setVisibility(View.VISIBLE);
    }

    public void showPreviousNext(){
        previousImage.setVisibility(View.VISIBLE);
        nextImage.setVisibility(View.VISIBLE);
    }

    public void updateDateTextStyle(){
        // 对文字格式做修改
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        dateText.setTextColor(getResources().getColor(ResourceIds.color.color_common_all_tabbar_text_n));
    }

    @Override
    public void onClick(View v) {
        // Taps that UIUtils.isFastDoubleClick flags are dropped before the id check, so the
        // listener is not called for them.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        // An id matching none of the three registered views is ignored.
        int i = v.getId();
        if (ResourceIds.id.previous_img == i) {
            // 前一天
            listener.onPreviousClick();
        } else if (ResourceIds.id.next_img == i) {
            //  后一天
            listener.onNextClick();
        } else if (ResourceIds.id.info_view == i) {
            // 日期选择
            listener.onInfoClick();
        }
    }
}
