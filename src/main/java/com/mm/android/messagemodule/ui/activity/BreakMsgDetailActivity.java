/*
 * Detail screen for one break message. BreakMsgPresenterImpl reads the launching intent in
 * initData and fills the screen through the View2 setters. setEvaluation then picks one of three
 * states: confirm, unrated resolved (which opens the star dialog at once), or rated with stars
 * shown. The commit button forwards to the presenter's submitConfirm, and a later star-set event
 * switches the screen to the rated state with the new value.
 */
package com.mm.android.messagemodule.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mm.android.message.contract.BreakMsgContract;
import com.mm.android.message.presenter.BreakMsgPresenterImpl;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.dmss.message.MessageCenterEvent;
import com.mm.android.mobilecommon.entity.message.BreakMsgBean;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.mvp.BaseMvpFragmentActivity;
import com.mm.android.mobilecommon.widget.StarEvaluate;

public class BreakMsgDetailActivity<T extends BreakMsgContract.Presenter> extends BaseMvpFragmentActivity<T> implements View.OnClickListener,
        BreakMsgContract.View2 {

    private TextView deviceFixText;
    private TextView breakTypeText;
    private TextView beginTimeText;
    private TextView fixTimeText;
    private TextView dealPeriodText;
    private View confirmArea;
    private View starArea;
    private StarEvaluate starEvaluate;
    private TextView commitButton;

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event instanceof MessageCenterEvent) {
            if ("message_star_set_action".equalsIgnoreCase(event.getCode())) {
                Bundle bundle = ((MessageCenterEvent) event).getBundle();
                // Only the appraise from the "afterStarSet" bean is used. It must be a decimal
                // integer string, since showStarRating parses it.
                BreakMsgBean bean = (BreakMsgBean) bundle.getSerializable("afterStarSet");
                if (bean != null) {
                    showStarRating(bean.getAppraise());
                }
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(MessageModuleResources.layout.message_module_break_msg_detail_layout);
    }

    @Override
    protected void initView() {
        TextView centerText = (TextView) findViewById(MessageModuleResources.id.title_center);
        centerText.setText(MessageModuleResources.string.break_msg);
        ImageView leftImage = (ImageView) findViewById(MessageModuleResources.id.title_left_image);
        leftImage.setOnClickListener(this);

        deviceFixText = (TextView) findViewById(MessageModuleResources.id.device_fix);
        breakTypeText = (TextView) findViewById(MessageModuleResources.id.break_type);
        beginTimeText = (TextView) findViewById(MessageModuleResources.id.begin_time);
        fixTimeText = (TextView) findViewById(MessageModuleResources.id.fix_time);
        dealPeriodText = (TextView) findViewById(MessageModuleResources.id.deal_period);
        confirmArea = findViewById(MessageModuleResources.id.confirm_break_area);
        starArea = findViewById(MessageModuleResources.id.break_detail_star_area);
        starEvaluate = (StarEvaluate) findViewById(MessageModuleResources.id.star_evaluate);
        // Stars here are display-only.
        starEvaluate.setClickAbility(false);
        commitButton = (TextView) findViewById(MessageModuleResources.id.break_msg_commit_btn);
        commitButton.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // Unchecked cast: T must accept a BreakMsgPresenterImpl. The activity is passed as both
        // constructor arguments.
        mPresenter = (T) new BreakMsgPresenterImpl<>(this, this);
    }

    @Override
    protected void initData() {
        // The setters reached from here use views bound in initView, so initView must already have
        // run.
        mPresenter.dispatchIntentData(getIntent());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == MessageModuleResources.id.title_left_image) {
            finish();
        } else if (id == MessageModuleResources.id.break_msg_commit_btn) {
            mPresenter.submitConfirm();
        }
    }

    @Override
    public void setDeviceName(String deviceName) {
        // deviceName fills the format argument of break_order_fix, whereas the other setters
        // append their value to a label string.
        String deviceNameText = String.format(getString(MessageModuleResources.string.break_order_fix), deviceName);
        deviceFixText.setText(deviceNameText);
    }

    @Override
    public void setEventType(String eventType) {
        String type = getString(MessageModuleResources.string.break_type) + eventType;
        breakTypeText.setText(type);
    }

    @Override
    public void setAbnormalTime(String abnormalTime) {
        String time = getString(MessageModuleResources.string.break_begin_time) + abnormalTime;
        beginTimeText.setText(time);
    }

    @Override
    public void setHandleTime(String handleTime) {
        String time = getString(MessageModuleResources.string.break_fix_time) + handleTime;
        fixTimeText.setText(time);
    }

    @Override
    public void setHandlingDuration(String handlingDuration) {
        String handlingDurationText = getString(MessageModuleResources.string.break_deal_period) + handlingDuration;
        dealPeriodText.setText(handlingDurationText);
    }

    @Override
    public void setEvaluation(String solved, String appraise) {
        // Only "3" and "1" change the layout; any other value leaves visibility as it was.
        if ("3".equals(solved)) {
            // For "3", the confirmation area and commit button are shown, and the fix time and
            // handling duration rows are hidden.
            confirmArea.setVisibility(View.VISIBLE);
            starArea.setVisibility(View.GONE);
            commitButton.setVisibility(View.VISIBLE);
            fixTimeText.setVisibility(View.GONE);
            dealPeriodText.setVisibility(View.GONE);
        } else if ("1".equals(solved)) {
            // "1" with no appraise hides every control and opens the rating dialog at once.
            if (TextUtils.isEmpty(appraise)) {
                confirmArea.setVisibility(View.GONE);
                starArea.setVisibility(View.GONE);
                commitButton.setVisibility(View.GONE);
                refreshAfterConfirm();
            } else {
                confirmArea.setVisibility(View.GONE);
                starArea.setVisibility(View.VISIBLE);
                // Example: appraise "4" shows 4 stars. A non-numeric value makes Integer.valueOf
                // throw NumberFormatException.
                starEvaluate.setCurStar(Integer.valueOf(appraise));
                commitButton.setVisibility(View.GONE);
            }
            // Both "1" branches show the fix time and handling duration rows.
            fixTimeText.setVisibility(View.VISIBLE);
            dealPeriodText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideConfirmButton() {
        commitButton.setVisibility(View.GONE);
    }

    public void showStarRating(String starVal) {
        // Same as the rated "1" branch of setEvaluation, but it leaves the fix time and duration
        // rows unchanged.
        confirmArea.setVisibility(View.GONE);
        starArea.setVisibility(View.VISIBLE);
        starEvaluate.setCurStar(Integer.valueOf(starVal));
        commitButton.setVisibility(View.GONE);
    }

    @Override
    public void refreshAfterConfirm() {
        // The dialog gets the presenter's current bean under "breakMsgBean" and is added to the
        // support fragment manager with the tag "BreakMsgStarFragment".
        DialogFragment fragment = new BreakMsgStarFragment<>();
        Bundle bundle = new Bundle();
        bundle.putSerializable("breakMsgBean", mPresenter.getBreakMsg());
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "BreakMsgStarFragment");
    }
}
