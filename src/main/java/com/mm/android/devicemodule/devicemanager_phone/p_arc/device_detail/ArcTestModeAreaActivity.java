/*
 * Shows the test-mode state of each part in one area. The ZoneTestPresenter built in initPresenter
 * is also handed to the adapter, so list rows act through the same presenter that loaded them.
 * initData builds the adapter, lets the presenter read the extras sent from the area list, and
 * then starts loading. Results come back through showMessage, which sets the title, and
 * showTestModes, which binds the rows.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.device_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.TestModeContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.ZoneTestPresenter;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter.ArcTestModeAdapter;
import com.mm.android.mobilecommon.entity.arc.ArcTestModeBean;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

import java.util.List;

public class ArcTestModeAreaActivity<T extends TestModeContract.Presenter> extends BaseMvpActivity<T> implements View.OnClickListener, TestModeContract.View2 {

    private TextView titleView;
    private ListView partsListView;
    private ArcTestModeAdapter partsAdapter;

    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.activity_arc_test_mode_area);
    }

    @Override
    protected void initView() {
        titleView = findViewById(AppResources.IdRes.title_center);
        ImageView backButton = findViewById(AppResources.IdRes.title_left_image);
        backButton.setBackgroundResource(AppResources.DrawableRes.title_btn_back);
        backButton.setOnClickListener(this);


        partsListView = findViewById(AppResources.IdRes.test_mode_area_parts_list);

    }

    @Override
    protected void initPresenter() {
        mPresenter = (T)new ZoneTestPresenter<>(this, this);
    }

    @Override
    protected void initData() {
        // The raw cast to ZoneTestPresenter holds only because initPresenter creates exactly that
        // type; any other presenter would throw ClassCastException here.
        partsAdapter = new ArcTestModeAdapter(this,AppResources.Layout.test_mode_area_parts_item, (ZoneTestPresenter) mPresenter);
        // This must run before loadTestModes so the presenter has the area data from the intent.
        mPresenter.dispatchIntentData(getIntent());
        mPresenter.loadTestModes();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.title_left_image) {
            finish();
        }
    }

    @Override
    public void showMessage(String message) {
        // The title is whatever text the presenter supplies, not a fixed resource string.
        titleView.setText(message);
    }

    @Override
    public void showTestModes(List<ArcTestModeBean> arcTestModeBeans) {
        partsAdapter.setData(arcTestModeBeans);
        partsListView.setAdapter(partsAdapter);
    }
}
