/*
 * Shows the pairing-success screen, where the user names the new part and assigns it an area room.
 * The alarm part entity travels in the fragment arguments and is handed to AlarmPartAreaPresenter
 * through dispatchBundleData. Area rooms are then loaded, and a default name is built from the
 * detector type and the last four characters of the serial number. The area picked on the picker
 * screen comes back as a selectConfirmAreaRoomAction event. The presenter reports through View2
 * callbacks that toggle the area arrow, show an error text or finish the activity.
 */
package com.mm.android.deviceaddphone.p_detector;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.deviceaddbase.contract.AreaRoomContract;
import com.mm.android.deviceaddbase.event.DeviceAddEvent;
import com.mm.android.deviceaddbase.presenter.AlarmPartAreaPresenter;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;
import com.mm.android.mobilecommon.widget.ClearPasswordEditText;

/**
 * @module Detector Part Detector 步骤五 配对成功 Fragment
 */
public class AddDetectorStep5PairSuccessFragment<T extends AreaRoomContract.Presenter> extends BaseMvpFragment<T>
        implements View.OnClickListener, AreaRoomContract.View2 {
    private View rootView;
    private ClearPasswordEditText nameEdit;
    private ImageView areaArrowImage;
    private TextView areaNameText;

    /**
     * The entity is stored with putSerializable under the key alarmPartEntity. initData later
     * hands the whole arguments Bundle to the presenter.
     */
    public static Fragment newInstance(AlarmPartEntity entity) {
        Fragment fragment = new AddDetectorStep5PairSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("alarmPartEntity", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event instanceof DeviceAddEvent) {
            // This check and the next are separate ifs, not else-if. A missing extras Bundle is
            // skipped. A Bundle without selectedArea yields null from getSerializable, which is
            // then passed to selectAreaRoom.
            if (DeviceAddEvent.selectConfirmAreaRoomAction.equalsIgnoreCase(event.getCode())) {
                Bundle bundle = ((DeviceAddEvent) event).getExtras();
                if (bundle != null) {
                    AreaRoomBean areaRoom = (AreaRoomBean) bundle.getSerializable("selectedArea");
                    mPresenter.selectAreaRoom(areaRoom);
                }
            }
            // The back event only clears area rooms; this class does not pop here.
            if (DeviceAddEvent.detectorStep5SuccessBack.equalsIgnoreCase(event.getCode())) {
                mPresenter.clearAreaRooms();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isDestoryView = false;
        // The cached view is reused after being detached from its old parent, so the presenter,
        // name default and area loading are set up only once.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.add_detector_step5_pair_success, container, false);
            initPresenter();
            initView(rootView);
            initData();
        }
        return rootView;
    }

    @Override
    protected void initView(View contentView) {
        ((TextView) contentView.findViewById(R.id.title_center)).setText(R.string.add_detector);
        ImageView title_left_image = (ImageView) contentView.findViewById(R.id.title_left_image);
        title_left_image.setBackgroundResource(R.drawable.title_manage_back_btn);
        title_left_image.setOnClickListener(this);

        ImageView title_right_image = (ImageView) contentView.findViewById(R.id.title_right_image);
        title_right_image.setVisibility(View.VISIBLE);
        title_right_image.setOnClickListener(this);
        title_right_image.setBackgroundResource(R.drawable.common_nav_more_selector);
        nameEdit = (ClearPasswordEditText) contentView.findViewById(R.id.part_name_edit);
        areaNameText = (TextView) contentView.findViewById(R.id.area_name);
        contentView.findViewById(R.id.area_item).setOnClickListener(this);
        contentView.findViewById(R.id.add_detector_step5_done).setOnClickListener(this);
        contentView.findViewById(R.id.reget_area).setOnClickListener(this);

        areaArrowImage = (ImageView) contentView.findViewById(R.id.area_select_arrow);
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new AlarmPartAreaPresenter(this, getActivity());
    }

    @Override
    protected void initData() {
        // The presenter receives the arguments Bundle first and then loads area rooms. The default
        // name below is filled in straight away, without waiting for the rooms.
        mPresenter.dispatchBundleData(getArguments());
        mPresenter.loadAreaRooms();
        String sn = DeviceAddManager.getAddInfo().getSn();

        // Requires a serial of at least four characters. For sn "AB12CD34" (length 8),
        // substring(4) gives "CD34", which is appended to the type label.
        String last4Sn = sn.substring(sn.length() - 4);
        LogHelper.d("blue", "sn = " + sn + ", last4sn = " + last4Sn, null);

        // The checks run in order, and the first model constant found in the device type wins. For
        // an unmatched type, the name field keeps whatever the layout supplies.
        if (DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARD323)) {
            nameEdit.setText(getActivity().getString(R.string.gatemagnetism_detector) + last4Sn);
        } else if (DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARD1233)) {
            nameEdit.setText(getActivity().getString(R.string.gatepir_detector) + last4Sn);
        } else if (DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARA12)) {
            nameEdit.setText(getActivity().getString(R.string.gatewarning_detector) + last4Sn);
        } else if (DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARA24)) {
            nameEdit.setText(getActivity().getString(R.string.gatecontrol_detector) + last4Sn);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            // Back only clears area rooms; this class does not pop.
            mPresenter.clearAreaRooms();
        } else if (id == R.id.title_right_image) {
            if (getActivity() != null) {
                PopWindowFactory factory = new PopWindowFactory();
                factory.show(getActivity(), PopWindowFactory.PopWindowType.OPTION4);
            }
        } else if (id == R.id.area_item) {
            // The picker opens only when the hosting activity's launch intent has no arcTargetArea
            // extra. mContext must be an Activity for this cast.
            if (!((Activity) mContext).getIntent().hasExtra("arcTargetArea")) {
                DeviceAddNavigator.showAddDetectorStep6DistributionArea(AddDetectorStep5PairSuccessFragment.this, mPresenter.getAreaRooms());
            }
        } else if (id == R.id.add_detector_step5_done) {
            // The name is trimmed before both the empty check and the search. A name of only
            // spaces is rejected with a toast, and "  Hall " is searched as "Hall".
            if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                showToastInfo(R.string.device_soft_ap_step8_device_name_null, 0);
                return;
            }
            mPresenter.searchAreaRoom(nameEdit.getText().toString().trim());
        } else if (id == R.id.reget_area) {
            mPresenter.loadAreaRooms();
        }
    }

    @Override
    public void showAreaRoomCount(int visible) {
        // The value goes straight to setVisibility, so it must be a View visibility constant such
        // as View.VISIBLE or View.GONE.
        areaArrowImage.setVisibility(visible);
    }

    @Override
    public void showAreaRoomError(String res) {
        // The error string is shown where the area name normally appears.
        areaNameText.setText(res);
    }

    @Override
    public void onAreaRoomsEmpty() {
        // Finishes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }
}
