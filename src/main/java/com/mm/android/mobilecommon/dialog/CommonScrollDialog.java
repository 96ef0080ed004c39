/*
 * Shows a centered dialog with a title, a scrolling list of text lines and cancel and confirm
 * buttons. The constructors only store strings. onCreateView inflates the layout, finds the views,
 * creates the adapter and click handlers, and then applies the stored title, button texts and
 * message list. Confirm dismisses the dialog and then calls OnForceArmListener.onForceArm if one
 * is set; cancel only dismisses. setMgs works both before and after the view exists.
 */
package com.mm.android.mobilecommon.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.base.dialog.BaseCenterDialog;
import com.mm.android.mobilecommon.dialog.adapter.ScrollDialogAdapter;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundTextView;

import java.util.List;

public class CommonScrollDialog extends BaseCenterDialog<CommonScrollDialog> {

    private Context mContext;
    private TextView mTvTitle;
    private String mTitleStr;
    private String mCancelStr;
    private String mConfirmStr;
    private RecyclerView mRvMsg;
    private ScrollDialogAdapter mAdapter;
    private RoundTextView mRtvCancel;
    private RoundTextView mRtvConfirm;
    private OnForceArmListener mOnForceArmListener;
    /**
     * Last list given to setMgs, kept so initData can load it once the adapter exists.
     */
    private List<String> mMgsList;

    public CommonScrollDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The order matters. initView finds the views, bindEvent needs them to attach the adapter, and
     * initData needs that adapter to load mMgsList.
     */
    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_with_scrollerview, null, false);
        initView(view);
        bindEvent();
        initData();
        return view;
    }

    public CommonScrollDialog(Context context, String title) {
        super(context);
        mContext = context;
        mTitleStr = title;
    }

    public CommonScrollDialog(Context context, String title, String cancel, String confirm) {
        super(context);
        mContext = context;
        mTitleStr = title;
        mCancelStr = cancel;
        mConfirmStr = confirm;
    }

    /**
     * Null or empty strings keep the layout's own title and button texts. A null list leaves the
     * adapter empty.
     */
    private void initData() {
        if (StringUtils.notNullNorEmpty(mTitleStr)) {
            mTvTitle.setText(mTitleStr);
        }
        if (StringUtils.notNullNorEmpty(mCancelStr)) {
            mRtvCancel.setText(mCancelStr);
        }
        if (StringUtils.notNullNorEmpty(mConfirmStr)) {
            mRtvConfirm.setText(mConfirmStr);
        }
        if (mMgsList != null) {
            mAdapter.refreshDatas(mMgsList);
        }
    }

    private void bindEvent() {
        mRvMsg.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ScrollDialogAdapter(R.layout.adatper_scroll_dialog);
        mRvMsg.setAdapter(mAdapter);
        mRtvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != mOnForceArmListener) {
                    mOnForceArmListener.onForceArm();
                }
            }
        });
        mRtvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The click handler reads the field on each click, so the listener may be set any time before
     * confirm is pressed.
     */
    public void setOnForceArmListener(OnForceArmListener onForceArmListener) {
        mOnForceArmListener = onForceArmListener;
    }

    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.common_title);
        mRvMsg = view.findViewById(R.id.rv_msg);
        mRtvCancel = view.findViewById(R.id.common_cancel);
        mRtvConfirm = view.findViewById(R.id.common_confirm);
    }

    public void setMgs(List<String> mgsList) {
        // The list is kept and applied when onCreateView has created the RecyclerView and adapter.
        // If the view already exists, it is applied at once.
        mMgsList = mgsList;
        if (mRvMsg != null && mAdapter != null) {
            mAdapter.refreshDatas(mgsList);
        }
    }

    /**
     * Called after the confirm button has dismissed the dialog; the cancel button never calls it.
     */
    public interface OnForceArmListener {
        void onForceArm();
    }
}
