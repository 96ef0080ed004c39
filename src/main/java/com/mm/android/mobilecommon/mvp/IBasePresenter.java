/*
 * Two hooks for start data, one taking an Intent and the other a Bundle; BasePresenter leaves both
 * empty.
 */
package com.mm.android.mobilecommon.mvp;

import android.content.Intent;
import android.os.Bundle;

/**
 * What every MVP presenter takes from its view: the intent or the arguments that it was started
 * with.
 */
public interface IBasePresenter {

    void dispatchIntentData(Intent intent);

    void dispatchBundleData(Bundle bundle);
}
