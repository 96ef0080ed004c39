package com.mm.android.phone.localfile.view;

import androidx.fragment.app.Fragment;

/** The local files (snapshots and recordings) screen. */
public class LocalFileFragment extends Fragment {
}
