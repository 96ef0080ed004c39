package com.mm.android.deviceaddphone.p_softap;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi networks around; picking one, or "other", leads to entering its name and password.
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
        List<String> names = new ArrayList<>();
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        for (ScanResult result : wifiManager.getScanResults()) {
            if (result.SSID != null && result.SSID.length() > 0 && !names.contains(result.SSID)) {
                names.add(result.SSID);
            }
        }
        ListView list = (ListView) view.findViewById(R.id.softap_wifi_list);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceAddNavigator.showSoftApStep6EditSsid(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_image) {
            getFragmentManager().popBackStack();
        } else if (v.getId() == R.id.softap_wifi_other) {
            DeviceAddNavigator.showSoftApStep6EditSsidTip(this);
        }
    }
}
