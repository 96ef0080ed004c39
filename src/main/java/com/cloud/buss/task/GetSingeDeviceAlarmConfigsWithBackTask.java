/*
 * Syncs which alarm types are switched on for the channels of one stored device, then tells a
 * callback whether the server's answer arrived. doInBackground loads the device by serial and
 * stops unless its platform value is 2. getPaaSDevAlarmConfig requests device-level and
 * per-channel alarm types derived from the ability string, saves the types reported on into each
 * channel row and sets the device's subscription flag to 1 or 0. The field ret carries the outcome
 * from the worker thread to onPostExecute, which passes it to the callback when one was given.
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
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetSingeDeviceAlarmConfigsWithBackTask extends AsyncTask<String, Integer, Integer> {

	private Context mContext;
	private String mUserName;
	private String sn;
	/**
	 * Stays false unless getAbilityStatus returns without a BusinessException; it is set true
	 * before parsing begins, so a later parse exception leaves it true.
	 */
	private boolean ret;
	private DeviceEntity mDevice;
	private Callback mCallback;
	public interface Callback{
		void result(boolean result);
	}

	public GetSingeDeviceAlarmConfigsWithBackTask(Context context, String userName, String sn, Callback callback) {
		super();
		mContext = context;
		mUserName = userName;
		this.sn = sn;
		this.mCallback = callback;
	}

	@Override
	protected Integer doInBackground(String... params) {

		// Returns with ret still false when the device is missing or its platform is not 2.
		mDevice = DeviceDao.getInstance(mContext, mUserName).getDeviceBySN(sn);
		if(mDevice == null || mDevice.getDevPlatform() != 2)
			return null;
	     List<DeviceEntity> deviceList = new ArrayList<>();
	     deviceList.add(mDevice);
	     getPaaSDevAlarmConfig(deviceList);
		return null;
	}
	
	@Override
	protected void onPostExecute(Integer integer) {
		super.onPostExecute(integer);
		if (mCallback != null) {//通道告警同步数据
			mCallback.result(ret);
		}
	}

	private void getPaaSDevAlarmConfig(List<DeviceEntity> deviceList) {
		if (null == deviceList || deviceList.size() == 0) {
			return;
		}

		for (DeviceEntity deviceEntity : deviceList) {
			List<ChannelEntity> ChannelList = ChannelDao.getInstance(mContext, mUserName).getChannelListBySN(deviceEntity.getSN());

			// Gets one set of entries per channel, so types repeat; e.g. two channels with
			// MobileDetect and HeaderDetect give [mobileDetect, headerDetect, mobileDetect,
			// headerDetect].
			List<String> devAlarmTypes = new ArrayList<>();
			Map<String, List<String>> channelTypes = new HashMap<>();

			for (ChannelEntity channelEntity : ChannelList) {
				List<String> chlAlarmTypes = new ArrayList<>();
				int channelNo = channelEntity.getNum();
				if ( deviceEntity.getAbility() != null && deviceEntity.getAbility().contains("MobileDetect") ) {
					// 移动侦测
					devAlarmTypes.add("mobileDetect");
					chlAlarmTypes.add("mobileDetect");
				} else {
					// 普通侦测
					devAlarmTypes.add("motionDetect");
					chlAlarmTypes.add("motionDetect");
				}
				//移动侦测和头肩检测
				if ( deviceEntity.getAbility() != null && deviceEntity.getAbility().contains("HeaderDetect") ) {
					devAlarmTypes.add("headerDetect");
					chlAlarmTypes.add("headerDetect");
				}
				channelTypes.put(String.valueOf(channelNo), chlAlarmTypes);
			}

			try {
				// Both the device-level list and the per-channel map are sent in one request.
				AbilityStatusInfo abilityStatusInfo = ProviderRouter.getSaasProvider().getAbilityStatus(deviceEntity.getSN(), devAlarmTypes, channelTypes, 15 * 1000);
				SparseArray<List<String>> alarmConfigArray = new SparseArray<List<String>>();
				try {
					ret = true;
					HashMap<String, String> deviceMap = abilityStatusInfo.getDeviceMap();
					for(String key : deviceMap.keySet()){
						String value = deviceMap.get(key);
					}
					SparseArray<HashMap<String, String>> channelArray = abilityStatusInfo.getChannelArray();
					// A null channel array leaves every lookup below returning null, so each
					// channel is saved with no alarm types and the device ends with subscription
					// 0.
					if (null != channelArray) {
						for (int i = 0; i < channelArray.size(); i++) {
							HashMap<String, String> hashMap = channelArray.get(i);
							for(String key : hashMap.keySet()){

								String value = hashMap.get(key);

								// Only an exact, case-sensitive on counts, and the list for index
								// i is created on the first such key, so a channel with no on keys
								// gets no entry at all.
								if(value != null && value.equals("on")){
									if(alarmConfigArray.get(i) == null){
										alarmConfigArray.put(i, new ArrayList<String>());
									}

									// An empty key still creates the list but is not added to it.
									if (!"".equals(key)){
										List<String> alarmList = alarmConfigArray.get(i);
										alarmList.add(key);
										alarmConfigArray.put(i,alarmList);
									}
								}
								LogUtil.d("jdoe", "channelArray1 i:"+i + "--key:"+key+"--value"+value);
							}
						}
					}
					// 把分类后的数据封装到channel对象中,并持久化到数据库
					String sn = deviceEntity.getSN();
					boolean subscriber = false;
					LogUtil.d("jdoe", "sn:" + sn +"--channels size:"+ChannelList.size()+"--"+alarmConfigArray.size());
					for (int i = 0; i < ChannelList.size(); i++) {
						ChannelEntity channel = ChannelList.get(i);
						// Looked up by channel number; a missing entry yields null, which is what
						// gets stored as the channel's alarm types.
						List<String> alarmConfigs = alarmConfigArray.get(channel.getNum());
						int j = 0;
						if (alarmConfigs != null) {
							for (j = 0; j < alarmConfigs.size(); j++) {
								LogUtil.d("jdoe", "alarmConfigs:" + alarmConfigs.get(j));
							}
						}
						channel.setAlarmTypes(alarmConfigs);
						ChannelDao.getInstance(mContext, mUserName).updateChannelAlarm(sn, channel.getNum(),alarmConfigs);
						// The first channel with a non-empty list saves subscription 1 and blocks
						// further writes; if none has one, the last iteration saves 0.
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
				}catch(Exception e){
					e.printStackTrace();
				}
			} catch (BusinessException e) {
				e.printStackTrace();
			}
		}
	}
}
