/*
 * Callbacks for a download, each identified by the index it was started with.
 */
package com.lorreno.common.download;

/**
 * What the record downloader tells about a download, by its index.
 */
public interface DownloadListener {

    void onDownloadState(int index, String code, int type);

    void onDownloadProgress(int index, float progress, int millisec);

    void onDownloadReceiveData(int index, int len);
}
