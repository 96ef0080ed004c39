/*
 * Shows a password field with confirm and cancel buttons and passes the typed password to a
 * PasswordListener, which comes from the constructor or, after the system recreates the dialog,
 * from the hosting activity when that activity implements the interface. Cancel dismisses the
 * dialog. Confirm only reports the password and leaves the dialog open, so the listener decides
 * when to close it. While it checks the password, the listener can call startLoading and
 * stopLoading to show progress and block further confirms.
 */
package com.mm.android.devicemodule.devicemanager_base.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mm.android.devicemodule.AppResources;

/**
 * Asks for the video encryption password; the listener checks it while the dialog shows its
 * progress.
 */
public class VideoEncryDialogFragment extends DialogFragment implements View.OnClickListener {

    public interface PasswordListener {
        /** passed is 1 when the user confirmed the entered password. */
        void handleResult(int passed, String pwd);
    }

    private PasswordListener listener;
    private EditText passwordEdit;
    private ProgressBar progressBar;
    private View confirmButton;

    /**
     * The system uses this no-argument constructor when it recreates the fragment; the listener is
     * then left null until onCreateView finds one.
     */
    public VideoEncryDialogFragment() {
    }

    public VideoEncryDialogFragment(PasswordListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.device_module_dialog_video_encry, container, false);
        // Made anew by the system (a turned screen), it has no listener: its screen is the one.
        if (listener == null && getActivity() instanceof PasswordListener) {
            listener = (PasswordListener) getActivity();
        }
        passwordEdit = view.findViewById(AppResources.IdRes.video_encry_password);
        progressBar = view.findViewById(AppResources.IdRes.video_encry_progress);
        confirmButton = view.findViewById(AppResources.IdRes.video_encry_confirm);
        confirmButton.setOnClickListener(this);
        view.findViewById(AppResources.IdRes.video_encry_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm and cancel views are given this listener, so any click that is not
        // cancel is a confirm. A confirm always passes 1 and does nothing when no listener was
        // found.
        if (v.getId() == AppResources.IdRes.video_encry_cancel) {
            dismiss();
        } else if (listener != null) {
            listener.handleResult(1, passwordEdit.getText().toString());
        }
    }

    public void startLoading() {
        // progressBar is null until onCreateView has run, so both calls do nothing before the view
        // exists. Confirm stays disabled while loading, so the password cannot be sent again until
        // stopLoading.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            confirmButton.setEnabled(false);
        }
    }

    public void stopLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            confirmButton.setEnabled(true);
        }
    }
}
