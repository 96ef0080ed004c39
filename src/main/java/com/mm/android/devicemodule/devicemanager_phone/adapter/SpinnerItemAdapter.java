/*
 * Adapter for a spinner-style list of CommonSpinnerItem rows. getView draws each item's title and
 * check mark, and for hidden items removes the row from view and sets its height to 0. saveState
 * writes the items and the multi-select flag to a Bundle, and the Bundle constructor reads them
 * back, so the item objects must be serializable.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.widget.CommonSpinnerItem;

import java.util.ArrayList;

/**
 * A list of choices, one or several of which are ticked; hidden choices take no row space. Its
 * items survive a restart through saveState and the Bundle constructor.
 */
public class SpinnerItemAdapter extends BaseAdapter {

    private static final String KEY_ITEMS = "spinner_items";
    private static final String KEY_MULTI = "spinner_multi_select";

    private final Context context;
    private ArrayList<? extends CommonSpinnerItem> items;
    private boolean multiSelect;

    public SpinnerItemAdapter(ArrayList<? extends CommonSpinnerItem> items, boolean multiSelect, Context context) {
        this.items = items;
        this.multiSelect = multiSelect;
        this.context = context;
    }

    public SpinnerItemAdapter(Bundle savedInstanceState, Context context) {
        // Unchecked cast; a Bundle without the key gives null items, and getCount then reports 0.
        this.items = (ArrayList<CommonSpinnerItem>) savedInstanceState.getSerializable(KEY_ITEMS);
        this.multiSelect = savedInstanceState.getBoolean(KEY_MULTI);
        this.context = context;
    }

    public void saveState(Bundle outState) {
        outState.putSerializable(KEY_ITEMS, items);
        outState.putBoolean(KEY_MULTI, multiSelect);
    }

    @Override
    public int getCount() {
        // A null list counts as an empty one.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(AppResources.Layout.device_module_spinner_item, parent, false);
        CommonSpinnerItem item = items.get(position);
        ((TextView) view.findViewById(AppResources.IdRes.spinner_item_title)).setText(item.title);
        view.findViewById(AppResources.IdRes.spinner_item_title).setVisibility(item.isVisible ? View.VISIBLE : View.GONE);
        ImageView check = view.findViewById(AppResources.IdRes.spinner_item_check);
        // Unchecked visible items use INVISIBLE, so the check keeps its space and the row has the
        // same layout whether ticked or not.
        check.setVisibility(!item.isVisible ? View.GONE : item.isChecked ? View.VISIBLE : View.INVISIBLE);
        view.setVisibility(item.isVisible ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The first bind stores the layout's own height in the tag before it is ever set to 0, so
        // a recycled row can get it back. Example: a 120-pixel row bound as hidden gets height 0,
        // and when later bound as visible it gets 120 again from the tag.
        if (view.getTag() == null) view.setTag(lp.height);
        lp.height = item.isVisible ? (Integer) view.getTag() : 0;
        view.setLayoutParams(lp);
        return view;
    }
}
