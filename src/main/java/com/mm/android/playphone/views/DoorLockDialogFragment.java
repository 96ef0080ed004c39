package com.mm.android.playphone.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.mm.android.playmodule.ResourceIds;
import com.mm.android.playmodule.base.BasePlayFragment;
import com.mm.android.playmodule.mvp.presenter.DoorPresenter;

/** The locks of a door with more than one: the chosen lock opens. */
public class DoorLockDialogFragment extends DialogFragment {
    private DoorPresenter presenter;

    public void setPresenter(DoorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (presenter == null) {
            // recreated by the system: the presenter is that of the call screen that showed it
            presenter = (DoorPresenter) ((BasePlayFragment) getTargetFragment()).getPresenter();
        }
        String[] locks = new String[presenter.getLockNum()];
        for (int i = 0; i < locks.length; i++) {
            locks[i] = getString(ResourceIds.string.door_lock_index, i + 1);
        }
        return new AlertDialog.Builder(getActivity()).setItems(locks, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.openDoor(which);
            }
        }).create();
    }
}
