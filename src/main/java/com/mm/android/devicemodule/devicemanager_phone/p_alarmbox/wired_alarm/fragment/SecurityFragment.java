package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.adapter.SecurityAdapter;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.model.DataBean;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.entity.db.Device;

import java.util.ArrayList;

/**
 * The areas of a wired alarm (arguments "device" and "areas"); tapping one opens its zones.
 */
public class SecurityFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        final SecurityAdapter adapter = new SecurityAdapter(AppResources.Layout.device_module_security_item);
        list.setAdapter(adapter);
        final Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final ArrayList<DataBean> areas = args.getSerializable("areas") == null ? new ArrayList<DataBean>() : (ArrayList<DataBean>) args.getSerializable("areas");
        adapter.refreshDatas(areas);
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), ZonesAboutActivity.class);
                intent.putExtra("device", (Device) args.getSerializable("device"));
                intent.putExtra("zonesAbout", areas.get(position));
                startActivity(intent);
            }
        });
        return list;
    }
}
