/*
 * Collects address, name, user and password for the device being added and completes the add
 * through the cloud check chain or straight into the local store. The shared add info from
 * DeviceAddManager prefills the form, takes the entered values back before either path, and holds
 * the add mode that the mode dialog changes and an add-mode event redraws. Cloud results return
 * later through the AddDeviceListener callbacks, each of which first hides the wait dialog; the
 * local path finishes at once and reuses onAddDeviceSuccess.
 */
package com.mm.android.deviceaddphone.p_deviceDetail;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddbase.event.DeviceAddEvent;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.devicemodule.devicemanager_base.adddevice.AddDeviceChecker;
import com.mm.android.devicemodule.devicemanager_base.listener.AddDeviceListener;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;
import com.mm.android.mobilecommon.mvp.IBasePresenter;

import java.util.List;

/**
 * The last step: name, user and password of the device, then the add. A cloud add runs the
 * AddDeviceChecker chain (check, bind); a local add stores the device in the local list in the
 * add mode chosen in the mode dialog.
 */
public class DeviceDetailFragment<T extends IBasePresenter> extends BaseMvpFragment<T>
        implements View.OnClickListener, AddDeviceListener {

    private EditText addressEdit;
    private EditText nameEdit;
    private EditText userEdit;
    private EditText pwdEdit;
    private TextView modeText;

    public static Fragment newInstance() {
        return new DeviceDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.device_detail_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.title_center)).setText(R.string.device_add_title);
        ImageView back = (ImageView) view.findViewById(R.id.title_left_image);
        back.setBackgroundResource(R.drawable.title_btn_back);
        back.setOnClickListener(this);
        addressEdit = (EditText) view.findViewById(R.id.device_detail_sn);
        addressEdit.setText(DeviceAddManager.getAddInfo().getSn());
        nameEdit = (EditText) view.findViewById(R.id.device_detail_name);
        userEdit = (EditText) view.findViewById(R.id.device_detail_user);
        pwdEdit = (EditText) view.findViewById(R.id.device_detail_pwd);
        modeText = (TextView) view.findViewById(R.id.device_detail_mode);
        modeText.setOnClickListener(this);
        view.findViewById(R.id.device_detail_add).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
        // A default name is filled in only once a device type is known; otherwise the name stays
        // empty for the user to type.
        if (DeviceAddManager.getAddInfo().getDeviceType() != null) {
            nameEdit.setText(DeviceAddManager.getDefaultDeviceName());
        }
        userEdit.setText("admin");
        // A password set earlier in the flow, such as the one InitPwdFragment stores, is
        // prefilled.
        if (DeviceAddManager.getAddInfo().getPwd() != null) {
            pwdEdit.setText(DeviceAddManager.getAddInfo().getPwd());
        }
        modeText.setVisibility(DeviceAddManager.getAddInfo().isCloud() ? View.GONE : View.VISIBLE);
        showMode();
    }

    private void showMode() {
        int mode = DeviceAddManager.getAddInfo().getAddMode();
        // Any mode other than vendor, quick and P2P, including an unset one, is labelled as IP.
        modeText.setText(mode == DeviceAddManager.MODE_VENDOR ? R.string.device_add_mode_vendor
                : mode == DeviceAddManager.MODE_QUICK ? R.string.device_add_mode_quick
                : mode == DeviceAddManager.MODE_P2P ? R.string.device_add_mode_p2p : R.string.device_add_mode_ip);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // The mode dialog's choice arrives as this event, and the label is redrawn from the add
        // info rather than from the event.
        if (event instanceof DeviceAddEvent && DeviceAddEvent.deviceAddModeAction.equalsIgnoreCase(event.getCode())) {
            showMode();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            getFragmentManager().popBackStack();
        } else if (id == R.id.device_detail_mode) {
            DeviceAddNavigator.showDeviceAddModeDialog(this);
        } else if (id == R.id.device_detail_add) {
            addDevice();
        }
    }

    /**
     * The address is the serial number, or for a local add in IP mode the device's IP or domain.
     */
    private void addDevice() {
        // Surrounding spaces are trimmed from address, name and user, but the password is kept as
        // typed.
        String sn = addressEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        String user = userEdit.getText().toString().trim();
        String pwd = pwdEdit.getText().toString();
        // The address is checked before the name, so with both empty only the address toast shows;
        // either failure leaves the add info untouched.
        if (TextUtils.isEmpty(sn)) {
            showToastInfo(R.string.dev_msg_sn_null, 0);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            showToastInfo(R.string.device_name_null, 0);
            return;
        }
        // The values go into the add info before branching, so both paths see what was entered.
        DeviceAddManager.getAddInfo().setSn(sn);
        DeviceAddManager.getAddInfo().setUserName(user);
        DeviceAddManager.getAddInfo().setPwd(pwd);
        if (DeviceAddManager.getAddInfo().isCloud()) {
            // The dialog cannot be cancelled and stays until one of the listener callbacks hides
            // it.
            showProgressDialog(R.string.common_msg_wait, false);
            AddDeviceChecker checker = new AddDeviceChecker(this, getActivity());
            checker.buildDeviceEntity(sn, user, pwd, name, 0, 0);
            checker.checkDevice(sn);
        } else {
            DeviceAddManager manager = new DeviceAddManager();
            // A duplicate name stops the local add with a toast; nothing is stored.
            if (manager.isDeviceNameExist(name, 0)) {
                showToastInfo(R.string.dev_msg_name_exsit, 0);
                return;
            }
            Device device = manager.createDevice(name, sn, "37777", user, pwd, DeviceAddManager.getAddInfo().getRoomNumShow());
            manager.addDeviceAndGetId(device);
            // The local path calls the success callback itself, so hideProgressDialog then runs
            // with no dialog shown.
            onAddDeviceSuccess(sn);
        }
    }

    @Override
    public void onAddDeviceSuccess(String deviceSn) {
        hideProgressDialog();
        showToastInfo(R.string.add_device_success, 0);
        // The activity is checked because a cloud result may arrive after the fragment has been
        // detached.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * 701 bound by this account, 702 and 703 by another one (the object is the text to show),
     * 700 not registered, 704 offline, 705 the check failed, 708 the bind failed.
     */
    @Override
    public void onCheckFailed(int code, Object info) {
        hideProgressDialog();
        if (code == 701) {
            showToastInfo(R.string.add_device_bound_by_self, 0);
        } else if (code == 702 || code == 703) {
            DeviceAddNavigator.showBindByOther(this, (String) info);
        } else if (code == 700) {
            showToastInfo(R.string.device_sn_not_exist, 0);
        } else if (code == 704) {
            DeviceAddNavigator.showOfflineTip(this);
        } else {
            showToastInfo(R.string.add_device_failed, 0);
        }
    }

    @Override
    public void onUnsupportedDevice() {
        hideProgressDialog();
        showToastInfo(R.string.cloud_add_device_not_support, 0);
    }

    @Override
    public void onP2PLoginFailed(int errorType, int errorCode) {
        hideProgressDialog();
        showToastInfo(R.string.add_device_failed, 0);
    }

    @Override
    public boolean isSynchronize() {
        return false;
    }

    @Override
    public void onSynchronizeDevice(List<String> accounts, String deviceSn) {
    }
}
