/*
 * Screen for upgrading a device, built as the view half of an MVP pair: LocalUpgradePresenter
 * holds the logic, and this activity only binds views, forwards the intent and user actions, and
 * renders the calls it receives through DeviceInfoEditContract.View2. The upgrade starts only
 * after the user confirms a dialog, and the presenter is stopped when the activity is destroyed.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.cloud;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.DeviceInfoEditContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.LocalUpgradePresenter;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

public class LocalUpgradeActivity<T extends DeviceInfoEditContract.Presenter> extends BaseMvpActivity<T> implements
    View.OnClickListener, DeviceInfoEditContract.View2 {
    private TextView upgradeDescriptionView;
    private TextView upgradeButton;
    private TextView currentVersionView;
    private TextView latestVersionView;
    private View progressPanel;
    private ProgressBar progressBar;
    private TextView progressText;

    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.device_module_local_device_update);
    }

    @Override
    protected void initView() {
        ImageView titleLeftImage = findViewById(AppResources.IdRes.title_left_image);
        titleLeftImage.setBackgroundResource(AppResources.DrawableRes.title_btn_back);
        titleLeftImage.setOnClickListener(this);
        TextView titleCenter = findViewById(AppResources.IdRes.title_center);
        titleCenter.setText(AppResources.StringRes2.device_settings_cloud_upgrade_title);


        currentVersionView = findViewById(AppResources.IdRes.current_version);
        latestVersionView = findViewById(AppResources.IdRes.latest_version);
        upgradeDescriptionView = findViewById(AppResources.IdRes.upgrage_description);
        upgradeButton = findViewById(AppResources.IdRes.upgrade);
        upgradeButton.setOnClickListener(this);
        progressPanel = findViewById(AppResources.IdRes.progress_panel);
        progressBar = findViewById(AppResources.IdRes.progressbar);
        progressText = findViewById(AppResources.IdRes.progress_text);
    }

    @Override
    protected void initPresenter() {
        // The cast to T is unchecked; the presenter receives this activity as both of its
        // constructor arguments.
        mPresenter = (T) new LocalUpgradePresenter<>(this, this);
    }

    @Override
    protected void initData() {
        // The launching intent goes to the presenter as-is; the screen is filled only through the
        // View2 methods below.
        mPresenter.dispatchIntentData(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is stopped when the screen is destroyed, so work it started does not
        // outlive the screen.
        mPresenter.stop();
    }

    @Override
    public void onClick(View v) {
        // One listener handles both the back image and the upgrade button, told apart by view id.
        int id = v.getId();
        if (id == AppResources.IdRes.title_left_image) {
            finish();
        } else if (id == AppResources.IdRes.upgrade) {
            new CommonAlertDialog.Builder(this)
                    .setMessage(AppResources.StringRes2.device_settings_cloud_upgrade_hints)
                    .setNegativeButton(AppResources.StringRes2.common_cancel,
                            new CommonAlertDialog.OnClickListener() {
                                @Override
                                public void onClick(CommonAlertDialog dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                    .setPositiveButton(AppResources.StringRes2.common_confirm,
                            new CommonAlertDialog.OnClickListener() {
                                @Override
                                public void onClick(CommonAlertDialog dialog, int which) {
                                    // Only confirming starts the presenter; cancel just closes the
                                    // dialog.
                                    mPresenter.start();
                                }
                            }).show();

        }
    }

    @Override
    public void showTitle(String message) {
        currentVersionView.setText(message);
    }

    @Override
    public void showSubtitle(String message) {
        latestVersionView.setText(message);
    }

    @Override
    public void showHint(String hint) {
        upgradeDescriptionView.setText(hint);
    }

    @Override
    public void showStatus(int status) {
        // 0 shows the button, 1 resets the panel to the download label at 0, 2 shows the panel
        // without changing its text, and 3 hides everything and shows the presenter's label as the
        // current version; other values change nothing.
        if (status == 0) {
            upgradeButton.setVisibility(View.VISIBLE);
            progressPanel.setVisibility(View.GONE);
        } else if (status == 1) {
            upgradeButton.setVisibility(View.GONE);
            progressPanel.setVisibility(View.VISIBLE);
            progressText.setText(getResources().getString(AppResources.StringRes2.device_settings_cloud_upgrade_download));
            progressBar.setProgress(0);
        } else if (status == 2) {
            upgradeButton.setVisibility(View.GONE);
            progressPanel.setVisibility(View.VISIBLE);
        } else if (status == 3) {
            upgradeButton.setVisibility(View.GONE);
            progressPanel.setVisibility(View.GONE);
            upgradeDescriptionView.setVisibility(View.GONE);
            currentVersionView.setText(mPresenter.getLabel());
        }
    }

    @Override
    public void showErrorCode(int code) {
        // Despite the name, the code is written into the progress bar as its progress value.
        progressBar.setProgress(code);
    }

    @Override
    public void showWarning(String message) {
        progressText.setText(message);
    }

    @Override
    public void showProgressValue(String text, int visible) {
        upgradeButton.setText(text);
        // visible is passed straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or
        // GONE.
        upgradeButton.setVisibility(visible);
    }
}
