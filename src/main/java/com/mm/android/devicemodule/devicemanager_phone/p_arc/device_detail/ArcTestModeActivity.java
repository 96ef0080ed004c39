/*
 * Lists a device's areas for test mode and opens a per-area test screen for the area the user
 * taps. The presenter first reads the launching intent, then loads the areas and hands them back
 * through showAreaRooms, which fills the adapter and attaches it to the list. Tapping an area with
 * at least one zone forwards that area and the presenter's area name to ArcTestModeAreaActivity.
 * An area whose zone list is null or empty only shows a toast.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.device_detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AreaRoomListContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.AreaRoomListPresenter;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter.AreaRoomAdapter;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

import java.util.List;

public class ArcTestModeActivity<T extends AreaRoomListContract.Presenter> extends BaseMvpActivity<T> implements View.OnClickListener, AdapterView.OnItemClickListener, AreaRoomListContract.View2 {

    private ListView areaListView;
    private AreaRoomAdapter areaAdapter;

    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.activity_arc_test_mode);
    }

    @Override
    protected void initView() {
        ((TextView)findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.gate_area);
        ImageView backButton = findViewById(AppResources.IdRes.title_left_image);
        backButton.setBackgroundResource(AppResources.DrawableRes.title_btn_back);
        backButton.setOnClickListener(this);

        areaListView = findViewById(AppResources.IdRes.test_mode_area_list);
        areaListView.setOnItemClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // The cast to T is unchecked; the presenter receives this activity both as its context and
        // as the view that gets the showAreaRooms callback.
        mPresenter = (T)new AreaRoomListPresenter<>(this, this);
    }

    @Override
    protected void initData() {
        // Intent data is dispatched before loadAreaRooms so the presenter already holds the extras
        // it loads from.
        mPresenter.dispatchIntentData(getIntent());
        // The adapter is created before loadAreaRooms runs, so a result delivered during that call
        // already finds a non-null adapter.
        areaAdapter = new AreaRoomAdapter(this, AppResources.Layout.test_mode_area_item);
        mPresenter.loadAreaRooms();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.title_left_image) {
            finish();
        }
    }

    @Override
    public void showAreaRooms(List<AreaRoomBean> areaRooms) {
        // setAdapter is applied again on every delivery, rebinding the list view to the data just
        // set.
        areaAdapter.setData(areaRooms);
        areaListView.setAdapter(areaAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as the adapter index, since no header views are added to
        // this list.
        AreaRoomBean areaRoomBean = (AreaRoomBean)areaAdapter.getItem(position);
        if (areaRoomBean.getZone() != null && areaRoomBean.getZone().size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("areaRoomBean", areaRoomBean);
            // The key "deviceSN" carries the presenter's area name here, and the next screen reads
            // it back under that key.
            intent.putExtra("deviceSN", mPresenter.getAreaName());
            intent.setClass(this, ArcTestModeAreaActivity.class);
            startActivity(intent);
        }else {
            showToastInfo(AppResources.StringRes2.area_not_has_part, Toast.LENGTH_SHORT);
        }
    }
}
