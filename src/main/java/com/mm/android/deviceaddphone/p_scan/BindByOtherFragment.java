/*
 * Shows a tip screen whose text comes from the fragment arguments. newInstance stores the string,
 * initData passes the whole bundle to ToastPresenter, and showTitle writes whatever the presenter
 * passes into the tip view. The appeal button opens the appeal-cancel screen through
 * DeviceAddNavigator, unless the platform check in initData hides its area.
 */
package com.mm.android.deviceaddphone.p_scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.resource.R;
import com.mm.android.deviceaddbase.contract.TitleContract;
import com.mm.android.deviceaddbase.presenter.ToastPresenter;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;

public class BindByOtherFragment<T extends TitleContract.Presenter> extends BaseMvpFragment<T>
        implements View.OnClickListener, TitleContract.View2 {

    private TextView tipView;
    private View appealArea;

    /**
     * The argument key is "toastStr", and the text is passed only through this bundle.
     */
    public static Fragment newInstance(String toastStr) {
        Bundle bundle = new Bundle();
        bundle.putString("toastStr", toastStr);
        Fragment fragment = new BindByOtherFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bind_by_other_layout, container, false);
    }

    @Override
    protected void initView(View contentView) {
        TextView titleTextView = (TextView) contentView.findViewById(R.id.title_center);
        titleTextView.setText(R.string.device_add_title);
        ImageView back = (ImageView) contentView.findViewById(R.id.title_left_image);
        back.setBackgroundResource(R.drawable.title_btn_back);
        back.setOnClickListener(this);

        tipView = (TextView) contentView.findViewById(R.id.bind_text);
        // Kept in a field because initData may hide this area after initView has found it.
        appealArea = contentView.findViewById(R.id.appeal_area);

        contentView.findViewById(R.id.appeal_cancel_btn).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new ToastPresenter<>(this);
    }

    @Override
    protected void initData() {
        // Relies on initView having run first, since the platform check below dereferences
        // appealArea.
        mPresenter.dispatchBundleData(getArguments());
        // For platform 100 the appeal area is hidden, so the appeal entry cannot be reached.
        if (ProviderRouter.getAppProvider().getPlatform() == 100) {
            appealArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_left_image) {
            getFragmentManager().popBackStack();
        } else if (id == R.id.appeal_cancel_btn) {
            DeviceAddNavigator.showAppealCancel(BindByOtherFragment.this);
        }
    }

    @Override
    public void showTitle(String title) {
        // The presenter's title goes into the body tip view; the title bar keeps the fixed
        // device_add_title text.
        tipView.setText(title);
    }
}
