/*
 * Fragment that builds a ListView in code and fills a BoxModeChildAdapter with the box's child
 * parts and the chosen mode; the owner reads the edited parts back through getChildDevices.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.box;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.devicemodule.devicebase.helper.AlarmBoxHelper;
import com.mm.android.devicemodule.devicemanager_phone.adapter.BoxModeChildAdapter;
import com.mm.android.mobilecommon.mm.db.AlarmBoxDevice;
import com.mm.android.mobilecommon.mm.db.AlarmPart;

import java.util.ArrayList;

/**
 * The parts of an alarm box with a switch each, saying whether the part is armed in one scene mode
 * (arguments "mode" and "alarmBoxInfo").
 */
public class BoxModeFragment extends Fragment {

    private BoxModeChildAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new BoxModeChildAdapter(inflater.getContext());
        // Both arguments must be present; a missing Bundle or box causes a NullPointerException
        // here.
        AlarmBoxDevice box = (AlarmBoxDevice) getArguments().getSerializable("alarmBoxInfo");
        AlarmBoxHelper.AlarmBoxMode mode = (AlarmBoxHelper.AlarmBoxMode) getArguments().getSerializable("mode");
        // A box with no child list gets an empty one, so the list shows no rows instead of
        // failing.
        adapter.setData(box.getChildDevices() == null ? new ArrayList<AlarmPart>() : box.getChildDevices(), mode);
        list.setAdapter(adapter);
        return list;
    }

    /** The parts with the mode states that the user set here. */
    public ArrayList<AlarmPart> getChildDevices() {
        // Valid only after onCreateView has built the adapter; before that the field is null.
        return adapter.getItems();
    }
}
