/*
 * Shows a dialog of add-mode choices; a tap stores the chosen mode through the CounterPresenter
 * and dismisses the dialog. During data setup, updateModeVisibility reads the stored counter value
 * to choose which options appear, and hides the vendor option in neutral or OEM builds.
 */
package com.mm.android.deviceaddphone.p_deviceDetail;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mm.android.deviceadd.R;
import com.mm.android.deviceaddbase.contract.CounterContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddbase.presenter.CounterPresenter;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.mvp.BaseMvpDialogFragment;

/**
 * Dialog for choosing the device add mode.
 */
public class DeviceAddModeDialogFragment<T extends CounterContract.Presenter> extends BaseMvpDialogFragment<T> implements
        View.OnClickListener, CounterContract.View2 {

	/**
	 * Kept as fields because updateModeVisibility changes their visibility. The IP option is not
	 * stored, since no code here hides it.
	 */
	private View vendorModeView;
	private View quickModeView;
	private View p2pModeView;

	public static DeviceAddModeDialogFragment newInstance() {
		DeviceAddModeDialogFragment fragment = new DeviceAddModeDialogFragment();
		return fragment;
	}

	/**
	 * Sets the dialog window background to color 0, which is fully transparent, so only the
	 * inflated layout shows.
	 */
	@Nullable
    @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		View view = inflater.inflate(R.layout.device_addmode_dailog_fragment, container, false);

		return view;
	}

	@Override
	protected void initView(View rootView) {
		rootView.findViewById(R.id.addmode_ip).setOnClickListener(this);
		vendorModeView = rootView.findViewById(R.id.addmode_dahua);
		vendorModeView.setOnClickListener(this);
		quickModeView = rootView.findViewById(R.id.addmode_quick);
		quickModeView.setOnClickListener(this);
        p2pModeView = rootView.findViewById(R.id.addmode_p2p);
        p2pModeView.setOnClickListener(this);
	}

	@Override
	protected void initPresenter() {
		mPresenter = (T) new CounterPresenter(this, getActivity());
	}

	/**
	 * Reads the presenter and the mode views, so it needs initPresenter and initView to have run
	 * first.
	 */
	@Override
	protected void initData() {
		updateModeVisibility();
	}

	/**
	 * Each option writes its DeviceAddManager mode constant through the presenter, and only then
	 * closes the dialog.
	 */
	@Override
	public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addmode_ip) {
            mPresenter.setCounterValue(DeviceAddManager.MODE_IP);
            dismiss();
        } else if (id == R.id.addmode_dahua) {
            mPresenter.setCounterValue(DeviceAddManager.MODE_VENDOR);
            dismiss();
        } else if (id == R.id.addmode_quick) {
            mPresenter.setCounterValue(DeviceAddManager.MODE_QUICK);
            dismiss();
        } else if (id == R.id.addmode_p2p) {
            mPresenter.setCounterValue(DeviceAddManager.MODE_P2P);
            dismiss();
        }
	}

	/**
	 * Counter value 101 shows the vendor and quick options and hides P2P, and 102 does the
	 * reverse. Any other value leaves the layout's own visibility unchanged.
	 */
	public void updateModeVisibility() {
		if (mPresenter.getCounterValue() == 101) {
			vendorModeView.setVisibility(View.VISIBLE);
			quickModeView.setVisibility(View.VISIBLE);
			p2pModeView.setVisibility(View.GONE);
		} else if (mPresenter.getCounterValue() == 102) {
			vendorModeView.setVisibility(View.GONE);
			quickModeView.setVisibility(View.GONE);
			p2pModeView.setVisibility(View.VISIBLE);
		}
		// Runs after the counter check, so a neutral or OEM build hides the vendor option even
		// when the counter value is 101.
		if (ProviderRouter.getLocalDataProvider().isNeutralVersion() || ProviderRouter.getLocalDataProvider().isOemVersion()) {
			vendorModeView.setVisibility(View.GONE);
		}
	}
}
