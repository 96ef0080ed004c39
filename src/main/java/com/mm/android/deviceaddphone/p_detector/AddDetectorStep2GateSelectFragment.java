/*
 * Second detector step: lists the user's cloud devices as candidate gates and lets one be chosen.
 * ArcDeviceAddPresenter loads the list, and showCloudDevices shows it, picking the first unshared
 * entry in advance. The next button stays dimmed and disabled until a device is selected. It then
 * passes the adapter's selected device to selectCloudDevice, and the presenter may respond with
 * onCloudDevicesEmpty, which leads to the unpair step.
 */
package com.mm.android.deviceaddphone.p_detector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.res.R;
import com.mm.android.deviceaddbase.contract.CloudDeviceListContract;
import com.mm.android.deviceaddbase.event.DeviceAddEvent;
import com.mm.android.deviceaddbase.presenter.ArcDeviceAddPresenter;
import com.mm.android.deviceaddphone.adapter.DeviceListAdapter;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddDetectorStep2GateSelectFragment<T extends CloudDeviceListContract.Presenter> extends BaseMvpFragment<T> implements View.OnClickListener,
        CloudDeviceListContract.View2, DeviceListAdapter.OnItemSelectedListener {

    private View            noGateView;
    private View            hasGateView;
    private ListView        gateListView;
    private DeviceListAdapter gateAdapter;
    /**
     * The next button starts at alpha 0.3 and disabled; nothing in this class disables it again
     * once it is enabled.
     */
    private View            nextButton;
    private View            addGateButton;

    public static Fragment newInstance() {
        return new AddDetectorStep2GateSelectFragment();
    }

    /**
     * The view is cached and reused as in step 1, so the device list is loaded only once per
     * fragment instance.
     */
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isDestoryView = false;
        if(rootView != null){
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if(viewGroup != null){
                viewGroup.removeView(rootView);
            }
        }else {
            View view = inflater.inflate(R.layout.add_detector_step2_gate_select, container, false);
            rootView = view;
            initPresenter();
            initView(view);
            initData();
        }

        return rootView;
    }

    @Override
    protected void initView(View view) {
        TextView titleText = (TextView) view.findViewById(R.id.title_center);
        titleText.setText(R.string.add_detector);

        ImageView backBtn = (ImageView) view.findViewById(R.id.title_left_image);
        backBtn.setBackgroundResource(R.drawable.title_manage_back_btn);
        backBtn.setOnClickListener(this);

        ImageView moreImg = (ImageView) view.findViewById(R.id.title_right_image);
        moreImg.setVisibility(View.VISIBLE);
        moreImg.setOnClickListener(this);
        moreImg.setBackgroundResource(R.drawable.common_nav_more_selector);

        this.hasGateView = view.findViewById(R.id.has_gate_view);
        this.noGateView = view.findViewById(R.id.no_gate_view);
        this.addGateButton = view.findViewById(R.id.add_detector_step2_go_add_gate);
        this.addGateButton.setOnClickListener(this);
        this.gateListView = (ListView) view.findViewById(R.id.gate_list);
        this.nextButton = view.findViewById(R.id.add_detector_step2_next);
        this.nextButton.setOnClickListener(this);
        this.nextButton.setAlpha(0.3F);
        this.nextButton.setEnabled(false);
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new ArcDeviceAddPresenter<CloudDeviceListContract.View2>(this, getActivity());
    }

    @Override
    protected void initData() {
        // The adapter and its listener are set before loadCloudDevices, so showCloudDevices always
        // has an adapter to fill.
        this.gateAdapter = new DeviceListAdapter(getActivity(), R.layout.add_detector_gate_about_item);
        gateAdapter.setListener(this);
        this.mPresenter.loadCloudDevices();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            // Back pops only this step, unlike step 1, which leaves the whole flow.
            getFragmentManager().popBackStack();
        } else if (id == R.id.title_right_image) {

            if (getActivity() != null) {
                PopWindowFactory factory = new PopWindowFactory();
                factory.show(getActivity(), PopWindowFactory.PopWindowType.OPTION4);
            }
        } else if (id == R.id.add_detector_step2_next) {
            // Reachable only while the button is enabled, that is, after a preselection or an
            // onItemSelected call.
            mPresenter.selectCloudDevice(gateAdapter.getSelectedDevice());
        } else if (id == R.id.add_detector_step2_go_add_gate) {
            EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.changeToRestartAction));
        }

    }

    @Override
    public void showCloudDevices(List<DeviceEntity> deviceEntities) {
        // An empty list shows the no-gate panel and leaves next disabled; a null list would throw
        // a NullPointerException here.
        if (deviceEntities.size() > 0) {
            this.hasGateView.setVisibility(View.VISIBLE);
            this.noGateView.setVisibility(View.GONE);
            // The first entry whose getIsShared() is not 1 is preselected. For example, flags [1,
            // 0, 0] select position 1, and [1, 1] select nothing, so the button stays disabled.
            int selectedPosition = -1;
            for (int i = 0; i < deviceEntities.size(); i++) {
                if (deviceEntities.get(i).getIsShared() != 1) {
                    selectedPosition = i;
                    break;
                }
            }
            if (selectedPosition != -1) {
                gateAdapter.setSelectedPosition(selectedPosition);
                nextButton.setAlpha(1.0F);
                nextButton.setEnabled(true);
            }

            gateAdapter.setData(deviceEntities);
            gateListView.setAdapter(gateAdapter);
        } else {
            this.hasGateView.setVisibility(View.GONE);
            this.noGateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCloudDevicesEmpty() {
        DeviceAddNavigator.showAddDetectorStep3UnPair(AddDetectorStep2GateSelectFragment.this);
    }

    @Override
    public void onItemSelected(int position) {
        // -1 means nothing is selected and is ignored, so the button keeps its current state.
        if (position != -1) {
            nextButton.setAlpha(1.0F);
            nextButton.setEnabled(true);
        }
    }

    // The view is already set up in onCreateView; nothing more to do here.
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }
}
