/*
 * Grid adapter that shows each tool id through a string resource named after it.
 */
package com.mm.android.base.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;

/** The check tool's grid: one cell per tool id ("TOOL_WIFI", "TOOL_PUSH", ...), shown by its name. */
public class CheckToolAdapter extends DHBaseAdapter<String> {

    private final Context context;

    public CheckToolAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    @Override
    public void convert(DHBaseViewHolder viewHolder, String item, int position, ViewGroup parent) {
        TextView name = viewHolder.findViewById(R.id.check_tool_name);
        // The id is lowercased and looked up as a string resource in the app package, so
        // "TOOL_WIFI" becomes "tool_wifi". getIdentifier returns 0 when no such resource exists,
        // and then the raw id is shown instead.
        int resId = context.getResources().getIdentifier(item.toLowerCase(), "string", context.getPackageName());
        name.setText(resId == 0 ? item : context.getString(resId));
    }
}
