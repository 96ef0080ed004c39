/*
 * Hosts a pager of alarm messages for one channel, one page per day, with a date strip for
 * choosing the day and an edit mode for selecting, deleting and marking messages. It talks to the
 * page fragments only through EventBus UniMessageEvent codes. It posts select-all, edit-mode,
 * delete and mark events, and reacts to codes for new messages, edit permission, selection count
 * and sweep enabling. The channel name, uid and channel number extras build a new pager adapter
 * both on creation and in onNewIntent. The editMode flag ties things together: entering and
 * exiting do nothing when already in that state, and otherwise swap the title buttons, bottom menu
 * and date strip.
 */
package com.mm.android.messagemodulephone.p_local;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.mm.android.messagemodule.R;
import com.mm.android.messagemodulephone.adapter.MessageLocalChannelTimeFragmentPagerAdapter;
import com.mm.android.mobilecommon.base.BaseFragment;
import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.eventbus.event.message.UniMessageEvent;
import com.mm.android.mobilecommon.utils.UIHelper;
import com.mm.android.mobilecommon.widget.MessageDateView;
import com.mm.android.mobilecommon.widget.ViewPagerNoCache;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Also listens for day clicks on the date strip, which switch the adapter's date and the pager
 * page together.
 */
public class MessageLocalChannelTimeActivity extends BaseFragmentActivity implements View.OnClickListener,
        MessageDateView.OnDayChangeListener {

    private ViewPagerNoCache alarmViewPager;//报警消息页面viewpager

    private MessageDateView dateView;//时间控件

    private MessageLocalChannelTimeFragmentPagerAdapter pagerAdapter;//页面加载适配器

    /**
     * Read by the back key, the title back click and the select-all update. It is changed only by
     * enterEditMode and exitEditMode.
     */
    private boolean editMode = false;//编辑状态或正常状态

    private View layoutCenter;

    private String channelName;//通道名称

    private Button titleBackButton;

    private Button titleRightButton;

    private TextView titleRightRealText;

    private View includeMenu;

    private View menuDeleteButton;

    private View menuMarkButton;

    private TextView titleCenterText;

    private TextView leftSelectAllText;//左边的全选文本

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // Only UniMessageEvent is handled, and codes not listed here are ignored.
        if (event instanceof UniMessageEvent) {
            String code = ((UniMessageEvent) event).getCode();
            switch (code) {
                case "event_message_new_alarm_message_refresh":
                    if (null != dateView) {
                        // A new alarm moves the date strip to its last position; the index it
                        // returns is not used here.
                        dateView.selectLastPosition();
                    }
                    break;
                case "event_message_allow_editmode":
                    titleRightButton.setEnabled(true);
                    break;
                case "event_message_forbid_editmode":
                    titleRightButton.setEnabled(false);
                    break;
                case "event_message_exit_editmode":
                    // Exits without posting the edit-mode event, so the fragment that asked for
                    // the exit gets no echo.
                    exitEditMode(false);
                    break;
                case "event_message_selectcount_change": {
                    UniMessageEvent countEvent = (UniMessageEvent) event;
                    int selectSize = countEvent.getArg1();
                    int total = countEvent.getArg2();
                    // For example, 3 of 5 selected enables delete and mark and clears select-all.
                    // 0 of 0 gives checkboxSelected true but disables both buttons. This branch
                    // only ever clears the select-all state and never sets it.
                    boolean btnEnable = (selectSize > 0);
                    boolean checkboxSelected = (selectSize >= total);
                    if (!checkboxSelected) {
                        updateSelectAllState(false);
                    }
                    UIHelper.setEnabledEX(btnEnable, menuDeleteButton,
                            menuMarkButton);
                    break;
                }
                case "event_message_sweep_enable":
                    Bundle bundle = ((UniMessageEvent) event).getBundle();
                    // A missing bundle leaves the button alone; when disabled, INVISIBLE keeps the
                    // button's space in the title bar.
                    if (titleRightButton != null && bundle != null) {
                        boolean isEnable = bundle.getBoolean("enable");
                        titleRightButton.setVisibility(isEnable ? View.VISIBLE : View.INVISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_module_activity_alarm_message);
        // Must run before initViews, because initTitleBar shows channelName and initPager installs
        // pagerAdapter.
        loadIntentExtras();
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so loadIntentExtras reads the new extras; the new pager adapter
        // built there is then given to the pager.
        setIntent(intent);
        loadIntentExtras();
        alarmViewPager.setAdapter(pagerAdapter);
        if (null != dateView) {
            // The new adapter starts on the last date, as on first creation.
            onDateSelected(dateView.selectLastPosition());
        }
        // Notifies, so the fragments also leave edit mode for the new channel.
        exitEditMode(true);
        titleCenterText.setText(channelName);
    }

    @Override
    protected void onDestroy() {
        // Posted on every destroy, before the base class tears down.
        EventBus.getDefault().post(new UniMessageEvent("event_message_alarm_message_result"));
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In edit mode the back key is always consumed. It exits only if the current page is
            // an editable MessageLocalChannelTimeFragment; otherwise it does nothing.
            if (editMode) {
                toggleEditMode();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadIntentExtras() {
        channelName = getIntent().getStringExtra("CHANNEL_NAME");
        String mUuid = getIntent().getStringExtra("uid");
        String mChannelNum = getIntent().getStringExtra("channelNum");
        // Each call builds a new adapter over the same fragment manager; onNewIntent must then
        // install it on the pager itself.
        pagerAdapter = new MessageLocalChannelTimeFragmentPagerAdapter(getSupportFragmentManager(), mUuid, mChannelNum);
    }

    /**
     * 初始化标题栏、菜单和日期页面
     */
    private void initViews() {
        initTitleBar();
        initMenu();
        initPager();
    }

    private void initTitleBar() {
        leftSelectAllText = (TextView) findViewById(R.id.left_select_all);
        titleBackButton = (Button) findViewById(R.id.title_back);
        titleRightButton = (Button) findViewById(R.id.title_right_txt);
        titleRightRealText = (TextView) findViewById(R.id.title_right_real_txt);
        leftSelectAllText.setOnClickListener(this);
        titleBackButton.setOnClickListener(this);
        titleRightButton.setOnClickListener(this);
        titleRightRealText.setOnClickListener(this);

        titleCenterText = (TextView) this.findViewById(R.id.title_center);
        titleCenterText.setText(channelName);
        layoutCenter = this.findViewById(R.id.layout_center);
        layoutCenter.setOnClickListener(this);
    }

    private void initMenu() {
        includeMenu = findViewById(R.id.include_menu);
        menuDeleteButton = findViewById(R.id.menu_delete_btn);
        menuDeleteButton.setOnClickListener(this);
        menuMarkButton = findViewById(R.id.menu_mark_btn);
        menuMarkButton.setOnClickListener(this);

        //初始化控件默认状态
        UIHelper.setEnabledEX(false, menuDeleteButton, menuMarkButton);
    }

    private void initPager() {
        alarmViewPager = (ViewPagerNoCache) findViewById(R.id.alarm_message_viewpager);
        dateView = (MessageDateView) findViewById(R.id.alarm_message_date_view);
        dateView.setDayChangeListener(this);
        dateView.setNeedMouthView(true);
        // Swiping is off, so pages change only through onDateSelected.
        alarmViewPager.slidePageEnable(false);
        alarmViewPager.setAdapter(pagerAdapter);
        onDateSelected(dateView.selectLastPosition());
    }

    private void toggleEditMode() {
        BaseFragment fragment = (BaseFragment) pagerAdapter.getCurrentFragment();
        // Edit mode toggles only when the current page is a MessageLocalChannelTimeFragment that
        // reports itself editable; any other page leaves the state unchanged.
        if (null != fragment && fragment instanceof MessageLocalChannelTimeFragment) {
            MessageLocalChannelTimeFragment f = (MessageLocalChannelTimeFragment) fragment;
            if (!f.isEditable()) {
                return;
            }
        } else {
            return;
        }
        if (editMode) {
            exitEditMode(true);
        } else {
            enterEditMode(true);
        }
    }

    private void toggleSelectAll(final View btn) {
        Bundle bundle = new Bundle();
        // The new state is the inverse of the button's current one. For example, an unselected
        // button posts selectAll true; updateSelectAllState then marks the title back button
        // selected, and the enabling step reads that state and turns the menu on.
        bundle.putBoolean("selectAll", !btn.isSelected());
        EventBus.getDefault().post(new UniMessageEvent("event_message_select_all", bundle));
        updateSelectAllState(!btn.isSelected());
        btn.setSelected(btn.isSelected());
        UIHelper.setEnabledEX(btn.isSelected(),menuDeleteButton,menuMarkButton);
    }

    private void selectAllItems() {
        // Always selects everything and enables the menu, but unlike toggleSelectAll it does not
        // change the back button's selected state.
        Bundle bundle = new Bundle();
        bundle.putBoolean("selectAll", true);
        EventBus.getDefault().post(new UniMessageEvent("event_message_select_all", bundle));
        UIHelper.setEnabledEX(true,menuDeleteButton,menuMarkButton);
    }

    private void exitEditMode(boolean notify) {
        if (!editMode) {
            return;
        }
        editMode = false;
        // The flag is cleared first because updateRightButtons reads it.
        updateBackButton(false, false);
        updateRightButtons(editMode);
        // The menu slides out and is then hidden, and the date strip comes back.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.abc_slide_out_bottom);
        includeMenu.startAnimation(animation);
        includeMenu.setVisibility(View.GONE);
        dateView.setVisibility(View.VISIBLE);
        if (notify) {
            Bundle mData = new Bundle();
            mData.putBoolean("edit", editMode);
            EventBus.getDefault().post(
                    new UniMessageEvent("event_message_editmode", mData));
        }
    }

    private void enterEditMode(boolean notify) {
        if (editMode) {
            return;
        }
        editMode = true;
        updateBackButton(true, false);
        updateRightButtons(editMode);
        includeMenu.setVisibility(View.VISIBLE);
        //默认为不可删除和标记为已读
        UIHelper.setEnabledEX(false,menuDeleteButton,menuMarkButton);
        dateView.setVisibility(View.GONE);
        // The date strip is hidden first and then animated out.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.message_module_date_view_slide_out);
        dateView.startAnimation(animation);
        if (notify) {
            Bundle mData = new Bundle();
            mData.putBoolean("edit", editMode);
            EventBus.getDefault().post(
                    new UniMessageEvent("event_message_editmode", mData));
        }
    }

    private void showDeleteConfirm() {
        new CommonAlertDialog.Builder(this)
                .setMessage(R.string.message_msg_del_confirm)
                .setPositiveButton(R.string.mobile_common_confirm, new CommonAlertDialog.OnClickListener() {

                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        // The delete event is posted only on confirm, and the dialog cannot be
                        // cancelled from outside.
                        dialog.dismiss();
                        EventBus.getDefault().post(
                                new UniMessageEvent(
                                        "event_message_delete"));

                    }
                })
                .setNegativeButton(R.string.mobile_common_cancel, null)
                .setCancelable(false)
                .show();

    }

    private void markSelectedItems() {
        BaseFragment fragment = (BaseFragment) pagerAdapter.getCurrentFragment();
        // Uses the same editable-page guard as toggleEditMode before posting the mark event.
        if (null != fragment && fragment instanceof MessageLocalChannelTimeFragment) {
            MessageLocalChannelTimeFragment f = (MessageLocalChannelTimeFragment) fragment;
            if (!f.isEditable()) {
                return;
            }
        } else {
            return;
        }

        EventBus.getDefault().post(
                new UniMessageEvent("event_message_mark"));
    }

    private void updateSelectAllState(boolean selected) {
        // Outside edit mode the select-all state is left untouched.
        if (!editMode) {
            return;
        }
        updateBackButton(true, selected);
    }

    private void onDateSelected(int days) {
        List<Date> dateList = dateView.getDateList();
        // A null list or an index past the end is ignored.
        if (dateList == null || days >= dateList.size()) {
            return;
        }
        // The adapter's date is set before the page switch, so the page shown matches the selected
        // day.
        pagerAdapter.setCurrentDate(dateList.get(days));
        alarmViewPager.setCurrentItem(days, true);
    }

    private void updateRightButtons(boolean edit) {
        // These guards cover calls made before initTitleBar has found the buttons.
        if (titleRightButton == null) {
            return;
        }
        if (edit) {
            titleRightButton.setVisibility(View.GONE);
            titleRightRealText.setVisibility(View.VISIBLE);
        } else {
            titleRightButton.setVisibility(View.VISIBLE);
            titleRightRealText.setVisibility(View.GONE);
        }
    }

    private void updateBackButton(boolean isEdit, boolean isSelected) {
        if (titleBackButton == null) {
            return;
        }
        if (isEdit) {
            // In edit mode the back button is hidden in favour of the select-all text, but its
            // selected state is still kept for toggleSelectAll.
            titleBackButton.setVisibility(View.GONE);
            leftSelectAllText.setVisibility(View.VISIBLE);
            if (isSelected) {
                titleBackButton.setSelected(true);
            } else {
                titleBackButton.setSelected(false);
            }

        } else {
            titleBackButton.setVisibility(View.VISIBLE);
            leftSelectAllText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.menu_delete_btn) {
            showDeleteConfirm();
        } else if (id == R.id.menu_mark_btn) {
            markSelectedItems();
        } else if (id == R.id.title_back) {
            if (editMode) {
                // In edit mode a title back click flips select-all instead of closing the screen.
                toggleSelectAll(v);
            } else {
                v.setSelected(false);
                finish();
            }
        } else if (id == R.id.title_right_txt || id == R.id.title_right_real_txt) {
            // Both the right button and the right text shown in edit mode toggle the mode.
            toggleEditMode();
        }else if (id == R.id.left_select_all){
            selectAllItems();
        }
    }

    @Override
    public void onDayChangeClick(int days, Date date) {
        // The day index from the strip is used as both the date-list index and the pager item.
        onDateSelected(days);
    }
}
