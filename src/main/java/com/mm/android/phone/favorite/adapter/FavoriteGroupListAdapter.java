/*
 * Binds a RecyclerView list of favorite Group objects, each row showing a cached thumbnail and the
 * group name with its channel count, plus detail, play and delete actions. Detail opens
 * FavoriteGroupChannelActivity for the group, and play starts viewing in a way chosen by the
 * group's dev type. Delete asks for confirmation before passing the position to the listener set
 * through setOnDeleteGroupListener. All three handlers use the position captured when the row was
 * bound.
 */
package com.mm.android.phone.favorite.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.base.utils.FavoritePlayHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.dmss.AppDefine;
import com.mm.android.mobilecommon.mm.db.Group;
import com.mm.android.mobilecommon.mvp.BaseMvpFragmentActivity;
import com.mm.android.mobilecommon.utils.DisplayUtil;
import com.mm.android.mobilecommon.utils.MapUtils;
import com.mm.android.mobilecommon.widget.CornerRectImageView;
import com.mm.android.mobilecommon.widget.combinebitmap.helper.Utils;
import com.mm.android.phone.favorite.view.FavoriteGroupChannelActivity;
import com.mm.android.phone.main.ContainActivity;
import com.mm.android.phone.main.GroupBitmapCache;
import com.mm.android.phone.utils.ViewUtils;

public class FavoriteGroupListAdapter extends BaseSingleTypeAdapter {

    private OnDeleteGroupListener listener;

    /**
     * Holds the row views, looked up once per holder so bindItem can reuse them on every bind.
     */
    public static class FavoriteGroupViewHolder extends BaseViewHolder {

        private CornerRectImageView imageView;
        private TextView nameView;
        private View detailView;
        private View playView;
        private View deleteView;
        private RelativeLayout rootView;

        public FavoriteGroupViewHolder(View itemView) {
            super(itemView);
            rootView = (RelativeLayout) itemView.findViewById(com.mm.android.direct.noXtPlus.R.id.root_view);
            imageView = (CornerRectImageView) itemView.findViewById(com.mm.android.direct.noXtPlus.R.id.criv_fav_img);
            nameView = (TextView) itemView.findViewById(com.mm.android.direct.noXtPlus.R.id.tv_group_name);
            detailView = itemView.findViewById(com.mm.android.direct.noXtPlus.R.id.tv_detail);
            playView = itemView.findViewById(com.mm.android.direct.noXtPlus.R.id.tv_play);
            deleteView = itemView.findViewById(com.mm.android.direct.noXtPlus.R.id.tv_delete);
        }
    }

    public FavoriteGroupListAdapter(int itemLayoutId) {
        super(itemLayoutId);
    }

    @Override
    public void bindDataToViewHolder(BaseViewHolder holder, Object element, int position) {
        bindItem((FavoriteGroupViewHolder) holder, (Group) element, position);
    }

    @Override
    public BaseViewHolder buildViewHolder(View itemView) {
        return createViewHolder(itemView);
    }

    public FavoriteGroupViewHolder createViewHolder(View itemView) {
        return new FavoriteGroupViewHolder(itemView);
    }

