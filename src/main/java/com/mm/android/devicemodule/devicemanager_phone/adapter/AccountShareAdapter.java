/*
 * Binds each ShareFriendInfo row of an account share list: it shows the friend's account and wires
 * the row's cancel area to the DeviceSharePresenter2 given at construction. A busy flag, set from
 * outside through setBusy, makes those clicks do nothing while it is true.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.DeviceSharePresenter2;
import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;
import com.mm.android.mobilecommon.entity.share.ShareFriendInfo;
import com.mm.android.mobilecommon.utils.StringHelper;

public class AccountShareAdapter extends DHBaseAdapter {
    private DeviceSharePresenter2 presenter;
    /**
     * Read when a click happens, not at bind time, so setBusy takes effect on rows already on
     * screen without rebinding them.
     */
    private boolean busy = false;
    public AccountShareAdapter(Context context, int layoutId,DeviceSharePresenter2 presenter) {
        super(context, layoutId);
        this.presenter = presenter;

    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    @Override
    public void convert(DHBaseViewHolder viewHolder, Object o, int pt, ViewGroup view) {
        bindAccount(viewHolder,(ShareFriendInfo) o,pt,view);
    }

    public void bindAccount(DHBaseViewHolder viewHolder, final ShareFriendInfo friend, int position, ViewGroup viewGroup) {
        TextView tvcom = (TextView) viewHolder.findViewById(AppResources.IdRes.share_list_item_to_account);
        TextView tvDel = (TextView) viewHolder.findViewById(AppResources.IdRes.share_list_item_cancel);
        RelativeLayout rlDel = (RelativeLayout) viewHolder.findViewById(AppResources.IdRes.share_list_item_rl_cancel);
        // Accounts prefixed with "c_" are shown without the prefix
        if(friend.getAccount().startsWith("c_")){
            // substring(2) drops exactly the two prefix characters, so an account of "c_abc" is
            // shown as "abc".
            tvcom.setText(friend.getAccount().substring(2));
        }else{
            // Any other account is passed through StringHelper.getSecretEmail before display.
            tvcom.setText(StringHelper.getSecretEmail(friend.getAccount()));
        }
        // The friend is captured for each bind, so each row's listener hands its own
        // ShareFriendInfo to selectFriend.
        rlDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!busy){
                    presenter.selectFriend(friend);
                }
            }
        });
    }
}
