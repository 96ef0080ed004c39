/*
 * Shows a list of choices and returns the picked row indexes, together with the caller's eventId,
 * as the activity result. Rows come either from a serialized item list or from titles plus
 * preselected indexes in the intent. When saved state exists, the adapter rebuilt from it replaces
 * those rows. In single-choice mode a tap checks one row and returns at once. In multi-choice mode
 * taps toggle rows, and back or the title arrow returns RESULT_OK. When the intent carries from ==
 * 0, a select-all toggle in the title bar checks or clears every visible row.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.entity.CommonSpinnerItem;
import com.mm.android.devicemodule.devicemanager_phone.adapter.SpinnerItemAdapter;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.utils.DisplayUtil;

import java.util.ArrayList;

public class SoundSpinnerActivity extends BaseActivity {

    private ArrayList<CommonSpinnerItem> items;
	/**
	 * Row positions that are checked; this list is what the result carries, so every change to a
	 * row's isChecked has to be mirrored here.
	 */
	private ArrayList<Integer> selectedIds;
	private SpinnerItemAdapter adapter;
	private String title;
	/** 是否支持多选 **/
	private boolean multiSelect;
	/** 所触发事件的ID **/
	private int eventId;
	private ImageView selectAllView;
	/**
	 * Stays -1 unless the intent carries "from"; only the value 0 enables the select-all button.
	 */
	private int from = -1;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved-state adapter is kept by readIntentExtras, which builds one from the intent only
		// when none was restored.
		if(savedInstanceState != null){
			adapter = new SpinnerItemAdapter(savedInstanceState,SoundSpinnerActivity.this);
		}

		setContentView(AppResources.Layout.device_module_common_list);
		readIntentExtras();
		setupListView();
	}

	/**
	 * Back is consumed here so the result intent is always set: multi-choice returns the current
	 * picks as OK, single-choice cancels.
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
	    if(keyCode == KeyEvent.KEYCODE_BACK){
	    	if(multiSelect){
	    		finishWithResult(RESULT_OK);
		    } else {
	    		finishWithResult(RESULT_CANCELED);
		    }
	    	return true;
	    }
	    return super.onKeyDown(keyCode,event);
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the Bundle constructor in onCreate, so check states survive recreation.
		adapter.saveState(outState);
	}

	@SuppressWarnings("unchecked")
	private void readIntentExtras() {
		items = (ArrayList<CommonSpinnerItem>) getIntent().getSerializableExtra("items");
		title = getIntent().getStringExtra("title");
		multiSelect = getIntent().getBooleanExtra("isMutSelect", false);
		eventId = getIntent().getIntExtra("eventId", 0);
		
		if (getIntent().hasExtra("from")) {
			from = getIntent().getIntExtra("from", -1);
		}

		// 未传入items时，根据传入的标题和选中ID构建列表
		if(items != null && items.size() > 0){
			selectedIds = getCheckedIndexes();
		} else {
			selectedIds = getIntent().getIntegerArrayListExtra("item_selected_ids");
			ArrayList<String> titles = getIntent().getStringArrayListExtra("item_titles");

			items = new ArrayList<>();
			// This fallback needs both "item_titles" and "item_selected_ids" in the intent. Each
			// row's value is its title index, and a row is checked when its index is in the
			// selected list.
			for(int i = 0;i < titles.size();i++){

				CommonSpinnerItem item = new CommonSpinnerItem(titles.get(i),i);
				items.add(item);
				if(selectedIds.contains(i)){
					item.isChecked = true;
				}
			}
		}

		if (adapter == null) {
			adapter = new SpinnerItemAdapter(items, multiSelect,SoundSpinnerActivity.this);
		} else {
			// A restored adapter wins over the intent: rows and selectedIds are rebuilt from its
			// check flags, so picks made before recreation are kept.
			items = new ArrayList<>();
			for (int i = 0; i < adapter.getCount(); i++) {
				items.add((CommonSpinnerItem) adapter.getItem(i));
			}
			selectedIds = getCheckedIndexes();
		}
	}

	private void setupListView() {
		setupTitleBar();

		listView = (ListView) findViewById(AppResources.IdRes.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(multiSelect){
					CommonSpinnerItem item = (CommonSpinnerItem) adapter.getItem(position);
					if(item.isChecked){
						item.isChecked = false;
						// Boxing makes remove(Object) delete the value rather than the element at
						// that index.
						selectedIds.remove(Integer.valueOf(position));
					} else {
						item.isChecked = true;
						selectedIds.add(position);
					}

					adapter.notifyDataSetChanged();

				} else {
					int size = adapter.getCount();
					for(int i = 0;i < size;i++){
						CommonSpinnerItem item = (CommonSpinnerItem) adapter.getItem(i);
						if(i == position){
							item.isChecked = true;
						} else {
							item.isChecked = false;
						}
					}

					// Single-choice result is always exactly one index, e.g. tapping row 2 returns
					// [2].
					selectedIds.clear();
					selectedIds.add(position);
					finishWithResult(RESULT_OK);
				}
				
				if (from == 0) {
					updateSelectAllState();
				}
				
			}
		});
	}

	/**
	 * Hidden rows are ignored, e.g. with rows A (checked), B (hidden, unchecked) and C (checked)
	 * the button shows as selected.
	 */
	private void updateSelectAllState(){
		boolean flag = true;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CommonSpinnerItem info = (CommonSpinnerItem) adapter.getItem(i);
			if(!info.isChecked && info.isVisible){
				flag = false;
				break;
			}
		}
		selectAllView.setSelected(flag);
		if (flag) {
			selectAllView.setBackgroundResource(AppResources.DrawableRes.common_nav_selectall_n);
		} else {
			selectAllView.setBackgroundResource(AppResources.DrawableRes.common_nav_cancelall_n);
		}
	}

	private void setupTitleBar() {
		View title_layout = findViewById(AppResources.IdRes.title_layout);
		TextView centerView = (TextView) title_layout.findViewById(AppResources.IdRes.title_center);
		centerView.setText(title);
		ImageView backView = (ImageView) title_layout.findViewById(AppResources.IdRes.title_left_image);
		backView.setBackgroundResource(AppResources.DrawableRes.title_back_btn_s);
		backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiSelect) {
                    finishWithResult(RESULT_OK);
                } else {
                    finishWithResult(RESULT_CANCELED);
                }
            }
        });
		
		if (from == 0) {
			
			selectAllView = (ImageView)title_layout.findViewById(AppResources.IdRes.title_right_image);
			selectAllView.setBackgroundResource(AppResources.DrawableRes.common_nav_cancelall_n);
			int checkCount = 0;
			for (CommonSpinnerItem info:items) {
				if (info.isVisible) {
					checkCount++;
				}
			}
			// Only the counts are compared, e.g. 2 selected ids against 2 visible rows marks the
			// button selected.
			if (selectedIds.size() == checkCount) {
				selectAllView.setSelected(true);
				selectAllView.setBackgroundResource(AppResources.DrawableRes.common_nav_selectall_n);
			} else {
				selectAllView.setSelected(false);
				selectAllView.setBackgroundResource(AppResources.DrawableRes.common_nav_cancelall_n);
			}
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectAllView.getLayoutParams();
			params.rightMargin = DisplayUtil.dip2px(this, 8);
			selectAllView.setLayoutParams(params);
			selectAllView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The list is emptied first, so after select-all it holds only visible indexes
					// and after clear-all it stays empty.
					selectedIds.clear();
					int size = adapter.getCount();
					if (!selectAllView.isSelected()) {
						for (int i = 0; i < size; i++) {
							CommonSpinnerItem info = (CommonSpinnerItem) adapter.getItem(i);
							if (info.isVisible) {
								info.isChecked = true;
								selectedIds.add(i);
							}
						}
						adapter.notifyDataSetChanged();
						selectAllView.setBackgroundResource(AppResources.DrawableRes.common_nav_selectall_n);
					} else {
						for (int i = 0; i < size; i++) {
							CommonSpinnerItem info = (CommonSpinnerItem) adapter.getItem(i);
							if (info.isVisible) {
								info.isChecked = false;
								selectedIds.remove(Integer.valueOf(i));
							}
						}
						adapter.notifyDataSetChanged();
						selectAllView.setBackgroundResource(AppResources.DrawableRes.common_nav_cancelall_n);
					}
					// The selected flag is flipped last because both branches above test the state
					// from before the click.
					selectAllView.setSelected(!selectAllView.isSelected());
				}
			});
			selectAllView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Positions in items whose isChecked is set, in list order, e.g. rows 0 and 2 checked give [0,
	 * 2].
	 */
	public ArrayList<Integer> getCheckedIndexes() {
		ArrayList<Integer> indexes = new ArrayList<Integer>();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).isChecked) {
				indexes.add(i);
			}
		}
		return indexes;
	}

	private void finishWithResult(int resultCode){
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// The result uses the same key the caller can pass in as "item_selected_ids", and eventId
		// is echoed unchanged.
		bundle.putIntegerArrayList("item_selected_ids", selectedIds);
		bundle.putInt("eventId", eventId);
		data.putExtras(bundle);
		setResult(resultCode, data);
		finish();
	}

}
