package com.mm.android.phone.main;

import androidx.fragment.app.DialogFragment;

/** The privacy notice dialog of the main screen; the main screen holds back other dialogs while it shows. */
public class PrivacyDialogFragment extends DialogFragment {
}
