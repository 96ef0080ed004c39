/*
 * Edits two heartbeat settings of a part on BubbleSeekBars: the heartbeat interval and the number
 * of offline times. initData sets both ranges, hands the intent to ArcPartPresenter and then loads
 * the part, whose values come back through showPartInfo. Save sends both bar values to selectPart.
 * The presenter's showLoading callback closes the screen.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.device_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources.DrawableRes;
import com.mm.android.devicemodule.AppResources.IdRes;
import com.mm.android.devicemodule.AppResources.Layout;
import com.mm.android.devicemodule.AppResources.StringRes2;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.ArcPartInfoContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.ArcPartPresenter;
import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.widget.BubbleSeekBar;

/**
 * 心跳保活页面
 */
public class ArcHeartKeepActivity<T extends ArcPartInfoContract.Presenter> extends BaseMvpActivity<T> implements View.OnClickListener, ArcPartInfoContract.View2 {
    private BubbleSeekBar enterDefenceSeekBar;
    private BubbleSeekBar outDefenceSeekBar;

    @Override
    protected void initLayout() {
        setContentView(Layout.activity_arc_heart_keep);
    }

    @Override
    protected void initView() {
        TextView title = (TextView) findViewById(IdRes.title_center);
        title.setText(StringRes2.heart_keep);

        ImageView ivTitleBack = (ImageView) findViewById(IdRes.title_left_image);
        ivTitleBack.setBackgroundResource(DrawableRes.title_btn_back);
        ivTitleBack.setOnClickListener(this);

        TextView tvTitleRight = (TextView) findViewById(IdRes.title_right_text);
        tvTitleRight.setText(StringRes2.common_save);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setOnClickListener(this);

        enterDefenceSeekBar = (BubbleSeekBar) findViewById(IdRes.enter_defence_seekbar);
        outDefenceSeekBar = (BubbleSeekBar) findViewById(IdRes.out_defence_seekbar);

    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new ArcPartPresenter<ArcPartInfoContract.View2>(this, this);
    }

    @Override
    protected void initData() {
        // Interval range is 12 to 300 and offline times range is 3 to 60. Both are set before
        // loadPartInfo, so the values placed by showPartInfo are measured against these bounds.
        enterDefenceSeekBar.setMinMax(12, 300);
        outDefenceSeekBar.setMinMax(3, 60);

        mPresenter.dispatchIntentData(getIntent());

        mPresenter.loadPartInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.title_left_image) {
            finish();

        } else if (id == IdRes.title_right_text) {
            // Argument order matters: the interval bar's value goes first and the offline times
            // bar's value second.
            mPresenter.selectPart(enterDefenceSeekBar.getProgressWithOffset(), outDefenceSeekBar.getProgressWithOffset());
        }
    }

    @Override
    public void showPartInfo(ArcPartInfo arcPartInfo) {
        // The interval goes to the enter bar and the offline times to the out bar, the same
        // pairing that save reads back.
        enterDefenceSeekBar.setProgressWithOffset(arcPartInfo.getHeartbeatInterval());
        outDefenceSeekBar.setProgressWithOffset(arcPartInfo.getHeartbeatOfflineTimes());
    }

    @Override
    public void showLoading() {
        // Any call to showLoading from the presenter finishes this activity.
        finish();
    }
}
