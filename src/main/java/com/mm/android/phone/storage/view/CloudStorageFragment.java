package com.mm.android.phone.storage.view;

import androidx.fragment.app.Fragment;

/** The cloud storage screen. */
public class CloudStorageFragment<T> extends Fragment {
}
