/*
 * Shows and changes which stream, main or extra, a device uses for preview and for playback. The
 * presenter supplies the stream names and the current index of each setting. Each row opens a
 * single-wheel picker seeded with those values, and confirming sends the chosen index to
 * setPreviewStream or setPlaybackStream. The view callbacks showPreviewStream and
 * showPlaybackStream map the string "main" to one label and every other value to the other.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.ChannelContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.StreamConfigPresenter;
import com.mm.android.mobilecommon.dialog.SingleWheelPickerDialog;
import com.mm.android.mobilecommon.mvp.BaseMvpFragmentActivity;
import com.mm.android.mobilecommon.utils.UIUtils;

public class DeviceStreamConfigActivity<T extends ChannelContract.Presenter> extends BaseMvpFragmentActivity<T>
        implements View.OnClickListener, ChannelContract.View2 {
    /**
     * Labels that display the current preview and playback stream choices.
     */
    private TextView previewValue;
    private TextView playbackValue;

    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.device_module_device_function_stream_config);
    }

    @Override
    protected void initView() {
        ImageView leftImage = (ImageView)findViewById(AppResources.IdRes.title_left_image);
        leftImage.setBackgroundResource(AppResources.DrawableRes.title_btn_back);
        leftImage.setOnClickListener(this);

        ((TextView)findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.device_module_stream_config);

        findViewById(AppResources.IdRes.device_function_preview_stream_config).setOnClickListener(this);
        findViewById(AppResources.IdRes.device_function_playback_stream_config).setOnClickListener(this);

        previewValue = (TextView)findViewById(AppResources.IdRes.device_function_preview_stream_config_value);
        playbackValue = (TextView)findViewById(AppResources.IdRes.device_function_playback_stream_config_value);
    }

    @Override
    protected void initPresenter() {
        // StreamConfigPresenter receives this activity for both constructor arguments.
        mPresenter = (T)new StreamConfigPresenter<>(this, this);
    }

    @Override
    protected void initData() {
        mPresenter.dispatchIntentData(getIntent());
        // The intent data must be dispatched before the streams are loaded.
        mPresenter.loadStreams();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == AppResources.IdRes.device_function_preview_stream_config) {
            // The preview picker starts from getPreviewStreamIndex() as its initial index, while the
            // playback picker uses getPlaybackStreamIndex().
            SingleWheelPickerDialog picker = SingleWheelPickerDialog.newInstance(getResources().getString(AppResources.StringRes2.device_module_stream_preview), "",
                    mPresenter.getStreamNames(), mPresenter.getPreviewStreamIndex());
            // The dialog is dismissed before the double-click check, so a too-fast second tap
            // closes it without applying a selection.
            picker.setConfirmButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != picker) {
                        picker.dismiss();
                    }
                    if (UIUtils.isFastDoubleClick()) {
                        return;
                    }
                    if (null != picker) {
                        // The wheel index is passed unchanged; it indexes the same
                        // getStreamNames() list the picker was built from.
                        int position = picker.getCurrentSelectedIndex();

                        mPresenter.setPreviewStream(position);
                    }
                }
            });
            // The dialog needs a fragment manager, which the fragment-activity base class
            // supplies.
            picker.show(getSupportFragmentManager(), "SingleWheelPickerDialog");
        } else if (i == AppResources.IdRes.device_function_playback_stream_config) {
            SingleWheelPickerDialog picker = SingleWheelPickerDialog.newInstance(getResources().getString(AppResources.StringRes2.device_module_stream_playback), "",
                    mPresenter.getStreamNames(), mPresenter.getPlaybackStreamIndex());
            // Same flow as the preview picker, except that the index goes to setPlaybackStream.
            picker.setConfirmButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != picker) {
                        picker.dismiss();
                    }
                    if (UIUtils.isFastDoubleClick()) {
                        return;
                    }
                    if (null != picker) {
                        int position = picker.getCurrentSelectedIndex();

                        mPresenter.setPlaybackStream(position);
                    }
                }
            });
            picker.show(getSupportFragmentManager(), "SingleWheelPickerDialog");
        } else if(i == AppResources.IdRes.title_left_image){
            finish();
        }
    }

    @Override
    public void showPreviewStream(String value) {
        // Only the exact string "main" gives the main label; any other value, including null,
        // shows the extra label.
        if ("main".equals(value)) {
            previewValue.setText(AppResources.StringRes2.dev_stream_main);
        } else {
            previewValue.setText(AppResources.StringRes2.dev_stream_extra);
        }
    }

    @Override
    public void showPlaybackStream(String value) {
        // Same mapping as showPreviewStream, applied to the playback label.
        if ("main".equals(value)) {
            playbackValue.setText(AppResources.StringRes2.dev_stream_main);
        } else {
            playbackValue.setText(AppResources.StringRes2.dev_stream_extra);
        }
    }
}
