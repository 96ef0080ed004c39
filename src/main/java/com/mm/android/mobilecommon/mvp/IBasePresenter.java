package com.mm.android.mobilecommon.mvp;

import android.content.Intent;
import android.os.Bundle;

/**
 * What every MVP presenter takes from its view: the starting intent or arguments, and the end of
 * the view's life.
 */
public interface IBasePresenter {

    void dispatchIntentData(Intent intent);

    void dispatchBundleData(Bundle bundle);

    void unInit();
}
