/*
 * Shows a single tip that the scanned device card needs a password, using the shared tip-step
 * layout. The card text travels in the fragment's arguments under "devSn". Tapping next pops the
 * back stack, which returns to the step that opened this one.
 */
package com.mm.android.deviceaddphone.p_qrcard;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.views.StepTipFragment;

/**
 * A device card whose devices' passwords are encrypted ("devSn" is the card's text): it is
 * imported from the device list's card import, which asks for the card password.
 */
public class ImportQRCodeDePwdFragment extends StepTipFragment {

    /**
     * The scan step calls this through DeviceAddNavigator.showImportQRCodeDePwd, with the text the
     * presenter handed to showProxyPort.
     */
    public static Fragment newInstance(String devSn) {
        Bundle bundle = new Bundle();
        bundle.putString("devSn", devSn);
        Fragment fragment = new ImportQRCodeDePwdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getTipRes() {
        return R.string.add_device_card_need_pwd;
    }

    @Override
    protected void onNext() {
        getFragmentManager().popBackStack();
    }
}
