/*
 * Asks the user to confirm a platform upgrade. It inflates dialog_upgrade_platform on a
 * transparent, title-less window and reports which of its two buttons was pressed to an optional
 * PlatformUpdateListener. Each button first requests the dismissal and then calls the listener.
 */
package com.mm.android.phone.main.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.base.BaseDialogFragment;

public class UpdatePlatformDialog extends BaseDialogFragment {
    /**
     * Inflation context from the one-argument constructor; when it is null, getActivity() is used
     * instead.
     */
    private Context hostContext;
    private PlatformUpdateListener listener;

    public interface PlatformUpdateListener {
        void onCancelClicked();
        void onOkClicked();
    }

    public UpdatePlatformDialog() {
    }

    public UpdatePlatformDialog(Context context) {
        this.hostContext = context;
    }

    /**
     * Optional; with no listener set, both buttons only dismiss the dialog.
     */
    public void setListener(PlatformUpdateListener listener) {
        this.listener = listener;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the layout's own shape show through; both window
        // calls need getDialog() to be non-null at this point.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(hostContext != null ? hostContext : getActivity()).inflate(R.layout.dialog_upgrade_platform, null, false);
        bindButtons(contentView);
        prepareContent();
        onContentReady();
        return contentView;
    }

    private void bindButtons(View view) {
        View buttonOk = view.findViewById(R.id.okBtn);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismissal is requested before the callback, so whatever the listener starts
                // comes after this dialog is on its way out.
                dismiss();
                if (listener != null) {
                    listener.onOkClicked();
                }
            }
        });
        View buttonCancel = view.findViewById(R.id.cancelBtn);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as OK: dismiss first, then report the cancel to the listener if there
                // is one.
                dismiss();
                if (listener != null) {
                    listener.onCancelClicked();
                }
            }
        });
    }

    private void prepareContent() {
    }

    private void onContentReady() {

    }
}
