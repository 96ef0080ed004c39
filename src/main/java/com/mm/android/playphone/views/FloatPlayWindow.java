package com.mm.android.playphone.views;

/** The small play window that floats over other screens; status reports treat it as a preview. */
public abstract class FloatPlayWindow {
}
