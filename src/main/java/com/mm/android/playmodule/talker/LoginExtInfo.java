package com.mm.android.playmodule.talker;

/** How a direct talker reaches its device: the same login data as a direct camera's. */
public class LoginExtInfo extends com.android.dahua.dhplaycomponent.common.LoginExtInfo {
}
