/*
 * Shows a part's current and latest firmware versions, starts an offered upgrade after a confirm
 * dialog, and polls progress until a finished status arrives. initPresenter hands the bundle to
 * the presenter and asks for upgrade info, which comes back through showUpgradeResult. Polling
 * runs in a loop: loadUpgradeProgress answers in showUpgradeStatus, which posts the next query 3
 * seconds later until polling stops. mQueryFlag is the shared switch that stops the loop, and the
 * offered version and URL are saved for the start and completion checks. On success an EventBus
 * event carries the part SN to other screens.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.part_detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.UpgradeContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.ArcPartUpgradePresenter;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.arc.ArcPartUpgrade;
import com.mm.android.mobilecommon.entity.things.UpgradeStatusInfo;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class ArcPartUpgradeActivity extends BaseMvpActivity implements View.OnClickListener, UpgradeContract.View2 {
    private ArcPartUpgradePresenter mPresenter;

    /**
     * While true, status callbacks schedule another progress query. It becomes false when no
     * upgrade is offered, when completion is detected, or in onDestroy.
     */
    private boolean mQueryFlag = true;
    private TextView mUpgradeErrorTipTV;
    private TextView mCurrentVersionTV;
    private TextView mLatestVersionTV;
    private TextView mUpgradeDescription;
    private TextView mUpgradeBtn;
    private View mUpgradeContianer;
    private ScrollView mUpgradeContent;
    private View mProgressPanel;
    private ProgressBar mProgressBar;
    private TextView mProgressText;
    private boolean mUpgradeSuccess;
    /**
     * Filled only when an upgrade is offered. showUpgradeStatus compares it with the reported
     * version to detect a finished upgrade that reports idle at 0%.
     */
    private String mUpgradeVersion = "";
    /**
     * The download URL handed to startUpgrade. It is set only in the branch where an upgrade can
     * be offered.
     */
    private String mUpgradeUrl;
    /**
     * Used only for postDelayed polling; messages get no extra handling.
     */
    private Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_arc_part_upgrade);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initTitleBar();
        mUpgradeErrorTipTV = (TextView) findViewById(R.id.upgrade_error_tip_tv);
        mCurrentVersionTV = (TextView) findViewById(R.id.current_version);
        mLatestVersionTV = (TextView) findViewById(R.id.latest_version);
        mUpgradeDescription = (TextView) findViewById(R.id.upgrage_description);
        mUpgradeBtn = (TextView) findViewById(R.id.upgrade);
        mUpgradeContianer = (View) findViewById(R.id.upgrade_contianer);
        mUpgradeContent = (ScrollView) findViewById(R.id.cloud_upgrade_content);
        mProgressPanel = (View) findViewById(R.id.progress_panel);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mProgressText = (TextView) findViewById(R.id.progress_text);
        // The upgrade button, also used as retry after showProgress, always asks for confirmation
        // first. Confirming hides any earlier error tip before starting, so a stale failure text
        // is not left on screen during a retry.
        mUpgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonAlertDialog.Builder(ArcPartUpgradeActivity.this)
                        .setMessage(R.string.device_settings_cloud_upgrade_hints)
                        .setNegativeButton(R.string.common_cancel, new CommonAlertDialog.OnClickListener() {
                            @Override
                            public void onClick(CommonAlertDialog dialog, int btnId) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.common_confirm, new CommonAlertDialog.OnClickListener() {
                            @Override
                            public void onClick(CommonAlertDialog dialog, int btnId) {
                                mUpgradeErrorTipTV.setVisibility(View.GONE);
                                mPresenter.startUpgrade(mUpgradeUrl);
                            }
                        }).show();
            }
        });
    }

    private void initTitleBar() {
        ImageView mTitleLeft = (ImageView) findViewById(R.id.title_left_image);
        mTitleLeft.setBackgroundResource(R.drawable.title_manage_back_btn);
        mTitleLeft.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.title_center);
        title.setText(R.string.device_settings_cloud_upgrade_title);
    }

    @Override
    protected void initPresenter() {
        // dispatchBundleData runs before loadUpgradeInfo, so the bundle data is handed to the
        // presenter before the query is made.
        mPresenter = new ArcPartUpgradePresenter<>(this);
        mPresenter.dispatchBundleData(getBundle());
        //查询分配器升级信息
        mPresenter.loadUpgradeInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            finish();
        }
    }

    /**
     * UpgradeContract.View2
     */
    @Override
    public void showUpgradeResult(ArcPartUpgrade upgradeInfo,
                                  UpgradeStatusInfo upgradeStatus) {
        // A null info result changes nothing on screen.
        if (null != upgradeInfo) {
            showUpgradeInfo(upgradeInfo, upgradeStatus);
        }
    }

    private void showUpgradeInfo(ArcPartUpgrade upgradeInfo,
                                 UpgradeStatusInfo upgradeStatus) {
        mCurrentVersionTV.setText(upgradeInfo.getApVersion());
        mLatestVersionTV.setText(upgradeInfo.getUpgradeVersion());
        if (upgradeInfo.isCanBeUpgrade()) {
            mUpgradeVersion = upgradeInfo.getUpgradeVersion();
            mUpgradeUrl = upgradeInfo.getUpgradeUrl();
            mUpgradeDescription.setText(upgradeInfo.getUpgradeDescription());
            mUpgradeContianer.setVisibility(View.VISIBLE);
            mUpgradeContent.setVisibility(View.VISIBLE);
            // Any status other than idle (case-insensitive) means an upgrade is already running,
            // so the progress panel replaces the button and polling resumes. For example,
            // "downloading" at "40" sets the bar to 40 and the text to the download label plus
            // "40%".
            if (null != upgradeStatus && !"idle".equalsIgnoreCase(upgradeStatus.getStatus())) {
                try {
                    mUpgradeContianer.setVisibility(View.GONE);
                    mProgressPanel.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(Integer.valueOf(upgradeStatus.getPercent()));
                    updateStatusText(upgradeStatus.getStatus(), Integer.valueOf(upgradeStatus.getPercent()));
                    if (mQueryFlag) {
                        mPresenter.loadUpgradeProgress();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With no newer version, the current version is shown in both fields. The toast tells
            // the user there is no upgrade.
            if (TextUtils.isEmpty(upgradeInfo.getUpgradeVersion())) {
                mLatestVersionTV.setText(upgradeInfo.getApVersion());
            }
            mQueryFlag = false;
            mUpgradeDescription.setVisibility(View.GONE);
            mUpgradeContianer.setVisibility(View.GONE);
            mUpgradeContent.setVisibility(View.GONE);
            mProgressPanel.setVisibility(View.GONE);
            showToastInfo(R.string.device_settings_cloud_upgrade_no_version, 0);
        }
    }

    /**
     * UpgradeContract.View2
     */
    @Override
    public void showUpgradeStatus(UpgradeStatusInfo upgradeStatus) {
        if (null != upgradeStatus) {
            LogUtil.d("ArcPartUpgradeActivity", "showArcPartUpgradeStatus " + upgradeStatus.getStatus() + "--getPercent:" + upgradeStatus.getPercent());
            // Completion is any of three cases: upgrading at "100", idle at "100", or idle at "0"
            // with a reported version equal to the offered one. Idle at "0" with a different or
            // empty version falls to the else branch and polling continues.
            if (("upgrading".equalsIgnoreCase(upgradeStatus.getStatus()) && upgradeStatus.getPercent().equals("100")) ||
                    ("idle".equalsIgnoreCase(upgradeStatus.getStatus()) && upgradeStatus.getPercent().equals("100")) ||
                    ("idle".equalsIgnoreCase(upgradeStatus.getStatus()) && upgradeStatus.getPercent().equals("0")
                            && !TextUtils.isEmpty(upgradeStatus.getVersion()) && upgradeStatus.getVersion().equalsIgnoreCase(mUpgradeVersion))) {
                // Stops polling, shows the latest version as current, and hides every upgrade
                // panel. It then posts the success event with the part SN under "alarmPartSN".
                mQueryFlag = false;
                mUpgradeSuccess = true;
                mCurrentVersionTV.setText(mLatestVersionTV.getText());
                mUpgradeDescription.setVisibility(View.GONE);
                mUpgradeContianer.setVisibility(View.GONE);
                mUpgradeContent.setVisibility(View.GONE);
                mProgressPanel.setVisibility(View.GONE);
                showToastInfo(R.string.device_settings_cloud_upgrade_success, 20000);
                Bundle bundle = new Bundle();
                bundle.putString("alarmPartSN", mPresenter.getPartSn());
                EventBus.getDefault().post(new DeviceManagerCommonEvent("device_arc_part_upgrade_success", bundle));
            } else {
                LogUtil.d("ArcPartUpgradeActivity", "showArcPartUpgradeStatus else " + upgradeStatus.getStatus() + "--mQueryFlag:" + mQueryFlag);
                // A percent that is not a number (empty) leaves the progress as shown; polling
                // goes on.
                try {
                    mProgressBar.setProgress(Integer.valueOf(upgradeStatus.getPercent()));
                    updateStatusText(upgradeStatus.getStatus(), Integer.valueOf(upgradeStatus.getPercent()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The next query is posted 3000 ms later only while polling is still on.
                if (mQueryFlag) {
                    mHanlder.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.loadUpgradeProgress();
                        }
                    }, 3000);
                }
            }
        } else if (mQueryFlag && mQueryFlag) {
            mHanlder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.loadUpgradeProgress();
                }
            }, 3000);

        }
    }

    /**
     * UpgradeContract.View2
     */
    @Override
    public void showProgress(int strid) {
        // Shows the given string as the error tip, reveals the content and button again, and
        // relabels the button as retry. Pressing it repeats the confirm-and-start path.
        mUpgradeErrorTipTV.setVisibility(View.VISIBLE);
        mUpgradeErrorTipTV.setText(getString(strid));
        mUpgradeContent.setVisibility(View.VISIBLE);
        mUpgradeContianer.setVisibility(View.VISIBLE);
        mUpgradeBtn.setText(R.string.mobile_common_download_manager_retry);
    }

    /**
     * UpgradeContract.View2
     */
    @Override
    public void setUpgrading(boolean upgrading) {
        // On true, the progress panel starts at 0 with the download label, and the first poll is
        // posted after 3 seconds without checking mQueryFlag. On false, a failure toast is shown
        // and showProgressPanel(true) brings the button back.
        if (upgrading) {
            mUpgradeContianer.setVisibility(View.GONE);
            mProgressPanel.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(0);
            mProgressText.setText(getResources().getString(R.string.device_settings_cloud_upgrade_download));
            mHanlder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.loadUpgradeProgress();
                }
            }, 3000);
        } else {
            showToastInfo(R.string.device_settings_cloud_upgrade_faild, 0);
            showProgressPanel(true);
        }
    }

    /**
     * Maps a status to its label. "downloading" and "upgrading" append the percent; for example,
     * "upgrading" with 55 gives the upgrading label plus "55%". "idle" gives the download label
     * with no percent, and any other status clears the text.
     */
    private void updateStatusText(String status, int percent) {
        String statusText = "";
        switch (status) {
            case "downloading":
                statusText = getString(R.string.device_settings_cloud_upgrade_download) + percent + "%";
                break;
            case "idle":
                statusText = getString(R.string.device_settings_cloud_upgrade_download);
                break;
            case "upgrading":
                statusText = getString(R.string.device_settings_cloud_upgrade_upgrading) + percent + "%";
                break;
            default:
                break;
        }
        mProgressText.setText(statusText);
    }

    /**
     * true shows the button container and hides the progress panel; false does the opposite.
     */
    private void showProgressPanel(boolean show) {
        if (show) {
            mUpgradeContianer.setVisibility(View.VISIBLE);
            mProgressPanel.setVisibility(View.GONE);
        } else {
            mUpgradeContianer.setVisibility(View.GONE);
            mProgressPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destroy, status callbacks no longer schedule new queries.
        mQueryFlag = false;
    }
}
