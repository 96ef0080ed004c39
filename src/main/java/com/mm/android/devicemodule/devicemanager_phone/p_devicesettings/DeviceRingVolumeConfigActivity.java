/*
 * Lets the user pick one of four ring volume levels (0, 60, 80 or 100) and save it through the
 * presenter. The chosen level is held only in the visibility of four check icons. showValue makes
 * exactly one icon visible, and selectedVolume reads the level back from whichever icon is
 * visible. initData hands the intent to the presenter and then calls load. The save text passes
 * the level read from the icons to the presenter's select.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.SimpleIntContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.RingVolumePresenter;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

public class DeviceRingVolumeConfigActivity<T extends SimpleIntContract.Presenter> extends BaseMvpActivity<T> implements View.OnClickListener, SimpleIntContract.View2 {

    /**
     * Check marks for the four rows; their visibility is the only record of the current choice.
     */
    private ImageView silentImage;
    private ImageView lowImage;
    private ImageView middleImage;
    private ImageView highImage;

    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.device_module_device_function_ring_volume_config);
    }

    @Override
    protected void initView() {
        ((TextView)findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.device_function_volume);

        ImageView leftImage=(ImageView)findViewById(AppResources.IdRes.title_left_image);
        leftImage.setBackgroundResource(AppResources.DrawableRes.title_btn_back);
        leftImage.setOnClickListener(this);

        TextView rightText = (TextView)findViewById(AppResources.IdRes.title_right_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(AppResources.StringRes2.common_save);
        rightText.setOnClickListener(this);

        silentImage = (ImageView)findViewById(AppResources.IdRes.device_function_ring_volume_silent_img);
        findViewById(AppResources.IdRes.device_function_ring_volume_silent).setOnClickListener(this);
        lowImage = (ImageView)findViewById(AppResources.IdRes.device_function_ring_volume_low_img);
        findViewById(AppResources.IdRes.device_function_ring_volume_low).setOnClickListener(this);
        middleImage = (ImageView)findViewById(AppResources.IdRes.device_function_ring_volume_middle_img);
        findViewById(AppResources.IdRes.device_function_ring_volume_middle).setOnClickListener(this);
        highImage = (ImageView)findViewById(AppResources.IdRes.device_function_ring_volume_high_img);
        findViewById(AppResources.IdRes.device_function_ring_volume_high).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // The unchecked cast ties T to RingVolumePresenter, which receives this activity as its
        // view.
        mPresenter = (T)new RingVolumePresenter<>(this);
    }

    @Override
    protected void initData() {
        mPresenter.dispatchIntentData(getIntent());
        mPresenter.load();
    }

    /**
     * Row taps only move the check mark locally through showValue; nothing is sent until the save
     * text is tapped, which hands selectedVolume() to the presenter.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if(i == AppResources.IdRes.title_left_image){
            finish();
        }else if(i == AppResources.IdRes.title_right_image || i == AppResources.IdRes.title_right_text){
            mPresenter.select(selectedVolume());
        }else if(i == AppResources.IdRes.device_function_ring_volume_silent){
            showValue(0);
        }else if(i == AppResources.IdRes.device_function_ring_volume_low){
            showValue(60);
        }else if(i == AppResources.IdRes.device_function_ring_volume_middle){
            showValue(80);
        }else if(i == AppResources.IdRes.device_function_ring_volume_high){
            showValue(100);
        }
    }

    @Override
    public void showLoading() {
        // Closes the screen whenever the contract's loading callback is invoked.
        finish();
    }

    @Override
    public void showValue(int volume) {
        // A value other than the four levels matches no case and leaves the icons unchanged, e.g.
        // showValue(50) keeps the previous check mark.
        switch(volume){
            case 0:
                silentImage.setVisibility(View.VISIBLE);
                lowImage.setVisibility(View.GONE);
                middleImage.setVisibility(View.GONE);
                highImage.setVisibility(View.GONE);
                break;
            case 60:
                silentImage.setVisibility(View.GONE);
                lowImage.setVisibility(View.VISIBLE);
                middleImage.setVisibility(View.GONE);
                highImage.setVisibility(View.GONE);
                break;
            case 80:
                silentImage.setVisibility(View.GONE);
                lowImage.setVisibility(View.GONE);
                middleImage.setVisibility(View.VISIBLE);
                highImage.setVisibility(View.GONE);
                break;
            case 100:
                silentImage.setVisibility(View.GONE);
                lowImage.setVisibility(View.GONE);
                middleImage.setVisibility(View.GONE);
                highImage.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks the icons in the order silent, low, middle, high; if none is visible it returns 0,
     * the same as silent.
     */
    public int selectedVolume(){
        if(silentImage.getVisibility() == View.VISIBLE){
            return 0;
        }else if(lowImage.getVisibility() == View.VISIBLE){
            return 60;
        }else if(middleImage.getVisibility() == View.VISIBLE){
            return 80;
        }else if(highImage.getVisibility() == View.VISIBLE){
            return 100;
        }
        return 0;
    }
}
