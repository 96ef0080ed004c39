/*
 * Swaps the camera of the scan step for a text field, and keeps the parent's presenter and its
 * ProxyContract callbacks. A typed serial therefore goes through the same showProxyAddress path
 * and leads to the same next screens as a scanned one. Only the layout and the click handling
 * differ. Because initView is overridden without calling the parent's, the parent's scanner field
 * stays null, so its start, stop and release calls are skipped.
 */
package com.mm.android.deviceaddphone.p_scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddbase.contract.ProxyContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddphone.R;

/**
 * The serial number typed by hand; the same checks and next steps as a scanned one.
 */
public class AddEditFragment<T extends ProxyContract.Presenter> extends AddScanFragment<T> {

    /**
     * Set in initView and read only when next is tapped.
     */
    private EditText snEdit;

    public static Fragment newInstance() {
        return new AddEditFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_edit_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.title_center)).setText(R.string.device_add_title);
        ImageView back = (ImageView) view.findViewById(R.id.title_left_image);
        back.setBackgroundResource(R.drawable.title_btn_back);
        back.setOnClickListener(this);
        snEdit = (EditText) view.findViewById(R.id.add_edit_sn);
        view.findViewById(R.id.add_edit_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back pops only this step and returns to the scan step, whereas the parent's back
        // finishes the whole activity.
        if (id == R.id.title_left_image) {
            getFragmentManager().popBackStack();
        } else if (id == R.id.add_edit_next) {
            // The typed-by-hand flag is set in the shared add info before the serial is handed on.
            // Trimming drops surrounding spaces, and an empty field is still passed on as an empty
            // string.
            DeviceAddManager.getAddInfo().setInputSN(true);
            showProxyAddress(snEdit.getText().toString().trim());
        }
    }
}
