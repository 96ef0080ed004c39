/*
 * Declares the home screen's device search and its stored search history. A key is matched against
 * devices and channels, and history entries are loaded, saved, cleared or deleted one at a time.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.content.Context;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.devicemanager_phone.p_home.model.HomeCardItem;
import com.mm.android.devicemodule.devicemanager_phone.p_home.model.HomeDeviceGroup;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mm.db.SearchHistory;
import com.mm.android.mobilecommon.mm.db.dao.SearchHistoryDao;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.sdk.ProviderRouter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The operations of SearchHistoryModelImpl.
 */
public interface SearchHistoryModel {

    /**
     * Answers synchronously, unlike the handler-based models beside it; the devices to search are
     * passed in, not loaded here.
     */
    List<HomeCardItem> searchDevicesAndChannels(ArrayList<Device> allDeviceList, String strSearchKey);

    ArrayList<Integer> getChannelIdsByDevice(int deviceId);

    List<HomeDeviceGroup> loadSearchHistory(Context context, ArrayList<Device> allDeviceList);

    void saveSearchHistory(Context context, int iLableType, HomeDeviceGroup item);

    /**
     * Removes every stored entry, while deleteSearchHistory removes only the one whose id it is
     * given.
     */
    void clearSearchHistory(Context context);

    void deleteSearchHistory(Context context, int id);
}
