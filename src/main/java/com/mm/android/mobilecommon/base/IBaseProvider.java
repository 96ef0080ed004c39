/*
 * Adds uninit to ARouter's IProvider, whose init(Context) starts the service.
 */
package com.mm.android.mobilecommon.base;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A service found through ARouter: set up with init(Context), released with uninit().
 */
public interface IBaseProvider extends IProvider {

    void uninit();
}
