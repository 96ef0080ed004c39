/*
 * MVP view for DoorAccessPresenterImpl. The presenter reads the intent and calls showDoorAccess
 * with the door events, which fills a multiple-choice list and ticks each row from the item's
 * checked flag. Saving copies the list's tick states back into the same PushDoorAccessInfo objects
 * and hands the whole list to saveDoorAccess. listView is set in initView and used by
 * showDoorAccess and onClick.
 */
package com.mm.android.messagemodule.phone;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.message.contract.DoorAccessContract;
import com.mm.android.message.presenter.DoorAccessPresenterImpl;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.mm.db.PushDoorAccessInfo;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Push of an access-control device: the door events to be pushed, checked in a list and saved on
 * the device.
 */
public class DoorAccessPushActivity extends BaseMvpActivity<DoorAccessPresenterImpl> implements DoorAccessContract.View2,
        View.OnClickListener {
    private ListView listView;
    /**
     * Parallel to the list rows: row i is doorAccessInfos.get(i), and onClick relies on that when
     * copying the ticks back.
     */
    private final List<PushDoorAccessInfo> doorAccessInfos = new ArrayList<>();

    @Override
    protected void initLayout() {
        setContentView(MessageModuleResources.layout.message_module_door_access_push);
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(MessageModuleResources.id.door_access_list);
        // With multiple choice, the ListView itself remembers each row's tick, which isItemChecked
        // reads back later.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        findViewById(MessageModuleResources.id.title_back).setOnClickListener(this);
        findViewById(MessageModuleResources.id.title_right_txt).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DoorAccessPresenterImpl<>(this, this);
    }

    @Override
    protected void initData() {
        mPresenter.dispatchIntentData(getIntent());
    }

    @Override
    public void showDoorAccess(List<PushDoorAccessInfo> doorAccessInfoList) {
        // Cleared first so a second delivery replaces the items instead of appending, which keeps
        // rows and items aligned.
        doorAccessInfos.clear();
        doorAccessInfos.addAll(doorAccessInfoList);
        List<String> names = new ArrayList<>();
        for (PushDoorAccessInfo info : doorAccessInfos) {
            names.add(info.getAlarmName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Ticks are set after setAdapter, because changing the adapter clears the list's earlier
        // check states.
        for (int i = 0; i < doorAccessInfos.size(); i++) {
            listView.setItemChecked(i, doorAccessInfos.get(i).isChecked());
        }
    }

    /**
     * Errors replace the screen title text instead of appearing in a separate view.
     */
    @Override
    public void showError(String errorTip) {
        ((TextView) findViewById(MessageModuleResources.id.title_center)).setText(errorTip);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == MessageModuleResources.id.title_back) {
            finish();
        } else if (v.getId() == MessageModuleResources.id.title_right_txt) {
            // Every row's state is written, ticked or not, so unticking an event is saved too.
            for (int i = 0; i < doorAccessInfos.size(); i++) {
                doorAccessInfos.get(i).setChecked(listView.isItemChecked(i));
            }
            // The full list goes to the presenter, not only the ticked items.
            mPresenter.saveDoorAccess(doorAccessInfos);
        }
    }
}
