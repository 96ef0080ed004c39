/*
 * Lets the user name a new area and saves it through ArcAreaRoomPresenter.addArea. The name field
 * blocks the listed emoji ranges and limits input to 30 characters. The presenter answers through
 * showRoomDetail, which returns the area bundle to the caller and closes the screen. The other
 * View2 callbacks do nothing here.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.part_detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AreaRoomContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.ArcAreaRoomPresenter;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.AppConstant;
import com.mm.android.mobilecommon.utils.StringHelper;
import com.mm.android.mobilecommon.utils.WordInputFilter;
import com.mm.android.mobilecommon.widget.ClearPasswordEditText;

import java.util.List;

public class CreateAllocationAreaActivity extends BaseMvpActivity implements View.OnClickListener, AreaRoomContract.View2 {
    private ArcAreaRoomPresenter presenter;

    private ClearPasswordEditText area_name_edit;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_create_allocation_area);
    }

    @Override
    protected void initData() {

    }
    @Override
    public void onClick(View v) {
        // Save checks run in order: an empty name after trimming shows the name-required toast,
        // and a name rejected by StringHelper.stringFilter shows the invalid-name toast. Otherwise
        // the trimmed name is sent, so "  Kitchen " becomes "Kitchen".
        int i = v.getId();
        if (i == R.id.title_left_image) {
            this.finish();
        } else if (i == R.id.title_right_text) {
            if (area_name_edit.getText().toString().trim().equals("")) {
                showToastInfo(R.string.error_name_is_null, 0);
                return;
            }

            if (!StringHelper.stringFilter(area_name_edit.getText().toString().trim())) {
                showToastInfo(R.string.common_name_invalid, 0);
                return;
            }

            if (area_name_edit.getText() != null && area_name_edit.getText().toString().trim().length() > 0) {
                presenter.addArea(area_name_edit.getText().toString().trim());
            } else {
                showToastInfo(R.string.error_name_is_null, 0);
            }
        }
    }

    @Override
    protected void initView() {
        TextView mTitleCenterTV = (TextView) findViewById(R.id.title_center);
        mTitleCenterTV.setText(R.string.gate_area);

        ImageView mTitleLeftIV = (ImageView) findViewById(R.id.title_left_image);
        mTitleLeftIV.setBackgroundResource(R.drawable.title_manage_back_btn);
        mTitleLeftIV.setOnClickListener(this);

        TextView rightTv =(TextView) findViewById(R.id.title_right_text);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.common_save);
        rightTv.setOnClickListener(this);

        // LengthFilter counts Java chars, so a character outside the basic plane uses two of the
        // 30.
        area_name_edit = (ClearPasswordEditText) findViewById(R.id.area_name_edit);
        // reject emoji input and limit the name length
        area_name_edit.setFilters(new InputFilter[] {
                new WordInputFilter("[\\x{1F300}-\\x{1F5FF}\\x{1F600}-\\x{1F64F}\\x{1F900}-\\x{1F9FF}\\x{1F680}-\\x{1F6FF}\\x{2600}-\\x{26FF}\\x{2700}-\\x{27BF}]"),
                new InputFilter.LengthFilter(30)
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new ArcAreaRoomPresenter<>(this);
        // The bundle reaches the presenter before any save click can call addArea.
        presenter.dispatchBundleData(getBundle());
    }

    /**
     * This screen lists no rooms; only showRoomDetail acts on presenter results.
     */
    @Override
    public void showRooms(List<AreaRoomBean> areaRoomBeans) {

    }

    @Override
    public void showRoomDetail(Bundle areaRoom) {
        Intent intent = new Intent();
        intent.putExtra(AppConstant.BUNDLE_KEY, areaRoom);
        // -1 is Activity.RESULT_OK. The presenter's bundle goes back under AppConstant.BUNDLE_KEY
        // for the calling screen.
        setResult(-1, intent);
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
