/*
 * Shows the "toastStr" string from the incoming bundle as the view's title.
 */
package com.mm.android.deviceaddbase.presenter;

import android.os.Bundle;

import com.mm.android.deviceaddbase.contract.TitleContract;
import com.mm.android.mobilecommon.mvp.BasePresenter;

public class ToastPresenter<T extends TitleContract.View2> extends BasePresenter<T> implements TitleContract.Presenter {

    public ToastPresenter(T t) {
        super(t);
    }

    @Override
    public void dispatchBundleData(Bundle bundle) {
        super.dispatchBundleData(bundle);

        // A null bundle leaves the title unchanged.
        if (bundle != null) {
            mView.get().showTitle(bundle.getString("toastStr"));
        }
    }
}
