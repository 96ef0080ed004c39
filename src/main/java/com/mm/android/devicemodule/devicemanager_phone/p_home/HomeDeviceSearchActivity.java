/*
 * Passes text typed in the search box to DeviceHomePresenter and draws what it sends back. An
 * empty box shows the history area and asks the presenter for the history, which comes back in
 * showDeviceGroups. Any other text hides the history and asks for a search, whose cards come back
 * in showHomeItems. Two lists of groups mirror the two adapters' rows so that a tapped or deleted
 * row can be mapped back to its group. Tapping a result hands its group to the presenter, and
 * deleting a history row or clearing all of them refreshes the history through the presenter.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.HomeContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.DeviceHomePresenter;
import com.mm.android.devicemodule.devicemanager_phone.adapter.HomeSearchResultAdapter;
import com.mm.android.devicemodule.devicemanager_phone.p_home.model.HomeCardItem;
import com.mm.android.devicemodule.devicemanager_phone.p_home.model.HomeDeviceGroup;
import com.mm.android.devicemodule.devicemanager_phone.p_home.model.SearchResultItem;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.AppConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the home list's devices and channels by name. While the box is empty it shows the
 * search history, whose entries can be deleted one by one or all at once; opening a result records it.
 */
public class HomeDeviceSearchActivity<T extends HomeContract.Presenter> extends BaseMvpActivity<T>
        implements HomeContract.View2, View.OnClickListener {

    /**
     * Tells the shared adapter class which list it draws: search results or history rows.
     */
    private static final int MODE_RESULT = 1;
    private static final int MODE_HISTORY = 2;

    /**
     * Starts empty, so searching works and simply finds nothing when the caller passes no device
     * list.
     */
    private ArrayList<Device> devices = new ArrayList<>();
    private EditText searchEdit;
    private View historyArea;
    private HomeSearchResultAdapter resultAdapter;
    private HomeSearchResultAdapter historyAdapter;
    /**
     * Holds the groups in the same order as resultAdapter's rows; the click handler indexes it by
     * row position.
     */
    private final List<HomeDeviceGroup> resultGroups = new ArrayList<>();
    /**
     * Refilled together with historyAdapter's rows in showDeviceGroups.
     */
    private final List<HomeDeviceGroup> historyGroups = new ArrayList<>();

    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.device_module_home_search);
    }

    @Override
    protected void initView() {
        findViewById(AppResources.IdRes.title_left_image).setOnClickListener(this);
        findViewById(AppResources.IdRes.search_history_clear).setOnClickListener(this);
        historyArea = findViewById(AppResources.IdRes.search_history_area);
        searchEdit = findViewById(AppResources.IdRes.search_edit);

        resultAdapter = new HomeSearchResultAdapter(MODE_RESULT, AppResources.Layout.device_module_item_home_search);
        RecyclerView resultList = findViewById(AppResources.IdRes.search_result_list);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Relies on showHomeItems having filled resultGroups in exactly the order its
                // items went to the adapter.
                HomeDeviceGroup group = resultGroups.get(position);
                // A group that has a device is opened with 1, and a group without one, a channel
                // row, is opened with -1.
                mPresenter.openDeviceGroup(HomeDeviceSearchActivity.this, group.getDevice() != null ? 1 : -1, group);
            }
        });

        historyAdapter = new HomeSearchResultAdapter(MODE_HISTORY, AppResources.Layout.device_module_item_home_search);
        RecyclerView historyList = findViewById(AppResources.IdRes.search_history_list);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);
        historyAdapter.setOnDeleteListener(new HomeSearchResultAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int historyId) {
                // The deleted entry's history id goes to loadPage; then refreshDevices is called
                // again, which is the same call an empty search uses to bring the history back.
                mPresenter.loadPage(HomeDeviceSearchActivity.this, historyId);
                mPresenter.refreshDevices(HomeDeviceSearchActivity.this, devices);
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, and the text is trimmed, so typing only spaces shows the
                // history instead of a search.
                search(s.toString().trim());
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new DeviceHomePresenter<>(this);
    }

    @Override
    protected void initData() {
        // Without this bundle, or without DEVICES_LIST in it, the empty device list from the field
        // is kept.
        Bundle bundle = getIntent().getBundleExtra(AppConstant.BUNDLE_KEY);
        if (bundle != null && bundle.getSerializable("DEVICES_LIST") != null) {
            devices = (ArrayList<Device>) bundle.getSerializable("DEVICES_LIST");
        }
        // An initial empty search makes the page open on the history.
        search("");
    }

    private void search(String keyword) {
        if (keyword.isEmpty()) {
            historyArea.setVisibility(View.VISIBLE);
            // Passing an empty list clears both the result rows and resultGroups, so a stale tap
            // cannot index old results.
            showHomeItems(new ArrayList<HomeCardItem>());
            mPresenter.refreshDevices(this, devices);
        } else {
            historyArea.setVisibility(View.GONE);
            // The matches arrive later through showHomeItems.
            mPresenter.searchDevices(devices, keyword);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.title_left_image) {
            finish();
        } else if (v.getId() == AppResources.IdRes.search_history_clear) {
            // Clear-all calls loadHomeData and then refreshDevices so that the history list is
            // refilled.
            mPresenter.loadHomeData(this);
            mPresenter.refreshDevices(this, devices);
        }
    }

    /** The search history, newest first. */
    @Override
    public void showDeviceGroups(List<HomeDeviceGroup> deviceGroups) {
        // Clearing before refilling keeps repeated callbacks from duplicating rows, and a null
        // list leaves the history empty.
        historyGroups.clear();
        List<SearchResultItem> items = new ArrayList<>();
        if (deviceGroups != null) {
            historyGroups.addAll(deviceGroups);
            for (HomeDeviceGroup group : deviceGroups) {
                // History rows carry their history id, which a row's delete passes back to
                // onDelete, and no keyword.
                items.add(new SearchResultItem(group.getDevice(), group.getChannel(), group.getHistoryId(), null));
            }
        }
        historyAdapter.refreshDatas(items);
    }

    /** The search results: the device card first, then the channel card. */
    @Override
    public void showHomeItems(List<HomeCardItem> cards) {
        // The keyword is read from the box when the cards arrive, not taken from the search that
        // produced them.
        String keyword = searchEdit.getText().toString().trim();
        resultGroups.clear();
        List<SearchResultItem> items = new ArrayList<>();
        for (HomeCardItem card : cards) {
            // A card of type 1 contributes its device groups; a card of any other type contributes
            // its channel groups.
            List<HomeDeviceGroup> groups = card.getType() == 1 ? card.getDeviceList() : card.getChannelList();
            for (HomeDeviceGroup group : groups) {
                resultGroups.add(group);
                // items.size() is read before the add, so the ids run 0, 1, 2, and so on; two
                // device groups and then one channel group get ids 0, 1 and 2, matching their
                // positions in resultGroups.
                items.add(new SearchResultItem(group.getDevice(), group.getChannel(), items.size(), keyword));
            }
        }
        // Replaces all result rows at once, so an empty cards list leaves the result list blank.
        resultAdapter.refreshDatas(items);
    }
}
