/*
 * Behaves exactly as BaseScannerView.
 */
package com.mm.android.dhqrscanner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's QR scanner view (see BaseScannerView).
 */
public class DHScannerView extends BaseScannerView {

    public DHScannerView(Context context) {
        super(context);
    }

    public DHScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
