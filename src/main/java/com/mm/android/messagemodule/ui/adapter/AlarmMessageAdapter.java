/*
 * Binds alarm messages to swipeable rows and keeps an edit-mode selection. The selection is held
 * as message ids, not positions, so it survives rows being reused and the list being reloaded.
 * getSelectedItems maps the ids back onto the current data in list order. Swiping is only allowed
 * outside edit mode, and leaving edit mode or calling refreshSelection trims the ids.
 */
package com.mm.android.messagemodule.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.messagemodule.utils.AlarmHelper;
import com.mm.android.mobilecommon.base.adapter.CommonSwipeAdapter;
import com.mm.android.mobilecommon.common.ViewHolder;
import com.mm.android.mobilecommon.entity.message.UniAlarmMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniMessageInfo;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one channel's alarm messages for a day: time, alarm text and a read mark; in edit mode
 * each row has a check box and the selection is kept by message id.
 */
public class AlarmMessageAdapter extends CommonSwipeAdapter<UniAlarmMessageInfo> {
    /**
     * Read in convert and getSwipeLayoutEnable; callers must redraw the list after changing it for
     * check boxes to appear or hide.
     */
    public boolean editMode;
    private final String deviceType;
    private boolean sweepEnable = true;
    /**
     * Ids of checked messages; the check listener keeps duplicates out.
     */
    private final List<Long> selectedIds = new ArrayList<>();

    public AlarmMessageAdapter(int layoutId, List<UniAlarmMessageInfo> list, String deviceType, Context context,
                               OnMenuItemClickListener listener) {
        super(layoutId, list, context, listener);
        this.deviceType = deviceType;
    }

    @Override
    public void convert(ViewHolder viewHolder, final UniAlarmMessageInfo item, int position, ViewGroup parent) {
        TextView timeText = viewHolder.findViewById(MessageModuleResources.id.time_tv);
        TextView messageText = viewHolder.findViewById(MessageModuleResources.id.message_tv);
        ImageView icon = viewHolder.findViewById(MessageModuleResources.id.icon_badge_view);
        CheckBox checkBox = viewHolder.findViewById(MessageModuleResources.id.delete_checkbox);
        timeText.setText(item.getTimeStr());
        messageText.setText(ProviderRouter.getAppProvider().getStringByKey(item.getAlarmMessageType()));
        icon.setImageResource(AlarmHelper.getMessageIconRes(item.getAlarmMessageType(), deviceType));
        // The read state is compared by enum name as a string, so a null read type counts as
        // unread.
        boolean read = UniMessageInfo.ReadType.Readed.name().equals(String.valueOf(item.getReadType()));
        // Unread rows have their text in the selected state.
        messageText.setSelected(!read);
        // The listener is detached before setChecked because the view may be a reused row;
        // otherwise setting the state would fire the old row's listener and change another
        // message's selection.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(selectedIds.contains(item.getId()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!selectedIds.contains(item.getId())) {
                        selectedIds.add(item.getId());
                    }
                } else {
                    selectedIds.remove(item.getId());
                }
            }
        });
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return MessageModuleResources.id.swipe;
    }

    @Override
    public boolean getSwipeLayoutEnable(int position) {
        // Swiping is off in edit mode even when enabled, so rows cannot open their menu while
        // being checked.
        return sweepEnable && !editMode;
    }

    public void setSweepEnable(boolean enable) {
        sweepEnable = enable;
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
        // Leaving edit mode forgets the selection; entering it keeps the selection.
        if (!edit) {
            selectedIds.clear();
        }
    }

    public List<UniAlarmMessageInfo> getSelectedItems() {
        List<UniAlarmMessageInfo> items = new ArrayList<>();
        for (UniAlarmMessageInfo info : getData()) {
            if (selectedIds.contains(info.getId())) {
                items.add(info);
            }
        }
        return items;
    }

    public boolean isAllSelected() {
        // An empty list never counts as all selected; with 3 rows and 3 matching ids the result is
        // true.
        return getCount() > 0 && getSelectedItems().size() == getCount();
    }

    public void setSelectAll(boolean select) {
        selectedIds.clear();
        if (select) {
            for (UniAlarmMessageInfo info : getData()) {
                selectedIds.add(info.getId());
            }
        }
        // Redraws so every visible check box shows the new state; clearSelection does not redraw.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedIds.clear();
    }

    /**
     * Drops the selected ids whose messages are no longer in the list.
     */
    public void refreshSelection() {
        List<Long> present = new ArrayList<>();
        for (UniAlarmMessageInfo info : getData()) {
            present.add(info.getId());
        }
        // Call after the data changes, so ids of removed messages do not count in later
        // selections.
        selectedIds.retainAll(present);
    }
}
