/*
 * Shows the detail of one pushed event. From the PushMsgHolder in the launching Intent it finds
 * the device and channel for the header, and it parses the event detail JSON for a temperature and
 * two image paths. It then starts a SceneImageTask and an ObjImageTask, which call back through
 * onSceneImageResult and onObjImageResult. The retry methods restart a task with the stored paths.
 * The image status sent to the view is 1 while loading, 0 once loaded and 2 on failure; a missing
 * scene path gives status 2, while a missing object path gives setObjEmpty(1).
 */
package com.mm.android.message.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.message.contract.PushDetailContract;
import com.mm.android.messagemodule.common.ObjImageTask;
import com.mm.android.messagemodule.common.SceneImageTask;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.db.PushMsgHolder;

import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDetailPresenterImpl<T extends PushDetailContract.PushDetailView> extends BasePresenter<T> implements PushDetailContract.PushDetailPresenter,
												SceneImageTask.SceneImageListener, ObjImageTask.ObjImageListener {
	/**
	 * Kept so the retry methods can reuse its device id.
	 */
	private PushMsgHolder msgHolder;
	private Device device;
	private String dateTime;
	/**
	 * Both paths start as "", so a missing JSON key leaves the image unloaded.
	 */
	private String sceneImagePath = "";
	private String objPath = "";
	private Context context;

	public PushDetailPresenterImpl(T view, Context context) {
		super(view);
		this.context = context;
	}
	
	@Override
	public void dispatchIntentData(Intent intent) {
		super.dispatchIntentData(intent);
		if (intent!=null){
			msgHolder = (PushMsgHolder)intent.getSerializableExtra("msgHolder");
			loadEventDetail(msgHolder);
		}
	}

	private void loadEventDetail(PushMsgHolder pushMsgHolder) {
		// The header is the holder's device name, a dash and the channel name; the channel name
		// stays empty when the device or channel is not found, e.g. "Door-".
		String strUID = pushMsgHolder.getmStrDevName();
		String name = "";
		device = DeviceManager.instance().getDeviceByUID(pushMsgHolder.getmStrUID());
		if (device!=null){
			Channel channel = ChannelManager.instance().getChannelByDIDAndNum(device.getId(), pushMsgHolder.getmRealChannelNum());
			if (channel!=null){
				name = channel.getName();
			}
		}
		dateTime = pushMsgHolder.getmStrDateTime();
		mView.get().showHeader(strUID+"-"+name,dateTime);
		LogHelper.d("blue", "eventDetail = "+pushMsgHolder.getmEventDetail(), null);
		// An empty detail string skips the temperature and both images.
		if (!TextUtils.isEmpty(pushMsgHolder.getmEventDetail())){
			try {
				JSONObject jsonObject = new JSONObject(pushMsgHolder.getmEventDetail());
				if (jsonObject.has("VisSceneImagePath")){
					sceneImagePath = jsonObject.getString("VisSceneImagePath");
				}
				if (jsonObject.has("ObjPath")){
					objPath = jsonObject.getString("ObjPath");
				}
				// Absent keys keep temperature 0.0, type 0 and unit 0.
				double temper = 0.0;
				int temperType = 0;
				int temperUnit = 0;
				if (jsonObject.has("HighTemp")){
					temper = jsonObject.getDouble("HighTemp");
				}
				if (jsonObject.has("TempType")){
					temperType = jsonObject.getInt("TempType");
				}
				if (jsonObject.has("TempUnit")){
					temperUnit = jsonObject.getInt("TempUnit");
				}
				// The value has one decimal in the default locale, and unit codes 0, 1 and 2 add
				// the Celsius, Fahrenheit and Kelvin suffixes, e.g. HighTemp 36.5 with TempUnit 2
				// gives "36.5K". Other codes add nothing.
				String temperature = String.format("%.1f", temper);
				String unit = "";
				if (temperUnit == 0) {//摄氏度
					unit = "\u2103";
				} else if (temperUnit == 1) {//华氏度
					unit = "\u2109";
				} else if (temperUnit == 2) {//开尔文
					unit = "K";
				}
				temperature += unit;
				// With neither HighTemp nor TempUnit present the text is blanked, though
				// temperType is still passed to the view.
				if (!jsonObject.has("HighTemp")&&!jsonObject.has("TempUnit")){
					temperature = "";
				}
				mView.get().showTemperature(temperature,temperType);
				// Images load only when the device was found locally; otherwise neither image
				// status is set.
				if (device!=null) {
					// The literal string "null" counts as a missing path.
					if (!TextUtils.isEmpty(sceneImagePath) && !"null".equals(sceneImagePath)) {
						mView.get().setSceneStatus(1);
						SceneImageTask sceneImageTask = new SceneImageTask(device, pushMsgHolder.getmDeviceId(), sceneImagePath, dateTime,PushDetailPresenterImpl.this);
						// Each task runs on a newly created cached thread pool.
						sceneImageTask.executeOnExecutor(java.util.concurrent.Executors.newCachedThreadPool());
					} else {
						mView.get().setSceneStatus(2);
					}
					if (!TextUtils.isEmpty(objPath) && !"null".equals(objPath)) {
						mView.get().setObjStatus(1);
						ObjImageTask objImageTask = new ObjImageTask(device, pushMsgHolder.getmDeviceId(), objPath, dateTime, this);
						objImageTask.executeOnExecutor(java.util.concurrent.Executors.newCachedThreadPool());
					} else {
						mView.get().setObjEmpty(1);
					}
				}
			} catch (JSONException e) {
				// Malformed JSON is only printed; view calls made before the failure stay in
				// effect.
				e.printStackTrace();
			}
		}
	}

	@Override
	public Device getDevice() {
		return device;
	}

	@Override
	public void retrySceneImage() {
		// Reuses the device, path and time stored by loadEventDetail, so that must have run first.
		mView.get().setSceneStatus(1);
		SceneImageTask sceneImageTask = new SceneImageTask(device, msgHolder.getmDeviceId(), sceneImagePath, dateTime,this);
		sceneImageTask.executeOnExecutor(java.util.concurrent.Executors.newCachedThreadPool());
	}

	@Override
	public void retryObjImage() {
		mView.get().setObjStatus(1);
		ObjImageTask sceneImageTask = new ObjImageTask(device, msgHolder.getmDeviceId(), objPath, dateTime,this);
		sceneImageTask.executeOnExecutor(java.util.concurrent.Executors.newCachedThreadPool());
	}

	@Override
	public void onSceneImageResult(int result, String path) {
		// Success needs result 0 and a non-null path; anything else clears the image and sets
		// status 2.
		if (result==0&&path!=null){
			mView.get().setSceneLoaded(true, path);
			mView.get().setSceneStatus(0);
		}else{
			mView.get().setSceneLoaded(false, "");
			mView.get().setSceneStatus(2);
		}
	}

	@Override
	public void onObjImageResult(int result, String path) {
		// Same rule as the scene image: result 0 with a non-null path shows the image, anything
		// else clears it and sets status 2.
		if (result==0&&path!=null){
			mView.get().setObjLoaded(true, path);
			mView.get().setObjStatus(0);
		}else{
			mView.get().setObjLoaded(false, "");
			mView.get().setObjStatus(2);
		}
	}
}
