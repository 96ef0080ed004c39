/*
 * The download callbacks the app implements, with the same three signatures as DownloadListener: a
 * state code and type, progress with a millisecond value, and bytes received.
 */
package com.lorreno.opensdk;

/**
 * The app's listener of record downloads.
 */
public interface LCOpenSDK_DownloadListener {

    void onDownloadState(int index, String code, int type);

    void onDownloadProgress(int index, float progress, int millisec);

    void onDownloadReceiveData(int index, int len);
}
