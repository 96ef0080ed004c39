/*
 * Presenter with no behaviour beyond BasePresenter, joining the empty contract's presenter to its
 * view.
 */
package com.mm.android.message.presenter;

import com.mm.android.message.contract.EmptyContract;
import com.mm.android.mobilecommon.mvp.BasePresenter;

public class EmptyPresenterImpl<T extends EmptyContract.EmptyView> extends BasePresenter<T> implements EmptyContract.EmptyPresenter {

	public EmptyPresenterImpl(T view) {
		super(view);
	}

}
