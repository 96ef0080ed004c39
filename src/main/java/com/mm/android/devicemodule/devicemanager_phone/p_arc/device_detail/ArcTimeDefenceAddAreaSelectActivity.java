/*
 * Lets the user pick which areas a schedule covers. The presenter reads the intent, which carries
 * the editor's current list under "selectArea", and loads the areas, which arrive through
 * showAreaRooms. Confirm returns the adapter's whole list, selected and unselected, under
 * "selectArea" with RESULT_OK. Back finishes without a result, so the editor ignores it and keeps
 * its previous choice.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.device_detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AreaRoomSelectContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.SelectedAreaListPresenter;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter.AreaRoomAdapter2;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class ArcTimeDefenceAddAreaSelectActivity<T extends AreaRoomSelectContract.Presenter> extends BaseMvpActivity<T> implements View.OnClickListener, AreaRoomSelectContract.View2 {

    private ListView areaListView;
    private AreaRoomAdapter2 areaAdapter;

    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.activity_arc_time_defence_add_area_select);
    }

    @Override
    protected void initView() {
        ((TextView)findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.time_defence_add_area_select);
        ImageView backButton = findViewById(AppResources.IdRes.title_left_image);
        backButton.setBackgroundResource(AppResources.DrawableRes.title_btn_back);
        backButton.setOnClickListener(this);

        TextView addButton = findViewById(AppResources.IdRes.title_right_text);
        addButton.setText(AppResources.StringRes2.common_confirm);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(this);

        areaListView = findViewById(AppResources.IdRes.area_list);
    }

    @Override
    protected void initPresenter() {
        // The cast to T is unchecked; the activity serves as both context and view for the
        // presenter.
        mPresenter = (T)new SelectedAreaListPresenter<>(this, this);
    }

    @Override
    protected void initData() {
        // Intent data is dispatched before loadAreaRooms so the presenter starts from the editor's
        // list.
        mPresenter.dispatchIntentData(getIntent());
        // The adapter is created before loading, so showAreaRooms always finds it.
        areaAdapter = new AreaRoomAdapter2(this, AppResources.Layout.time_defence_add_area_item);
        mPresenter.loadAreaRooms();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.title_left_image) {
            finish();
        }else if (id == AppResources.IdRes.title_right_text) {
            Intent resultIntent = new Intent();
            // The adapter's list is returned with whatever selection flags its rows hold, and the
            // editor counts the isSelected entries. The raw ArrayList cast requires getData to
            // return an ArrayList, or it throws ClassCastException.
            resultIntent.putExtra("selectArea", (ArrayList) areaAdapter.getData());
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public void showAreaRooms(List<AreaRoomBean> areaRooms) {
        // setAdapter is applied again on every delivery, rebinding the list to the new data.
        areaAdapter.setData(areaRooms);
        areaListView.setAdapter(areaAdapter);
    }
}
