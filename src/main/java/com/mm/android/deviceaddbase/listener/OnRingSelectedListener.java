/*
 * Single callback that carries the int position chosen from a ring list.
 */
package com.mm.android.deviceaddbase.listener;

public interface OnRingSelectedListener {
    void onRingSelected(int position);
}
