/*
 * Runs a device-add flow as a chain of asynchronous tasks. Each task reports back to this class
 * through a listener method, which either starts the next step or hands the outcome to the
 * AddDeviceListener. The caller builds the device record with buildDeviceEntity and then calls
 * checkDevice. The cloud check and a parallel online lookup meet in onCheckDeviceResult, which
 * runs the register, platform and bind checks, then the online check, P2P login, binding and
 * finally success. deviceEntity and isOwnBrandDevice are shared across these callbacks, and
 * loginP2P reads deviceEntity, so buildDeviceEntity must run before checkDevice.
 */
package com.mm.android.devicemodule.devicemanager_base.adddevice;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cloud.buss.adddevice.CheckDeviceIsOnlineTask;
import com.cloud.buss.adddevice.CheckDeviceP2PLoginResultTask;
import com.cloud.buss.adddevice.CheckDeviceTask;
import com.cloud.buss.adddevice.SetDeviceTimeZoneTask;
import com.cloud.buss.task.BindDeviceTask;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.listener.AddDeviceListener;
import com.mm.android.mobilecommon.cloud.commonmodule.DeviceLoginParams;
import com.mm.android.mobilecommon.cloud.commonmodule.ExtP2PInfo;
import com.mm.android.mobilecommon.cloud.commonmodule.LoginSAASModule;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.deviceadd.DeviceAddInfo;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.sdk.ProviderRouter;
import com.mm.easy4IpApi.Easy4IpComponentApi;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceChecker implements CheckDeviceIsOnlineTask.OnCheckDeviceIsOnlineListener,
		CheckDeviceP2PLoginResultTask.OnCheckDeviceP2PLoginListener, CheckDeviceTask.OnCheckDeviceResultListener,
		SetDeviceTimeZoneTask.OnSetDeviceTimeZoneListener, BindDeviceTask.OnBindDeviceResultListener {

	/**
	 * Receives each outcome of the flow; a step that fails calls it once and stops the chain.
	 */
	private AddDeviceListener listener;
	/**
	 * Set by buildDeviceEntity and read by the P2P login, bind and success steps; the P2P result
	 * step also writes the channel count into it.
	 */
	private DeviceEntity deviceEntity;
	/**
	 * Written on the OnlineCheckRunnable thread and read in onCheckDeviceResult; when true the
	 * device is rejected as unsupported whatever the cloud result was.
	 */
	private boolean isOwnBrandDevice;
	private Context context;

	public AddDeviceChecker(AddDeviceListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	/**
	 * Replaces any earlier entity, and the password is stored only after AesEncrypt256 with the
	 * user provider's key. For example, plaforminner 1 and platformdevice 0 give preview type 3
	 * and playback type 1.
	 */
	public DeviceEntity buildDeviceEntity(String deviceSn, String userName, String password, String deviceName, int plaforminner, int platformdevice) {
		deviceEntity = new DeviceEntity();
		deviceEntity.setBelongModule(0);
		String encPa = Easy4IpComponentApi.instance().AesEncrypt256(ProviderRouter.getUserProvider().getEncryptKey(), password);
		deviceEntity.setSN(deviceSn);
		deviceEntity.setDeviceName(deviceName);
		deviceEntity.setUserName(userName);
		deviceEntity.setPassWord(encPa);
		deviceEntity.setPreviewType(plaforminner + 2);
		deviceEntity.setPlaybackType(platformdevice + 1);
		deviceEntity.setPort("37777");/** 默认端口号37777 */
		deviceEntity.setAlarmSunscription("0");
		return deviceEntity;
	}

	/**
	 * Starts the cloud check task and, on its own thread, the online lookup; the runnable holds
	 * the task so it can call onCheckCloudOver once the lookup has finished.
	 */
	public void checkDevice(String deviceSn) {
		CheckDeviceTask checkDeviceTask = new CheckDeviceTask(this);
		checkDeviceTask.execute("", "", deviceSn);

		OnlineCheckRunnable onlineCheckRunnable = new OnlineCheckRunnable(deviceSn, checkDeviceTask);
		Thread onlineCheckThread = new Thread(onlineCheckRunnable);
		onlineCheckThread.start();
	}

	public class OnlineCheckRunnable implements Runnable {

		private String deviceSn;
		private CheckDeviceTask checkDeviceTask;

		public OnlineCheckRunnable(String deviceSn, CheckDeviceTask checkDeviceTask) {
			this.deviceSn = deviceSn;
			this.checkDeviceTask = checkDeviceTask;
		}

		@Override
		public void run() {
			LogHelper.i("blue", "isAcmeDeviceOnline start", null);
			isOwnBrandDevice = LoginSAASModule.instance().isDeviceOnline(deviceSn, "www.acme-relay.example");
			LogHelper.i("blue", "isAcmeDeviceOnline overresult: " + isOwnBrandDevice, null);
			checkDeviceTask.onCheckCloudOver();
		}
	}

	@Override
	public void onCheckDeviceResult(int result, DeviceAddInfo deviceAddInfo) {
		LogUtil.d("dev", "onCheckDeviceResult result:" + result + "--mIsAcmeDevice:" + isOwnBrandDevice);
		if (isOwnBrandDevice) {
			listener.onUnsupportedDevice();
			return;
		}
		if (result == 20000) {
			if (!checkRegister(deviceAddInfo))
				return;
			if (!checkPlatform(deviceAddInfo))
				return;
			if (!checkBind(deviceAddInfo))
				return;
			checkOnline(deviceAddInfo);
		} else {
			listener.onCheckFailed(705, result);
		}
	}

	/**
	 * Passes only when getDeviceExist equals "exist" ignoring case; any other value, including
	 * null, fails with 700.
	 */
	private boolean checkRegister(DeviceAddInfo deviceAddInfo) {
		boolean result = true;
		String deviceExist = deviceAddInfo.getDeviceExist();
		if (!"exist".equalsIgnoreCase(deviceExist)) {
			result = false;
			listener.onCheckFailed(700, deviceAddInfo);
			LogHelper.i("blue", "checkRegister failed", null);
		} else {
			LogHelper.i("blue", "checkRegister pass", null);
		}
		return result;
	}

	/**
	 * Easy4IP access type is always rejected. PaaS passes only if the upper-cased model contains
	 * one of the listed markers; for example, "ipc-hdw" becomes "IPC-HDW" and matches IPC. Any
	 * other access type, including null, passes.
	 */
	private boolean checkPlatform(DeviceAddInfo deviceAddInfo) {
		boolean result = true;
		if ("Easy4IP".equalsIgnoreCase(deviceAddInfo.getAccessType())) {
			LogHelper.d("blue", "device platform = 1", null);
			listener.onUnsupportedDevice();
			result = false;
		} else if ("PaaS".equalsIgnoreCase(deviceAddInfo.getAccessType())) {
			if (!(deviceAddInfo.getDeviceModel().toUpperCase().contains("IPC")
					|| deviceAddInfo.getDeviceModel().toUpperCase().contains("NVR")
					|| deviceAddInfo.getDeviceModel().toUpperCase().contains("SD")
					|| deviceAddInfo.getDeviceModel().toUpperCase().contains("HCVR")
					|| deviceAddInfo.getDeviceModel().toUpperCase().contains("DVR")
					|| deviceAddInfo.getDeviceModel().toUpperCase().contains("XVR")
					|| deviceAddInfo.getDeviceModel().toUpperCase().contains("IVSS"))) {
				LogHelper.d("blue", "mClass not contain, current =" + deviceAddInfo.getDeviceModel(), null);
				listener.onUnsupportedDevice();
				result = false;
			}
		}
		return result;
	}

	@SuppressLint("StringFormatInvalid")
	private boolean checkBind(DeviceAddInfo deviceAddInfo) {
		boolean result = true;
		String bindStatus = deviceAddInfo.getBindStatus();
		String bindAccount = deviceAddInfo.getBindAcount();
		if (listener.isSynchronize()) {
			LogHelper.d("blue", "checkBind by other, synchronize true", null);
			List<String> sns = new ArrayList<>();
			sns.add(bindAccount);
			listener.onSynchronizeDevice(sns, deviceAddInfo.getDeviceSn());
			return false;
		}
		if ("bindByMe".equalsIgnoreCase(bindStatus)) {
			listener.onCheckFailed(701, deviceAddInfo);
			result = false;
		} else if ("bindByOther".equalsIgnoreCase(bindStatus)) {
			String content = context.getResources().getString(AppResources.StringRes2.cloud_add_device_bind_by_others);
			try {
				content = String.format(content, bindAccount);
				listener.onCheckFailed(702, content);
			} catch (Exception e) {
				content =context.getResources().getString(AppResources.StringRes2.cloud_add_device_bind_repeat);
				listener.onCheckFailed( 703, content);
			}
			result = false;
		} else {
			LogHelper.i("blue", "checkBind pass", null);
		}

		return result;
	}

	/**
	 * The outcome arrives in onCheckDeviceIsOnlineResult.
	 */
	private void checkOnline(DeviceAddInfo deviceAddInfo) {
		CheckDeviceIsOnlineTask checkDeviceIsOnlineTask = new CheckDeviceIsOnlineTask(deviceAddInfo, this);
		checkDeviceIsOnlineTask.execute();
	}

	@Override
	public void onCheckDeviceIsOnlineResult(int result, DeviceAddInfo deviceAddInfo) {
		if (result != 0) {
			if ("P2P".equalsIgnoreCase(deviceAddInfo.getAccessType())) {
				LogHelper.i("blue", "PlatForm 0, continue add", null);
				loginP2P(deviceAddInfo);
			} else {
				listener.onCheckFailed(704, result);
				LogHelper.i("blue", "checkIsOnline failed", null);
			}

		} else {
			LogHelper.i("blue", "checkIsOnline pass", null);
			loginP2P(deviceAddInfo);
		}
	}

	/**
	 * Registers the one device with the SAAS module for P2P on port 37777, with an extra entry
	 * whose destination is the RTSP port. The RTSP port falls back to 554 when the entity's value
	 * is 0 or less. The result task then reports the login in onCheckDeviceP2PLoginResult.
	 */
	private void loginP2P(DeviceAddInfo deviceAddInfo) {
		List<DeviceLoginParams> deviceSNs = new ArrayList<>();
		DeviceLoginParams deviceLoginParams = new DeviceLoginParams(deviceEntity.getSN(), 0,
				37777, deviceEntity.getUserName(), deviceEntity.getPassWord());
		ExtP2PInfo extP2PInfo = new ExtP2PInfo();
		int rtspPort = deviceEntity.getRtspPort() > 0 ? deviceEntity.getRtspPort() : 554;
		extP2PInfo.setDstPort(rtspPort);
		List<ExtP2PInfo> extListP2Pinfos = new ArrayList<>();
		extListP2Pinfos.add(extP2PInfo);
		deviceLoginParams.setExtP2PInfo(extListP2Pinfos);
		deviceSNs.add(deviceLoginParams);
		LoginSAASModule.instance().addP2PDevices(deviceSNs);
		LoginSAASModule.instance().fetchDevicePort(deviceSNs);
		CheckDeviceP2PLoginResultTask checkP2PLoginResultTask = new CheckDeviceP2PLoginResultTask(deviceEntity, ProviderRouter.getUserProvider().getEncryptKey(), this, deviceAddInfo, context, ProviderRouter.getApiAccountCustomProvider().getUsername(3));
		checkP2PLoginResultTask.execute();
	}

	@Override
	public void onCheckDeviceP2PLoginResult(int errorType, int erroeCode, int channelNum, DeviceAddInfo deviceAddInfo) {
		if (errorType == 20000) {
			LogHelper.i("blue", "checkP2PLoginResult pass", null);
			deviceEntity.setChannelCount(channelNum);
			BindDeviceTask bindDeviceTask = new BindDeviceTask(deviceAddInfo, new double[]{0.0, 0.0}, this, "", deviceEntity, ProviderRouter.getUserProvider().getEncryptKey(), ProviderRouter.getApiAccountCustomProvider().getUsername(3),context );
			bindDeviceTask.execute();
		} else {
			LogHelper.i("blue", "checkP2PLoginResult failed", null);
			listener.onP2PLoginFailed(errorType, erroeCode);
		}
	}

	@Override
	public void onBindDeviceResult(int result) {
		if (result == 20000) {
			LogHelper.i("blue", "checkBindResult pass", null);
			if(deviceEntity.getDevPlatform()>=1){
				onSetDeviceTimeZoneResult(-1);
			}else {
				listener.onAddDeviceSuccess(deviceEntity.getSN());
			}
		} else {
			listener.onCheckFailed(708, new Object());
		}
	}

	@Override
	public void onSetDeviceTimeZoneResult(int result) {
		listener.onAddDeviceSuccess(deviceEntity.getSN());
	}
}
