/*
 * Pairs a presenter with a view that shows device groups and home card items. The presenter loads
 * home data, pages and device groups, and refreshes and searches device lists. Most of its calls
 * take an Android Context.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import android.content.Context;

import com.mm.android.devicemodule.devicemanager_phone.p_home.model.HomeCardItem;
import com.mm.android.devicemodule.devicemanager_phone.p_home.model.HomeDeviceGroup;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.ArrayList;
import java.util.List;

public interface HomeContract {
    interface Presenter extends IBasePresenter {

        /**
         * Takes an item count and returns a list of Integer indexes. It is the only presenter
         * method here with a return value.
         */
        ArrayList<Integer> getSpanIndexes(int itemCount);

        void loadHomeData(Context context);

        void loadPage(Context context, int position);

        void openDeviceGroup(Context context, int position, HomeDeviceGroup homeDeviceGroup);

        void refreshDevices(Context context, ArrayList<Device> devices);

        void searchDevices(ArrayList<Device> devices, String keyword);

    }

    interface View2 extends IBaseView {

        void showDeviceGroups(List<HomeDeviceGroup> deviceGroups);

        void showHomeItems(List<HomeCardItem> items);

    }
}
