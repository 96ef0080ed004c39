package com.mm.android.phone.storage.view;

import androidx.fragment.app.Fragment;

/** The list of channels that can get a cloud storage plan. */
public class CloudStorageCreateListFragment<T> extends Fragment {
}
