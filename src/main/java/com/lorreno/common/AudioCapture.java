/*
 * Exposes audio capture solely as static native methods; the private constructor means no instance
 * is ever created.
 */
package com.lorreno.common;

public class AudioCapture
{
    private AudioCapture() {}

    public static native void create(int sampleRate, int channelCount, int bitDepth);

    public static native void stop();

    public static native void setListener(Object bridge);

    public static native boolean start();

    public static native boolean startByPath(String filePath);

}
