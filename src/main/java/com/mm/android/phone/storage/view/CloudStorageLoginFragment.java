package com.mm.android.phone.storage.view;

import androidx.fragment.app.Fragment;

/** The cloud storage screen shown before the account is signed in. */
public class CloudStorageLoginFragment<T> extends Fragment {
}
