/*
 * Shows one device child's alarm messages a day at a time. A date strip picks the day, and a pager
 * that cannot be swiped shows a new AlarmMessageFragment for that day. Edit mode is local UI state
 * that swaps the date strip, back and edit buttons for the menu, select-all and done. Each change
 * reaches the fragment only through EventBus: the activity posts edit-mode, select-all, mark and
 * delete events. It reacts to the fragment's events that allow or forbid editing, leave edit mode,
 * report the selection count or show the edit button. onCreate wires the views and pager, then
 * selects the strip's last date to show the first page.
 */
package com.mm.android.messagemodule.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.eventbus.event.message.UniMessageEvent;
import com.mm.android.mobilecommon.utils.UIHelper;
import com.mm.android.mobilecommon.widget.MessageDateView;
import com.mm.android.mobilecommon.widget.ViewPagerNoCache;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.List;

/**
 * The alarm messages of one cloud channel or accessory, one day a page (an AlarmMessageFragment),
 * chosen on the date strip; the title bar switches the page to edit mode to select, delete or mark
 * messages read. It talks to the page only through UniMessageEvents.
 */
public class AlarmMessageActivity extends BaseFragmentActivity implements View.OnClickListener,
        MessageDateView.OnDayChangeListener {
    private String deviceId;
    private String childId;
    private String deviceType;
    private String channelName;
    private Date currentDate;
    /**
     * The early return in setEditMode uses this flag, so repeated calls neither redo the UI nor
     * post the edit-mode event twice.
     */
    private boolean editMode;

    private ViewPagerNoCache viewPager;
    private MessageDateView dateView;
    private View menu;
    private View deleteButton;
    private View markButton;
    private Button backButton;
    private Button editButton;
    private TextView doneText;
    private TextView selectAllText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MessageModuleResources.layout.message_module_activity_alarm_message);
        deviceId = getIntent().getStringExtra(AlarmMessageFragment.ARG_DEVICE_ID);
        childId = getIntent().getStringExtra(AlarmMessageFragment.ARG_CHILD_ID);
        deviceType = getIntent().getStringExtra("deviceType");
        channelName = getIntent().getStringExtra("CHANNEL_NAME");

        ((TextView) findViewById(MessageModuleResources.id.title_center)).setText(channelName);
        backButton = (Button) findViewById(MessageModuleResources.id.title_back);
        editButton = (Button) findViewById(MessageModuleResources.id.title_right_txt);
        doneText = (TextView) findViewById(MessageModuleResources.id.title_right_real_txt);
        selectAllText = (TextView) findViewById(MessageModuleResources.id.left_select_all);
        menu = findViewById(MessageModuleResources.id.include_menu);
        deleteButton = findViewById(MessageModuleResources.id.menu_delete_btn);
        markButton = findViewById(MessageModuleResources.id.menu_mark_btn);
        // One listener serves all six views; onClick branches on the view id.
        for (View v : new View[]{backButton, editButton, doneText, selectAllText, deleteButton, markButton}) {
            v.setOnClickListener(this);
        }
        // Delete and mark start disabled until the page reports a selection.
        UIHelper.setEnabledEX(false, deleteButton, markButton);

        viewPager = (ViewPagerNoCache) findViewById(MessageModuleResources.id.alarm_message_viewpager);
        // Swiping is turned off, so the page changes only through the date strip.
        viewPager.slidePageEnable(false);
        dateView = (MessageDateView) findViewById(MessageModuleResources.id.alarm_message_date_view);
        dateView.setDayChangeListener(this);
        dateView.setNeedMouthView(true);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // getItem builds the page from currentDate, not from position, so currentDate must
                // be set before the pager asks; onDayChangeClick sets it before
                // notifyDataSetChanged.
                return AlarmMessageFragment.newInstance(currentDate, childId, deviceId, deviceType, channelName);
            }

            @Override
            public int getCount() {
                // One page per date on the strip; a null list gives no pages.
                List<Date> dates = dateView.getDateList();
                return dates == null ? 0 : dates.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every notifyDataSetChanged throw away the existing pages and
                // rebuild them, so the chosen day's page is made again with the new currentDate.
                return PagerAdapter.POSITION_NONE;
            }
        });
        // The index returned by selectLastPosition is passed as the day; the date argument is null
        // because the handler reads the date from the strip's list.
        onDayChangeClick(dateView.selectLastPosition(), null);
    }

    @Override
    public void onDayChangeClick(int days, Date date) {
        List<Date> dates = dateView.getDateList();
        // An index outside the strip's list is ignored; for example, index 6 with 7 dates picks
        // the last date.
        if (dates == null || days >= dates.size()) {
            return;
        }
        currentDate = dates.get(days);
        viewPager.getAdapter().notifyDataSetChanged();
        // The pager moves only after notifyDataSetChanged, so the rebuilt page for the new date
        // sits at that index.
        viewPager.setCurrentItem(days, true);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // The base class handles the event first. Only UniMessageEvents are handled here, and
        // unknown codes fall through unhandled.
        super.onMessageEvent(event);
        if (!(event instanceof UniMessageEvent)) {
            return;
        }
        UniMessageEvent messageEvent = (UniMessageEvent) event;
        switch (messageEvent.getCode()) {
            case "event_message_allow_editmode":
                editButton.setEnabled(true);
                break;
            case "event_message_forbid_editmode":
                editButton.setEnabled(false);
                break;
            case "event_message_exit_editmode":
                // notify is false because the request came from the page, so no edit-mode event is
                // posted back to it.
                setEditMode(false, false);
                break;
            case "event_message_selectcount_change":
                // arg1 is the selected count: 0 disables both buttons and any positive count
                // enables them.
                UIHelper.setEnabledEX(messageEvent.getArg1() > 0, deleteButton, markButton);
                break;
            case "event_message_sweep_enable":
                if (messageEvent.getBundle() != null) {
                    editButton.setVisibility(messageEvent.getBundle().getBoolean("enable") ? View.VISIBLE : View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Every switch also disables delete and mark, since a new mode starts with nothing selected.
     */
    private void setEditMode(boolean edit, boolean notify) {
        if (editMode == edit) {
            return;
        }
        editMode = edit;
        menu.setVisibility(edit ? View.VISIBLE : View.GONE);
        dateView.setVisibility(edit ? View.GONE : View.VISIBLE);
        editButton.setVisibility(edit ? View.GONE : View.VISIBLE);
        doneText.setVisibility(edit ? View.VISIBLE : View.GONE);
        backButton.setVisibility(edit ? View.GONE : View.VISIBLE);
        selectAllText.setVisibility(edit ? View.VISIBLE : View.GONE);
        UIHelper.setEnabledEX(false, deleteButton, markButton);
        // The edit-mode event goes out only when the change started in this activity.
        if (notify) {
            Bundle data = new Bundle();
            data.putBoolean("edit", edit);
            EventBus.getDefault().post(new UniMessageEvent("event_message_editmode", data));
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode and tells the page, instead of closing the activity.
        if (editMode) {
            setEditMode(false, true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == MessageModuleResources.id.title_back) {
            finish();
        } else if (id == MessageModuleResources.id.title_right_txt) {
            setEditMode(true, true);
        } else if (id == MessageModuleResources.id.title_right_real_txt) {
            setEditMode(false, true);
        } else if (id == MessageModuleResources.id.left_select_all) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("selectAll", true);
            EventBus.getDefault().post(new UniMessageEvent("event_message_select_all", bundle));
            // Select-all enables the buttons at once rather than waiting for the page's count
            // event.
            UIHelper.setEnabledEX(true, deleteButton, markButton);
        } else if (id == MessageModuleResources.id.menu_mark_btn) {
            EventBus.getDefault().post(new UniMessageEvent("event_message_mark"));
        } else if (id == MessageModuleResources.id.menu_delete_btn) {
            // Delete is posted only after the user confirms; the dialog cannot be cancelled, so
            // one of its buttons must be pressed.
            new CommonAlertDialog.Builder(this)
                    .setMessage(MessageModuleResources.string.message_msg_del_confirm)
                    .setPositiveButton(MessageModuleResources.string.mobile_common_confirm, new CommonAlertDialog.OnClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog dialog, int which) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new UniMessageEvent("event_message_delete"));
                        }
                    })
                    .setNegativeButton(MessageModuleResources.string.mobile_common_cancel, null)
                    .setCancelable(false)
                    .show();
        }
    }
}
