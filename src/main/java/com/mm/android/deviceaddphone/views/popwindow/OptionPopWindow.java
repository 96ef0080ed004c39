/*
 * Shows a bottom sheet of device-add choices and turns a tap into a DeviceAddEvent posted on the
 * default EventBus. populateOptions picks the string-resource labels for a PopWindowType and
 * records the type. bindActivity then wraps that list in OptionAdapter and wires up the list and
 * the cancel button. onItemClick maps the tapped position back through the same type to an event.
 * The options list and optionType are the shared state, so populateOptions must run before
 * bindActivity and before any tap, and both a list tap and cancel dismiss the window.
 */
package com.mm.android.deviceaddphone.views.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mm.android.deviceaddbase.event.DeviceAddEvent;
import com.mm.android.mobilecommon.base.adapter.CommonAdapter;
import com.mm.android.mobilecommon.common.ViewHolder;
import com.mm.android.resource.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OptionPopWindow extends BasePopWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    FragmentActivity hostActivity;

    /**
     * String resource IDs in display order; the position of each ID in this list is the position
     * onItemClick receives when that row is tapped.
     */
    List<Integer> options = new ArrayList<>();
    ListView optionList;
    OptionAdapter adapter;
    /**
     * Set in populateOptions and switched on in onItemClick, so it must be set before any tap,
     * since a switch on a null enum throws NullPointerException.
     */
    PopWindowFactory.PopWindowType optionType;

    /**
     * Package-private, so windows are built inside this package, as
     * PopWindowFactory.createPopWindow does.
     */
    OptionPopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * Appends the labels for type to options without clearing the list first; PopWindowFactory
     * calls it once per new window. Where restart is offered it is always the first entry,
     * followed by the other connection modes. LOADING has no case, so it leaves the list empty.
     */
    public void populateOptions(PopWindowFactory.PopWindowType type) {
        optionType = type;
        switch (type) {
            case OPTION1: {
                options.add(R.string.smartconfig_restart);
                options.add(R.string.device_add_change_wired);
                options.add(R.string.device_add_change_softap);
            }
            break;
            case OPTION2: {
                options.add(R.string.smartconfig_restart);
                options.add(R.string.device_add_change_wireless);
                options.add(R.string.device_add_change_softap);
            }
            break;
            case OPTION3: {
                options.add(R.string.smartconfig_restart);
                options.add(R.string.device_add_change_wired);
                options.add(R.string.device_add_change_wireless);
            }
            break;
            // Single-entry types (OPTION4 here and OPTION9 below) give a list where only position
            // 0 can be tapped.
            case OPTION4: {
                options.add(R.string.smartconfig_restart);
            }
            break;
            case OPTION5: {
                options.add(R.string.smartconfig_restart);
                options.add(R.string.device_add_change_wired);
            }
            break;
            case OPTION6: {
                options.add(R.string.smartconfig_restart);
                options.add(R.string.device_add_change_softap);
            }
            break;
            // OPTION7 to OPTION10 never offer restart, and onItemClick answers them with go-to
            // events rather than change-to events.
            case OPTION7: {
                options.add(R.string.device_add_change_wired);
                options.add(R.string.device_add_change_wireless);
                options.add(R.string.device_add_change_softap);
            }
            break;
            case OPTION8: {
                options.add(R.string.device_add_change_wired);
                options.add(R.string.device_add_change_softap);
            }
            break;
            case OPTION9: {
                options.add(R.string.device_add_change_softap);
            }
            break;
            case OPTION10: {
                options.add(R.string.device_add_change_wired);
                options.add(R.string.device_add_change_wireless);
            }
            break;
            case OPTION11: {
                options.add(R.string.smartconfig_restart);
                options.add(R.string.device_add_change_wireless);
            }
            break;
        }
    }

    @Override
    public void bindActivity(Activity activity) {
        // The cast requires a FragmentActivity and throws ClassCastException for any other
        // Activity.
        hostActivity = (FragmentActivity) activity;
        View contentView = getContentView();
        optionList = (ListView) contentView.findViewById(R.id.option_list);
        // The adapter is built over the options list filled earlier, so the rows show whatever
        // populateOptions added before this call.
        adapter = new OptionAdapter(R.layout.option_item, options, activity);
        optionList.setAdapter(adapter);
        optionList.setOnItemClickListener(this);
        // Cancel is handled in onClick, which only dismisses and posts nothing.
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
    }

    /**
     * Decodes position i against the label order set for optionType. For example, OPTION8 lists
     * wired then softap, so i == 1 posts goToApAction. A position past the end of a type's list
     * cannot be tapped, which is why the later switches leave out the shorter types.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i == 0) {
            switch (optionType) {
                case OPTION7:
                    EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.goToWiredAction));
                    break;
                case OPTION8:
                    EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.goToWiredAction));
                    break;
                case OPTION9:
                    EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.goToApAction));
                    break;
                case OPTION10:
                    EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.goToWiredAction));
                    break;
                // Every remaining type (OPTION1 to OPTION6 and OPTION11) lists smartconfig_restart
                // first, so position 0 means restart for all of them.
                default:
                    EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.changeToRestartAction));
                    break;
            }
        } else if (i == 1) {
            switch (optionType) {
                case OPTION1:
                    EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.changeToWiredAction));
                    break;
                case OPTION2:
                    EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.changeToWirelessAction));
                    break;
                case OPTION3:
                    EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.changeToWiredAction));
                    break;
                case OPTION5:
                    EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.changeToWiredAction));
                    break;
                case OPTION6:
                    EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.changeToApAction));
                    break;
                case OPTION7:
                    EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.goToWirelessAction));
                    break;
                case OPTION8:
                    EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.goToApAction));
                    break;
                case OPTION10:
                    EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.goToWirelessAction));
                    break;
                case OPTION11:
                    EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.changeToWirelessAction));
                    break;
            }
        } else if (i == 2) {
            switch (optionType) {
                case OPTION1:
                    EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.changeToApAction));
                    break;
                case OPTION2:
                    EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.changeToApAction));
                    break;
                case OPTION3:
                    EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.changeToWirelessAction));
                    break;
                case OPTION7:
                    EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.goToApAction));
                    break;
            }
        }
        // Runs after any tap, whatever was posted, so one choice closes the window and the
        // factory's dismiss listener removes the dimming.
        dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancel) {
            dismiss();
        }
    }

    /**
     * Binds each Integer in the options list to the option_name TextView of one option_item row.
     */
    class OptionAdapter extends CommonAdapter {
        private Context context;

        @Override
        public void convert(ViewHolder viewHolder, Object o, int i, ViewGroup viewGroup) {
            bindItem(viewHolder, (Integer) o, i, viewGroup);
        }

        public OptionAdapter(int layoutId, List dataSet, Context context) {
            super(layoutId, dataSet, context);
            this.context = context;
        }

        /**
         * The Integer is unboxed to int, so TextView.setText treats it as a string resource ID and
         * shows the localized label.
         */
        public void bindItem(ViewHolder viewHolder, Integer option, int pos, ViewGroup parent) {
            ((TextView) viewHolder.findViewById(R.id.option_name)).setText(option);
        }
    }
}
