/*
 * Presents a list of CommonSpinnerItem rows for single or multiple choice and returns the chosen
 * positions and the caller's eventId as the activity result. initData takes the rows from a
 * serialized "items" extra or from title and selected-id lists. After a restore, it replaces both
 * the rows and the selection with the restored adapter's contents. Row clicks, the back paths and
 * the optional select-all button all change the item flags and selectedIds together, then
 * finishWithResult reports selectedIds.
 */
package com.mm.android.base.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.devicemodule.devicemanager_phone.adapter.SpinnerItemAdapter;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.utils.DisplayUtil;
import com.mm.android.mobilecommon.widget.CommonSpinnerItem;

import java.util.ArrayList;

public class CommonSpinnerActivityNew extends BaseActivity {

    private ListView listView;
    private SpinnerItemAdapter adapter;
    private ArrayList<CommonSpinnerItem> items;
    /**
     * Positions that are currently checked, sent back under "item_selected_ids". Every path that
     * changes an item's isChecked flag also updates this list.
     */
    private ArrayList<Integer> selectedIds;
    private String title;
    private boolean multiSelect;
    /**
     * -1 unless the intent has "from". The value 0 turns on the select-all button in the title bar
     * and its refresh after each click.
     */
    private int from = -1;
    private int eventId;
    private ImageView selectAllImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restoring the adapter before initData means initData finds it non-null and reads the
        // rows and selection from it.
        if (savedInstanceState != null) {
            adapter = new SpinnerItemAdapter(savedInstanceState, this);
        }

        setContentView(R.layout.common_list_for_me);
        initData();
        initView();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Multi-select treats back as confirming the picks, and single-select treats it as
            // cancelling. Either way the current positions are returned.
            if (multiSelect) {
                finishWithResult(RESULT_OK);
            } else {
                finishWithResult(RESULT_CANCELED);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outStateBundle) {
        super.onSaveInstanceState(outStateBundle);
        // The adapter writes its rows here, and onCreate rebuilds the adapter from them.
        adapter.saveState(outStateBundle);
    }

    private void initData() {
        items = (ArrayList<CommonSpinnerItem>) getIntent().getSerializableExtra("items");
        title = getIntent().getStringExtra("title");
        multiSelect = getIntent().getBooleanExtra("isMutSelect", false);

        eventId = getIntent().getIntExtra("eventId", 0);

        if (getIntent().hasExtra("from")) {
            from = getIntent().getIntExtra("from", -1);
        }

        // A non-empty serialized list already knows which rows are checked.
        if (items != null && items.size() > 0) {
            selectedIds = getCheckedPositions();
        } else {
            // Builds rows from plain titles, where row i is checked when i is in
            // item_selected_ids. For example, titles X, Y with ids [0] leave X checked.
            ArrayList<String> titles;

            selectedIds = getIntent().getIntegerArrayListExtra("item_selected_ids");
            titles = getIntent().getStringArrayListExtra("item_titles");
            items = new ArrayList<CommonSpinnerItem>();

            for (int i = 0; i < titles.size(); i++) {
                CommonSpinnerItem item = new CommonSpinnerItem(titles.get(i), i);
                items.add(item);
                if (selectedIds.contains(i)) {
                    item.isChecked = true;
                }
            }
        }

        if (adapter == null) {
            adapter = new SpinnerItemAdapter(items, multiSelect, this);
        } else {
            // After a restore, items is replaced by the adapter's rows. The title bar's visible
            // count and getCheckedPositions then both use the restored state rather than the
            // intent's.
            items = new ArrayList<CommonSpinnerItem>();
            for (int i = 0; i < adapter.getCount(); i++) {
                items.add((CommonSpinnerItem) adapter.getItem(i));
            }
            selectedIds = getCheckedPositions();
        }
    }

