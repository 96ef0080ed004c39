/*
 * Binds a mixed list of search results in which each SearchResultItem holds a device or a channel,
 * choosing title, extra text and icon for each kind. The device is checked first, so an item
 * carrying both shows as a device; one carrying neither only gets its divider, icon visibility and
 * delete button updated. The mode given to the constructor decides whether rows show a delete
 * button, whose click reports the item's own index, not its list position, to the registered
 * OnDeleteListener. The base single-type adapter inflates layoutId, and bindDataToViewHolder casts
 * each object before bindItem runs.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_phone.p_home.model.SearchResultItem;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.utils.StringHelper;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.mobilecommon.widget.DHLine;
import com.mm.android.sdk.ProviderRouter;

public class HomeSearchResultAdapter extends BaseSingleTypeAdapter {

    /**
     * Search mode from the constructor; only the value 2 turns on the delete buttons.
     */
    private int mode;
    /**
     * Read when a delete button is clicked, not at bind time, so a listener set after binding
     * still receives clicks; while null, clicks do nothing.
     */
    private HomeSearchResultAdapter.OnDeleteListener listener;

    public HomeSearchResultAdapter(int searchMode, int layoutId) {
        super(layoutId);
        mode = searchMode;
    }

    public HomeSearchResultAdapter.SearchResultViewHolder newViewHolder(View view) {
        return new HomeSearchResultAdapter.SearchResultViewHolder(view);
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public void bindDataToViewHolder(BaseViewHolder holder, Object o, int position) {
        bindItem((HomeSearchResultAdapter.SearchResultViewHolder) holder, (SearchResultItem) o, position);
    }

    public void bindItem(HomeSearchResultAdapter.SearchResultViewHolder holder, final SearchResultItem group, int position) {

        // Example: with 5 results only position 4 hides its divider.
        if (position == getDataSize() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The icon is hidden first and shown again only by the device or channel branch, so an
        // item with neither ends with no icon.
        holder.iconView.setVisibility(View.GONE);

        if (group.getDevice() != null) {
            holder.titleText.setText(group.getDevice().getDeviceName());
            holder.channelExtraText.setVisibility(View.GONE);

            Device device = group.getDevice();
            // ids from 1000000 upward belong to cloud devices
            if (device.getId() < 1000000) {
                holder.deviceExtraText.setVisibility(View.GONE);
            } else {
                holder.deviceExtraText.setVisibility(View.VISIBLE);
                // Share flag 1 picks the othershare string; other values format the masked
                // username into the prefix string. The cloud device is read here without a null
                // check.
                if (group.getDevice().getCloudDevice().getIsShared() == 1) {
                    String shareName = mContext.getResources().getString(AppResources.string.device_moudle_clouddev_othershare);
                    holder.deviceExtraText.setText(shareName);
                } else {
                    String shareName = StringHelper.getSecretEmail(ProviderRouter.getUserProvider().getUsername());
                    shareName = String.format(mContext.getResources().getString(AppResources.string.device_moudle_clouddev_prefiex), shareName);
                    holder.deviceExtraText.setText(shareName);
                }
            }

            // Checks run in order and the first match wins: type 4, then type 1, then type 2 or 3
            // or a cloud device type of 11, then type 0 with exactly one channel; anything else
            // gets common_list_nvr_n. For example, a type 0 device with 4 channels gets the nvr
            // icon.
            if (device.getType() == 4) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageDrawable(mContext.getDrawable(AppResources.drawable.common_list_access_n));
            } else if (device.getType() == 1) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageDrawable(mContext.getDrawable(AppResources.drawable.common_list_vto_n));
            } else if (device.getType() == 2 || device.getType() == 3 || (device.getCloudDevice() != null && device.getCloudDevice().getDeviceType() == 11)) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageDrawable(mContext.getDrawable(AppResources.drawable.common_list_alrambox_n));
            } else if (device.getType() == 0 && device.getChannelCount() == 1) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageDrawable(mContext.getDrawable(AppResources.drawable.common_list_livepreview_n));
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageDrawable(mContext.getDrawable(AppResources.drawable.common_list_nvr_n));
            }

        } else if (group.getChannel() != null) {
            holder.titleText.setText(group.getChannel().getName());
            holder.deviceExtraText.setVisibility(View.GONE);
            // A non-empty keyword is quoted and placed into home_search_channel_from; a null or
            // empty one hides the channel extra line.
            if (StringUtils.notNullNorEmpty(group.getKeyword())) {
                holder.channelExtraText.setVisibility(View.VISIBLE);
                String txt = mContext.getResources().getString(AppResources.string.home_search_channel_from);
                String textString = String.format(txt, "\"" + group.getKeyword() + "\"");
                holder.channelExtraText.setText(textString);
            } else {
                holder.channelExtraText.setVisibility(View.GONE);
            }
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageDrawable(mContext.getDrawable(AppResources.drawable.common_list_channel_n));
        }
        // A new click listener is set on each bind so the captured group matches the row's current
        // item.
        if (mode == 2) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete(group.getIndex());
                    }
                }
            });
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
    }

    public void setOnDeleteListener(HomeSearchResultAdapter.OnDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private holder; views are looked up once per inflated row, so the layoutId layout
     * has to contain all six ids or the first bind fails on a null view.
     */
    static class SearchResultViewHolder extends BaseViewHolder {

        private TextView titleText;
        private TextView channelExtraText;
        private TextView deviceExtraText;
        private DHLine divider;
        private ImageView iconView;
        private View deleteButton;

        SearchResultViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(AppResources.id.tv_text);
            channelExtraText = (TextView) view.findViewById(AppResources.id.tv_text_extra_channel);
            deviceExtraText = (TextView) view.findViewById(AppResources.id.tv_text_extra_device);
            divider = (DHLine) view.findViewById(AppResources.id.line);
            iconView = (ImageView) view.findViewById(AppResources.id.iv_icon);
            deleteButton = view.findViewById(AppResources.id.iv_delete);
        }
    }

    /**
     * Receives the SearchResultItem's own index as the position argument.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
