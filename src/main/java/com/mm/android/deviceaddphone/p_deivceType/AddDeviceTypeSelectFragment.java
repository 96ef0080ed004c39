/*
 * Lets the user pick the kind of device to add from two grids and hands each choice to the
 * presenter, which decides where the flow goes next. Grid clicks and the two model entries send a
 * name to filterChannelName, and detector grid clicks send one to toggleChannel. The presenter
 * answers through the View2 callbacks: it fills the grids, shows or hides parts of the screen with
 * View visibility constants, opens an alert, or moves to another screen through
 * DeviceAddNavigator. Both adapters are built in initData before loadChannelNames runs, so a fill
 * callback always finds an adapter to attach.
 */
package com.mm.android.deviceaddphone.p_deivceType;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.res.R;
import com.mm.android.deviceaddbase.contract.ChannelSelectContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddbase.presenter.AddDeviceTypeSelectPresenter;
import com.mm.android.deviceaddphone.adapter.DeviceTypeAdapter;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;
import com.mm.android.mobilecommon.widget.ScrollGridView;
import com.mm.android.sdk.ProviderRouter;

import java.util.List;

/**
 * The presenter is built as AddDeviceTypeSelectPresenter and cast to T, so T must be a type that
 * this object can actually be.
 */
public class AddDeviceTypeSelectFragment<T extends ChannelSelectContract.Presenter> extends BaseMvpFragment<T> implements View.OnClickListener, AdapterView
        .OnItemClickListener, ChannelSelectContract.View2 {
    /**
     * The main grid of device-type names; a click is routed through onItemClick.
     */
    private ScrollGridView                       typeGrid;
    private DeviceTypeAdapter                    typeAdapter;
    /**
     * The second grid, whose items go to toggleChannel instead of filterChannelName; it is shown
     * and hidden together with gateSensorText.
     */
    private ScrollGridView                       detectorTypeGrid;
    private DeviceTypeAdapter                    detectorTypeAdapter;
    private TextView                             otherIpcText;
    private TextView                             gateSensorText;
    private View                                 deviceTypeLine;
    /**
     * Clickable entries that do the same as picking MODEL_L26 or MODEL_C26 in the main grid.
     */
    private LinearLayout                         l26Layout;
    private LinearLayout                         c26Layout;

    public static Fragment newInstance() {
        return new AddDeviceTypeSelectFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.adddevicetypescrolllayout, container, false);
    }

    @Override
    protected void initView(View view) {
        ImageView backBtn = (ImageView) view.findViewById(R.id.title_left_image);
        backBtn.setBackgroundResource(R.drawable.title_btn_back);
        backBtn.setOnClickListener(this);

        TextView titleText = (TextView) view.findViewById(R.id.title_center);
        titleText.setText(R.string.device_add_title);

        typeGrid = (ScrollGridView) view.findViewById(R.id.add_select_type_grid);
        typeGrid.setOnItemClickListener(this);
        detectorTypeGrid = (ScrollGridView) view.findViewById(R.id.add_select_detector_type_grid);
        detectorTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is cast straight to String, so the detector adapter must hold only
                // strings.
                String channelName = (String)detectorTypeAdapter.getItem(position);
                mPresenter.toggleChannel(channelName);
            }
        });

        l26Layout = (LinearLayout) view.findViewById(R.id.device_type_l26);
        l26Layout.setOnClickListener(this);
        c26Layout = (LinearLayout) view.findViewById(R.id.device_type_c26);
        c26Layout.setOnClickListener(this);

        deviceTypeLine = (View) view.findViewById(R.id.device_type_line20);
        otherIpcText = (TextView) view.findViewById(R.id.device_other_ipc_text);
        gateSensorText = (TextView) view.findViewById(R.id.device_gate_sensor_text);
    }

    @Override
    protected void initPresenter() {
        // The presenter gets this fragment as its view; every callback below is called by it.
        mPresenter = (T) new AddDeviceTypeSelectPresenter<ChannelSelectContract.View2, DeviceAddManager>(this);
    }

    @Override
    protected void initData() {
        // The screen width in pixels sizes the grid cells in both adapters and the height of the
        // two model entries.
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics metric = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metric);
        final int width = metric.widthPixels;

        this.typeAdapter = new DeviceTypeAdapter(this.getActivity(), R.layout.adddevicetypescrollitem, width);
        this.detectorTypeAdapter = new DeviceTypeAdapter(this.getActivity(), R.layout.adddevicetypescrollitem, width);
        this.mPresenter.loadChannelNames();

        //获取本地化参数,更新添加近距离报警器入口
        boolean status = ProviderRouter.getLocalDataProvider().getDeviceAddProvider();
        // The model entries are resized only when the local data provider returns true and a width
        // was read; otherwise the layout's own sizes stay.
        if(status && width != 0){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) l26Layout.getLayoutParams();
            // The height is 15% of the width; for example, a width of 1080 gives 1080 * 0.6 / 4 =
            // 162 pixels.
            params.height = (int) (width*0.6 / 4);
            params.setMargins(0,0,0,0);
            l26Layout.setLayoutParams(params);


            // The c26 entry ends up with the same height and zero margins as the l26 entry.
            LinearLayout.LayoutParams c26Params = (LinearLayout.LayoutParams) c26Layout.getLayoutParams();
            c26Params.height = params.height;
            c26Params.setMargins(0,0,0,0);
            c26Layout.setLayoutParams(params);


        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            // When the presenter's count is 101 the back button closes the whole activity.
            // Otherwise the stored device type is reset to an empty string and only this screen is
            // popped.
            if (this.mPresenter.getChannelCount() == 101) {
                getActivity().finish();
            } else {
                DeviceAddManager.getAddInfo().setDeviceType("");
                getFragmentManager().popBackStack();
            }
        } else if (id == R.id.device_type_l26) { //近距离报警器
            mPresenter.filterChannelName(DeviceAddManager.MODEL_L26);
        } else if (id == R.id.device_type_c26) { //猫眼
            mPresenter.filterChannelName(DeviceAddManager.MODEL_C26);
        }
    }

    /**
     * The data is set before the adapter is attached, so the grid draws the new list on its first
     * layout.
     */
    @Override
    public void showChannelNames(List<String> channelNames) {
        this.typeAdapter.setData(channelNames);
        this.typeGrid.setAdapter(this.typeAdapter);
    }

    @Override
    public void showChannelSelection(List<String> channels) {
        this.detectorTypeAdapter.setData(channels);
        this.detectorTypeGrid.setAdapter(this.detectorTypeAdapter);
    }

    /**
     * The visibility is a View constant such as View.VISIBLE or View.GONE, applied to the divider
     * and the other-IPC label together.
     */
    @Override
    public void showChannelSelectCount(int visibility) {
        this.deviceTypeLine.setVisibility(visibility);
        this.otherIpcText.setVisibility(visibility);
    }

    @Override
    public void highlightChannel(int visibility) {
        this.gateSensorText.setVisibility(visibility);
        this.detectorTypeGrid.setVisibility(visibility);
    }

    /**
     * The navigation callbacks below only move to the screen the presenter chose; none of them
     * changes state here.
     */
    @Override
    public void onChannelSelectCleared() {
        DeviceAddNavigator.showDeviceDetail(this);
    }

    @Override
    public void onChannelSelectShown() {
        DeviceAddNavigator.showSoftApStep1Guide(getFragmentManager());
    }

    @Override
    public void hideChannelSelect() {
        DeviceAddNavigator.showOfflineTip(this);
    }

    /**
     * Shows a not-supported alert whose only button dismisses it; the user stays on this screen.
     */
    @Override
    public void selectAllChannels() {
        CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(getActivity());
        builder.setMessage(R.string.device_add_type_not_support);
        builder.setNegativeButton(R.string.device_add_kown_tag, new CommonAlertDialog.OnClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void deselectAllChannels() {
        // getFragmentManager() returns null once the fragment is detached, so the pop is skipped
        // in that case.
        if (getFragmentManager() != null)
            getFragmentManager().popBackStack();
    }

    @Override
    public void confirmChannelSelect() {
        // Leads to the first detector step, AddDetectorStep1GuideFragment.
        DeviceAddNavigator.showAddDetectorStep1Guide(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each known label is passed on as its matching DeviceAddManager constant, and a label
        // that matches none is ignored. A null item would throw a NullPointerException at equals.
        String checkChannelName = (String) this.typeAdapter.getItem(position);
        if(checkChannelName.equals(DeviceAddManager.WIRELESS_CAMERA)) {

            mPresenter.filterChannelName(DeviceAddManager.WIRELESS_CAMERA);

        } else if(checkChannelName.equals(DeviceAddManager.WIRED_CAMERA)) {

            mPresenter.filterChannelName(DeviceAddManager.WIRED_CAMERA);

        } else if(checkChannelName.equals(DeviceAddManager.NVR_DEVICES)) {

            mPresenter.filterChannelName(DeviceAddManager.NVR_DEVICES);

        } else if(checkChannelName.equals(DeviceAddManager.DVR_XVR_DEVICES)) {

            mPresenter.filterChannelName(DeviceAddManager.DVR_XVR_DEVICES);

        } else if(checkChannelName.equals(DeviceAddManager.IVSS)) {

            mPresenter.filterChannelName(DeviceAddManager.IVSS);
        } else if(checkChannelName.equals(DeviceAddManager.DOOR_DEVICES)) {

            mPresenter.filterChannelName(DeviceAddManager.DOOR_DEVICES);

        } else if(checkChannelName.equals(DeviceAddManager.DOORBELL)) {

            mPresenter.filterChannelName(DeviceAddManager.DOORBELL);

        } else if(checkChannelName.equals(DeviceAddManager.DOOR_ACCESS)) {

            mPresenter.filterChannelName(DeviceAddManager.DOOR_ACCESS);

        } else if(checkChannelName.equals(DeviceAddManager.ALARM_BOX)) {

            mPresenter.filterChannelName(DeviceAddManager.ALARM_BOX);

        } else if(checkChannelName.equals(DeviceAddManager.ALARM_HOST)) {

            mPresenter.filterChannelName(DeviceAddManager.ALARM_HOST);

        } else if(checkChannelName.equals(DeviceAddManager.MODEL_L26)) {

            mPresenter.filterChannelName(DeviceAddManager.MODEL_L26);

        } else if(checkChannelName.equals(DeviceAddManager.MODEL_C26)) {
            mPresenter.filterChannelName(DeviceAddManager.MODEL_C26);
        } else if(checkChannelName.equals(DeviceAddManager.BELL_RING)) {

            mPresenter.filterChannelName(DeviceAddManager.BELL_RING);

        }
    }

}
