/*
 * onFrameDecoded feeds in decode results, which reach the listener only between startScan and
 * stopScan; release also drops the listener. rawResult is the text's bytes in the platform
 * charset, and setFlashlight only records the flag.
 */
package com.mm.android.dhqrscanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the maker's camera QR scanner view (no camera here): it holds the scanning state
 * and the flashlight switch, and hands the text of a decoded frame to its listener while scanning.
 */
public class BaseScannerView extends FrameLayout {

    public interface HandleDecodeResultListener {
        void handleDecodeResult(String text, byte[] rawResult, int width, int height);

        void handleDecodeFailed();
    }

    private HandleDecodeResultListener listener;
    private boolean scanning;
    private boolean flashlightOn;

    public BaseScannerView(Context context) {
        super(context);
    }

    public BaseScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandleDecodeResuleListener(HandleDecodeResultListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        scanning = true;
    }

    public void stopScan() {
        scanning = false;
    }

    public void release() {
        scanning = false;
        listener = null;
    }

    public void setFlashlight(boolean on) {
        flashlightOn = on;
    }

    /**
     * A frame that the camera decoded (null: a frame without a code).
     */
    public void onFrameDecoded(String text) {
        if (scanning && listener != null) {
            if (text == null) {
                listener.handleDecodeFailed();
            } else {
                listener.handleDecodeResult(text, text.getBytes(), getWidth(), getHeight());
            }
        }
    }
}