    private void initView() {
        initTitleBar();

        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((adapterView,view,position,id)->{
            onListItemClick(adapterView,view,position,id);
        });
    }

    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (multiSelect) {
            // Toggles the row and mirrors the change in selectedIds. The boxed Integer makes
            // remove delete the value, so [1, 3] minus 3 gives [1].
            CommonSpinnerItem item = (CommonSpinnerItem) adapter.getItem(position);
            if (item.isChecked) {
                item.isChecked = false;
                selectedIds.remove(Integer.valueOf(position));
            } else {
                item.isChecked = true;
                selectedIds.add(position);
            }
            adapter.notifyDataSetChanged();
        } else {
            // Checks only the clicked row, records it as the only position and finishes at once.
            // For example, clicking row 2 returns [2] with RESULT_OK.
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                CommonSpinnerItem item = (CommonSpinnerItem) adapter.getItem(i);
                if (i == position) {
                    item.isChecked = true;
                } else {
                    item.isChecked = false;
                }
            }
            selectedIds.clear();
            selectedIds.add(position);
            finishWithResult(RESULT_OK);
        }
        // finish() does not return early, so the select-all refresh runs after either branch.
        if (from == 0) {//全选逻辑
            updateSelectAllState();
        }

    }

    /**
     * The button counts as selected when every visible row is checked. Hidden rows never clear it,
     * and an empty adapter counts as all selected.
     */
    private void updateSelectAllState() {
        boolean selectAll = true;
        for (int i = 0; i < adapter.getCount(); i++) {
            CommonSpinnerItem item = (CommonSpinnerItem) adapter.getItem(i);
            if (!item.isChecked && item.isVisible) {
                selectAll = false;
                break;
            }
        }
        selectAllImage.setSelected(selectAll);
        if (selectAll) {
            selectAllImage.setBackgroundResource(com.mm.android.mobilecommon.R.drawable.common_nav_selectall_n);
        } else {
            selectAllImage.setBackgroundResource(com.mm.android.mobilecommon.R.drawable.common_nav_cancelall_n);
        }
    }

    private void initTitleBar() {
        View view = findViewById(R.id.title_layout);

        TextView centerText = (TextView) view.findViewById(R.id.title_center);
        centerText.setText(title);

        ImageView backView = (ImageView) view.findViewById(R.id.title_left_image);
        backView.setBackgroundResource(com.mm.android.mobilecommon.R.drawable.title_back_btn_s);
        backView.setOnClickListener(view1->{onBackClick(view1);});

        //全选功能
        if (from == 0) {
            // The starting state compares the number of visible rows with the selection size. For
            // example, 5 rows with 2 hidden and 3 selected start in the select-all state.
            selectAllImage = (ImageView) view.findViewById(R.id.title_right_image);
            selectAllImage.setBackgroundResource(com.mm.android.mobilecommon.R.drawable.common_nav_cancelall_n);
            int itemCount = 0;
            for (CommonSpinnerItem item : items) {
                if (item.isVisible) {
                    itemCount++;
                }
            }
            if (selectedIds.size() == itemCount) {
                selectAllImage.setSelected(true);
                selectAllImage.setBackgroundResource(com.mm.android.mobilecommon.R.drawable.common_nav_selectall_n);
            } else {
                selectAllImage.setSelected(false);
                selectAllImage.setBackgroundResource(com.mm.android.mobilecommon.R.drawable.common_nav_cancelall_n);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectAllImage.getLayoutParams();
            // Right margin of 8 dp converted to pixels.
            params.rightMargin = DisplayUtil.dip2px(this, 8.0F);
            selectAllImage.setLayoutParams(params);
            selectAllImage.setOnClickListener(view1->{onSelectAllClick(view1);});
            selectAllImage.setVisibility(View.VISIBLE);

        }

    }


    /**
     * The title-bar back button matches the back key: RESULT_OK in multi-select and
     * RESULT_CANCELED in single-select.
     */
    private void onBackClick(View view) {
        if (multiSelect) {
            finishWithResult(RESULT_OK);
        } else {
            finishWithResult(RESULT_CANCELED);
        }
    }

    private void onSelectAllClick(View view) {
        // Starts from an empty selection. An unselected button checks every visible row and
        // records its position; a selected button unchecks visible rows and leaves selectedIds
        // empty. The selected flag is inverted last, so taps alternate between the two.
        selectedIds.clear();
        if (!selectAllImage.isSelected()) {
            for (int i = 0; i < adapter.getCount(); i++) {
                CommonSpinnerItem item = (CommonSpinnerItem) adapter.getItem(i);
                if (item.isVisible) {
                    item.isChecked = true;
                    selectedIds.add(i);
                }
            }
            adapter.notifyDataSetChanged();
            selectAllImage.setBackgroundResource(com.mm.android.mobilecommon.R.drawable.common_nav_selectall_n);
        } else {
            for (int i = 0; i < adapter.getCount(); i++) {
                CommonSpinnerItem item = (CommonSpinnerItem) adapter.getItem(i);
                if (item.isVisible) {
                    item.isChecked = false;
                    selectedIds.remove(Integer.valueOf(i));
                }
            }
            adapter.notifyDataSetChanged();
            selectAllImage.setBackgroundResource(com.mm.android.mobilecommon.R.drawable.common_nav_cancelall_n);
        }
        selectAllImage.setSelected(!selectAllImage.isSelected());
    }


    /**
     * Positions of checked entries in items, in ascending order. items must already hold the rows.
     */
    public ArrayList<Integer> getCheckedPositions() {
        ArrayList<Integer> selectedIds = new ArrayList<Integer>();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked) {
                selectedIds.add(i);
            }
        }

        return selectedIds;
    }

    /**
     * Sends the positions and eventId back with the given code and finishes. The keys are the same
     * for OK and cancel.
     */
    private void finishWithResult(int resultCode) {
        Intent data = new Intent();
        Bundle args = new Bundle();
        args.putIntegerArrayList("item_selected_ids", selectedIds);
        args.putInt("eventId", eventId);
        data.putExtras(args);
        setResult(resultCode, data);
        finish();
    }
}
