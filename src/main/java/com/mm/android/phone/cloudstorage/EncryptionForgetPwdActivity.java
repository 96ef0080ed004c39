package com.mm.android.phone.cloudstorage;

import androidx.fragment.app.FragmentActivity;

/** The screen for a forgotten cloud video encryption password. */
public class EncryptionForgetPwdActivity extends FragmentActivity {
}
