package com.android.dahua.dhplaycomponent.camera.PBCamera;

/** Stand-in for the player's playback of a local recording file (the player is a native renderer, not here). */
public class FileCameraParam extends PBCameraParam {
    private String filePath;
    private int fileType;

    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getFilePath() { return filePath; }
    public void setFileType(int fileType) { this.fileType = fileType; }
    public int getFileType() { return fileType; }
}
