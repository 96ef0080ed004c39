/*
 * Displays a vehicle license-plate recognition event as a passive MVP view driven by
 * PushEventDetailPresenter. initPresenter creates the presenter with this activity as its view,
 * and initData hands it the launching intent; the presenter then pushes channel and time through
 * showPair, plate number and type through showResult, and the two snapshots through setStateText
 * and setResultState. The loading, shown and reload states of the big and small pictures are set
 * separately through setMode and setIndex, and their reload buttons call back into the presenter.
 * Playback and live buttons forward the intent's message and linked channels to the push-events
 * tab screen.
 */
package com.mm.android.messagemodulephone.p_local;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.message.contract.ConfirmContract;
import com.mm.android.message.presenter.PushEventDetailPresenter;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.widget.LoadImageView;
import com.mm.android.sdk.ProviderRouter;

import java.io.File;

public class TrafficJunctionActivity<T extends ConfirmContract.Presenter> extends BaseMvpActivity<T> implements View.OnClickListener, ConfirmContract.View2 {

    private TextView carNumber;
    private TextView carType;
    private TextView channelName;
    private TextView msgTime;
    private LoadImageView smallPic;
    private LoadImageView bigPic;

    @Override
    protected void initLayout() {
        setContentView(MessageModuleResources.layout.message_module_trafficjunction_detail);
    }

    @Override
    protected void initView() {
        ImageView back = (ImageView) findViewById(MessageModuleResources.id.title_left_image);
        back.setBackgroundResource(MessageModuleResources.drawable.title_btn_back);
        back.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(MessageModuleResources.id.title_center);
        tvTitle.setText(MessageModuleResources.string.vehicle_license_recognition);

        carType = (TextView) findViewById(MessageModuleResources.id.car_type);
        carNumber = (TextView) findViewById(MessageModuleResources.id.car_number);
        channelName = (TextView) findViewById(MessageModuleResources.id.channel_name);
        msgTime = (TextView) findViewById(MessageModuleResources.id.msg_time);
        bigPic = (LoadImageView) findViewById(MessageModuleResources.id.big_pic);
        smallPic = (LoadImageView) findViewById(MessageModuleResources.id.small_pic);
        bigPic.setImageViewScaleType(ImageView.ScaleType.FIT_XY);
        smallPic.setImageViewScaleType(ImageView.ScaleType.FIT_XY);
        // Reload clicks go straight to mPresenter, so the presenter must already be assigned when
        // a picture enters its reload state.
        bigPic.setReloadClick(new LoadImageView.ReloadClickListener() {
            @Override
            public void onReloadClick() {
                mPresenter.loadBigPic();
            }
        });
        smallPic.setReloadClick(new LoadImageView.ReloadClickListener() {
            @Override
            public void onReloadClick() {
                mPresenter.loadSmallPic();
            }
        });
        findViewById(MessageModuleResources.id.playback).setOnClickListener(this);
        findViewById(MessageModuleResources.id.live).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // The presenter receives this activity both as its context and as its
        // ConfirmContract.View2 callback target.
        this.mPresenter = (T) new PushEventDetailPresenter<>(this, this);
    }

    @Override
    protected void initData() {
        // All text and image loading starts from the presenter reading the intent; the view itself
        // parses nothing.
        mPresenter.dispatchIntentData(getIntent());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (ProviderRouter.getLocalDataProvider().isPad()) {
            // Heights depend on measured widths, which are only known after layout, so this is
            // redone on every focus change.
            updatePicHeights();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == MessageModuleResources.id.title_left_image) {
            finish();
        } else if (v.getId() == MessageModuleResources.id.playback) {
            // Playback opens tab 0 and, unlike the back button, keeps this activity on the stack.
            Bundle bundle = new Bundle();
            bundle.putString("msg", getIntent().getStringExtra("msg"));
            bundle.putInt("pushType", 0);
            // The linked channel numbers pass through unchanged and may be null if the launching
            // intent lacks them.
            bundle.putIntArray("linkChannelNums", getIntent().getIntArrayExtra("linkChannelNums"));
            ARouter.getInstance().build("/MainModule/activity/PushEventsTabActivity").with(bundle).navigation();
        } else if (v.getId() == MessageModuleResources.id.live) {
            Bundle bundle = new Bundle();
            bundle.putString("msg", getIntent().getStringExtra("msg"));
            // Live view opens tab 2 with the same message and channel data as playback.
            bundle.putInt("pushType", 2);
            bundle.putIntArray("linkChannelNums", getIntent().getIntArrayExtra("linkChannelNums"));
            ARouter.getInstance().build("/MainModule/activity/PushEventsTabActivity").with(bundle).navigation();
        }
    }


    @Override
    public void showPair(String channel, String time) {
        channelName.setText(channel);
        msgTime.setText(time);
    }

    @Override
    public void showResult(String number, String type) {
        carType.setText(type);
        carNumber.setText(number);
    }

    @Override
    public void setStateText(boolean success, String path) {
        // A failed load leaves the image untouched; the visible failure comes from setMode
        // switching the big picture to its reload state.
        if (success) {
            bigPic.setImageURI(Uri.fromFile(new File(path)));
        }
    }

    @Override
    public void setResultState(boolean success, String result) {
        if (success) {
            // The small picture's path is delivered in the result argument; failure is shown via
            // setIndex instead.
            smallPic.setImageURI(Uri.fromFile(new File(result)));
        }
    }

    @Override
    public void setMode(int mode) {
        // Mode codes for the big picture: 0 shows the image, 1 shows loading, 2 shows the reload
        // button; other values change nothing.
        if (mode == 0) {
            bigPic.setShowImg();
        } else if (mode == 1) {
            bigPic.setLoading();
        } else if (mode == 2) {
            bigPic.setReload();
        }
    }

    @Override
    public void setIndex(int index) {
        // Uses the same 0/1/2 codes as setMode, applied to the small picture.
        if (index == 0) {
            smallPic.setShowImg();
        } else if (index == 1) {
            smallPic.setLoading();
        } else if (index == 2) {
            smallPic.setReload();
        }
    }

    private void updatePicHeights() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bigPic.getLayoutParams();
        // Forces a 16:9 frame from the measured width, e.g. a width of 1280 gives 1280*9/16 = 720;
        // the cast requires a LinearLayout parent.
        layoutParams.height = bigPic.getMeasuredWidth() * 9 / 16;
        bigPic.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) smallPic.getLayoutParams();
        // Integer division truncates, so a width of 100 gives 900/16 = 56.
        layoutParams2.height = smallPic.getMeasuredWidth() * 9 / 16;
        smallPic.setLayoutParams(layoutParams2);
    }

}
