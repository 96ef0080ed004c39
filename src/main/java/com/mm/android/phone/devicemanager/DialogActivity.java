package com.mm.android.phone.devicemanager;

import androidx.fragment.app.FragmentActivity;

/** The door station screen. */
public class DialogActivity extends FragmentActivity {
}
