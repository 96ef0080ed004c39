/*
 * Shows the details of one temperature-detection push message: a scene image, an object image, a
 * temperature reading with a low, normal or high label, and the channel name and time. A provider
 * flag picks the pad or phone layout, and the same flag decides later whether the picture is sized
 * to 16:9 or the title and text widths are fixed on window focus. The presenter is built with this
 * activity as its view and is given the intent. It then fills the screen through the view
 * callbacks here: header, temperature, load status, loaded file and empty-object state. Clicks
 * close the screen, open the events tab route for playback or live, or ask the presenter to retry
 * one of the two images.
 */
package com.mm.android.messagemodulephone.p_local;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.message.contract.PushDetailContract;
import com.mm.android.message.presenter.PushDetailPresenterImpl;
import com.mm.android.messagemodule.R;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.UIUtils;

import java.io.File;

/**
 * The presenter type is generic, but initPresenter always builds a PushDetailPresenterImpl and
 * casts it to T without a check.
 */
public class AnatomyTempDetectActivity<T extends PushDetailContract.PushDetailPresenter> extends BaseMvpActivity<T> implements View.OnClickListener, PushDetailContract.PushDetailView {
    private TextView mTitleText;

    private TextView mChannelName;

    private TextView mTime;

    private TextView mTemper;

    private TextView mHighOrLow;

    private ImageView mBigPic;

    private ImageView mSmallPic;

    /**
     * Full text area beside the object image; setObjEmpty shows either this one or the simpler pad
     * variant below, never both.
     */
    private View mSmallTextArea;

    private View mSmallTextAreaPadSimple;

    private TextView mTemperPadSimple;

    private TextView mHighOrLowPadSimple;

    /**
     * Loading and reload overlays for the object image, switched by setObjStatus; the big-picture
     * pair below is switched by setSceneStatus.
     */
    private View mSmallPicLoading;

    private View mSmallPicReload;

    private View mBigPicLoading;

    private View mBigPicReload;

    private View mPlayBack;

    @Override
    protected void initLayout() {
        // True selects the pad layout; initData and onWindowFocusChanged branch on the same flag,
        // so the sizing code matches the layout inflated here.
        if (ProviderRouter.getDMSSLocalDataProvider().getDeviceAddProvider()) {
            setContentView(R.layout.message_module_anatomytempdetect_detail_pad);
        } else {
            setContentView(R.layout.message_module_anatomytempdetect_detail);
        }
    }

    @Override
    protected void initView() {
        ImageView back =(ImageView)findViewById(R.id.title_left_image);
        back.setBackgroundResource(R.drawable.title_btn_back);
        back.setOnClickListener(this);
        mTitleText = (TextView) this.findViewById(R.id.title_center);
        mTitleText.setText(R.string.push_type_anatomytemp_detect);

        mChannelName = (TextView) this.findViewById(R.id.channel_name);
        mTime = (TextView) this.findViewById(R.id.msg_time);
        mTemper = (TextView) this.findViewById(R.id.temper_num);
        mHighOrLow = (TextView) this.findViewById(R.id.highorlow);
        mBigPic = (ImageView) this.findViewById(R.id.big_pic);
        mSmallPic = (ImageView) this.findViewById(R.id.small_pic);
        mPlayBack = this.findViewById(R.id.playback);
        mPlayBack.setOnClickListener(this);
        View live = this.findViewById(R.id.live);
        live.setOnClickListener(this);

        mSmallPicLoading = this.findViewById(R.id.small_pic_loading);
        mSmallPicReload = this.findViewById(R.id.small_pic_reload);
        mSmallPicReload.setOnClickListener(this);

        mBigPicLoading = this.findViewById(R.id.big_pic_loading);
        mBigPicReload = this.findViewById(R.id.big_pic_reload);
        mBigPicReload.setOnClickListener(this);
        mSmallTextArea = this.findViewById(R.id.small_text_area);
        mSmallTextAreaPadSimple = this.findViewById(R.id.small_text_area_simple);
        mTemperPadSimple = (TextView) this.findViewById(R.id.temper_num_simple);
        mHighOrLowPadSimple = (TextView) this.findViewById(R.id.highorlow_simple);
    }

    @Override
    protected void initPresenter() {
        // The activity is passed twice, once as the context and once as the PushDetailView that
        // receives the callbacks below.
        mPresenter = (T) new PushDetailPresenterImpl<>(this, this);
    }

