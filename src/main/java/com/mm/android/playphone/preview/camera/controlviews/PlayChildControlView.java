/*
 * A floating overlay view with a paired plus and minus button, inflated from one of two layouts
 * depending on ProviderRouter's getDeviceAddProvider() flag. Construction inflates the layout,
 * looks up the child views and registers this view as the touch and click listener of both
 * buttons. setControlType then fills the command and background fields from an integer type and
 * applies either the two button backgrounds or the single type image. getViewParams builds
 * placement rules for a RelativeLayout parent from the presenter's screen mode. The base onTouch
 * returns false and onClick is empty, so concrete subclasses supply the button behaviour.
 */
package com.mm.android.playphone.preview.camera.controlviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mm.android.playmodule.ResourceIds;
import com.mm.android.playmodule.base.BaseView;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.mvp.presenter.PlayPresenter;
import com.mm.android.sdk.ProviderRouter;

public abstract class PlayChildControlView extends BaseView implements View.OnClickListener, View.OnTouchListener{
    protected int plusBackground;
    protected int minusBackground;
    protected int plusCommand;
    protected int minusCommand;
    protected View childPlus;
    protected View childMinus;
    protected int controlType;
    protected ImageView typeImage;
    protected int typeBackground;
    /**
     * Created once in initChildViews and returned by every getViewParams call, so each call edits
     * and hands out the same object.
     */
    protected RelativeLayout.LayoutParams layoutParams;
    /**
     * The no-argument Handler binds to the Looper of the thread that runs the constructor, so the
     * view must be built on a thread with a Looper, normally the UI thread.
     */
    protected Handler handler;
    protected PlayPresenter presenter;
    private Context context;

    private View cloudPlus;
    private View cloudMinus;
    private View guideTip1;
    /**
     * Reads guideTip only when run, which is after initChildViews has assigned it even though the
     * field is declared below.
     */
    private Runnable hideGuideRunnable = new Runnable() {
        @Override
        public void run() {
            guideTip.setVisibility(View.INVISIBLE);
        }
    };
    private View guideTip;

