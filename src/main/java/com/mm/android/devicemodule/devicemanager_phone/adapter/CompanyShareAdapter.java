/*
 * Binds a company share entry from a ShareFriendInfo: the company name, a status line, and the
 * labels of its cancel and continue buttons, all chosen from the deposit status string. Statuses
 * "0" and "7", "2", and "1" each get their own text, colour and labels; any other value shows
 * "error" followed by the status. The more icon stores the friend in the DeviceSharePresenter2 and
 * then opens a popup whose options also follow the status, so the popup's actions work on the
 * friend stored by setSelectedFriend.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.DeviceSharePresenter2;
import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;
import com.mm.android.mobilecommon.entity.share.ShareFriendInfo;
import com.mm.android.mobilecommon.widget.popwindow.PopWindowFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CompanyShareAdapter extends DHBaseAdapter {
    /**
     * Used for resources, strings and colours, and cast to Activity when a popup opens, so it must
     * be an Activity for the more icon to work.
     */
    private Context context;
    private DeviceSharePresenter2 presenter;
    private boolean showActions = false;
    public CompanyShareAdapter(Context context, int layoutId, DeviceSharePresenter2 presenter) {
        super(context, layoutId);
        this.context = context;
        this.presenter = presenter;
    }

    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
    }

    @Override
    public void convert(DHBaseViewHolder viewHolder, Object o, int pt, ViewGroup view) {
        bindShareFriend(viewHolder,(ShareFriendInfo) o,pt,view);
    }

    public void bindShareFriend(DHBaseViewHolder viewHolder, final ShareFriendInfo friend, int position, ViewGroup viewGroup) {
        TextView tvcom = (TextView) viewHolder.findViewById(AppResources.IdRes.share_list_item_to_company);
        TextView deposit_cancel = (TextView) viewHolder.findViewById(AppResources.IdRes.share_company_cancel);
        TextView deposit_continue = (TextView) viewHolder.findViewById(AppResources.IdRes.share_company_continue);
        TextView check_state = (TextView) viewHolder.findViewById(AppResources.IdRes.check_state);
        ImageView shareMore = (ImageView) viewHolder.findViewById(AppResources.IdRes.share_more);
        tvcom.setText(friend.getCompanyName());
        // The constant comes first in each comparison, so a null status matches no branch and
        // falls through to the last one, showing "errornull".
        if("0".equals(friend.getDepositStatus())||"7".equals(friend.getDepositStatus())) {
            if("7".equals(friend.getDepositStatus())){
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // The end date is read as epoch milliseconds by Long.valueOf and formatted as
                    // year-month-day. A null or non-numeric value throws NumberFormatException,
                    // and the catch then shows a fixed placeholder date instead.
                    String dateTime = format.format(new Date(Long.valueOf(friend.getDepositEndDate())));
                    check_state.setText(context.getResources().getString(AppResources.StringRes2.deposit_state_continue_checking) + " " + dateTime);
                }catch (NumberFormatException e){
                    check_state.setText(context.getResources().getString(AppResources.StringRes2.deposit_state_continue_checking) + " " + "2222-22-22");
                }
            }else{
                // setText is given a resource id, so this status shows only that string, with no
                // date appended.
                check_state.setText(AppResources.StringRes2.deposit_state_checking);
            }
            check_state.setTextColor(context.getResources().getColor(AppResources.ColorRes.color_common_btn_delete_bg_h));
            // Status "7" gets the deposit_cancel label and status "0" gets cancel_application1;
            // neither branch sets the continue button's label.
            if("7".equals(friend.getDepositStatus())) {
                deposit_cancel.setText(AppResources.StringRes2.deposit_cancel);
            }else{
                deposit_cancel.setText(AppResources.StringRes2.cancel_application1);
            }
        }else if("2".equals(friend.getDepositStatus())){
            // Same date handling as status "7", but prefixed with the end-time tip and shown in
            // another colour; both button labels are set here.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                String dateTime = format.format(new Date(Long.valueOf(friend.getDepositEndDate())));
                check_state.setText(context.getResources().getString(AppResources.StringRes2.deposit_end_time_tips) + " "+dateTime);
            }catch (NumberFormatException e){
                check_state.setText(context.getResources().getString(AppResources.StringRes2.deposit_end_time_tips) + " "+"2222-22-22");
            }
            check_state.setTextColor(context.getResources().getColor(AppResources.ColorRes.color_common_default_main_bg));
            deposit_cancel.setText(AppResources.StringRes2.deposit_cancel);
            deposit_continue.setText(AppResources.StringRes2.deposit_continue);
        }else if("1".equals(friend.getDepositStatus())){
            // The refuse reason is appended directly after the resource text, with no separator.
            check_state.setText(context.getString(AppResources.StringRes2.deposit_unpaas_reason)+friend.getRefuseReason());
            check_state.setTextColor(context.getResources().getColor(AppResources.ColorRes.color_common_level2_text));
            deposit_cancel.setText(AppResources.StringRes2.cancel_application2);
            deposit_continue.setText(AppResources.StringRes2.application_repeat);
        }else{
            // Only the raw status after "error" is set here; no colour or button label changes.
            check_state.setText("error"+friend.getDepositStatus());
        }


        shareMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the popup is created, so whichever option the popup offers applies
                // to this row's friend; this happens even for statuses that open no popup.
                presenter.setSelectedFriend(friend);
                // The status picks the popup: "0" or "7" opens OPTION7, "2" opens OPTION8, and "1"
                // opens OPTION9.
                if("0".equals(friend.getDepositStatus())||"7".equals(friend.getDepositStatus())){
                    PopWindowFactory popFactory = new PopWindowFactory();
                    popFactory.createPopWindow((Activity) context, PopWindowFactory.PopWindowType.OPTION7);
                }else if("2".equals(friend.getDepositStatus())){
                    PopWindowFactory popFactory = new PopWindowFactory();
                    popFactory.createPopWindow((Activity) context, PopWindowFactory.PopWindowType.OPTION8);
                }else if("1".equals(friend.getDepositStatus())){
                    PopWindowFactory popFactory = new PopWindowFactory();
                    popFactory.createPopWindow((Activity) context, PopWindowFactory.PopWindowType.OPTION9);
                }
            }
        });

    }
}
