/*
 * Shows the channels linked to one favorite group and lets the user rename the group, add channels
 * through the tree screen, and delete channels. A channel is deleted singly through a long press,
 * or several at once through an edit mode that a tap turns on. The presenter holds the group and
 * its channel list. It sends channels back through showChannels, and after every change the screen
 * re-reads the group from the presenter instead of keeping its own copy. The editMode flag decides
 * which title-bar controls and which bottom delete bar are visible. Selection callbacks from the
 * adapter keep the title count and the delete button's enabled state current.
 */
package com.mm.android.phone.favorite.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.base.mvp.contract.GroupChannelContract;
import com.mm.android.base.mvp.entity.ChannelEntity2;
import com.mm.android.base.mvp.presenter.GroupChannelPresenter;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.phone.favorite.adapter.ChannelSelectAdapter;

import java.util.List;

public class FavoriteGroupChannelActivity<T extends GroupChannelContract.Presenter> extends BaseMvpActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        GroupChannelContract.View2, ChannelSelectAdapter.OnSelectionChangeListener{

    /**
     * Created lazily by showChannels through createAdapter, so it stays null until the presenter
     * first delivers channels. All selection state and row data go through it.
     */
    protected ChannelSelectAdapter adapter;
    /**
     * Owns the group being shown and its channel list. The count label, the group name and the
     * empty view are all recomputed from it after each change.
     */
    protected GroupChannelContract.Presenter presenter;
    private TextView titleCenter;
    /**
     * True while multi-select is on. It starts false, only onItemClick sets it, and cancelEdit or
     * a confirmed multi-delete clears it.
     */
    private boolean editMode;
    private ImageView titleLeftImage;
    private TextView titleLeftText;
    private ImageView titleRightImage;
    private TextView titleRightText;
    private View editTitle;
    private Button nextButton;
    private ListView listView;
    private View noGroupLayout;

    @Override
    protected void initLayout() {
        setContentView(R.layout.favorite_channel_list);
    }

    @Override
    protected void initView() {
        titleLeftImage = findViewById(R.id.title_left_image);
        titleLeftImage.setVisibility(View.VISIBLE);
        titleLeftImage.setBackgroundResource(com.mm.android.mobilecommon.R.drawable.title_btn_back);
        titleLeftImage.setOnClickListener(this);
        titleCenter = findViewById(R.id.title_center);
        titleCenter.setText(com.mm.android.mobilecommon.R.string.common_detail);
        titleRightImage = findViewById(R.id.title_right_image);
        titleRightImage.setVisibility(View.VISIBLE);
        titleRightImage.setBackgroundResource(com.mm.android.mobilecommon.R.drawable.common_nav_add_n);
        titleRightImage.setOnClickListener(this);
        titleLeftText = findViewById(R.id.title_left_text);
        titleLeftText.setText(com.mm.android.mobilecommon.R.string.fav_select_all);
        // These two texts act as Select All and Cancel in edit mode. updateEditMode hides them
        // otherwise and shows the back and add icons in their place.
        titleLeftText.setOnClickListener(this::selectAll);
        titleRightText = findViewById(R.id.title_right_text);
        titleRightText.setText(com.mm.android.mobilecommon.R.string.common_cancel);
        titleRightText.setOnClickListener(this::cancelEdit);

        noGroupLayout = findViewById(R.id.no_group_layout);
        editTitle = findViewById(R.id.ll_edit_title);
        listView = findViewById(R.id.fav_list);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        findViewById(R.id.edit_title).setVisibility(View.VISIBLE);
        // Tapping the group-name row opens the rename screen. updateEditMode disables the row
        // while editing.
        editTitle.setOnClickListener(this::openNameEditor);

        nextButton = findViewById(R.id.next_btn);
        // The delete bar starts hidden, disabled and dimmed to 0.2 alpha. updateEditMode shows it,
        // and onSelectionChanged enables it once at least one row is selected.
        findViewById(R.id.next_btn_layout).setVisibility(View.GONE);
        nextButton.setText(getResources().getString(com.mm.android.mobilecommon.R.string.alarmbox_message_delete));
        nextButton.setEnabled(false);
        nextButton.setAlpha(0.2f);
        nextButton.setOnClickListener(this::showDeleteConfirm);

        // editMode is false here, so the non-editing branch runs. That branch never reads adapter,
        // so it works before showChannels has set it.
        updateEditMode(editMode);
    }

    private void selectAll(View view) {
        adapter.selectAll();
    }

