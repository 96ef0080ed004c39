/*
 * A centred dialog that offers three area modes, coded "p1", "T" and "D", and marks the one passed
 * to the constructor. onCreateView inflates the layout, finds the buttons, binds the clicks and
 * only then highlights, because both later steps use the button fields. Tapping a mode closes the
 * dialog and passes its code to the listener. Cancel only closes it.
 */
package com.mm.android.devicemodule.devicemanager_phone.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mm.android.devicemodule.R;
import com.mm.android.mobilecommon.base.dialog.BaseCenterDialog;
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundTextView;

/**
 * 区域布防模式选择弹框
 */
public class AreaModeDialog extends BaseCenterDialog<AreaModeDialog> {

    private android.content.Context context;

    private View cancelButton;
    private RoundTextView homeButton;
    private RoundTextView outdoorButton;
    private RoundTextView disarmButton;
    /**
     * Compared to the three codes without regard to case. Any other value, null included, leaves
     * every button unmarked.
     */
    private String mode;

    private ModeSelectedListener listener;

    /**
     * Read at click time, so it can be set before or after the dialog is shown. If it is null, a
     * tap only closes the dialog.
     */
    public void setModeSelectedListener(ModeSelectedListener listener) {
        this.listener = listener;
    }

    public AreaModeDialog(Context context, String mode) {
        super(context);
        this.context = context;
        this.mode = mode;
    }

    @Override
    public View onCreateView() {
        // Inflated with no parent. The base dialog gets the view through the return value.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_area_mode_setting, null, false);
        initViews(view);
        bindClicks();
        highlightSelectedMode();
        return view;
    }

    /**
     * The matched button gets a new text colour, fill and stroke. The others keep the look from
     * the layout.
     */
    private void highlightSelectedMode() {
        if ("p1".equalsIgnoreCase(mode)) {
            homeButton.setTextColor(context.getResources().getColor(R.color.color_common_default_main_bg));
            homeButton.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.color_common_btn_device_bg_h));
            homeButton.getDelegate().setStrokeColor(context.getResources().getColor(R.color.color_common_default_main_bg));
        } else if ("T".equalsIgnoreCase(mode)) {
            outdoorButton.setTextColor(context.getResources().getColor(R.color.color_common_default_main_bg));
            outdoorButton.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.color_common_btn_device_bg_h));
            outdoorButton.getDelegate().setStrokeColor(context.getResources().getColor(R.color.color_common_default_main_bg));
        } else if ("D".equalsIgnoreCase(mode)) {
            disarmButton.setTextColor(context.getResources().getColor(R.color.color_common_default_main_bg));
            disarmButton.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.color_common_btn_device_bg_h));
            disarmButton.getDelegate().setStrokeColor(context.getResources().getColor(R.color.color_common_default_main_bg));
        }
    }

    private void bindClicks() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first and then calls back; the mode buttons all do the same.
                dismiss();
                if (listener != null) {
                    listener.onModeSelected("p1");
                }
            }
        });
        outdoorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onModeSelected("T");
                }
            }
        });
        disarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onModeSelected("D");
                }
            }
        });
    }

    private void initViews(View view) {
        cancelButton = view.findViewById(R.id.rtv_cancel);
        homeButton = (RoundTextView) view.findViewById(R.id.rtv_home);
        outdoorButton = (RoundTextView) view.findViewById(R.id.rtv_outdoor);
        disarmButton = (RoundTextView) view.findViewById(R.id.rtv_disarm);
    }

    /**
     * Receives exactly one of "p1", "T" or "D".
     */
    public interface ModeSelectedListener {
        void onModeSelected(String mode);
    }
}
