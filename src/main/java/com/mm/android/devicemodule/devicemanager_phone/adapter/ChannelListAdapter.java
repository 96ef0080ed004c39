/*
 * Binds Channel items into list rows that show a fixed channel icon and the channel's name, with
 * the row arrow hidden. A ChannelListPresenter is attached through initPresenter, which stores it
 * in the inherited mPresenter field; the binding itself never reads it.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.ChannelListPresenter;
import com.mm.android.mobilecommon.common.ViewHolder;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.mvp.BaseMvpAdapter;
import com.mm.android.mobilecommon.mvp.BasePresenter;

import java.util.List;

public class ChannelListAdapter extends BaseMvpAdapter {
    public ChannelListAdapter(int layoutId, List list, Context context) {
        super(layoutId, list, context);
    }

    @Override
    public void convert(ViewHolder viewHolder, Object o, int pt, ViewGroup view) {
        bindChannel(viewHolder,(Channel) o,pt,view);
    }

    @Override
    public void initPresenter(BasePresenter basePresenter) {
        // Because of this cast, any presenter other than a ChannelListPresenter fails here with a
        // ClassCastException.
        setPresenter((ChannelListPresenter) basePresenter);
    }

    public void setPresenter(ChannelListPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    public void bindChannel(ViewHolder viewHolder, Channel data, int pt, ViewGroup view){

        ImageView dev_icon = (ImageView) viewHolder.findViewById(AppResources.IdRes.device_icon);
        TextView device_item_desc = (TextView) viewHolder.findViewById(AppResources.IdRes.device_item_desc);
        ImageView dev_arrow = (ImageView) viewHolder.findViewById(AppResources.IdRes.device_arrow);

        // Every row gets the same icon; nothing in Channel changes it.
        dev_icon.setImageResource(AppResources.DrawableRes.common_list_channel_n);

        device_item_desc.setText(data.getName());

        // Set on every bind, so a recycled row never shows the arrow.
        dev_arrow.setVisibility(View.GONE);
    }
}
