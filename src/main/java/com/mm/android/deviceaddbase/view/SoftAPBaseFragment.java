package com.mm.android.deviceaddbase.view;

import com.mm.android.mobilecommon.mvp.BaseMvpFragment;
import com.mm.android.mobilecommon.mvp.IBasePresenter;

/**
 * Base of the soft-AP steps.
 */
public abstract class SoftAPBaseFragment<T extends IBasePresenter> extends BaseMvpFragment<T> {
}