    private void cancelEdit(View view) {
        // Turns off the adapter's select mode together with the title bar so that both leave edit
        // mode at once.
        editMode = false;
        adapter.setSelectMode(editMode);
        updateEditMode(editMode);
    }

    private void openNameEditor(View view) {
        Intent intent = new Intent(this, FavoriteNameActivity.class);
        intent.putExtra("id", presenter.getGroup().getGroupId());
        intent.putExtra("name", presenter.getGroup().getGroupName());
        // Request code 110. onActivityResult does not check the code, so a saved rename
        // (RESULT_OK) refreshes the name, count and list just as a return from the tree screen
        // does.
        startActivityForResult(intent, 110);
    }

    private void showDeleteConfirm(View view) {
        CommonAlertDialog.Builder deleteDialog = new CommonAlertDialog.Builder(this);
        deleteDialog.setMessage(com.mm.android.mobilecommon.R.string.fav_delete_tips);
        deleteDialog.setPositiveButton(com.mm.android.mobilecommon.R.string.common_confirm, this::deleteSelectedChannels)
                .setNegativeButton(com.mm.android.mobilecommon.R.string.common_cancel, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Runs when the dialog is confirmed. It copies the selected channel ids into an array in the
     * adapter's selection order, so selecting channels 4 and 9 gives {4, 9}. It has the presenter
     * delete them and then reloads the adapter from the presenter's updated list.
     */
    private void deleteSelectedChannels(CommonAlertDialog dialog, int which) {
        List<ChannelEntity2> selectedChannels = adapter.getSelectedItems();
        int[] channelIds = new int[selectedChannels.size()];
        int index = 0;
        for (ChannelEntity2 channelEntity : selectedChannels) {
            channelIds[index] = channelEntity.getChannelId();
            index++;
        }
        presenter.deleteChannels(channelIds);
        adapter.setData(presenter.getChannels());
        dialog.cancel();

        // Leaves edit mode and rebuilds the linked-channel label from the group's remaining ids.
        // With three ids left it reads the link text followed by " (3)", and zero ids hides the
        // list and shows the empty layout.
        editMode = false;
        updateEditMode(editMode);
        ((TextView) findViewById(R.id.link_channel)).setText(getResources()
                .getString(com.mm.android.mobilecommon.R.string.common_link_channel) + " ("
                + presenter.getGroup().getChannelIds().size() + ")");
        if (presenter.getGroup().getChannelIds().size() == 0) {
            listView.setVisibility(View.GONE);
            noGroupLayout.setVisibility(View.VISIBLE);
        } else {
            noGroupLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the title bar between two states. Browse state shows back, add, the detail title
     * and a clickable name row. Edit state shows Select All, Cancel, the delete bar and a
     * selection-count title, and the name row is disabled.
     */
    private void updateEditMode(boolean editing) {
        if (editing){
            editTitle.setEnabled(false);
            titleLeftImage.setVisibility(View.GONE);
            titleRightImage.setVisibility(View.GONE);
            titleLeftText.setVisibility(View.VISIBLE);
            titleRightText.setVisibility(View.VISIBLE);
            findViewById(R.id.next_btn_layout).setVisibility(View.VISIBLE);
            // With two rows selected the title becomes the choose-channel text followed by "(2)".
            titleCenter.setText(getResources().getString(com.mm.android.mobilecommon.R.string.fav_choose_channel)
                    + "(" + adapter.getSelectedItems().size() + ")");
        } else {
            editTitle.setEnabled(true);
            titleLeftText.setVisibility(View.GONE);
            titleRightText.setVisibility(View.GONE);
            titleLeftImage.setVisibility(View.VISIBLE);
            titleRightImage.setVisibility(View.VISIBLE);
            titleCenter.setText(com.mm.android.mobilecommon.R.string.common_detail);
            findViewById(R.id.next_btn_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelectionChanged() {
        // Selection callbacks that arrive outside edit mode are ignored, so the browse-state title
        // is left alone.
        if (!editMode){
            return;
        }
        titleCenter.setText(getResources().getString(com.mm.android.mobilecommon.R.string.fav_choose_channel)
                + "(" + adapter.getSelectedItems().size() + ")");

        // With nothing selected the delete button is disabled and dimmed, so the confirm dialog
        // can't be opened with an empty selection.
        if (adapter.getSelectedItems().size() == 0){
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.2f);
        } else {
            nextButton.setEnabled(true);
            nextButton.setAlpha(1.0f);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new GroupChannelPresenter<>(this);
    }

    @Override
    protected void initData() {
        // The presenter reads the group from the launching intent first. Every line below calls
        // presenter.getGroup(), so this call must come before them.
        presenter.dispatchIntentData(getIntent());
        ((TextView) findViewById(R.id.fav_name)).setText(presenter.getGroup().getGroupName());
        ((TextView) findViewById(R.id.link_channel)).setText(getResources()
                        .getString(com.mm.android.mobilecommon.R.string.common_link_channel)
                        + " (" + presenter.getGroup().getChannelIds().size() + ")");
        // The empty state depends on the group's channel id count, not on the adapter's rows.
        if (presenter.getGroup().getChannelIds().size() == 0) {
            listView.setVisibility(View.GONE);
            noGroupLayout.setVisibility(View.VISIBLE);
        } else {
            noGroupLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showChannels(List<ChannelEntity2> channelEntities) {
        // The first delivery creates the adapter. Both branches set the data and reattach the
        // adapter to the list.
        if (adapter == null) {
            createAdapter();
            adapter.setData(channelEntities);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(channelEntities);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Protected so that a subclass can supply a different adapter; showChannels calls it only
     * while adapter is null.
     */
    protected void createAdapter() {
        adapter = new ChannelSelectAdapter(this, R.layout.favorite_channel_item, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached after both the tree screen (1) and the rename screen (110). The adapter, count,
        // name and empty view are all refreshed from the presenter.
        if (resultCode == Activity.RESULT_OK) {
            adapter.setData(presenter.getChannels());
            ((TextView)findViewById(R.id.link_channel)).setText(getResources()
                    .getString(com.mm.android.mobilecommon.R.string.common_link_channel)
                    + " (" + presenter.getGroup().getChannelIds().size() + ")");
            ((TextView)findViewById(R.id.fav_name)).setText(presenter.getGroup().getGroupName());
            // Here the empty check uses the adapter's row count, whereas initData and
            // deleteSelectedChannels use the group's id count.
            if (adapter.getData().size() == 0){
                listView.setVisibility(View.GONE);
                noGroupLayout.setVisibility(View.VISIBLE);
            } else {
                noGroupLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_right_image:
                Intent intent = new Intent();
                // The tree screen gets the group id, name and device type. Its result comes back
                // through onActivityResult with request code 1.
                intent.putExtra("groupId", presenter.getGroupId());
                intent.putExtra("groupName", presenter.getGroup().getGroupName());
                intent.putExtra("devType", presenter.getGroup().getDevType());
                intent.setClass(this, FavoriteTreeActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.title_left_image:
                // Leaving through the back icon reports RESULT_OK to the caller.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a tap outside edit mode does anything here. Taps made while editing return at once.
        if (editMode){
            return;
        }
        // editMode is false at this point, so this always sets it to true, and the branch below
        // always preselects the tapped row.
        editMode = !editMode;
        adapter.setSelectMode(editMode);
        if (editMode) {
            adapter.selectItem(position);
        }
        updateEditMode(editMode);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ChannelEntity2 channelEntity = (ChannelEntity2) adapter.getItem(position);
        final int channelId = channelEntity.getChannelId();

        CommonAlertDialog.Builder channelDialog = new CommonAlertDialog.Builder(this);
        channelDialog.setMessage(com.mm.android.mobilecommon.R.string.common_msg_del_confirm);
        // The channel id is captured now, so the dialog deletes the row that was long-pressed even
        // if the list changes before it is confirmed.
        channelDialog.setPositiveButton(com.mm.android.mobilecommon.R.string.common_confirm,
                        (dialog, which) -> this.deleteChannel(channelId, dialog, which))
                .setNegativeButton(com.mm.android.mobilecommon.R.string.common_cancel,
                        (dialog, which) -> cancelDialog(dialog, which))
                .show();
        // Returning true consumes the long press, so onItemClick does not also fire and start edit
        // mode for the same gesture.
        return true;
    }

    /**
     * Single-row delete from the long-press dialog. It reloads the adapter from the presenter's
     * list after the presenter removes the channel.
     */
    private void deleteChannel(int id, CommonAlertDialog dialog, int which) {
        presenter.deleteChannel(id);
        adapter.setData(presenter.getChannels());
        dialog.cancel();
    }

    private static void cancelDialog(CommonAlertDialog dialog, int which) {
        dialog.cancel();
    }
}
