/*
 * Lists alarm parts as rows, each with a name and a switch, for one alarm-box mode supplied along
 * with the data. setData installs the list and mode and refreshes the view. getView builds or
 * reuses a row and sets the switch from AlarmBoxHelper.isPartSelected. A tap flips the switch and
 * writes the resulting mode state back into the part. setData keeps a reference to the caller's
 * list, so callers read the edited parts back through getItems.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicebase.helper.AlarmBoxHelper;
import com.mm.android.mobilecommon.mm.db.AlarmPart;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;

public class BoxModeChildAdapter extends BaseAdapter {

    /**
     * Null until setData runs, and getCount and getView read it without a check, so setData must
     * be called before the list is shown.
     */
    ArrayList<AlarmPart> items;
    AlarmBoxHelper.AlarmBoxMode mode;
    Context context;
    private LayoutInflater inflater;

    public BoxModeChildAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is replaced by an empty one, so the adapter then reports zero rows instead of
     * failing in getCount.
     */
    public void setData(ArrayList<AlarmPart> items, AlarmBoxHelper.AlarmBoxMode mode) {
        this.items = items;
        if(this.items==null){
            this.items = new ArrayList<>();
        }
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * Returns the list given to setData, or its empty replacement, with any mode states that taps
     * have changed.
     */
    public ArrayList<AlarmPart> getItems(){
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder2 holder;
        View view = convertView;
        // Views are inflated and sized only when no recycled row is offered; a reused row brings
        // its holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder2();
            if(ProviderRouter.getAppProvider().isPad()){
                view = this.inflater.inflate(AppResources.Layout.device_module_device_item_pad, null);
            }else{
                view = this.inflater.inflate(AppResources.Layout.device_module_device_item, null);
            }
            holder.icon = (ImageView) view.findViewById(AppResources.IdRes.device_icon);
            holder.desc = (TextView) view.findViewById(AppResources.IdRes.device_item_desc);
            holder.arrow = (ImageView) view.findViewById(AppResources.IdRes.device_arrow);
            holder.line = view.findViewById(AppResources.IdRes.line);
            // Pad layouts get a 52 by 32 dp switch and phones a 47 by 28 dp one, with the same
            // control_view_padding right margin; both casts expect the arrow's parent to be a
            // RelativeLayout.
            if(ProviderRouter.getAppProvider().isPad()){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.arrow.getLayoutParams();
                layoutParams.width = UIUtils.dip2px(context,52);
                layoutParams.height = UIUtils.dip2px(context,32);
                layoutParams.rightMargin = context.getResources().getDimensionPixelSize(AppResources.ResDimen.control_view_padding);
                holder.arrow.setLayoutParams(layoutParams);
            }else{
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.arrow.getLayoutParams();
                layoutParams.width = UIUtils.dip2px(context,47);
                layoutParams.height = UIUtils.dip2px(context,28);
                layoutParams.rightMargin = context.getResources().getDimensionPixelSize(AppResources.ResDimen.control_view_padding);
                holder.arrow.setLayoutParams(layoutParams);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }
        // Only the final row hides its divider: with three parts, position 2 has no line while
        // positions 0 and 1 show it.
        if (position == items.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.desc.setText(items.get(position).getName());
        holder.arrow.setImageResource(AppResources.DrawableRes.common_body_switch);
        holder.arrow.setSelected(AlarmBoxHelper.isPartSelected(mode, items.get(position)));
        holder.icon.setVisibility(View.GONE);
        // A fresh listener is attached on every bind so a recycled row acts on its current
        // position. The tap flips the switch first, then asks AlarmBoxHelper for the mode state
        // that matches the new selection and stores it on the part, so the view and the data
        // change together.
        holder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.arrow.setSelected(!holder.arrow.isSelected());
                items.get(position).setModeState(AlarmBoxHelper.getModeState(mode, items.get(position), holder.arrow.isSelected()));
            }
        });
        return view;
    }


    /**
     * Caches a row's child views in its tag so findViewById runs once per inflated row.
     */
    static class ViewHolder2 {
        ImageView icon;
        TextView desc;
        ImageView arrow;
        View line;
    }
}
