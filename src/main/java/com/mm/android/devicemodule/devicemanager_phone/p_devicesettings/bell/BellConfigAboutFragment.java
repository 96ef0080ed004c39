/*
 * Chooser page that lists the local doorbells (device type 6) with checks and lets the user pick a
 * mechanical or electronic chime. It needs no presenter. The current choice arrives in the
 * arguments: "aboutedRingList" holds the linked SNs, which are pre-checked, and
 * "selectedThirdIndex" holds the chime to highlight. Save posts "bell_config_about_select_action"
 * with the chime index and the checked SNs, then finishes the host activity.
 * AboutDoorBellConfigActivity picks that event up in onMessageEvent.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.bell;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_phone.adapter.bell.AboutInfoAdapter;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.doorbell.AboutDSInfo;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

//关联门铃列表
public class BellConfigAboutFragment extends BaseMvpFragment implements View.OnClickListener {
    //机械铃
    private View mechanicalChimeArea;

    //电子铃
    private View electronicChimeArea;

    //门铃列表
    private ListView aboutList;

    /**
     * Shown instead of the list when no doorbell is stored locally.
     */
    private TextView noDsText;

    private AboutInfoAdapter dsAdapter;

    //机械铃1,电子铃2
    private int selectedChime = -1;

    private View saveBtn;

    /**
     * The SNs already linked, read from the arguments. May be null, which is checked before use.
     */
    private ArrayList<String> selectedRingList;

    /**
     * Arguments are set only when bundle is non-null, and initData reads them without a check.
     */
    public static BellConfigAboutFragment newInstance(Bundle bundle) {
        BellConfigAboutFragment f = new BellConfigAboutFragment();
        if (bundle != null) {
            f.setArguments(bundle);
        }
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment host attaches the returned view.
        return inflater.inflate(AppResources.Layout.device_module_bellconfig_about_layout, container, false);
    }

    @Override
    protected void initView(View view) {
        //机械铃
        mechanicalChimeArea = view.findViewById(AppResources.IdRes.bellconfig_about_mechanical_chime);
        mechanicalChimeArea.setOnClickListener(this);
        //电子铃
        electronicChimeArea = view.findViewById(AppResources.IdRes.bellconfig_about_electronic_chime);
        electronicChimeArea.setOnClickListener(this);

        //门铃信息
        aboutList = (ListView) view.findViewById(AppResources.IdRes.bellconfig_about_list);
        noDsText = (TextView) view.findViewById(AppResources.IdRes.no_ds_txt);

        saveBtn = view.findViewById(AppResources.IdRes.save_btn);
        saveBtn.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        selectedRingList = (ArrayList<String>) getArguments().getSerializable("aboutedRingList");
        // getInt returns 0 when the key is missing, which matches neither highlight branch, so
        // both areas keep their layout background.
        selectedChime = getArguments().getInt("selectedThirdIndex");
        dsAdapter = new AboutInfoAdapter(getActivity(), AppResources.Layout.device_module_bellconfig_about_item);
        aboutList.setAdapter(dsAdapter);

        // Loads every device for the account. The loop below keeps only type 6 and starts each row
        // unchecked.
        List<DeviceEntity> deviceList = DeviceDao.getInstance(ProviderRouter.getAppProvider().getAppContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getALLDeviceList();

        List<AboutDSInfo> infoList = new ArrayList();
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getDeviceType() == 6) {
                AboutDSInfo ds = new AboutDSInfo();
                ds.setName(deviceList.get(i).getDeviceName());
                ds.setSn(deviceList.get(i).getSN());
                ds.setChecked(false);
                infoList.add(ds);
            }
        }

        //已关联的门铃设为勾选
        if (selectedRingList != null && selectedRingList.size() > 0) {
            for (AboutDSInfo about : infoList) {
                for (String s : selectedRingList) {
                    if (s.equalsIgnoreCase(about.getSn())) {
                        about.setChecked(true);
                    }
                }

            }
        }

        // With no doorbells the adapter stays empty, so save sends an empty SN list.
        if (infoList.size() <= 0) {
            aboutList.setVisibility(View.GONE);
            noDsText.setVisibility(View.VISIBLE);

        } else {
            aboutList.setVisibility(View.VISIBLE);
            noDsText.setVisibility(View.GONE);
            dsAdapter.setData(infoList);
        }

        // The chosen chime gets the device background and the other gets white. Any value besides
        // 1 or 2 changes neither.
        if (selectedChime == 1) {
            mechanicalChimeArea.setBackgroundResource(AppResources.DrawableRes.shape_corner_device_bg_8dp);
            electronicChimeArea.setBackgroundResource(AppResources.DrawableRes.shape_corner_white_8dp);
        }

        if (selectedChime == 2) {
            mechanicalChimeArea.setBackgroundResource(AppResources.DrawableRes.shape_corner_white_8dp);
            electronicChimeArea.setBackgroundResource(AppResources.DrawableRes.shape_corner_device_bg_8dp);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.bellconfig_about_mechanical_chime) {
            mechanicalChimeArea.setBackgroundResource(AppResources.DrawableRes.shape_corner_device_bg_8dp);
            electronicChimeArea.setBackgroundResource(AppResources.DrawableRes.shape_corner_white_8dp);
            // Choosing one chime replaces the other. There is no way to clear the choice here.
            selectedChime = 1;

        } else if (id == AppResources.IdRes.bellconfig_about_electronic_chime) {
            mechanicalChimeArea.setBackgroundResource(AppResources.DrawableRes.shape_corner_white_8dp);
            electronicChimeArea.setBackgroundResource(AppResources.DrawableRes.shape_corner_device_bg_8dp);
            selectedChime = 2;

        } else if (id == AppResources.IdRes.save_btn) {
            Bundle data = new Bundle();

            // Still -1 (or 0 if the argument was missing) when no chime was chosen. The receiver
            // then leaves the shown chime name unchanged.
            data.putInt("thirdSelected", selectedChime);

            ArrayList<String> snList = new ArrayList<>();
            // The SNs are collected in list order from the rows that are checked now.
            for (AboutDSInfo about : dsAdapter.getData()) {
                if (about.isChecked()) {
                    snList.add(about.getSn());
                }
            }
            data.putSerializable("bellSelected", snList);

            // The event is posted before the host activity closes, so the settings screen
            // underneath gets it.
            new DeviceManagerCommonEvent("bell_config_about_select_action", data).notifyEvent();
            getActivity().finish();
        }
    }
}