    public void bindItem(FavoriteGroupViewHolder viewHolder, Group group, int position) {
        // Margins depend on mall mode from the local data provider: in mall mode the first three
        // positions get an 11dp top margin, otherwise only position 0 does; every row keeps a 14dp
        // right margin and an 11dp bottom margin.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                viewHolder.rootView.getLayoutParams();
        boolean mall = ProviderRouter.getDMSSLocalDataProvider().isMallMode();
        if (mall) {
            if (position < 3) {
                layoutParams.setMargins(0,Utils.dp2px(mContext,11f),
                        DisplayUtil.dp2px(mContext, 14),Utils.dp2px(mContext,11f));
            } else {
                layoutParams.setMargins(0,0,DisplayUtil.dp2px(mContext, 14),
                        Utils.dp2px(mContext,11f));
            }
        } else {
            if (position == 0) {
                layoutParams.setMargins(0,Utils.dp2px(mContext,11f),
                        DisplayUtil.dp2px(mContext, 14),Utils.dp2px(mContext,11f));
            } else {
                layoutParams.setMargins(0,0,DisplayUtil.dp2px(mContext, 14),
                        Utils.dp2px(mContext,11f));
            }
        }

        // A null name shows the no-project string; otherwise the name is followed by the channel
        // count, e.g. "Home" with 4 channels gives "Home(4)".
        viewHolder.nameView.setText(group.getGroupName() == null ?
                mContext.getResources().getString(R.string.common_no_project) :
                group.getGroupName() + "(" + group.getChannelMap().size() + ")");
        // Without a cached bitmap for the group id, the default image is set, which also replaces
        // any bitmap left from a recycled row.
        Bitmap bmp = GroupBitmapCache.getInstance().getGroupBitmap(group.getGroupId());
        if (null != bmp) {
            viewHolder.imageView.setImageBitmap(bmp);
        } else {
            viewHolder.imageView.setImageResource(R.drawable.menu_list_favorite_noimage_bg);
        }

        viewHolder.detailView.setOnClickListener(view -> openGroupChannels(position, view)
        );

        viewHolder.playView.setOnClickListener(view -> playGroup(position, view));

        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped before a second dialog is built.
                if (ViewUtils.isFastDoubleClick()) {
                    return;
                }
                CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(mContext);
                builder.setMessage(R.string.common_msg_del_confirm);
                builder.setPositiveButton(R.string.common_confirm, new CommonAlertDialog.OnClickListener() {
                            @Override
                            public void onClick(CommonAlertDialog dialog, int which) {
                                // With no listener set, confirming deletes nothing.
                                if (listener != null) {
                                    listener.onDeleteGroup(position);
                                }
                            }
                        })
                        .setNegativeButton(R.string.common_cancel, new CommonAlertDialog.OnClickListener() {
                            @Override
                            public void onClick(CommonAlertDialog dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        });

    }

    private void openGroupChannels(final int position, View view) {
        Intent intent = new Intent();
        // The group id is passed under the key "gruopId", spelled exactly so.
        intent.putExtra("gruopId", ((Group) (getData(position))).getGroupId());
        intent.setClass(mContext, FavoriteGroupChannelActivity.class);
        mContext.startActivity(intent);
    }

    private void playGroup(final int position, View view) {
        Object obj = getData(position);
        // Null or non-Group entries are ignored, and a group with no channel ids only shows a
        // toast, which requires mContext to be a BaseMvpFragmentActivity for the cast.
        if (obj == null) {
            return;
        }
        if (obj instanceof Group) {
            Group group = (Group) obj;
            if (group.getChannelIds2().size() == 0) {
                ((BaseMvpFragmentActivity) mContext).showToastInfo(R.string.fav_no_device_tips);
                return;
            }
            Bundle bundle = new Bundle();
            // Only dev types 0 and 1 start playback; any other value does nothing.
            switch (group.getDevType()) {
                case 0:
                    // Type 0 opens ContainActivity at index 0 with the group's channel id list,
                    // name and settings flag, then records the group id as played.
                    bundle.putIntegerArrayList("gIds", group.getChannelIds2());
                    bundle.putString("fav_group_name", group.getGroupName());
                    bundle.putBoolean("play_show_settings", true);

                    Intent intent = new Intent(mContext, ContainActivity.class);
                    intent.putExtra("index_type", 0);
                    intent.putExtra("index_params", bundle);
                    mContext.startActivity(intent);
                    FavoritePlayHelper.recordPlayedGroup(mContext, String.valueOf(group.getGroupId()));
                    break;
                case 1:
                    // Type 1 plays one door channel: the channel string is split on " - " and
                    // needs at least five pieces, the fifth parsed as the id, e.g. "a - b - c - d
                    // - 12" gives 12. Fewer pieces return without playing, and a non-numeric fifth
                    // piece makes Integer.parseInt throw NumberFormatException.
                    if (group.getChannelMap() != null && MapUtils.getFirstOrNull(group.getChannelMap()) != null) {
                        String firstChannel = MapUtils.getFirstOrNull(group.getChannelMap());
                        String[] arr = firstChannel.split(" - ");
                        if (arr.length < 5) {
                            return;
                        }
                        bundle.putInt("gIds", Integer.parseInt(arr[4]));
                        bundle.putBoolean("play_show_settings", true);
                        bundle.putBoolean("play_show_none", true);
                        ProviderRouter.getDMSSPlayCompatibleProvider().startPlay(bundle, AppDefine.PlayType.door.ordinal());
                    }
                    break;
            }
        }
    }

    public interface OnDeleteGroupListener {
        void onDeleteGroup(int position);
    }

    public void setOnDeleteGroupListener(OnDeleteGroupListener listener) {
        this.listener = listener;
    }

}
