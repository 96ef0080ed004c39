/*
 * A fisheye control overlay whose two buttons carry the fisheye screen and fisheye VR selector
 * images and send a fisheye mode to the presenter when clicked. Construction always inflates the
 * non-pad menu layout, looks up the children and listens to both buttons. computeViewParams
 * rearranges the buttons, the guide tips and the overlay's own RelativeLayout rules for portrait
 * or landscape, using the presenter's screen mode. On the first portrait layout it shows a guide
 * tip and posts hideGuideRunnable through the shared handler to hide it later. onClick marks one
 * button selected and passes the ceiling mount type with a matching correction mode to the
 * presenter.
 */
package com.mm.android.playphone.preview.camera.controlviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.dahua.dhplaycomponent.common.CorrectMode;
import com.android.dahua.dhplaycomponent.common.InstallType;
import com.mm.android.mobilecommon.utils.DssConfigPreferencesUtils;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.playmodule.ResourceIds;
import com.mm.android.playmodule.base.BaseView;
import com.mm.android.playmodule.helper.PlayConstants;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.mvp.presenter.PlayPresenter;

/**
 * Unlike PlayChildControlView it never reads the ProviderRouter flag, so no type image is used and
 * the button images are fixed.
 */
public class PlayFishEyeChildControlView extends BaseView implements View.OnClickListener, View.OnTouchListener{
    protected int screenIcon;
    protected int vrIcon;
    protected View childPlus;
    protected View childMinus;
    protected RelativeLayout.LayoutParams layoutParams;
    protected Handler handler;
    protected PlayPresenter presenter;
    private Context context;

    private View cloudPlus;
    private View cloudMinus;
    private View guideTip1;
    /**
     * Posted by computeViewParams on the first portrait layout; it hides guideTip once the delay
     * has passed.
     */
    private Runnable hideGuideRunnable = new Runnable() {
        @Override
        public void run() {
            guideTip.setVisibility(View.INVISIBLE);
        }
    };
    private View guideTip;

    public PlayFishEyeChildControlView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PlayFishEyeChildControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayFishEyeChildControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setPresenter(PlayPresenter presenter){
        this.presenter = presenter;
    }

    private void initView(Context context){
        // The no-argument Handler binds to the constructing thread's Looper, and hideGuideRunnable
        // runs on that thread.
        handler = new Handler();
        this.context = context;
        LayoutInflater.from(context).inflate(ResourceIds.layout.play_preview_ptz_control_menu, this);
        setTag(false);
        initChildViews();
        bringToFront();//显示在顶层
    }

    public void initChildViews(){
        cloudPlus = findViewById(ResourceIds.id.cloud_plus);
        cloudMinus = findViewById(ResourceIds.id.cloud_minus);
        childPlus = findViewById(ResourceIds.id.child_plus);
        childPlus.setOnTouchListener(this);
        childPlus.setOnClickListener(this);
        childMinus = findViewById(ResourceIds.id.child_minus);
        childMinus.setOnTouchListener(this);
        childMinus.setOnClickListener(this);
        // One shared instance, edited and returned by each computeViewParams call.
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        guideTip1 = findViewById(ResourceIds.id.guide_tip1);
        guideTip = findViewById(ResourceIds.id.guide_tip);
    }

    /**
     * Each call rewrites the rules of the overlay and its children in place, so it can be called
     * again after the screen mode changes. setPresenter must come first because the mode is read
     * from presenter.
     */
    public ViewGroup.LayoutParams computeViewParams(int screenMode) {
        int margin = getResources().getDimensionPixelOffset(ResourceIds.dimen.control_view_padding);
        // Clearing both side alignments first means only the side chosen below is in force, not
        // both from earlier calls.
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (presenter.getScreenMode() == PlayHelper.ScreenMode.port) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    margin,
                    margin + 24);
            //child layout
            RelativeLayout.LayoutParams childItemLayout = (RelativeLayout.LayoutParams) childPlus.getLayoutParams();
            // In portrait both buttons stick to the parent's right edge, with a left margin from
            // UIUtils.dip2px(context, 10.0F).
            childItemLayout.leftMargin = UIUtils.dip2px(context, 10.0F);
            childItemLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            childPlus.setLayoutParams(childItemLayout);
            //tip layout
            RelativeLayout.LayoutParams tipLayout = (RelativeLayout.LayoutParams) guideTip1.getLayoutParams();
            // The tip switches from the right of the plus button to its left, matching the
            // buttons' move to the right edge.
            tipLayout.removeRule(RelativeLayout.RIGHT_OF);
            tipLayout.addRule(RelativeLayout.LEFT_OF,ResourceIds.id.child_plus);
            guideTip1.setLayoutParams(tipLayout);
            guideTip1.setVisibility(View.INVISIBLE);
            // The preference is cleared right after the tip is shown, so the tip appears on only
            // one portrait layout. Removing any pending hide before posting keeps a single timer,
            // and postDelayed reads GUIDE_TIP_HIDE_DELAY in milliseconds.
            if (DssConfigPreferencesUtils.getInstance(context).getFirstFishEyeGuidance()){
                guideTip.setVisibility(View.VISIBLE);
                handler.removeCallbacks(hideGuideRunnable);
                handler.postDelayed(hideGuideRunnable,PlayConstants.GUIDE_TIP_HIDE_DELAY);
                DssConfigPreferencesUtils.getInstance(context).setFirstFishEyeGuidance(false);
            }else{
                guideTip.setVisibility(View.INVISIBLE);
            }
            //minus layout
            RelativeLayout.LayoutParams minusItemLayout = (RelativeLayout.LayoutParams) childMinus.getLayoutParams();
            minusItemLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            minusItemLayout.leftMargin = UIUtils.dip2px(context, 10.0F);
            childMinus.setLayoutParams(minusItemLayout);

