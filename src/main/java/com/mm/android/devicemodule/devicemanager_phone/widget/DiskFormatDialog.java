/*
 * Centered dialog that inflates its layout, keeps a reference to the password field and routes
 * both buttons to onClick. Either button closes the dialog, and only confirm hands the typed text
 * to the listener set through setOnConfirmListener.
 */
package com.mm.android.devicemodule.devicemanager_phone.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.dialog.BaseCenterDialog;

/**
 * Asks for the device password before its storage is formatted.
 */
public class DiskFormatDialog extends BaseCenterDialog<DiskFormatDialog> implements View.OnClickListener {

    public interface OnConfirmListener {
        void onConfirm(String pwd);
    }

    private OnConfirmListener onConfirmListener;
    private EditText passwordEdit;

    public DiskFormatDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(AppResources.Layout.device_module_dialog_disk_format, null, false);
        passwordEdit = view.findViewById(AppResources.IdRes.disk_format_password);
        view.findViewById(AppResources.IdRes.disk_format_cancel).setOnClickListener(this);
        view.findViewById(AppResources.IdRes.disk_format_confirm).setOnClickListener(this);
        return view;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so the dialog closes even with no listener set; the field still
        // holds its text, so it can be read after dismissing.
        dismiss();
        if (v.getId() == AppResources.IdRes.disk_format_confirm && onConfirmListener != null) {
            // The text goes out exactly as typed, untrimmed and unchecked; any validation is the
            // listener's job.
            onConfirmListener.onConfirm(passwordEdit.getText().toString());
        }
    }
}
