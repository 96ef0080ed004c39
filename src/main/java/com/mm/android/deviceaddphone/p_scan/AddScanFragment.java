/*
 * Runs the camera scan for the add flow and routes every input through the presenter: decoded
 * text, the Intent of a picked picture, or a typed serial. The presenter answers through the
 * ProxyContract.View2 callbacks below, and each of them either opens one next screen through
 * DeviceAddNavigator or closes the activity. The scanner runs only between onResume and onPause.
 * It stops as soon as a code is decoded, so one code yields one check, and it starts again when
 * the presenter hides its progress while the fragment is still resumed.
 */
package com.mm.android.deviceaddphone.p_scan;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddbase.contract.ProxyContract;
import com.mm.android.deviceaddbase.presenter.ScanPresenter;
import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.dhqrscanner.BaseScannerView;
import com.mm.android.dhqrscanner.DHScannerView;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;

/**
 * The first step of adding by code: a device's QR code read by the camera, a device card read from
 * a picture (gallery, request 111), or the way to type the serial number. The presenter checks
 * the serial and tells which step comes next.
 */
public class AddScanFragment<T extends ProxyContract.Presenter> extends BaseMvpFragment<T>
        implements View.OnClickListener, ProxyContract.View2, BaseScannerView.HandleDecodeResultListener {

    /**
     * May be null when the layout has no scanner view, as in the typed-serial subclass, so the
     * lifecycle calls check it first.
     */
    private DHScannerView scanView;

    public static Fragment newInstance() {
        return new AddScanFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_scan_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.title_center)).setText(R.string.device_add_title);
        ImageView back = (ImageView) view.findViewById(R.id.title_left_image);
        back.setBackgroundResource(R.drawable.title_btn_back);
        back.setOnClickListener(this);
        view.findViewById(R.id.add_scan_album).setOnClickListener(this);
        view.findViewById(R.id.add_scan_input_sn).setOnClickListener(this);
        scanView = (DHScannerView) view.findViewById(R.id.add_scan_view);
        if (scanView != null) {
            scanView.setHandleDecodeResuleListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scanView != null) {
            scanView.startScan();
        }
    }

    /**
     * Stops scanning before the base pause runs, the reverse of onResume, which starts scanning
     * after the base resume.
     */
    @Override
    public void onPause() {
        if (scanView != null) {
            scanView.stopScan();
        }
        super.onPause();
    }

    /** A check that ends on this step (with a tip) lets the camera read the next code. */
    @Override
    public void hideProgressDialog() {
        super.hideProgressDialog();
        if (scanView != null && isResumed()) {
            scanView.startScan();
        }
    }

    @Override
    public void onDestroyView() {
        // Frees the scanner before the view hierarchy is torn down; the scanner is not started
        // again until a new view is built.
        if (scanView != null) {
            scanView.release();
        }
        super.onDestroyView();
    }

    @Override
    public void handleDecodeResult(String text, byte[] rawResult, int width, int height) {
        // Scanning stops before the text goes to the presenter, so no second decode arrives while
        // this one is being checked.
        scanView.stopScan();
        mPresenter.connectProxy(text);
    }

    @Override
    public void handleDecodeFailed() {
    }

    @Override
    protected void initPresenter() {
        // The presenter gets this fragment as its view and the activity as its context; the cast
        // to T is unchecked.
        mPresenter = (T) new ScanPresenter<>(this, getActivity());
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            // Back finishes the activity, because this is the first step of the flow.
            getActivity().finish();
        } else if (id == R.id.add_scan_album) {
            // Opens the gallery picker; request code 111 ties the answer to onActivityResult
            // below.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 111);
        } else if (id == R.id.add_scan_input_sn) {
            DeviceAddNavigator.showAddEdit(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picture picked for that request reaches the presenter; a cancelled pick or a null
        // Intent is dropped.
        if (requestCode == 111 && resultCode == android.app.Activity.RESULT_OK && data != null) {
            mPresenter.handleProxyIntent(data);
        }
    }

    /**
     * A scanned serial: the presenter asks for a login first where the device needs an account,
     * then checks the serial.
     */
    @Override
    public void showProxyAddress(String sn) {
        // The presenter binds with this serial only when it is not already active, so a second
        // scan or tap during a check does not start another one.
        if (!mPresenter.isProxyActive()) {
            mPresenter.bindProxy(sn, getActivity());
        }
    }

    @Override
    public void onProxyUpdated() {
        // Binding runs again, this time with the serial held in the shared add info rather than
        // one passed in.
        mPresenter.bindProxy(com.mm.android.deviceaddbase.manager.DeviceAddManager.getAddInfo().getSn(), getActivity());
    }

    /**
     * A device card that holds its devices' passwords encrypted.
     */
    @Override
    public void showProxyPort(String text) {
        // The card text goes to the password tip step, which stores it under "devSn".
        DeviceAddNavigator.showImportQRCodeDePwd(this, text);
    }

    @Override
    public void showProxyName(String tip) {
        // The presenter's tip text is shown by the bound-by-other step.
        DeviceAddNavigator.showBindByOther(this, tip);
    }

    @Override
    public void onProxyPaused() {
        // Being paused ends the whole add activity.
        getActivity().finish();
    }

    @Override
    public void onProxyClosed() {
        // Being closed also ends the whole add activity.
        getActivity().finish();
    }

    @Override
    public void onProxyStopped() {
    }

    @Override
    public void onProxyReady() {
        // The progress is hidden first, which restarts the scanner if the fragment is still
        // resumed, and then the detector guide is pushed.
        hideProgressDialog();
        DeviceAddNavigator.showAddDetectorStep1Guide(this);
    }

    @Override
    public void onProxyLost() {
        // The device-type choice screen comes next.
        DeviceAddNavigator.showDeviceTypeSelect(this);
    }

    @Override
    public void onProxyRetry() {
        // The device detail screen comes next.
        DeviceAddNavigator.showDeviceDetail(this);
    }

    @Override
    public void onProxyResumed() {
        // Unlike the other steps, this one is opened with the fragment manager rather than with
        // this fragment.
        DeviceAddNavigator.showSoftApStep1Guide(getFragmentManager());
    }

    @Override
    public void onProxyConnecting() {
        // The offline tip screen comes next.
        DeviceAddNavigator.showOfflineTip(this);
    }
}
