/*
 * Builds the screen and then asks DeviceAddManager for the device's Wi-Fi list. The answer comes
 * back as a Message on the Handler: what is 0 on success, and obj then holds a
 * NET_OUT_WLAN_ACCESSPOINT. The network names fill a plain list. A tap takes the entry at the same
 * position from the list held in the shared add info, stores it, and opens the edit step. "Other"
 * goes to the edit-step tip without storing a pick here.
 */
package com.mm.android.deviceaddphone.p_softap;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.company.NetSDK.NET_OUT_WLAN_ACCESSPOINT;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi networks that the device sees, read from it over its hot spot; picking one, or
 * "other", leads to entering its name and password.
 */
public class SoftAPStep5ShowWifiListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static Fragment newInstance() {
        return new SoftAPStep5ShowWifiListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.softap_step5_wifi_list_fragment, container, false);
        ((TextView) view.findViewById(R.id.title_center)).setText(R.string.device_add_title);
        ImageView back = (ImageView) view.findViewById(R.id.title_left_image);
        back.setBackgroundResource(R.drawable.title_btn_back);
        back.setOnClickListener(this);
        view.findViewById(R.id.softap_wifi_other).setOnClickListener(this);
        final ListView list = (ListView) view.findViewById(R.id.softap_wifi_list);
        list.setOnItemClickListener(this);
        // The request runs on every onCreateView, so coming back to this step reads the list
        // again. The Handler is created on the main thread, so its replies are handled there.
        new DeviceAddManager().getSoftApWifiList(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The reply may arrive after the fragment has left its activity; it is then
                // dropped, because both the toast and the adapter need the activity.
                if (getActivity() == null) {
                    return;
                }
                // Any what other than 0 counts as a failure: a short toast is shown and the list
                // stays empty.
                if (msg.what != 0) {
                    Toast.makeText(getActivity(), R.string.common_msg_get_cfg_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                NET_OUT_WLAN_ACCESSPOINT out = (NET_OUT_WLAN_ACCESSPOINT) msg.obj;
                List<String> names = new ArrayList<>();
                // Only the first nCount entries are read. For example, with nCount 3 the list
                // shows stuInfo[0] to stuInfo[2].
                for (int i = 0; i < out.nCount; i++) {
                    // szSSID is a fixed-size byte array. trim() removes leading and trailing
                    // characters at or below a space, which includes the zero bytes padding the
                    // end.
                    names.add(new String(out.stuInfo[i].szSSID).trim());
                }
                list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
            }
        });
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the row index in the names list and is used directly as an index into
        // getSoftapSsids().stuInfo, so both lists must hold the networks in the same order.
        DeviceAddManager.getAddInfo().setSoftapSsidinfo(DeviceAddManager.getAddInfo().getSoftapSsids().stuInfo[position]);
        DeviceAddNavigator.showSoftApStep6EditSsid(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_image) {
            getFragmentManager().popBackStack();
        } else if (v.getId() == R.id.softap_wifi_other) {
            // No pick is stored on this path, so the edit step sees whatever pick the add info
            // already holds.
            DeviceAddNavigator.showSoftApStep6EditSsidTip(this);
        }
    }
}
