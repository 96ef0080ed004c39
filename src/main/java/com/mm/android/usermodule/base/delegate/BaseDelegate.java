/*
 * Owns one inflated root view for a screen. Subclasses give the layout id and look up their views
 * in initWidget. create must run first: getRootView, findView, bindClickListener and getContext
 * all go through rootView, which is null before it.
 */
package com.mm.android.usermodule.base.delegate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view half of a user-module screen: it inflates its layout, finds its views and shows what
 * its FragmentPresenter tells it.
 */
public abstract class BaseDelegate {

    private View rootView;

    public abstract int getLayoutId();

    public void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, since the fragment returns the view and the
        // framework adds it.
        rootView = inflater.inflate(getLayoutId(), container, false);
    }

    public View getRootView() {
        return rootView;
    }

    /** Finds the views; subclasses look theirs up here. */
    public void initWidget() {
    }

    /**
     * The result is cast unchecked to V, so a wrong view type fails with ClassCastException where
     * the caller assigns it.
     */
    public <V extends View> V findView(int id) {
        return rootView.findViewById(id);
    }

    public void bindClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View view = findView(id);
            // Ids missing from the layout are skipped silently, and passing no ids binds nothing.
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public Context getContext() {
        return rootView.getContext();
    }
}
