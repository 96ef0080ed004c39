/*
 * Declares only the callback that reports, in one call, the three picture results and local paths
 * of a face-comparison result.
 */
package com.mm.android.messagemodule.common;

/**
 * The pictures of a face-comparison result: the capture, the face library's picture and the
 * original scene, reported together.
 */
public class FaceResultPicTask {

    public interface FaceResultPicCallback {
        void onPicturesLoaded(int captureRet, int databaseRet, int originalRet, String localCapturePic,
                              String localDatabasePic, String localOriginalPic);
    }
}
