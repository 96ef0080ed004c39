/*
 * Controls the device's Wi-Fi: it enables the radio, joins or drops a named access point, reads
 * the current connection, and pins this process's traffic to a Wi-Fi network. connectWifi clears
 * any saved entry for the name, buildConfiguration assembles a fresh configuration, and
 * addAndEnableNetwork registers and activates it. findConfiguredNetwork is the lookup shared by
 * connect, build and disconnect. A binding made by bindProcessToWifiNetwork lasts until
 * unbindProcessFromNetwork clears it.
 */
package com.mm.android.deviceaddbase.helper;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.sdk.ProviderRouter;

import java.lang.reflect.Field;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public class WifiNetworkHelper {

	/**
	 * buildConfiguration compares these codes with ==, so any other type leaves key management and
	 * keys unset.
	 */
	private static int OPEN_TYPE = 1; // 无加密 
	private static int WEP_TYPE = 2; // wep加密
	private static int WPA_TYPE = 3; // wpa加密
	
	/**用于启用wifi*/
	public static void enableWifi() {
		WifiManager wm = (WifiManager) ProviderRouter.getAppProvider().getAppContext().getSystemService(Context.WIFI_SERVICE);
		boolean isOpen = wm.isWifiEnabled();
		if (!isOpen) {
			wm.setWifiEnabled(true);
		}
	}
	
	/**
	 * 连接wifi热点
	 * @param netName 热点名字
	 * @param password 热点秘钥
	 */
	public static void connectWifi(String netName, String password) {
		WifiManager wm = (WifiManager)ProviderRouter.getAppProvider().getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// A saved entry for the name is removed first; if removal is refused, that entry is
		// enabled instead, and a new one is still added afterwards.
		WifiConfiguration wc = findConfiguredNetwork(netName, wm);
		if (wc != null) {
			boolean b = wm.removeNetwork(wc.networkId);
			if (!b) {
				wm.enableNetwork(wc.networkId, true);
			}
		}
		// The type is fixed to open, so the password is passed on, but only the WEP and WPA
		// branches read it.
		wc = buildConfiguration(netName, password, OPEN_TYPE, wm);
		addAndEnableNetwork(wc, wm);
	}
	
	/**
	 * 从已配置过的网络列表中匹配特定wifi的配置信息，如果找到相应的wifi网络配置，返回，不然返回null
	 */
	private static WifiConfiguration findConfiguredNetwork(String networkSSID, WifiManager wifiManager) {
		if (TextUtils.isEmpty(networkSSID)) {
			return null;
		}

		String quotedSSID;
		if (!networkSSID.startsWith("\"")) {
			quotedSSID = "\"" + networkSSID + "\"";
		}

		List<WifiConfiguration> configedList = wifiManager.getConfiguredNetworks();

		if (configedList == null ) {
			return null;
		}

		// Matching is a substring test on the stored quoted SSID, and the first hit wins: a name
		// of Cam returns a saved "Cam_5G" entry if it is listed before "Cam".
		for (WifiConfiguration wifiConfiguration : configedList) {
			if (wifiConfiguration.SSID.contains(networkSSID)) {
				return wifiConfiguration;
			}
		}
		
		return null;
	}
	
	/**
	 * 添加wifi连接配置信息并连接
	 * @param config 网络配置
	 * @return 是否连接成功
	 */
	public static boolean addAndEnableNetwork(WifiConfiguration config, WifiManager wifiManager) {
		// addNetwork returns the id the system assigned. Passing true to enableNetwork also
		// disables the other saved networks, and its result only reports that the request was
		// accepted.
		int nId = wifiManager.addNetwork(config);
		LogHelper.d("blue","调用官方api连接热点", null);
		boolean result = wifiManager.enableNetwork(nId, true);
		LogHelper.d("blue","调用官方api连接热点结果：" + result, null);
		return result;
	}

	/**
	 * 配置一个WifiConfiguration
	 * @param SSID wifi热点名字
	 * @param password wifi热点密码
	 * @param type wifi加密类型
	 */
	public static WifiConfiguration buildConfiguration(String SSID, String password, int type, WifiManager wifiManager) {
		WifiConfiguration config = new WifiConfiguration();
		// Saved SSIDs are wrapped in double quotes, so Cam becomes "Cam". The lookup below takes
		// the bare name because it matches by substring.
		config.SSID = "\"" + SSID + "\"";
		WifiConfiguration tempConfig = findConfiguredNetwork(SSID, wifiManager);
		if (tempConfig != null) {
			wifiManager.removeNetwork(tempConfig.networkId);
		}

		if (type == OPEN_TYPE) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}
		// WEP allows open and shared-key authentication. A password of exactly 10, 26 or 58 hex
		// digits, such as 0123456789, is stored bare as a hex key, while abcde or any other value
		// is quoted as ASCII.
		if (type == WEP_TYPE) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			// 判断是否为全部为16进制数字（以此来判断是ASCII还是HEX）
			if (((password.length() == 10 || password.length() == 26 || password.length() == 58))
					&& (password.matches("[0-9A-Fa-f]*"))) {
				// HEX(16进制)
				config.wepKeys[0] = password;
			} else {
				// ASCII(字符)
				config.wepKeys[0] = "\"" + password + "\"";
			}
		}
		if (type == WPA_TYPE) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			// 判断是否为全部为16进制数字（以此来判断是ASCII还是HEX）
			if (password.matches("[0-9A-Fa-f]{64}")) {
				config.preSharedKey = password;
			} else {
				config.preSharedKey = "\"" + password + "\"";
			}
		}

		// 通过反射将隐藏字段 validatedInternetAccess 设为true
		Field field;
		try {
			// getField finds only public fields. If the field is absent or cannot be set, the
			// exception is printed and the configuration is returned without it.
			field = WifiConfiguration.class.getField("validatedInternetAccess");
			field.set(config, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config;
	}
    

    /**
     *  获取wifi信息
     * @return 无线wifi信息
     */
    public static WifiInfo getWifiInfo() {
    	WifiManager wm = (WifiManager)ProviderRouter.getAppProvider().getAppContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        return wifiInfo;
    }
    
	/**用于断开wifi*/
	public static void disconnectWifi() {
        WifiManager wm = (WifiManager)ProviderRouter.getAppProvider().getAppContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = getWifiInfo();
		if (wifiInfo != null) {

			// getSSID normally returns the name in quotes, which still matches the quoted saved
			// SSID. With no saved match, nothing is disabled or disconnected.
			WifiConfiguration wc = findConfiguredNetwork(wifiInfo.getSSID(), wm);
			if (wc != null) {
				wm.disableNetwork(wc.networkId);
				wm.disconnect();
			}
		}
	}

	public static void bindProcessToWifiNetwork(Context context){

		final ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			// Below API 21 nothing happens. On API 23 exactly, the WRITE_SETTINGS permission is
			// checked first and the network is requested only from onGuarantee, so a denied or
			// closed prompt leaves the process unbound.
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
				HiPermission.create(context).checkSinglePermission(Manifest.permission.WRITE_SETTINGS, new PermissionCallback() {
					@Override
					public void onClose() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onDeny(String s, int i) {
					}

					@Override
					public void onGuarantee(String s, final int i) {
						NetworkRequest.Builder builder = new NetworkRequest.Builder();
						// The request is met only by a non-VPN network carried over Wi-Fi.
						builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
								.addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
						connectivityManager.requestNetwork(builder.build(), new ConnectivityManager.NetworkCallback() {
							@Override
							@TargetApi(Build.VERSION_CODES.M)
							public void onAvailable(Network network) {
								LogHelper.d("blue", "指定系统使用wifi网络2", null);
								// The else branch serves API 21 and 22, where only the static
								// setProcessDefaultNetwork exists.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									connectivityManager.bindProcessToNetwork(null);
									connectivityManager.bindProcessToNetwork(network);
								} else {
									ConnectivityManager.setProcessDefaultNetwork(null);
									ConnectivityManager.setProcessDefaultNetwork(network);
								}

								// Unregistering after the first onAvailable makes the binding
								// one-shot: later Wi-Fi networks do not rebind the process.
								connectivityManager.unregisterNetworkCallback(this);
							}
						});
					}
				});
				return;
			}
			NetworkRequest.Builder builder = new NetworkRequest.Builder();
			builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
					.addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
			// Same request and one-shot binding as the API 23 path, issued directly on every other
			// version from 21 up.
			connectivityManager.requestNetwork(builder.build(), new ConnectivityManager.NetworkCallback() {
				@Override
				@TargetApi(Build.VERSION_CODES.M)
				public void onAvailable(Network network) {
					LogHelper.d("blue", "指定系统使用wifi网络3", null);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						connectivityManager.bindProcessToNetwork(null);
						connectivityManager.bindProcessToNetwork(network);
					} else {
						ConnectivityManager.setProcessDefaultNetwork(null);
						ConnectivityManager.setProcessDefaultNetwork(network);
					}
					connectivityManager.unregisterNetworkCallback(this);
				}
			});
		}

	}

	public static void unbindProcessFromNetwork(Context context) {
		final ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Passing null removes any binding, so traffic follows the system default again; below API
		// 21 nothing is cleared.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			connectivityManager.bindProcessToNetwork(null);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ConnectivityManager.setProcessDefaultNetwork(null);
		}
	}


}
