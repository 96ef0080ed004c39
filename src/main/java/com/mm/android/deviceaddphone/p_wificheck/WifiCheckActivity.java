/*
 * Drives a short flow with DeviceAddPresenter. onCreate checks whether the flow can start and, if
 * it can, hands the presenter the launching Intent. The presenter then reports the resolved add
 * type, which shows the serial here, and calls startAddFlow to open the add activity. Only a 301
 * result from that activity is passed back up, so the caller sees 301 only after a completed add.
 * Progress calls are ignored, and all toasts are short.
 */
package com.mm.android.deviceaddphone.p_wificheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.mm.android.deviceaddbase.contract.IntentLaunchContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddbase.presenter.DeviceAddPresenter;
import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.activity.AddDeviceActivity;

/**
 * Sets a device ("deviceEntity") up on the Wi-Fi again: with the phone on Wi-Fi, it opens the add
 * steps for the device's kind as add way 104; their end (301) comes back as this screen's result.
 */
public class WifiCheckActivity extends FragmentActivity implements IntentLaunchContract.View2, View.OnClickListener {

    /**
     * Created in onCreate with this activity as its view; it is used for both handleIntent and
     * launchIntent.
     */
    private DeviceAddPresenter<WifiCheckActivity> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_check_activity);
        ((TextView) findViewById(R.id.title_center)).setText(R.string.wifi_check_title);
        findViewById(R.id.title_left_image).setOnClickListener(this);
        findViewById(R.id.wifi_check_next).setOnClickListener(this);
        presenter = new DeviceAddPresenter<>(this);
        // When canLaunch is false the Intent is never handed over and next is disabled, so
        // launchIntent cannot be reached from this screen.
        if (presenter.canLaunch(this)) {
            presenter.handleIntent(getIntent());
        } else {
            ((TextView) findViewById(R.id.wifi_check_tip)).setText(R.string.wifi_check_not_connected);
            findViewById(R.id.wifi_check_next).setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_image) {
            finish();
        } else if (v.getId() == R.id.wifi_check_next) {
            // Next is reachable only when canLaunch passed in onCreate.
            presenter.launchIntent();
        }
    }

    /**
     * Shows the serial from the shared add info in the tip line; the addType value itself is not
     * shown.
     */
    @Override
    public void onAddTypeResolved(int addType) {
        ((TextView) findViewById(R.id.wifi_check_tip)).setText(DeviceAddManager.getAddInfo().getSn());
    }

    @Override
    public void startAddFlow(int addType) {
        Intent intent = new Intent(this, AddDeviceActivity.class);
        // Every flow from here starts as add way 104, whatever addType is. The number 104 is also
        // the request code matched in onActivityResult.
        intent.putExtra("addWay", 104);
        startActivityForResult(intent, 104);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this screen open, so the user may try again.
        if (requestCode == 104 && resultCode == 301) {
            setResult(301);
            finish();
        }
    }

    /**
     * All four progress methods are empty, because this screen shows no dialog.
     */
    @Override
    public void showProgressDialog(int tip, boolean isCancle) {
    }

    @Override
    public void showProgressDialog(String tip, boolean isCancle) {
    }

    @Override
    public void hideProgressDialog() {
    }

    @Override
    public void cancelProgressDialog() {
    }

    @Override
    public void showToastInfo(int res) {
        Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
    }

    /**
     * The type argument is ignored; every overload shows a short toast.
     */
    @Override
    public void showToastInfo(int res, int type) {
        Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastInfo(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastInfo(String msg, int type) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContextInfo() {
        return this;
    }

    /**
     * Returns false once finish() has been called.
     */
    @Override
    public boolean isViewActive() {
        return !isFinishing();
    }
}
