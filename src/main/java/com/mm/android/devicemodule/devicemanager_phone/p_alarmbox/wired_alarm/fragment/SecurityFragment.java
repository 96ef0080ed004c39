/*
 * Builds its view in code, in one of two modes chosen by the arguments. When "areas" is present,
 * it shows the areas in a RecyclerView through SecurityAdapter, and a tap starts
 * ZonesAboutActivity with the device and the tapped area. Otherwise it reads the account's alarm
 * hubs from the device store and lists their names. A tap on a hub opens that hub's home screen
 * through the router and records the hub's serial number as the last one used.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.adapter.SecurityAdapter;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.model.DataBean;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.utils.AppConstant;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The areas of a wired alarm (arguments "device" and "areas"); tapping one opens its zones. Without areas (the
 * alarm hub entry of the home menu) it lists the account's alarm hubs.
 */
public class SecurityFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presence of the key decides the mode; an "areas" key whose value is null still takes
        // the area path and shows an empty list.
        if (getArguments() == null || !getArguments().containsKey("areas")) {
            return hubList(inflater);
        }
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        final SecurityAdapter adapter = new SecurityAdapter(AppResources.Layout.device_module_security_item);
        list.setAdapter(adapter);
        // Final locals, so the click listener later reads this same bundle and list.
        final Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // The list handed to the adapter is the one read on click, so adapter positions index
        // straight into it.
        final ArrayList<DataBean> areas = args.getSerializable("areas") == null ? new ArrayList<DataBean>() : (ArrayList<DataBean>) args.getSerializable("areas");
        adapter.refreshDatas(areas);
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), ZonesAboutActivity.class);
                // The device is forwarded as received; it is null if the caller put none.
                intent.putExtra("device", (Device) args.getSerializable("device"));
                intent.putExtra("zonesAbout", areas.get(position));
                startActivity(intent);
            }
        });
        return list;
    }

    /** The account's alarm hubs in the device store; a tapped one opens its home as the home list does. */
    private View hubList(LayoutInflater inflater) {
        // The store is opened for the signed-in account's user name. The list is read once, when
        // the view is built, and is not refreshed afterwards.
        final List<DeviceEntity> hubs = DeviceDao.getInstance(inflater.getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getArcDeviceList();
        // Names are added in the order of hubs, so a row's position indexes the same hub in hubs.
        List<String> names = new ArrayList<>();
        for (DeviceEntity hub : hubs) {
            names.add(hub.getDeviceName());
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // The home screen gets from_home_page false and the hub under AppConstant.DEVICE, both
            // wrapped in one bundle under AppConstant.BUNDLE_KEY.
            bundle.putBoolean("from_home_page", false);
            bundle.putSerializable(AppConstant.DEVICE, hubs.get(position));
            startActivity(new Intent(getContext(), ProviderRouter.getDMSSDeviceCompatibleProvider().getArcHomeActivityClass())
                    .putExtra(AppConstant.BUNDLE_KEY, bundle));
            // Runs after startActivity and stores the hub's SN through setLastArcDeviceIp.
            ProviderRouter.getDMSSLocalDataProvider().setLastArcDeviceIp(hubs.get(position).getSN());
        });
        return list;
    }
}
