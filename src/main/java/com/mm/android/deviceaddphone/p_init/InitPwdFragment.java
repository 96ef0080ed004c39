/*
 * Password form for a device still to be initialised: WifiFormFragment supplies the two entries,
 * and a matching pair is stored in the shared add info and leads to the cloud-access step, keyed
 * by the add info's serial number.
 */
package com.mm.android.deviceaddphone.p_init;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.WifiFormFragment;

/**
 * A device found uninitialised ("netInfo"): the password it is to take, typed twice; the device
 * gets it in the cloud-access step.
 */
public class InitPwdFragment extends WifiFormFragment {

    public static Fragment newInstance(DEVICE_NET_INFO_EX netInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("netInfo", netInfo);
        Fragment fragment = new InitPwdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onWifiEntered(String pwd, String confirmPwd) {
        // The compare is exact and case-sensitive; on a mismatch the error sits on the first field
        // and the flow stays here.
        if (!pwd.equals(confirmPwd)) {
            pwdEdit.setError(getString(R.string.add_device_pwd_not_same));
            return;
        }
        DeviceAddManager.getAddInfo().setPwd(pwd);
        DeviceAddNavigator.showInitCloudAccess(this, DeviceAddManager.getAddInfo().getSn());
    }
}
