/*
 * Ringtone chooser that shows the RingsInfo list passed as "soundList" and shares the presenter
 * with the adapter, so rows can act through it. Save posts "bell_config_sound_index_select_action"
 * with the checked ring's index and finishes the host activity. AboutDoorBellConfigActivity turns
 * that index into a name. When the view is torn down, the presenter's start is called first.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.bell;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.StartContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.RingSoundPresenter;
import com.mm.android.devicemodule.devicemanager_phone.adapter.bell.RingSoundAdapter;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;

import java.util.ArrayList;

public class BellConfigSoundFragement<T extends StartContract.Presenter> extends BaseMvpFragment<T> implements View.OnClickListener, StartContract.View2 {

    private ListView ringListView;

    private View saveBtn;

    private RingSoundAdapter ringAdapter;

    private ArrayList<RingsInfo> rings;

    public static BellConfigSoundFragement newInstance(Bundle bundle) {
        BellConfigSoundFragement f = new BellConfigSoundFragement();
        if (bundle != null) {
            f.setArguments(bundle);
        }
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.Layout.device_module_bellconfig_sound_layout, container, false);
    }

    @Override
    protected void initView(View view) {
        //列表
        ringListView = (ListView) view.findViewById(AppResources.IdRes.bellconfig_sound_list);

        //保存按钮
        saveBtn = view.findViewById(AppResources.IdRes.save_btn);
        saveBtn.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // Only the fragment itself is passed, and the result is cast unchecked to the type
        // parameter.
        mPresenter = (T) new RingSoundPresenter<>(this);
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, while the fragment's views still exist.
        mPresenter.start();

        super.onDestroyView();
    }

    @Override
    protected void initData() {
        // The presenter gets the same arguments that the list is built from below.
        mPresenter.dispatchBundleData(getArguments());

        //列表
        rings = (ArrayList<RingsInfo>) getArguments().getSerializable("soundList");

        ringAdapter = new RingSoundAdapter(getActivity(), AppResources.Layout.device_module_bellconfig_item);
        ringListView.setAdapter(ringAdapter);
        // The list comes straight from the arguments, so the rows are the objects that were passed
        // in.
        ringAdapter.setData(rings);
        // The adapter is given the presenter, and the cast assumes mPresenter is a
        // RingSoundPresenter, which initPresenter creates.
        ringAdapter.setPresenter((RingSoundPresenter) mPresenter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.save_btn) {
            int index = -1;

            // The last checked ring wins. The value sent is that ring's own getIndex, not its list
            // position, and it stays -1 if none is checked.
            for (RingsInfo ring : ringAdapter.getData()) {
                if (ring.isChecked()) {
                    index = ring.getIndex();
                }
            }

            Bundle data = new Bundle();
            data.putInt("index", index);

            // The receiver labels only indexes 0 to 2.
            new DeviceManagerCommonEvent("bell_config_sound_index_select_action", data).notifyEvent();
            getActivity().finish();
        }
    }
}