    public PlayChildControlView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PlayChildControlView(@NonNull Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayChildControlView(@NonNull Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor; the layout must be inflated before initChildViews, because
     * findViewById only searches children already added to this view.
     */
    private void initView(Context context){
        handler = new Handler();
        this.context = context;
        // The same flag is read again in initChildViews and setControlType; it must give the same
        // answer each time, since typeImage is only looked up when it is true.
        if(ProviderRouter.getInstance().getDeviceAddProvider()){
            LayoutInflater.from(context).inflate(ResourceIds.layout.play_preview_ptz_control_menu_pad, this);
        }else{
            LayoutInflater.from(context).inflate(ResourceIds.layout.play_preview_ptz_control_menu, this);
        }

        setTag(false);
        // Without the inflation above, child_plus would not be found and setOnTouchListener would
        // throw a NullPointerException.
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
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only this layout variant is used with type_img; when the flag is false typeImage stays
        // null, and setControlType never touches it in that case.
        if(ProviderRouter.getInstance().getDeviceAddProvider()){
            typeImage = (ImageView) findViewById(ResourceIds.id.type_img);
        }

        guideTip1 = findViewById(ResourceIds.id.guide_tip1);
        guideTip = findViewById(ResourceIds.id.guide_tip);
    }

    public void setPresenter(PlayPresenter presenter){
        this.presenter = presenter;
    }

    /**
     * Starts from default backgrounds, then each case sets its own command pair and images.
     * Example: type 2 with the flag false gives plusCommand 7, minusCommand 6, plusBackground
     * ptz_focus_big and minusBackground ptz_focus_narrow. A type not listed, such as 0, keeps the
     * defaults ptz_focus_big and playback_fast_s. Types 4 to 7 and 19 leave plusCommand and
     * minusCommand at whatever an earlier call set, or 0 if none did.
     */
    public void setControlType(int controlType){
        this.controlType = controlType;
        this.plusBackground = ResourceIds.drawable.ptz_focus_big;
        minusBackground = ResourceIds.drawable.playback_fast_s;
        switch (controlType){
            // Cases 1 to 3 are the only ones that set command codes; with the flag true they pick
            // a type image instead of replacing the button backgrounds.
            case 1:
                plusCommand = 4;
                minusCommand = 5;
                if(!ProviderRouter.getInstance().getDeviceAddProvider()){
                    this.plusBackground = ResourceIds.drawable.ptz_enlarge_big;
                    minusBackground = ResourceIds.drawable.ptz_enlarge_narrow;
                }else{
                    typeBackground = ResourceIds.drawable.livepreview_body_zoom_n1;
                }
                break;
            case 2:
                plusCommand = 7;
                minusCommand = 6;
                if(!ProviderRouter.getInstance().getDeviceAddProvider()){
                    this.plusBackground = ResourceIds.drawable.ptz_focus_big;
                    minusBackground = ResourceIds.drawable.ptz_focus_narrow;
                }else{
                    typeBackground = ResourceIds.drawable.livepreview_body_smooth_n1;
                }
                break;
            case 3:
                plusCommand = 8;
                minusCommand = 9;
                if(!ProviderRouter.getInstance().getDeviceAddProvider()){
                    this.plusBackground = ResourceIds.drawable.ptz_aperture_big;
                    minusBackground = ResourceIds.drawable.ptz_aperture_narrow;
                }else{
                    typeBackground = ResourceIds.drawable.livepreview_body_aperture_n1;
                }
                break;
            case 4:
                if(!ProviderRouter.getInstance().getDeviceAddProvider()){
                    this.plusBackground = ResourceIds.drawable.contrast_brightness_big;
                    minusBackground = ResourceIds.drawable.contrast_brightness_reduce;
                }else{
                    typeBackground = ResourceIds.drawable.livepreview_body_brightness_n1;
                }
                break;
            case 5:
                if(!ProviderRouter.getInstance().getDeviceAddProvider()){
                    this.plusBackground = ResourceIds.drawable.contrast_contrast_big;
                    minusBackground = ResourceIds.drawable.contrast_contrast_reduce;
                }else{
                    typeBackground = ResourceIds.drawable.livepreview_body_contrast_n1;
                }
                break;
            case 6:
                if(!ProviderRouter.getInstance().getDeviceAddProvider()){
                    this.plusBackground = ResourceIds.drawable.contrast_chroma_big;
                    minusBackground = ResourceIds.drawable.contrast_chroma_reduce;
                }else{
                    typeBackground = ResourceIds.drawable.livepreview_body_imageadjustment_n1;
                }
                break;
            case 7:
                if(!ProviderRouter.getInstance().getDeviceAddProvider()){
                    plusBackground = ResourceIds.drawable.contrast_saturation_big;
                    minusBackground = ResourceIds.drawable.contrast_saturation_reduce;
                }else{
                    typeBackground = ResourceIds.drawable.livepreview_body_saturation_n1;
                }
                break;
            // Sets only the button backgrounds, whatever the flag; with the flag true, typeImage
            // shows the typeBackground left by a previous call, or 0 if none, and
            // setBackgroundResource(0) clears the background.
            case 19:
                this.plusBackground = ResourceIds.drawable.selector_livepreview_softkey_fisheye_screen;
                minusBackground = ResourceIds.drawable.selector_livepreview_softkey_fisheye_vr;
                break;
        }
        // Applies exactly one of the two outputs: the button pair when the flag is false, the
        // single type image when it is true.
        if(!ProviderRouter.getInstance().getDeviceAddProvider()){
            childPlus.setBackgroundResource(plusBackground);
            childMinus.setBackgroundResource(minusBackground);
        }else{
            typeImage.setBackgroundResource(typeBackground);
        }
    }

    /**
     * Portrait anchors the view to the bottom-right corner with a right margin of
     * control_view_padding and a bottom margin of that value plus 24 pixels; for example, a
     * padding of 16 px gives margins 16 and 40. Landscape centres the view when the flag is true;
     * otherwise it uses the bottom-right corner with a bottom margin equal to bottom_bar_height.
     */
    public ViewGroup.LayoutParams getViewParams() {
        int margin = getResources().getDimensionPixelOffset(ResourceIds.dimen.control_view_padding);
        // presenter must already have been set through setPresenter, or this line throws a
        // NullPointerException.
        if (presenter.getScreenMode() == PlayHelper.ScreenMode.port) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // Keeps the existing left and top margins and changes only the right and bottom ones.
            layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    margin,
                    margin + 24);
        } else {
            if (ProviderRouter.getInstance().getDeviceAddProvider()) {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
            } else {
                int bottomMargin = getResources().getDimensionPixelSize(ResourceIds.dimen.bottom_bar_height);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        margin,
                        bottomMargin);
            }
        }
        return layoutParams;
    }

    /**
     * Returning false leaves the event unconsumed, so the button's own handling still runs and
     * onClick still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
    }
}
