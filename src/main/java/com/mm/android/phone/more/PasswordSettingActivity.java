package com.mm.android.phone.more;

/** The password protection row of Me: sets the app's lock password (see PasswordConfirmActivity). */
public class PasswordSettingActivity extends PasswordConfirmActivity {
}
