/*
 * Lists the signed-in account's favorite groups in a RecyclerView, showing each group's thumbnail
 * from a shared bitmap cache. The new-group screen opens from the title's add icon or from the
 * empty-state tag. On every resume the fragment drops the default group, reloads all groups from
 * GroupManager and starts one thumbnail load per group. Each finished thumbnail is stored in the
 * cache and the whole adapter is redrawn. The cache is initialised in initData and released in
 * onDestroy, so its lifetime follows this fragment.
 */
package com.mm.android.phone.favorite.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.base.mvp.contract.GroupListContract;
import com.mm.android.base.mvp.presenter.GroupListPresenter;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.phone.main.GroupBitmapCache;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.mm.db.Group;
import com.mm.android.mobilecommon.mm.db.GroupManager;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;
import com.mm.android.mobilecommon.widget.CommonTitle;
import com.mm.android.mobilecommon.widget.combinebitmap.listener.OnProgressListener;
import com.mm.android.phone.favorite.adapter.FavoriteGroupListAdapter;

import java.util.List;

public class FavoriteListFragment<T extends GroupListContract.Presenter> extends BaseMvpFragment
        implements GroupListContract.View2, OnProgressListener {
    protected GroupListContract.Presenter presenter;
    private CommonTitle title;
    private View addGroupTag;
    private View noGroupLayout;
    private RecyclerView recyclerView;
    private FavoriteGroupListAdapter groupAdapter;
    /**
     * The list from the most recent loadGroups call. deleteGroup re-queries GroupManager instead
     * of editing this list.
     */
    private List<Group> groups;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.favorite_group_list, container, false);
        return inflate;
    }

    @Override
    protected void initPresenter() {
        presenter = new GroupListPresenter<>(this);
    }

    @Override
    protected void initData() {
        // Initialised with the application context. onDestroy releases it, so thumbnails do not
        // outlive the fragment.
        GroupBitmapCache.getInstance().init(ProviderRouter.getAppProvider().getAppContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GroupBitmapCache.getInstance().release();
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_group_list);
        noGroupLayout = view.findViewById(R.id.no_group_layout);
        addGroupTag = view.findViewById(R.id.add_group_tag);
        title = view.findViewById(R.id.title);
    }

    @Override
    protected void initTitle() {
        title.setIconLeft(com.mm.android.mobilecommon.R.drawable.common_nav_home_selector);
        title.setTitleCenter(com.mm.android.mobilecommon.R.string.fun_favorite);
        title.setVisibleBottom(View.VISIBLE);
        title.setIconRight(com.mm.android.mobilecommon.R.drawable.common_nav_add_n);
        title.setOnTitleClickListener(this::onTitleClick);
    }

    /**
     * CommonTitle reports a position. 0 finishes the host activity, 2 opens the new-group screen,
     * and any other position is ignored.
     */
    private void onTitleClick(int position) {
        switch (position) {
            case 0:
                getActivity().finish();
                break;
            case 2:
                openAddGroup(5);
                break;
        }
    }

    @Override
    protected void bindEvent() {
        if (ProviderRouter.getUiProvider().isTabletLayout()) {
            // Tablet layouts use a three-column grid, and other layouts use a single vertical
            // list.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        }else {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }
        groupAdapter = new FavoriteGroupListAdapter(R.layout.adapter_favorite_group_list);
        recyclerView.setAdapter(groupAdapter);
        groupAdapter.setOnDeleteGroupListener(this::deleteGroup);
        addGroupTag.setOnClickListener(this::onAddGroupClick);
    }

    private void deleteGroup(int position) {
        // Deletes by the group id of the tapped row, then re-reads every group for the account
        // rather than removing just that row.
        GroupManager.instance().delGroupById(((Group) groupAdapter.getData(position)).getGroupId());
        showGroups(GroupManager.instance().getAllGroups(mContext, ProviderRouter.getAccountProvider().getUsername(3)));
    }

    private void onAddGroupClick(View v) {
        openAddGroup(5);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume also refreshes the list after returning from the new-group
        // screen, since this class has no onActivityResult.
        reloadGroups();
    }

    private void reloadGroups(){
        // The default group is removed before the query, so it is never listed.
        GroupManager.instance().delDefaultGroup();
        loadGroups();
    }

    private void openAddGroup( int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("type", "add");
        intent.setClass(getContext(), FavoriteNewTreeActivity.class);
        // Called with request code 5 from both the title icon and the empty-state tag.
        startActivityForResult(intent, requestCode);
    }

    public void showGroups(List<Group> groups) {
        // A null or empty list shows the empty layout, and the adapter is left as it was.
        if (null==groups || groups.size() <= 0){
            recyclerView.setVisibility(View.GONE);
            noGroupLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noGroupLayout.setVisibility(View.GONE);
            groupAdapter.refreshDatas(groups);
        }
    }

    private void loadGroups() {
        groups = GroupManager.instance().getAllGroups(mContext, ProviderRouter.getAccountProvider().getUsername(3));
        for (Group group : groups) {
            // Starts one load per group with a fresh Handler and this fragment as the listener.
            // Results arrive in onThumbComplete.
            GroupBitmapCache.getInstance().loadThumb(new Handler(), null, group, this);
        }
        showGroups(groups);
    }

    @Override
    public void onThumbStart() {
    }

    @Override
    public void onThumbComplete(final int groupId, Bitmap bmp) {
        // The bitmap is cached first, so the full adapter refresh that follows can draw it for
        // that group's row.
        GroupBitmapCache.getInstance().putThumb(groupId, bmp);
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }
}
