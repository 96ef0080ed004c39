/*
 * MVP view for MessagePushSchedulePresenter. initData gives the presenter the intent and calls
 * load. The presenter then drives the screen through the View2 callbacks, which set the switch,
 * the period text, the period row's visibility and the title. Taps go back to the presenter: the
 * switch sends its new checked state, and the period row calls close. Event-bus
 * MessageCenterEvents that carry a bundle are passed on to openPage with the event's code.
 */
package com.mm.android.messagemodule.phone;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mm.android.message.contract.SettingsContract;
import com.mm.android.message.presenter.MessagePushSchedulePresenter;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.dmss.message.MessageCenterEvent;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

/**
 * Push of a door station (VTO): a switch that subscribes this phone to the device's calls and
 * alarms, and the daily period in which pushes arrive when the device supports one.
 */
public class DoorPushScheduleActivity extends BaseMvpActivity<MessagePushSchedulePresenter> implements SettingsContract.View2,
        View.OnClickListener {
    private TextView nameText;
    private CheckBox pushSwitch;
    private View periodLayout;
    private TextView periodText;

    @Override
    protected void initLayout() {
        setContentView(MessageModuleResources.layout.message_module_door_push_schedule);
    }

    @Override
    protected void initView() {
        nameText = (TextView) findViewById(MessageModuleResources.id.title_center);
        pushSwitch = (CheckBox) findViewById(MessageModuleResources.id.push_switch);
        periodLayout = findViewById(MessageModuleResources.id.push_period_layout);
        periodText = (TextView) findViewById(MessageModuleResources.id.push_period_tv);
        pushSwitch.setOnClickListener(this);
        periodLayout.setOnClickListener(this);
        findViewById(MessageModuleResources.id.title_back).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MessagePushSchedulePresenter<>(this, this);
    }

    @Override
    protected void initData() {
        mPresenter.dispatchIntentData(getIntent());
        // The intent is handed over before load, so load runs after the intent data has been
        // dispatched.
        mPresenter.load();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // The base handling runs for every event. Only a MessageCenterEvent with a non-null bundle
        // goes on to the presenter.
        super.onMessageEvent(event);
        if (event instanceof MessageCenterEvent && ((MessageCenterEvent) event).getBundle() != null) {
            mPresenter.openPage(event.getCode(), ((MessageCenterEvent) event).getBundle());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == MessageModuleResources.id.push_switch) {
            // A CheckBox toggles itself before its click listener runs, so isChecked is already
            // the new state sent to the presenter.
            mPresenter.setSelected(pushSwitch.isChecked());
        } else if (id == MessageModuleResources.id.push_period_layout) {
            mPresenter.close();
        } else if (id == MessageModuleResources.id.title_back) {
            finish();
        }
    }

    @Override
    public void load() {
        // Called by the presenter through View2, and each call starts another presenter load.
        mPresenter.load();
    }

    @Override
    public void setSelected(boolean isEdit) {
        // setChecked does not fire the click listener, so a state set by the presenter does not
        // echo back as a setSelected call to it.
        pushSwitch.setChecked(isEdit);
    }

    @Override
    public void showToast(String message) {
        // The message is shown as the period row's text, not as a toast.
        periodText.setText(message);
    }

    @Override
    public void setStatus(int status) {
        // status goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
        periodLayout.setVisibility(status);
    }

    @Override
    public void showMessage(String page) {
        // The page string becomes the title text.
        nameText.setText(page);
    }
}
