/*
 * Reads which alarm types are switched on for each channel of one stored device and saves them
 * locally. doInBackground looks the device up by serial and stops unless its platform value is 2.
 * getPaaSDevAlarmConfig builds a per-channel request of alarm types from the ability string, asks
 * getAbilityStatus for their states and writes the types reported as on into each channel row. The
 * device's alarm subscription flag is saved as 1 if any channel has an on type, else 0. The task
 * always returns null and reports nothing back.
 */
package com.cloud.buss.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.user.AbilityStatusInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetSingeDeviceAlarmConfigsTask extends AsyncTask<String, Integer, Integer> {

	private Context mContext;
	private String mUserName;
	private String sn;
	private DeviceEntity mDevice;

	public GetSingeDeviceAlarmConfigsTask(Context context, String userName, String sn) {
		super();
		mContext = context;
		mUserName = userName;
		this.sn = sn;
	}

	@Override
	protected Integer doInBackground(String... params) {

		// Runs on the worker thread because it reads the database; a missing device or any
		// platform other than 2 ends the task with no request.
		mDevice = DeviceDao.getInstance(mContext, mUserName).getDeviceBySN(sn);
		if(mDevice == null || mDevice.getDevPlatform() != 2)
			return null;
	     List<DeviceEntity> deviceList = new ArrayList<DeviceEntity>();
	     deviceList.add(mDevice);
	     getPaaSDevAlarmConfig(deviceList);
		return null;
	}

	private void getPaaSDevAlarmConfig(List<DeviceEntity> deviceList) {
		if (null == deviceList || deviceList.size() == 0) {
			return;
		}

		for (DeviceEntity deviceEntity : deviceList) {
			List<ChannelEntity> ChannelList = ChannelDao.getInstance(mContext,mUserName).getChannelListBySN(deviceEntity.getSN());
			// Keys are channel numbers as strings, each mapped to the alarm types requested for
			// that channel.
			Map<String, List<String>> channelTypes = new HashMap<String, List<String>>();

			for (ChannelEntity channelEntity : ChannelList) {
				String channelNo = String.valueOf(channelEntity.getNum());
				List<String> alarmTypes = new ArrayList<String>();
				// Ability is matched with contains; e.g. a string holding both MobileDetect and
				// HeaderDetect asks for [mobileDetect, headerDetect] on every channel, while one
				// with neither asks only for motionDetect.
				if (deviceEntity.getAbility() != null && deviceEntity.getAbility().contains("MobileDetect")) {
					alarmTypes.add("mobileDetect");// 移动侦测
				} else {
					alarmTypes.add("motionDetect");// 普通侦测
				}
				// With HeaderDetect, headerDetect is asked for as well.
				if (deviceEntity.getAbility() != null && deviceEntity.getAbility().contains("HeaderDetect")) {
					alarmTypes.add("headerDetect");
				}
				channelTypes.put(channelNo, alarmTypes);
			}

			try {
				// Only channel types are sent; the device-level type list is passed as null.
				AbilityStatusInfo abilityStatusInfo = ProviderRouter.getSaasProvider().getAbilityStatus(deviceEntity.getSN(), null, channelTypes, 15 * 1000);
				SparseArray<List<String>> alarmConfigArray = new SparseArray<List<String>>();
				if (null != abilityStatusInfo) {
					SparseArray<HashMap<String, String>> channelArray = abilityStatusInfo.getChannelArray();
					// 通过sparseArray为数据分类
					for (int i = 0; i < channelArray.size(); i++) {
						HashMap<String, String> hashMap = channelArray.get(i);
						Iterator<String> iterator = hashMap.keySet().iterator();
						List<String> configList = new ArrayList<String>();
						while (iterator.hasNext()) {
							String key = iterator.next();
							String value = hashMap.get(key);
							if ("on".equalsIgnoreCase(value)) {
								configList.add(key);
							}
						}
						alarmConfigArray.put(i, configList);
					}
					// 把分类后的数据封装到channel对象中,并持久化到数据库
					String sn = deviceEntity.getSN();
					// Once any channel has a non-empty list, the device is saved with subscription
					// 1 and the flag blocks further writes; if none has one, the last iteration
					// saves 0, and an empty channel list saves nothing.
					boolean subscriber = false;
					for (int i = 0; i < ChannelList.size(); i++) {
						ChannelEntity channel = ChannelList.get(i);
						List<String> alarmConfigs = alarmConfigArray.get(channel.getNum());
						channel.setAlarmTypes(alarmConfigs);
						ChannelDao.getInstance(mContext, mUserName).updateChannelAlarm(sn, channel.getNum(),alarmConfigs);
						if (ChannelList.get(i).getAlarmTypes() != null && ChannelList.get(i).getAlarmTypes().size() != 0 && !subscriber) {
							deviceEntity.setAlarmSunscription("1");
							DeviceDao.getInstance(mContext, mUserName).updateDevice(deviceEntity);
							subscriber = true;
						}

						if (i == ChannelList.size() - 1 && !subscriber) {
							deviceEntity.setAlarmSunscription("0");
							DeviceDao.getInstance(mContext, mUserName).updateDevice(deviceEntity);
						}
					}
				}
			} catch (BusinessException e) {
				e.printStackTrace();
			}
		}
	}
}
