/*
 * Builds search results and a short recent-search history for the home device list.
 * searchDevicesAndChannels matches the key case-insensitively against device names and against
 * channel names from ChannelManager. It wraps each hit in a HomeDeviceGroup and groups them into
 * at most two HomeCardItem cards. The history side keeps SearchHistory rows through
 * SearchHistoryDao: saveSearchHistory updates the row matching type, device, channel and user, or
 * adds a new one. loadSearchHistory trims the table to six rows, reloads the rows for the current
 * user scope and maps each back to a device or channel in the list the caller passes in.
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

public class SearchHistoryModelImpl implements SearchHistoryModel {

    @Override
    public List<HomeCardItem> searchDevicesAndChannels(ArrayList<Device> allDeviceList, String strSearchKey) {

        // Both cards are created up front, but each is added to the result only when its list has
        // entries.
        HomeCardItem searchDeviceCardItem = new HomeCardItem();
        List<HomeDeviceGroup> deviceGroupList = new ArrayList<>();
        HomeCardItem searchChannelCardItem = new HomeCardItem();
        List<HomeDeviceGroup> channelGroupList = new ArrayList<>();

        List<HomeCardItem> searchResult = new ArrayList<>();

        // Channels of every device are scanned even when the device name does not match, so one
        // device can yield hits in both cards.
        for (Device device : allDeviceList) {
            // A null or empty key matches nothing; for example, key "Cam" matches the name "Front
            // camera" because both sides are lower-cased before contains.
            if (StringUtils.notNullNorEmpty(strSearchKey) && StringUtils.notNullNorEmpty(device.getDeviceName()) && device.getDeviceName().toLowerCase().contains(strSearchKey.toLowerCase())) {
                HomeDeviceGroup group = new HomeDeviceGroup();
                group.setDevice(device);
                deviceGroupList.add(group);
            }

            collectMatchingChannels(device, strSearchKey, channelGroupList);
        }


        // The device card, type 1, comes first and the channel card, type -1, second; with no hits
        // the method returns an empty list rather than null.
        if (deviceGroupList.size() > 0) {
            searchDeviceCardItem.setType(1);
            searchDeviceCardItem.setDeviceList(deviceGroupList);
            searchResult.add(searchDeviceCardItem);
        }
        if (channelGroupList.size() > 0) {
            searchChannelCardItem.setType(-1);
            searchChannelCardItem.setChannelList(channelGroupList);
            searchResult.add(searchChannelCardItem);
        }
        return searchResult;
    }

    @Override
    public ArrayList<Integer> getChannelIdsByDevice(int deviceId) {
        // The list holds database ids from getId, not channel numbers, in the order ChannelManager
        // returns the channels.
        List<Channel> channelList = ChannelManager.instance().getChannelsByDid(deviceId);
        ArrayList<Integer> channleIdList = new ArrayList<>();
        for (Channel channel : channelList) {
            channleIdList.add(channel.getId());
        }

        return channleIdList;
    }

    @Override
    public List<HomeDeviceGroup> loadSearchHistory(Context context, ArrayList<Device> allDeviceList) {
        // The result stays null when the table has no rows, so callers get null rather than an
        // empty list in that case.
        List<HomeDeviceGroup> searchHistoryResult = null;
        SearchHistoryDao searchHistoryDao = SearchHistoryDao.getInstance(context);
        List<SearchHistory> allhistory = searchHistoryDao.queryAllHistoryOrderByTime();
        if (allhistory != null && allhistory.size() > 0) {
            // Rows after the first six of the time-ordered query are deleted; for example, nine
            // rows keep indexes 0 to 5 and delete 6, 7 and 8.
            if (allhistory.size() > 6) {
                for (int i = 6; i < allhistory.size(); i++) {
                    searchHistoryDao.deleteHistoryById(allhistory.get(i).getId());
                }
            }

            // The rows are queried again after trimming, filtered by the cloud user name or by the
            // empty name used for local entries.
            if (ProviderRouter.getUserProvider().isCloudMode()
                    ) {
                allhistory = searchHistoryDao.queryAllHistoryWithUserName(ProviderRouter.getApiAccountCustomProvider().getUsername(3));
            } else {
                allhistory = searchHistoryDao.queryAllHistoryWithUserName("");
            }
            searchHistoryResult = convertHistoryToItems(context, allhistory, allDeviceList);

        }
        return searchHistoryResult;
    }

    @Override
    public void saveSearchHistory(Context context, int iLableType, HomeDeviceGroup item) {
        boolean isCloud = ProviderRouter.getUserProvider().isCloudMode();
        String userName = ProviderRouter.getApiAccountCustomProvider().getUsername(3);

        SearchHistory history = new SearchHistory();
        history.setType(iLableType);
        // The current time in milliseconds is stored so the time-ordered query can rank this
        // entry.
        long ilongTime = (new Date()).getTime();
        history.setTime(ilongTime);

        // Device entries keep channel id Integer.MAX_VALUE in the lookup below; a label type other
        // than 1 or -1 leaves device id 0 and sets no user name.
        int searchDid = 0;
        int searchChannelId = Integer.MAX_VALUE;
        switch (iLableType) {
            case 1:// device
                searchDid = item.getDevice().getId();

                // Only cloud mode with a device id above 1000000 tags the row with the user name;
                // for example, id 500 gets the empty name even in cloud mode.
                if (isCloud && item.getDevice().getId() > 1000000) {
                    history.setUsername(userName);
                } else {
                    history.setUsername("");
                }
                break;
            case -1:// channle
                // A channel is stored by its number from getNum together with its device id, but
                // the user-name check uses the channel's getId.
                searchChannelId = item.getChannel().getNum();
                searchDid = item.getDeviceId();

                history.setChannelNUm(searchChannelId);
                if (isCloud && item.getChannel().getId() > 1000000) {
                    history.setUsername(userName);
                } else {
                    history.setUsername("");
                }
                break;
        }

        history.setDeviceId(searchDid);
        SearchHistoryDao dao = SearchHistoryDao.getInstance(context);
        // The lookup always uses the provider's user name, even when the row itself was given the
        // empty name above.
        List<SearchHistory> tempHistory = queryHistoryByDevice(context, iLableType, searchDid, searchChannelId, userName);

        // An existing match lends its id, so the row is overwritten with the new time instead of
        // duplicated; only the first match is reused.
        if (tempHistory != null && tempHistory.size() > 0) {
            history.setId(tempHistory.get(0).getId());
            dao.update(history);
        } else {
            dao.add(history);
        }
    }

    @Override
    public void clearSearchHistory(Context context) {
        // No user name or type is passed, so the DAO's deleteAllHistory decides the scope of the
        // removal.
        SearchHistoryDao dao = SearchHistoryDao.getInstance(context);
        dao.deleteAllHistory();
    }

    @Override
    public void deleteSearchHistory(Context context, int id) {
        SearchHistoryDao dao = SearchHistoryDao.getInstance(context);
        dao.deleteHistoryById(id);
    }

    /**
     * Returns the DAO list as it is; saveSearchHistory treats null and empty alike as no existing
     * row.
     */
    public List<SearchHistory> queryHistoryByDevice(Context context, int type, int searchDid, int channelId, String strUserName) {

        SearchHistoryDao dao = SearchHistoryDao.getInstance(context);
        List<SearchHistory> tempHistory = dao.isExistHistoryByDeviceId(type, searchDid, channelId, strUserName);
        return tempHistory;
    }

    private List<HomeDeviceGroup> convertHistoryToItems(Context context, List<SearchHistory> listHistory, ArrayList<Device> allDeviceList) {
        List<HomeDeviceGroup> searchHistory = buildHistoryItems(context, listHistory, allDeviceList);
        return searchHistory;
    }

    /**
     * Entries whose device is no longer in allDeviceList, whose channel number no longer exists on
     * that device, or whose type is neither 1 nor -1 are skipped, so the result can be shorter
     * than the history.
     */
    private List<HomeDeviceGroup> buildHistoryItems(Context context, List<SearchHistory> listHistory, ArrayList<Device> allDeviceList) {
        List<HomeDeviceGroup> listSearchHistory = new ArrayList<>();
        for (SearchHistory searchHistory : listHistory) {
            switch (searchHistory.getType()) {
                case 1:
                    Device device = findDeviceById(searchHistory.getDeviceId(), allDeviceList);
                    if (device != null) {
                        HomeDeviceGroup homeitem = new HomeDeviceGroup();
                        homeitem.setDevice(device);
                        homeitem.setHistoryId(searchHistory.getId());
                        listSearchHistory.add(homeitem);
                    }
                    break;
                case -1:
                    Device device1 = findDeviceById(searchHistory.getDeviceId(), allDeviceList);
                    if (device1 != null) {
                        List<Channel> channelList = device1.getChannelList();
                        for (Channel channel : channelList) {
                            // The first channel with the stored number is used; the device's type,
                            // id and name are copied onto the item because a channel item carries
                            // no Device.
                            if (channel.getNum() == searchHistory.getChannelNUm()) {
                                HomeDeviceGroup homeitem = new HomeDeviceGroup();
                                homeitem.setChannel(channel);
                                homeitem.setHistoryId(searchHistory.getId());
                                homeitem.setDeviceType(device1.getType());
                                homeitem.setDeviceId(device1.getId());
                                homeitem.setDeviceName(device1.getDeviceName());
                                listSearchHistory.add(homeitem);
                                break;
                            }
                        }
                    }
                    break;
            }
        }
        return listSearchHistory;
    }

    /**
     * The whole list is scanned without stopping early, so if ids repeat the last match wins; null
     * is returned when nothing matches.
     */
    private Device findDeviceById(int id, ArrayList<Device> allDeviceList) {
        Device tmpDevice = null;
        for (Device device : allDeviceList) {
            if (device.getId() == id) {
                tmpDevice = device;
            }
        }
        return tmpDevice;
    }

    private void collectMatchingChannels(Device device, String strSearchKey, List<HomeDeviceGroup> resultList) {
        int deviceId = device.getId();

        // Devices of type 2 or 4 add no channel hits, though their own names can still match in
        // the device card.
        if (isExcludedDeviceType(device)) {
            return;
        }

        // Channels come from ChannelManager by device id here, while the history path reads
        // device.getChannelList().
        List<Channel> channelList = ChannelManager.instance().getChannelsByDid(deviceId);
        for (Channel channel : channelList) {
            LogHelper.d("blue", channel.getName(), null);
            if (StringUtils.notNullNorEmpty(strSearchKey) && StringUtils.notNullNorEmpty(channel.getName()) && channel.getName().toLowerCase().contains(strSearchKey.toLowerCase())) {
                HomeDeviceGroup channelItem = new HomeDeviceGroup();
                channelItem.setChannel(channel);
                channelItem.setDeviceName(device.getDeviceName());
                channelItem.setDeviceId(device.getId());
                channelItem.setDeviceType(device.getType());
                resultList.add(channelItem);
            }
        }
    }

    /**
     * A null device returns false; otherwise only types 2 and 4 are excluded.
     */
    private boolean isExcludedDeviceType(Device device) {
        if (device != null) {
            return device.getType() == 2 || device.getType() == 4;
        }
        return false;
    }
}
