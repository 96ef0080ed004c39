/*
 * Shows a dialog that invites the user to watch a guide video. onCreateView inflates the layout,
 * fills two HTML-styled description lines and wires two buttons. The positive button opens
 * GuideVideoActivity through the host activity and then dismisses; skip only dismisses. Every
 * dismissal passes through onDismiss, which notifies the optional DismissListener before the base
 * class handles it.
 */
package com.mm.android.phone.main.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mm.android.base.utils.AppUtils;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.base.BaseDialogFragment;
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundTextView;
import com.mm.android.phone.guide.GuideVideoActivity;
import com.mm.android.sdk.ProviderRouter;

public class GuideVideoDialog extends BaseDialogFragment {
    /**
     * Used for inflation, string lookup and navigation. The one-argument constructor sets it;
     * otherwise onCreateView fills it from getActivity(). The positive click casts it to
     * BaseActivity, so it must be one.
     */
    private Context hostContext;
    private TextView descText1;
    private TextView descText2;
    private RoundTextView positiveButton;
    private RoundTextView skipButton;
    private DismissListener dismissListener;

    public GuideVideoDialog(Context context) {
        this.hostContext = context;
    }

    /**
     * Used when the framework re-creates the fragment; hostContext stays null until onCreateView.
     */
    public GuideVideoDialog() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs before super.onDismiss. With no listener set, the dismissal goes ahead
        // without a callback.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
        super.onDismiss(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (hostContext == null) {
            hostContext = getActivity();
        }
        // Inflates from hostContext rather than the supplied inflater, with a null parent, so the
        // container plays no part in the root's layout params.
        View contentView = LayoutInflater.from(hostContext).inflate(R.layout.dialog_guide_video, null, false);
        // bindViews must run first, because setDescriptionText and setClickListeners dereference
        // the fields it assigns.
        bindViews(contentView);
        setDescriptionText();
        setClickListeners();
        return contentView;
    }

    private void bindViews(View view) {
        descText1 = view.findViewById(R.id.desc1);
        descText2 = view.findViewById(R.id.desc2);
        positiveButton = view.findViewById(R.id.rtv_positive);
        skipButton = view.findViewById(R.id.rtv_skip);
    }

    private void setDescriptionText() {
        String desc2Text;
        String text2;
        // HD and non-HD builds differ only in the app-name literal substituted into the desc2 and
        // desc4 templates; desc2 takes it twice and desc4 once.
        if (ProviderRouter.getDMSSLocalDataProvider().isHdApp()) {
            desc2Text = String.format(hostContext.getString(com.mm.android.mobilecommon.R.string.guide_video_dialog_desc2_android), "gDMSS HD", "gDMSS HD");
            text2 = String.format(hostContext.getString(com.mm.android.mobilecommon.R.string.guide_video_dialog_desc4_android), "gDMSS HD");
        } else {
            desc2Text = String.format(hostContext.getString(com.mm.android.mobilecommon.R.string.guide_video_dialog_desc2_android), "gDMSS Plus", "gDMSS Plus");
            text2 = String.format(hostContext.getString(com.mm.android.mobilecommon.R.string.guide_video_dialog_desc4_android), "gDMSS Plus");
        }
        String appName = AppUtils.getAppName(hostContext);
        // Concatenates appName, desc1, a blue font span with a %s and the formatted desc2.
        // String.format then puts the local-device string, padded with a space on each side, into
        // that span.
        String text1 = String.format(appName + " "
                + hostContext.getString(com.mm.android.mobilecommon.R.string.guide_video_dialog_desc1)
                + "<font color=\"#2590ff\">%s</font>" + desc2Text, " " + hostContext.getString(com.mm.android.mobilecommon.R.string.local_device) + " ");
        // Html.fromHtml turns the font tag into coloured text, so only the local-device words
        // appear blue.
        descText1.setText(Html.fromHtml(text1));

        // Same pattern for the second line, with the new-user string highlighted and the desc4
        // text after it.
        text1 = String.format(hostContext.getString(com.mm.android.mobilecommon.R.string.guide_video_dialog_desc3)
                + "<font color=\"#2590ff\">%s</font>" + text2, " " + hostContext.getString(com.mm.android.mobilecommon.R.string.guide_video_dialog_new_user) + " ");
        descText2.setText(Html.fromHtml(text1));

    }

    private void setClickListeners() {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) hostContext).goToActivity(GuideVideoActivity.class);
                closeDialog();
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
    }

    private void closeDialog() {
        dismiss();
    }

    /**
     * Fired from onDismiss, once for each dismissal of the dialog.
     */
    public interface DismissListener {
        void onDismissed();
    }
}
