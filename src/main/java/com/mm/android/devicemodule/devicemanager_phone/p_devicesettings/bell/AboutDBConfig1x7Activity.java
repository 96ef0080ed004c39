/*
 * Screen for choosing which chime a doorbell drives and which doorbells it is linked to. The
 * selected chime type is stored only in the presenter: 0 means none, 1 means mechanical and 2
 * means electronic. setType only redraws the two check marks to match that value. The doorbell
 * rows come from the presenter through showAboutInfo into the adapter. Save passes the adapter's
 * rows back to the presenter, and the page closes when the presenter calls onLoad.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.bell;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AboutDsContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.ChimeBindPresenter;
import com.mm.android.devicemodule.devicemanager_phone.adapter.bell.AboutInfoAdapter;
import com.mm.android.mobilecommon.entity.doorbell.AboutDSInfo;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

import java.util.List;

//门铃关联门铃配置
public class AboutDBConfig1x7Activity<T extends AboutDsContract.Presenter> extends BaseMvpActivity<T> implements View.OnClickListener, AboutDsContract.View2 {

    //门铃关联机械铃
    private ImageView mechanicalChimeChecked;

    //门铃关联电子铃
    private ImageView electronicChimeChecked;

    //关联门铃列表
    private ListView dsListView;

    /**
     * Holds the doorbell rows. It is created in initData before loadAboutInfo, so it already
     * exists when showAboutInfo writes to it.
     */
    private AboutInfoAdapter adapter;

    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.device_module_about_db_config_layout);
    }

    @Override
    protected void initView() {
        //标题
        TextView title = (TextView) findViewById(AppResources.IdRes.title_center);
        title.setText(AppResources.StringRes2.device_module_add_about_bell);
        ImageView leftBtn = (ImageView) findViewById(AppResources.IdRes.title_left_image);
        leftBtn.setBackgroundResource(AppResources.DrawableRes.title_btn_back);
        leftBtn.setOnClickListener(this);

        TextView rightBtn = (TextView) findViewById(AppResources.IdRes.title_right_text);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(AppResources.StringRes2.common_save);
        rightBtn.setOnClickListener(this);

        //门铃关联铃选择
        //机械铃
        mechanicalChimeChecked = (ImageView) findViewById(AppResources.IdRes.mechanical_chime_checked);
        //电子铃
        electronicChimeChecked = (ImageView) findViewById(AppResources.IdRes.electronic_chime_checked);
        findViewById(AppResources.IdRes.mechanical_chime_area).setOnClickListener(this);
        findViewById(AppResources.IdRes.electronic_chime_area).setOnClickListener(this);

        //关联门铃
        dsListView = (ListView) findViewById(AppResources.IdRes.ds_list);
    }

    @Override
    protected void initPresenter() {
        // The activity is passed for both constructor parameters. The result is cast unchecked to
        // the class's type parameter.
        mPresenter = (T) new ChimeBindPresenter<>(this, this);
    }

    @Override
    protected void initData() {
        // The intent data is handed over before the adapter is built and before loadAboutInfo asks
        // the presenter for rows.
        mPresenter.dispatchIntentData(getIntent());

        adapter = new AboutInfoAdapter(this, AppResources.Layout.device_module_bellconfig_about_item);
        dsListView.setAdapter(adapter);

        mPresenter.loadAboutInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.title_left_image) {
            finish();

        } else if (id == AppResources.IdRes.title_right_text) {
            // Sends the adapter's current rows, including any check changes made in the list. The
            // page stays open until the presenter calls onLoad.
            mPresenter.setAboutInfo(adapter.getData());

        } else if (id == AppResources.IdRes.mechanical_chime_area) {
            // Tapping a chime that is already selected clears the choice. Otherwise that chime
            // replaces the current one. For example, with type 2, tapping mechanical sets type 1,
            // shows the mechanical check and hides the electronic check.
            if (mPresenter.getType() == 1) {
                mPresenter.setType(0);
                setType(0);
            } else {
                mPresenter.setType(1);
                setType(1);
            }

        } else if (id == AppResources.IdRes.electronic_chime_area) {
            if (mPresenter.getType() == 2) {
                mPresenter.setType(0);
                setType(0);
            } else {
                mPresenter.setType(2);
                setType(2);
            }
        }
    }

    /**
     * Redraws the check marks only and does not change the presenter. A value other than 0, 1 or 2
     * leaves both marks as they were.
     */
    @Override
    public void setType(int type) {
        switch (type) {
            case 0:
                mechanicalChimeChecked.setVisibility(View.GONE);
                electronicChimeChecked.setVisibility(View.GONE);
                break;
            case 1:
                mechanicalChimeChecked.setVisibility(View.VISIBLE);
                electronicChimeChecked.setVisibility(View.GONE);
                break;
            case 2:
                mechanicalChimeChecked.setVisibility(View.GONE);
                electronicChimeChecked.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void showAboutInfo(List<AboutDSInfo> list) {
        // Replaces the whole list with the presenter's rows.
        adapter.setData(list);
    }

    @Override
    public void onLoad() {
        // The presenter calls this when it is done, and the page closes.
        finish();
    }

}