    @Override
    protected void initData() {
        // The intent is handed to the presenter before getDevice is read below.
        mPresenter.dispatchIntentData(this.getIntent());
        if (!ProviderRouter.getDMSSLocalDataProvider().getDeviceAddProvider()) {
            // Only the phone layout gets a computed picture size; the pad layout is adjusted in
            // onWindowFocusChanged instead.
            adjustBigPicSize();
        }
        // Device type 4 gets no playback entry; the live click adds liveOnly for the same type.
        if (mPresenter.getDevice().getType() == 4){
            mPlayBack.setVisibility(View.GONE);
        } else {
            mPlayBack.setVisibility(View.VISIBLE);
        }
    }

    private void adjustBigPicSize() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int ww = dm.widthPixels;
        // Multiplying before dividing keeps the precision: with a width of 1080 this gives 9720 /
        // 16 = 607, while 1080 / 16 * 9 would give 603.
        int hh = 9 * ww / 16;
        // The cast requires the big picture's parent to be a RelativeLayout in the phone layout;
        // any other parent would throw ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBigPic.getLayoutParams();
        lp.width = ww;
        lp.height = hh;
        mBigPic.setLayoutParams(lp);
    }

    //适配PAD，在onWindowFocusChanged中调用
    private void adjustLayoutWidths() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTitleText.getLayoutParams();
        lp.width = UIUtils.dip2px(this, 300);
        mTitleText.setLayoutParams(lp);

        LinearLayout picArea = (LinearLayout) this.findViewById(R.id.pic_area);
        // Measured height is only meaningful after a layout pass, which is why this runs once the
        // window has focus. Half the picture area minus a 7dp gap gives one picture slot: with a
        // height of 607px and 7dp = 14px, this is (607 - 14) / 2 = 296.
        int picH = (picArea.getMeasuredHeight() - UIUtils.dip2px(this, 7)) / 2;
        LinearLayout textArea = (LinearLayout) this.findViewById(R.id.small_text_area);
        lp = (LinearLayout.LayoutParams) textArea.getLayoutParams();
        // The text area is given a width equal to one picture slot's height.
        lp.width = picH;
        textArea.setLayoutParams(lp);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (ProviderRouter.getDMSSLocalDataProvider().getDeviceAddProvider()) {
            // Runs on every focus change, both gain and loss, so the widths are recomputed each
            // time.
            adjustLayoutWidths();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            finish();
        } else if (id == R.id.playback) {
            Bundle bundle = new Bundle();
            // Playback and live forward the same message, linked channels and device to the same
            // route and differ only in pushType: 0 for playback, 2 for live.
            bundle.putString("msg", this.getIntent().getStringExtra("msg"));
            bundle.putInt("pushType", 0);
            bundle.putIntArray("linkChannelNums", this.getIntent().getIntArrayExtra("linkChannelNums"));// 联动通道列表
            bundle.putSerializable("device", mPresenter.getDevice());
            ARouter.getInstance().build("/MainModule/activity/PushEventsTabActivity").with(bundle).navigation();
        } else if (id == R.id.live) {
            Bundle bundle = new Bundle();
            bundle.putString("msg", this.getIntent().getStringExtra("msg"));
            bundle.putInt("pushType", 2);
            bundle.putIntArray("linkChannelNums", this.getIntent().getIntArrayExtra("linkChannelNums"));// 联动通道列表
            bundle.putSerializable("device", mPresenter.getDevice());
            if (mPresenter.getDevice().getType() == 4){
                bundle.putBoolean("liveOnly", true);
            }
            ARouter.getInstance().build("/MainModule/activity/PushEventsTabActivity").with(bundle).navigation();
        } else if (id == R.id.small_pic_reload) {
            // The small picture is the object image and the big picture is the scene image, so
            // each reload button retries its own image.
            mPresenter.retryObjImage();
        } else if (id == R.id.big_pic_reload) {
            mPresenter.retrySceneImage();
        }
    }

    @Override
    public void showHeader(String channelName, String time) {
        mChannelName.setText(channelName);
        mTime.setText(time);
    }

    @Override
    public void showTemperature(String temper, int highOrLow) {
        // An empty reading hides the main text with GONE but the pad text with INVISIBLE, which
        // keeps its space. Neither text is cleared, and the colour branch below still runs.
        if (TextUtils.isEmpty(temper)){
            mTemper.setVisibility(View.GONE);
            mTemperPadSimple.setVisibility(View.INVISIBLE);
        } else {
            mTemper.setText(temper);
            mTemperPadSimple.setText(temper);
        }
        // 0 means low, 1 normal and 2 high; each value sets the label and colours of both the main
        // and the pad views. Any other value leaves all of them as they were.
        if (highOrLow == 0) {
            mHighOrLow.setText(R.string.temper_type_low);
            mHighOrLow.setTextColor(this.getResources().getColor(R.color.color_common_control_smart_video_bg));
            mTemper.setTextColor(this.getResources().getColor(R.color.color_common_control_smart_video_bg));
            mHighOrLowPadSimple.setText(R.string.temper_type_low);
            mHighOrLowPadSimple.setTextColor(this.getResources().getColor(R.color.color_common_control_smart_video_bg));
            mTemperPadSimple.setTextColor(this.getResources().getColor(R.color.color_common_control_smart_video_bg));
        } else if (highOrLow == 1) {
            mHighOrLow.setText(R.string.common_normal);
            mHighOrLow.setTextColor(this.getResources().getColor(R.color.color_common_control_normal_video_bg));
            mTemper.setTextColor(this.getResources().getColor(R.color.color_common_control_normal_video_bg));
            mHighOrLowPadSimple.setText(R.string.common_normal);
            mHighOrLowPadSimple.setTextColor(this.getResources().getColor(R.color.color_common_control_normal_video_bg));
            mTemperPadSimple.setTextColor(this.getResources().getColor(R.color.color_common_control_normal_video_bg));
        } else if (highOrLow == 2) {
            mHighOrLow.setText(R.string.temper_type_high);
            mHighOrLow.setTextColor(this.getResources().getColor(R.color.color_common_btn_delete_bg_h));
            mTemper.setTextColor(this.getResources().getColor(R.color.color_common_btn_delete_bg_h));
            mHighOrLowPadSimple.setText(R.string.temper_type_high);
            mHighOrLowPadSimple.setTextColor(this.getResources().getColor(R.color.color_common_btn_delete_bg_h));
            mTemperPadSimple.setTextColor(this.getResources().getColor(R.color.color_common_btn_delete_bg_h));
        }
    }

    @Override
    public void setSceneStatus(int status) {
        // 0 shows the image, 1 shows the loading view and 2 shows the reload button. INVISIBLE
        // keeps the image's space under the overlay, and any other status changes nothing.
        if (status == 0) {
            mBigPic.setVisibility(View.VISIBLE);
            mBigPicLoading.setVisibility(View.GONE);
            mBigPicReload.setVisibility(View.GONE);
        } else if (status == 1) {
            mBigPic.setVisibility(View.INVISIBLE);
            mBigPicLoading.setVisibility(View.VISIBLE);
            mBigPicReload.setVisibility(View.GONE);
        } else if (status == 2) {
            mBigPic.setVisibility(View.INVISIBLE);
            mBigPicLoading.setVisibility(View.GONE);
            mBigPicReload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setObjStatus(int status) {
        if (status == 0) {
            mSmallPic.setVisibility(View.VISIBLE);
            mSmallPicLoading.setVisibility(View.GONE);
            mSmallPicReload.setVisibility(View.GONE);
        } else if (status == 1) {
            mSmallPic.setVisibility(View.INVISIBLE);
            mSmallPicLoading.setVisibility(View.VISIBLE);
            mSmallPicReload.setVisibility(View.GONE);
        } else if (status == 2) {
            mSmallPic.setVisibility(View.INVISIBLE);
            mSmallPicLoading.setVisibility(View.GONE);
            mSmallPicReload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSceneLoaded(boolean loaded, String file) {
        // When not loaded, no new image is set and the scale type becomes CENTER, so whatever
        // drawable is present is shown at its own size.
        if (loaded){
            mBigPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mBigPic.setImageURI(Uri.fromFile(new File(file)));
        }else{
            mBigPic.setScaleType(ImageView.ScaleType.CENTER);
        }
    }

    @Override
    public void setObjLoaded(boolean loaded, String file) {
        if (loaded){
            // FIT_XY stretches the object image to the view bounds, ignoring its aspect ratio,
            // unlike the scene image's FIT_CENTER.
            mSmallPic.setScaleType(ImageView.ScaleType.FIT_XY);
            mSmallPic.setImageURI(Uri.fromFile(new File(file)));
        }else{
            mSmallPic.setScaleType(ImageView.ScaleType.CENTER);
        }
    }

    @Override
    public void setObjEmpty(int show) {
        // 0 shows the full text area and 1 shows the simpler pad one; any other value leaves both
        // unchanged.
        if (show == 0){
            mSmallTextArea.setVisibility(View.VISIBLE);
            mSmallTextAreaPadSimple.setVisibility(View.GONE);
        } else if (show == 1){
            mSmallTextArea.setVisibility(View.GONE);
            mSmallTextAreaPadSimple.setVisibility(View.VISIBLE);
        }
    }
}