            // guideTip sits to the left of the minus button in portrait and to its right in
            // landscape.
            RelativeLayout.LayoutParams tipLayout1 = (RelativeLayout.LayoutParams) guideTip.getLayoutParams();
            tipLayout1.removeRule(RelativeLayout.RIGHT_OF);
            tipLayout1.addRule(RelativeLayout.LEFT_OF,ResourceIds.id.child_minus);
            guideTip.setLayoutParams(tipLayout1);
            //cloud layout
            LinearLayout.LayoutParams cloudLayoutMinus = (LinearLayout.LayoutParams)cloudMinus.getLayoutParams();
            cloudLayoutMinus.topMargin = UIUtils.dip2px(context, 10.0F);
            cloudMinus.setLayoutParams(cloudLayoutMinus);

        } else {
            //child layout
            RelativeLayout.LayoutParams childItemLayout = (RelativeLayout.LayoutParams)childPlus.getLayoutParams();
            // Landscape removes the relative and right-edge rules, so the buttons fall back to the
            // parent's left side.
            childItemLayout.removeRule(RelativeLayout.RIGHT_OF);
            childItemLayout.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            childItemLayout.leftMargin = UIUtils.dip2px(context, 10.0F);
            childPlus.setLayoutParams(childItemLayout);
            //tip layout
            RelativeLayout.LayoutParams tipLayout = (RelativeLayout.LayoutParams) guideTip1.getLayoutParams();
            // Both tips go to the right of the minus button and are hidden; the first-time
            // preference is neither read nor cleared in landscape.
            tipLayout.addRule(RelativeLayout.RIGHT_OF,ResourceIds.id.child_minus);
            guideTip1.setLayoutParams(tipLayout);
            guideTip1.setVisibility(View.INVISIBLE);
            //minus layout
            RelativeLayout.LayoutParams minusItemLayout = (RelativeLayout.LayoutParams) childMinus.getLayoutParams();
            minusItemLayout.removeRule(RelativeLayout.RIGHT_OF);
            minusItemLayout.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            minusItemLayout.leftMargin = UIUtils.dip2px(context, 10.0F);
            childMinus.setLayoutParams(minusItemLayout);
            //tip1 layout
            RelativeLayout.LayoutParams tipLayout1 = (RelativeLayout.LayoutParams) guideTip.getLayoutParams();
            tipLayout1.addRule(RelativeLayout.RIGHT_OF,ResourceIds.id.child_minus);
            guideTip.setLayoutParams(tipLayout1);
            guideTip.setVisibility(View.INVISIBLE);
            //cloud layout
            LinearLayout.LayoutParams cloudLayoutMinus = (LinearLayout.LayoutParams)cloudMinus.getLayoutParams();
            cloudLayoutMinus.topMargin = UIUtils.dip2px(context, 10.0F);
            cloudMinus.setLayoutParams(cloudLayoutMinus);

            // Landscape anchors the overlay to the bottom-left corner, with bottom_bar_height as
            // the bottom margin and control_view_padding as the right margin.
            int bottomMargin = getResources().getDimensionPixelSize(ResourceIds.dimen.bottom_bar_height);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    margin,
                    bottomMargin);
        }
        return layoutParams;
    }

    /**
     * The type argument is not read; both buttons always get the same two selector images.
     */
    public void setControlType(int type){
        screenIcon = ResourceIds.drawable.selector_livepreview_softkey_fisheye_screen;
        vrIcon = ResourceIds.drawable.selector_livepreview_softkey_fisheye_vr;
        childPlus.setBackgroundResource(screenIcon);
        childMinus.setBackgroundResource(vrIcon);
    }

    /**
     * The minus view selects the PHONE correction mode. Any other view, including the plus button,
     * selects ORIGINAL_PLUS_THREE_EPTZ_REGION. Both paths use the ceiling mount type. Setting the
     * selected flags drives the selector drawables, so only the clicked button looks active.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ResourceIds.id.child_minus) {
            childMinus.setSelected(true);
            childPlus.setSelected(false);
            presenter.setFishEyeMode(
                    InstallType.getValue(InstallType.FISHEYEMOUNT_MODE_CEIL),
                    CorrectMode.getValue(CorrectMode.FISHEYECALIBRATE_MODE_PHONE)
            );
        } else {
            childMinus.setSelected(false);
            childPlus.setSelected(true);
            presenter.setFishEyeMode(
                    InstallType.getValue(InstallType.FISHEYEMOUNT_MODE_CEIL),
                    CorrectMode.getValue(CorrectMode.FISHEYECALIBRATE_MODE_ORIGINAL_PLUS_THREE_EPTZ_REGION)
            );
        }
    }

    /**
     * Clears the highlight on both buttons without sending any mode to the presenter.
     */
    public void resetSelection(){
        childMinus.setSelected(false);
        childPlus.setSelected(false);
    }

    /**
     * Returns false so the touch is not consumed and the click listener still receives the tap.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


}
