package com.mm.android.phone.cloud;

import androidx.fragment.app.DialogFragment;

/** The add-to-group dialog of the landscape player; the main screen lets it rotate with the sensor. */
public class AddGroupLandDialogFragment extends DialogFragment {
}
