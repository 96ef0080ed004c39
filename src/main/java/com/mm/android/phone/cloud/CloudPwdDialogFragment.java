package com.mm.android.phone.cloud;

import androidx.fragment.app.DialogFragment;

/** The cloud password dialog; the main screen lets it rotate with the sensor like the players. */
public class CloudPwdDialogFragment extends DialogFragment {
}
