package com.mm.android.phone.storage;

import androidx.fragment.app.Fragment;

/** The cloud record query screen of a channel. */
public class CloudRecordQueryFragment extends Fragment {
}
