/*
 * Re-exposes four view ids of the noXtPlus resource holder as plain constants with no nested
 * holder, so code imports them straight from this class.
 */
package com.mm.android.direct.gdmssphone.res;

/** The view ids of the related devices list, under the holder that it imports. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int iv_no_content = com.mm.android.direct.noXtPlus.R.id.iv_no_content;
    public static final int srh_foot = com.mm.android.direct.noXtPlus.R.id.srh_foot;
    public static final int srh_head = com.mm.android.direct.noXtPlus.R.id.srh_head;
    public static final int tv_no_search_result_tip = com.mm.android.direct.noXtPlus.R.id.tv_no_search_result_tip;
}
