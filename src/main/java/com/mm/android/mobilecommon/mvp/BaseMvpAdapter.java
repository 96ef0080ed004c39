/*
 * Base for list adapters: CommonAdapter does the row binding, and mPresenter stays null until a
 * subclass's initPresenter stores the presenter it is given.
 */
package com.mm.android.mobilecommon.mvp;

import android.content.Context;

import com.mm.android.mobilecommon.base.adapter.CommonAdapter;

import java.util.List;

/**
 * List adapter that works with a presenter, handed to it by initPresenter.
 */
public abstract class BaseMvpAdapter<T> extends CommonAdapter<T> {

    protected BasePresenter mPresenter;

    public BaseMvpAdapter(int layoutId, List<T> list, Context context) {
        super(layoutId, list, context);
    }

    public abstract void initPresenter(BasePresenter basePresenter);
}
