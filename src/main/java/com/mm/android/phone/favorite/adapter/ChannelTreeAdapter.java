/*
 * Renders a two-level tree of ListElement rows, with top-level rows carrying expand arrows and
 * child rows carrying channel icons, each with a check icon. It keeps three records of the choice
 * in step: each element's isFavorite flag and select state, favoriteList, and selectedElements. A
 * click reads the tag set during rendering and goes through handleCheckClick to updateFavorite.
 * That method marks or unmarks the element together with its children or parent, enforces a
 * 256-channel cap counted with the group's channel map, then redraws and calls
 * OnFavoriteChangedListener. Group dev type 1 keeps a single favorite, and dev type 0 shows a
 * half-checked parent.
 */
package com.mm.android.phone.favorite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.ListElement;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mm.db.Group;
import com.mm.android.phone.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelTreeAdapter extends DHBaseAdapter {

    protected Context context;

    private int onEpandIcon = R.drawable.selector_downopen_icon;
    private int offEpandIcon = R.drawable.selector_rightopen_icon;
    private int channelIcon = com.mm.android.mobilecommon.R.drawable.common_list_channel_n;
    private int favoriteIcon = com.mm.android.mobilecommon.R.drawable.common_body_check_h;
    private int onMFavoriteIcon = com.mm.android.mobilecommon.R.drawable.common_body_check_h;
    private int offFavoriteIcon = com.mm.android.mobilecommon.R.drawable.common_body_check_n;
    private int halfFavoriteIcon = com.mm.android.mobilecommon.R.drawable.common_body_checkhalf_n;

    /**
     * Elements drawn checked with tag 2; renderItem adds favorites here under dev type 1, and
     * updateFavorite adds and removes entries as flags change.
     */
    private ArrayList<ListElement> favoriteList = new ArrayList<>();
    //所有对号选中集合
    private ArrayList<ListElement> selectedElements = new ArrayList<>();

    private Group group;
    /**
     * Full element list from the constructor; the parent-child walks below run over it, while
     * findElementById searches the adapter's data instead.
     */
    private List<ListElement> elements;
    private OnFavoriteChangedListener listener;

    public ChannelTreeAdapter(Context context, int layoutId, List<ListElement> elements,
                              Group group,
                              OnFavoriteChangedListener listener) {
        super(context, layoutId);
        this.context = context;
        this.elements = elements;
        this.group = group;
        this.listener = listener;
    }

    @Override
    public void convert(DHBaseViewHolder viewHolder, Object item, int position, ViewGroup parent) {
        renderItem(viewHolder, (ListElement) item, position, parent);
    }

    public void renderItem(DHBaseViewHolder viewHolder, ListElement item, int position, ViewGroup parent) {
        ImageView epandView = (ImageView) viewHolder.findViewById(R.id.device_magin);
        ImageView channelView = (ImageView) viewHolder.findViewById(R.id.device_icon);
        TextView deviceNameView = (TextView) viewHolder.findViewById(R.id.device_item_desc);
        ImageView checkStatusView = (ImageView) viewHolder.findViewById(R.id.device_arrow);
        View rootView = viewHolder.findViewById(R.id.root);
        epandView.setVisibility(View.VISIBLE);
        // The row reads its element from the adapter by position rather than using the item
        // argument.
        ListElement element = (ListElement) getItem(position);
        //判断是否有父节点，没有父节点放一级标题，有放二级标题
        if (!element.isMhasParent()) {
            if (element.isExpanded()) {
                epandView.setBackgroundResource(onEpandIcon);
            } else {
                epandView.setBackgroundResource(offEpandIcon);
            }
            channelView.setVisibility(View.GONE);
        } else {
            channelView.setVisibility(View.VISIBLE);
            channelView.setImageResource(channelIcon);
            // Child rows use INVISIBLE rather than GONE, so the arrow's space is kept in the
            // layout.
            epandView.setVisibility(View.INVISIBLE);
        }
        deviceNameView.setText(element.getName());
        int padding = ViewUtils.dp2px(context, 14.0F);
        // Elements with id -4 get no arrow, no check icon and a different text colour; every other
        // row gets a check icon and the list-item background.
        if (element.getId() == -4) {
            epandView.setVisibility(View.GONE);
            deviceNameView.setTextColor(context.getResources().getColorStateList(R.color.color_common_all_tabbar_text_n));
            deviceNameView.setPadding(padding, 0, 0, 0);
            checkStatusView.setVisibility(View.GONE);
        } else {
            deviceNameView.setPadding(padding, 0, 0, 0);
            checkStatusView.setVisibility(View.VISIBLE);
            rootView.setBackgroundResource(com.mm.android.mobilecommon.R.drawable.table_single_item);
        }

        if (element.getIsFavorite() == 1) {
            // Dev type 1 allows only one selection. Rendering a favorite row not yet listed runs
            // updateFavorite once, which clears every other favorite, so rendering changes the model.
            if (group.getDevType() != 1) {
                // The tag encodes the click action: 1 and 2 mean checked, so a click unchecks; 3
                // means unchecked, so a click checks.
                checkStatusView.setBackgroundResource(favoriteIcon);
                checkStatusView.setTag(1);
            } else {
                boolean alreadyListed = favoriteList.contains(element);
                if (!alreadyListed) {
                    favoriteList.add(element);
                }
                checkStatusView.setBackgroundResource(onMFavoriteIcon);
                checkStatusView.setTag(2);
                if (!alreadyListed) {
                    updateFavorite(true, element);
                }
            }
        } else {
            if (favoriteList.contains(element)) {
                checkStatusView.setBackgroundResource(onMFavoriteIcon);
                checkStatusView.setTag(2);
            } else {
                checkStatusView.setBackgroundResource(offFavoriteIcon);
                checkStatusView.setTag(3);
            }
        }
        //如果有孩子，则有三种选中状态
        if (element.isMhasChild()) {
            // Only the icon changes for a half-selected parent under dev type 0; the tag set above
            // stays, so a parent not flagged favorite keeps tag 3 and a click selects its
            // children.
            if (group.getDevType() == 0) {
                if (element.getSelectState() == ListElement.SELECT_STATE.HALF_SELECTED) {
                    checkStatusView.setBackgroundResource(halfFavoriteIcon);
                }
            }
        }
        checkStatusView.setOnClickListener(v -> {
            handleCheckClick(element, v);
        });
    }

    private void handleCheckClick(ListElement element, View v) {
        // Tags other than 1, 2 and 3 are ignored.
        int tag = (int) v.getTag();
        switch (tag) {
            case 1:
            case 2:
                updateFavorite(false, element);
                break;
            case 3:
                updateFavorite(true, element);
                break;
        }
    }

    /**
     * 更新是否为收藏
     *
     * @param isFavorite 是否收藏
     * @param element    收藏对象
     */
    private void updateFavorite(boolean isFavorite, ListElement element) {
        // Under dev type 1, both lists are emptied and every flag in elements is cleared before
        // the new choice is applied, so checking one row unchecks all others.
        if (group.getDevType() == 1) {
            favoriteList.clear();
            if (selectedElements.size() > 0) {
                selectedElements.clear();
            }
            for (ListElement value : elements) {
                if (value.getIsFavorite() == 1) {
                    value.setIsFavorite(0);
                }
            }
        }
        boolean hasChildren = element.isMhasChild();
        ArrayList<ListElement> list = new ArrayList<>();
        if (hasChildren) { //当前点击的为父级节点
            if (isFavorite) {
                element.setSelectState(ListElement.SELECT_STATE.ALL_SELECTED);
                element.setIsFavorite(1);
                favoriteList.add(element);
                selectedElements.add(element);
                // Gathers this parent's children with previewNum -1 that are not already in
                // favoriteList.
                for (ListElement e : elements) {
                    if (element.getId() == e.getParent() && !favoriteList.contains(e)) {
                        if (e.getPreviewNum() == -1) {  //所有叶节点
                            list.add(e);
                        }
                    }
                }

                // Checked before the children are added to the lists, e.g. 10 new children + 240
                // in the group + 7 selected = 257, over 256, so the change is refused and the
                // parent's state is put back; the children are flagged only after this check.
                if ((list.size() + group.getChannelMap().size() + selectedElements.size()) > 256) {
                    element.setIsFavorite(0);
                    favoriteList.remove(element);
                    selectedElements.remove(element);
                    refreshSelectState(element);
                    Toast.makeText(context, context.getString(com.mm.android.mobilecommon.R.string.fav_save_max_camera), Toast.LENGTH_SHORT).show();
                    return;
                }
                for (ListElement e : list) {
                    e.setIsFavorite(1);
                }
                favoriteList.addAll(list);
                selectedElements.addAll(list);
            } else {
                element.setSelectState(ListElement.SELECT_STATE.NO_SELECTED);
                element.setIsFavorite(0);
                favoriteList.remove(element);
                selectedElements.remove(element);

                // Unchecking a parent clears every child whose parent id matches, whatever its
                // previewNum.
                for (ListElement e : elements) {
                    if (element.getId() == e.getParent()) {
                        e.setIsFavorite(0);
                        favoriteList.remove(e);
                        selectedElements.remove(e);
                    }
                }
            }

        } else {
            // The parent is looked up in the adapter's data; if it is not found, this branch does
            // nothing and only the common steps below apply.
            ListElement elementById = findElementById(element.getParent());
            if (elementById != null) {
                if (isFavorite) {
                    //叶子节点
                    element.setIsFavorite(1);
                    selectedElements.add(element);
                    favoriteList.add(element);
                    //如果同级节点都已经选中则将父节点也选中，否则部分选中状态
                    if (areAllChildrenSelected(elementById)) {
                        elementById.setSelectState(ListElement.SELECT_STATE.ALL_SELECTED);
                        if (!favoriteList.contains(elementById)) {
                            list.add(elementById);
                            favoriteList.addAll(list);
                        }
                    } else {
                        refreshSelectState(elementById);
                    }
                } else {
                    element.setIsFavorite(0);
                    favoriteList.remove(element);
                    selectedElements.remove(element);
                    refreshSelectState(elementById);
                }
            }
        }

        if (isFavorite) {
            if (hasChildren) {
                // For a parent, the children are already flagged and listed at this point;
                // exceeding the cap here only shows the message and returns, without redrawing or
                // calling the listener.
                if ((selectedElements.size() + group.getChannelMap().size()) > 256) {
                    Toast.makeText(context, context.getString(com.mm.android.mobilecommon.R.string.fav_save_max_camera), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // Leaves use >= because the element is already in selectedElements; when the cap
                // is hit the element is unmarked and removed from both lists, any parent added
                // above is removed from favoriteList, and the parent state is recomputed.
                if ((selectedElements.size() + group.getChannelMap().size()) >= 256) {
                    element.setIsFavorite(0);
                    selectedElements.remove(element);
                    favoriteList.remove(element);
                    favoriteList.removeAll(list);
                    ListElement parentElement = findElementById(element.getParent());
                    if (parentElement != null) {
                        refreshSelectState(parentElement);
                    }
                    Toast.makeText(context, context.getString(com.mm.android.mobilecommon.R.string.fav_save_max_camera), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (!favoriteList.contains(element)) {
                favoriteList.add(element);
            }
            if (!hasChildren) {
                // A leaf whose previewNum is not -1 first has its device's matching channels
                // cleared through resetDeviceChannels; the lines after it then flag and list the
                // element again should that pass have cleared it.
                if (element.getPreviewNum() != -1) {
                    resetDeviceChannels(element.getId(), element);
                }
                element.setIsFavorite(1);
                // Adds the element only where it is not already listed.
                if (!favoriteList.contains(element)) {
                    favoriteList.add(element);
                }
                if (!selectedElements.contains(element)) {
                    selectedElements.add(element);
                }
            }
        } else {
            // Unchecking ends with the element itself unflagged and out of both lists, whichever
            // branch ran.
            element.setIsFavorite(0);
            favoriteList.remove(element);
            selectedElements.remove(element);
        }

        // Redraw and listener are reached only when no cap check returned early.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onFavoriteChanged();
        }

    }

    /**
     * Linear search of the adapter's data, not elements; returns the first element with the id, or
     * null.
     */
    private ListElement findElementById(int id) {

        List<ListElement> dataList = getData();
        for (ListElement e : dataList) {
            if (e.getId() == id) {
                return e;
            }
        }

        return null;

    }

    /**
     * Counts this parent's leaf children in elements: selectedCount counts those flagged favorite
     * and count counts those with previewNum -1, and the method returns selectedCount >= count;
     * e.g. 3 leaves all flagged gives true, 2 of 3 gives false. As a side effect, one or zero
     * flagged leaves clears the parent's flag and list entries even when the result is true, as
     * for a parent with a single just-checked leaf.
     */
    private boolean areAllChildrenSelected(ListElement parent) {
        int selectedCount = 0;
        int count = 0;
        for (ListElement e : elements) {
            if (e.getParent() == parent.getId() && !e.isMhasChild()) {
                if (e.getIsFavorite() == 1) {
                    selectedCount++;
                }
                if (e.previewNum == -1) {
                    count++;
                }
            }
        }

        if (selectedCount <= 1) {
            parent.setIsFavorite(0);
            favoriteList.remove(parent);
            selectedElements.remove(parent);
        }
        return selectedCount >= count;
    }

    /**
     * 重置不需要的选项
     *
     * @param id      id
     * @param element 元素
     */
    private void resetDeviceChannels(int id, ListElement element) {

        // Without a device for this channel id, nothing is reset.
        Device device = DeviceManager.instance().getDeviceByChannelID(id);
        if (device == null) {
            return;
        }
        List<Channel> channels = ChannelManager.instance().getZeroChannelsByDid(device.getId());
        // Every leaf in elements whose id equals one of the channels returned by
        // getZeroChannelsByDid is unflagged, unlisted and set to NO_SELECTED; parents with a
        // matching id are left alone.
        for (ListElement e : elements) {
            for (Channel channel : channels) {
                if (channel.getId() == e.getId()) {
                    if (!e.isMhasChild()) {
                        e.setIsFavorite(0);
                        favoriteList.remove(e);
                        selectedElements.remove(e);
                        e.setSelectState(ListElement.SELECT_STATE.NO_SELECTED);
                    }
                }
            }
        }
    }

    /**
     * Recomputes a parent from its children with previewNum -1: none flagged clears the parent's
     * flag and list entries and sets NO_SELECTED; some flagged sets HALF_SELECTED without touching
     * the flag or lists; all flagged flags the parent and appends it to both lists, returning
     * ALL_SELECTED without setting that state. E.g. 4 such children with 2 flagged gives
     * HALF_SELECTED.
     */
    private ListElement.SELECT_STATE refreshSelectState(ListElement element) {
        ArrayList<ListElement> sons = getChildren(element.getId(), element.getIsFavorite());
        int selectedCount = 0;
        for (ListElement e : sons) {
            if (e.getParent() == element.getId()) {
                if (!e.isMhasChild()) {
                    if (e.previewNum == -1) {
                        if (isFavorite(e)) {
                            selectedCount++;
                        }
                    }
                }
            }
        }

        if (selectedCount == 0) {
            element.setIsFavorite(0);
            favoriteList.remove(element);
            selectedElements.remove(element);
            element.setSelectState(ListElement.SELECT_STATE.NO_SELECTED);
            return ListElement.SELECT_STATE.NO_SELECTED;

        } else if (selectedCount > 0 && selectedCount < sons.size()) {
            element.setSelectState(ListElement.SELECT_STATE.HALF_SELECTED);
            return ListElement.SELECT_STATE.HALF_SELECTED;
        } else {
            element.setIsFavorite(1);
            favoriteList.add(element);
            selectedElements.add(element);
            return ListElement.SELECT_STATE.ALL_SELECTED;
        }
    }

    private boolean isFavorite(ListElement e) {
        return e.getIsFavorite() == 1;
    }

    private ArrayList<ListElement> getChildren(int pid, int isFavorite) {
        ArrayList<ListElement> list = new ArrayList<>();
        for (ListElement e : elements) {
            if (pid == e.getParent()) {
                if (e.previewNum == -1) {
                    list.add(e);
                }

            }
        }
        return list;
    }

    /**
     * Returns the list given at construction, whose flags updateFavorite edits in place.
     */
    public List<ListElement> getElements() {
        return elements;
    }

    /**
     * Counts elements that have a parent and are flagged favorite; top-level rows are never
     * counted.
     */
    public int countSelectedGroups() {
        int count = 0;
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).isMhasParent() && elements.get(i).getIsFavorite() == 1) {
                count++;
            }
        }
        return count;
    }

    public interface OnFavoriteChangedListener {
        public void onFavoriteChanged();
    }


}
