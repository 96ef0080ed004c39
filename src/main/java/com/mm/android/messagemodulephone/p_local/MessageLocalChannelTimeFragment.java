/*
 * One fragment per uid, channel and day. newInstance stores these in the arguments, onCreateView
 * reads them back, and loadMessages filters the cached holders of AlarmKeyManager (type 0, all
 * kinds) down to the matching rows. holders and the list rows share indexes, so checked positions
 * map back to holders for delete and mark. Over EventBus, the fragment tells the activity whether
 * edit mode is allowed and how many rows are checked. It reacts to the activity's editmode,
 * select_all, delete and mark events only while it is visible.
 */
package com.mm.android.messagemodulephone.p_local;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.base.BaseFragment;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.eventbus.event.message.UniMessageEvent;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.mm.db.AlarmKeyManager;
import com.mm.db.PushMsgHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One day of a local channel's alarm messages (devices added by IP), as time and text rows; in
 * edit mode rows can be checked, then deleted or marked read on the activity's events.
 */
public class MessageLocalChannelTimeFragment extends BaseFragment {
    private String uid;
    private String channelNum;
    private Date date;
    private ListView listView;
    private View emptyView;
    /**
     * Position i here is row i of the adapter. getSelected depends on this, so both lists must be
     * rebuilt together, as loadMessages does.
     */
    private final List<PushMsgHolder> holders = new ArrayList<>();

    /**
     * The values travel in the arguments, which Android restores when it recreates the fragment.
     */
    public static MessageLocalChannelTimeFragment newInstance(String uid, String channelNum, Date date) {
        MessageLocalChannelTimeFragment fragment = new MessageLocalChannelTimeFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putString("channelNum", channelNum);
        args.putSerializable("date", date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MessageModuleResources.layout.message_module_local_channel_time_fragment, container, false);
        uid = getArguments().getString("uid");
        channelNum = getArguments().getString("channelNum");
        date = (Date) getArguments().getSerializable("date");
        listView = (ListView) view.findViewById(MessageModuleResources.id.local_message_list);
        emptyView = view.findViewById(MessageModuleResources.id.null_message_lv);
        listView.setOnItemClickListener((parent, v, position, id) -> postSelectCount());
        loadMessages();
        return view;
    }

    private void loadMessages() {
        holders.clear();
        // The day becomes a yyyy-MM-dd prefix that each holder's time text must start with. A null
        // date keeps every day. String.valueOf turns a null time into "null", which never matches
        // a day.
        String day = date == null ? null : TimeUtils.date2String(date, "yyyy-MM-dd");
        for (PushMsgHolder holder : AlarmKeyManager.getInstance().getHoldersByType(0)) {
            if (holder.getmStrUID().equals(uid) && holder.getmStrChnNum().equals(channelNum)
                    && (day == null || String.valueOf(holder.getmStrDateTime()).startsWith(day))) {
                holders.add(holder);
            }
        }
        List<String> rows = new ArrayList<>();
        for (PushMsgHolder holder : holders) {
            rows.add(holder.getmStrDateTime() + "  " + holder.getmParseMsg());
        }
        // The multiple-choice row layout shows check boxes, but a row can only be checked once the
        // list is in CHOICE_MODE_MULTIPLE.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, rows));
        emptyView.setVisibility(holders.isEmpty() ? View.VISIBLE : View.GONE);
        // Posted after every reload, including the ones after delete and mark, so the activity's
        // edit button follows the current row count.
        EventBus.getDefault().post(new UniMessageEvent(holders.isEmpty() ? "event_message_forbid_editmode" : "event_message_allow_editmode"));
    }

    public boolean isEditable() {
        return !holders.isEmpty();
    }

    private List<PushMsgHolder> getSelected() {
        List<PushMsgHolder> selected = new ArrayList<>();
        for (int i = 0; i < holders.size(); i++) {
            // isItemChecked is false for every row when the choice mode is NONE, so outside edit
            // mode the selection is empty.
            if (listView.isItemChecked(i)) {
                selected.add(holders.get(i));
            }
        }
        return selected;
    }

    private void postSelectCount() {
        // Sends the checked count and the total, for example 2 and 5 when two of five rows are
        // checked. A row click outside edit mode posts 0.
        EventBus.getDefault().post(new UniMessageEvent("event_message_selectcount_change", getSelected().size(), holders.size()));
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // Every live instance receives these events, but only the fragment that shows acts on
        // them.
        if (!(event instanceof UniMessageEvent) || !isVisible()) {
            return;
        }
        UniMessageEvent messageEvent = (UniMessageEvent) event;
        switch (messageEvent.getCode()) {
            case "event_message_editmode":
                boolean edit = messageEvent.getBundle() != null && messageEvent.getBundle().getBoolean("edit", false);
                // Choices are cleared both on entering and on leaving edit mode, so each edit
                // starts with nothing checked. notifyDataSetChanged then redraws the rows.
                listView.clearChoices();
                listView.setChoiceMode(edit ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
                ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
                break;
            case "event_message_select_all":
                // A missing bundle or flag counts as false, which unchecks every row.
                boolean all = messageEvent.getBundle() != null && messageEvent.getBundle().getBoolean("selectAll", false);
                for (int i = 0; i < holders.size(); i++) {
                    listView.setItemChecked(i, all);
                }
                postSelectCount();
                break;
            case "event_message_delete":
                // getSelected is read once, before any delete. removeHolder deletes the newest
                // stored row whose JSON equals the holder's and drops the manager's cache, so
                // loadMessages reads the store again.
                for (PushMsgHolder holder : getSelected()) {
                    AlarmKeyManager.getInstance().removeHolder(holder);
                }
                EventBus.getDefault().post(new UniMessageEvent("event_message_exit_editmode"));
                listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
                loadMessages();
                break;
            case "event_message_mark":
                for (PushMsgHolder holder : getSelected()) {
                    // markHolderRead takes only uid and channel, so each selected holder marks
                    // every stored message of that channel read. All holders here share this
                    // fragment's uid and channel.
                    AlarmKeyManager.getInstance().markHolderRead(holder.getmStrUID(), holder.getmStrChnNum());
                }
                EventBus.getDefault().post(new UniMessageEvent("event_message_exit_editmode"));
                listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
                loadMessages();
                break;
        }
    }
}
