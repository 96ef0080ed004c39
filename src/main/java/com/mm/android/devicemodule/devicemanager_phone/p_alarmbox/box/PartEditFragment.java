/*
 * Fills a name box from the part passed in the fragment's arguments. When save is tapped with a
 * non-blank name, it writes the trimmed name into the alarm part table, keyed by the part's serial
 * name. Any tap on either the back image or the save button then closes the host activity. The
 * part is read once in onCreateView and kept in a field, so onClick works on that same object.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.box;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.db.AlarmDbHelper;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.mm.db.AlarmPart;

/**
 * Renames a part of an alarm box (argument "alarmPart"), kept in the local alarm part table.
 */
public class PartEditFragment extends Fragment implements View.OnClickListener {

    private EditText nameEdit;
    private AlarmPart part;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.device_module_device_name_edit, container, false);
        ((TextView) view.findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.device_module_title_part_name);
        view.findViewById(AppResources.IdRes.title_left_image).setOnClickListener(this);
        view.findViewById(AppResources.IdRes.device_name_save).setOnClickListener(this);
        nameEdit = view.findViewById(AppResources.IdRes.device_name_edit);
        // Without arguments, or without the key, part stays null: the box stays empty and save
        // writes nothing.
        part = getArguments() == null ? null : (AlarmPart) getArguments().getSerializable("alarmPart");
        if (part != null) {
            nameEdit.setText(part.getName());
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // A blank or all-space name and a missing part both skip the write silently, with no
        // message shown.
        if (v.getId() == AppResources.IdRes.device_name_save && part != null && !TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            AlarmDbHelper.getInstance().updateAlarmPartName(getContext(), part.getSnName(), nameEdit.getText().toString().trim());
        }
        // Runs for both buttons, so a save with a rejected name also leaves the screen.
        getActivity().finish();
    }
}
