/*
 * Called when a release starts a refresh; autoRefreshAnimationOnly never calls it.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Small replacement for SmartRefreshLayout 1.x's refresh listener (the library is not served). */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
