/*
 * Lets the user check channels for a group in a tree list. initData() hands the intent to
 * FavoriteTreePresenter, and the group comes back through the view callback initData(Group), which
 * builds the adapter from the presenter's elements. Save collects the checked channel rows and
 * passes them to the presenter's saveElements. The outcome arrives in onSaveResult, which either
 * shows a tip or finishes with RESULT_OK.
 */
package com.mm.android.phone.favorite.view;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.base.mvp.contract.FavoriteTreeContract;
import com.mm.android.base.mvp.presenter.FavoriteTreePresenter;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.entity.ListElement;
import com.mm.android.mobilecommon.mm.db.Group;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.phone.favorite.adapter.ChannelTreeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the channels of a favourite group ("groupId", "groupName", "devType") from the tree of
 * the phone's devices; saving keeps the checked channels in the group and returns RESULT_OK.
 */
public class FavoriteTreeActivity<T extends FavoriteTreeContract.Presenter> extends BaseMvpActivity<T>
        implements FavoriteTreeContract.View2, ChannelTreeAdapter.OnFavoriteChangedListener {

    /**
     * Null until initData(Group) runs, so save and onFavoriteChanged need the group to have
     * arrived first.
     */
    protected ChannelTreeAdapter adapter;
    /**
     * Protected so that subclasses can read the group, for example its id.
     */
    protected Group group;

    @Override
    protected void initLayout() {
        setContentView(R.layout.favorite_tree_activity);
    }

    @Override
    protected void initView() {
        findViewById(R.id.fav_tree_back).setOnClickListener(v -> finish());
        findViewById(R.id.fav_tree_save).setOnClickListener(v -> save());
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new FavoriteTreePresenter(this);
    }

    @Override
    protected void initData() {
        mPresenter.dispatchIntentData(getIntent());
    }

    @Override
    public void initData(Group group) {
        this.group = group;
        ((TextView) findViewById(R.id.fav_tree_title)).setText(group.getGroupName());
        // Passes this activity as the change listener, so a check in a row comes back through
        // onFavoriteChanged.
        adapter = new ChannelTreeAdapter(this, R.layout.favorite_tree_item, mPresenter.getElements(), group, this);
        // The adapter's own element list becomes its shown data, so the rows and checkedChannels
        // read the same objects.
        adapter.setData(adapter.getElements());
        ((ListView) findViewById(R.id.fav_tree_list)).setAdapter(adapter);
    }

    /** The channels that are checked now. */
    protected List<ListElement> checkedChannels() {
        List<ListElement> checked = new ArrayList<>();
        for (ListElement element : adapter.getElements()) {
            // Only elements that have a parent count, and isFavorite must be exactly 1, so
            // top-level rows are never sent even if flagged.
            if (element.isMhasParent() && element.getIsFavorite() == 1) {
                checked.add(element);
            }
        }
        return checked;
    }

    protected void save() {
        mPresenter.saveElements(checkedChannels());
    }

    @Override
    public void onSaveResult(int result) {
        // A result of 0 keeps the screen open with a tip; any other value is treated as saved.
        if (result == 0) {
            showToastInfo(com.mm.android.mobilecommon.R.string.fav_no_device_tips);
            return;
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onFavoriteChanged() {
        // Redraws every row, so a checked row and the rows that depend on it show the new state.
        adapter.notifyDataSetChanged();
    }
}
