/*
 * Contract for three asynchronous cloud account calls, each reporting its outcome to the caller
 * through the given Android Handler.
 */
package com.mm.android.base.devicemain.cloud;

import android.os.Handler;

public interface CloudAccountService {
    void checkPassword(String name, String password, Handler handler);

    void fetchPlatformInfo(String serviceAddress, String name, Handler handler);

    void login(String name, String password, String accessToken, String token, Handler handler);
}
