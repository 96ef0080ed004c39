/*
 * Static helpers that share no state and need no call order. They read device and app state (last
 * GPS fix, app version, Play services, the current user's avatar hashes), post DMSSCommonEvent
 * objects on the default EventBus, open Wi-Fi settings, write a bitmap to disk as JPEG and map
 * device serial and model strings to numeric type codes.
 */
package com.mm.android.mobilecommon.utils;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;
import com.mm.android.mobilecommon.entity.db.Device;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用通用方法
 */
public class CommonHelper {

    /**
     * 获取Gps相关信息(0:jingdu,1:weidu)
     *
     * @param context -非空
     */
    public static double[] getGpsInfo(Context context) {
        // Defaults to {0, 0}, which is returned when GPS is off, either location permission is
        // missing, no fix is cached or an exception occurs. Index 0 holds longitude and index 1
        // latitude.
        double[] values = new double[2];

        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Uses the last cached GPS fix rather than requesting a new one, so the value
                    // can be stale.
                    Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if(null != location) {
                        values[0] = location.getLongitude();
                        values[1] = location.getLatitude();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * 获取应用版本
     *
     * @param context -非空
     * @return -
     */
    @SuppressWarnings("unused")
    public static String getAppVersionName(Context context) {
        // Fallback that is returned when the package lookup throws NameNotFoundException.
        String versionName = "2.60";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * V7.0以上
     *
     * @return -
     */
    public static boolean isAndroidNorLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * 发送广播
     *
     * @param action -非空
     */
    public static void notifyDMSSCommonEvent(String action) {
        DMSSCommonEvent event = new DMSSCommonEvent(action);
        EventBus.getDefault().post(event);
    }

    /**
     * 发送广播
     *
     * @param action -非空
     */
    public static void notifyDMSSCommonEvent(String action, Bundle bundle) {
        DMSSCommonEvent event = new DMSSCommonEvent(action);
        // The bundle travels on the event so that EventBus subscribers receive extra data along
        // with the action.
        event.setBundle(bundle);
        EventBus.getDefault().post(event);
    }

    /**
     * Google服务是否可用
     *
     * @param context -非空
     * @return -
     */
    public static boolean checkGooglePlayService(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * 通过设备serial判断设备类型
     *
     * @param serialNumber SerialNumber
     * @return -
     */
    public static int getDevTypeCodeBySerial(String serialNumber, String serialModel) {
        // Model rules are checked first and win over the serial: model "DS11" gives 6 whatever
        // serialNumber is, and a model containing "IPC-L26" gives 9. Only after that is
        // serialNumber switched on, which throws NullPointerException if it is null. Anything
        // unmatched returns -99.
        if("Ring1XX".equals(serialModel)) {
            return 6;
        }else if("DB11".equals(serialModel)){
            return 5;
        }else if("DS11".equals(serialModel)){
            return 6;
        }else if(serialModel != null && (serialModel.contains("IPC-C26E") || serialModel.contains("ADC2W"))){
            return 8;
        }else if(serialModel != null && serialModel.contains("IPC-L26")){
            return 9;
        }else if("XVR".equals(serialModel)){
            return 3;
        }else {
            switch (serialNumber){
                case "NVR":
                case "DVR":
                case "HCVR":
                case "XVR":
                    return 3;
                case "IPC":
                    return 2;
                case "SD":
                case "TPC-SD":
                case "IPDOME":
                    return 7;
                case "ARC":
                    return 11;
                case "DB":
                case "CHIME":
                case "DOORBELL":
                    return 5;
                case "IVSS":
                    return 10;
                case "VTO":
                    return 12;
                case "TS":
                    return 4;
            }
        }
        return -99;
    }

    public static int strToHash(String str) {
        int hash = 0;
        if (str != null && !str.isEmpty()) {
            for (int i = 0; i < str.length(); i++) {
                // Each character adds its offset from 96 after the running value is shifted left 5
                // bits, and the sum is reduced mod 11113. For "ab" the result is 1, then (1 << 5)
                // + 2 = 34. Characters below 'a' add negative amounts and % keeps the sign, so
                // results can be negative. Null or empty input returns 0.
                hash = ((hash << 5) + (str.charAt(i) - 96)) % 11113;
            }
        }
        return hash;
    }

    public static void gotoWifiSetting(Context context) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings");

        intent.setComponent(comp);

        // Targets the system Wi-Fi settings activity directly. When no activity matches that
        // component, it falls back to the generic ACTION_WIFI_SETTINGS intent.
        List inent_list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);

        if (inent_list.isEmpty()) {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        }

        context.startActivity(intent);
    }

    public static boolean isLoadPhoto() {
        // True only when the current user has an icon whose lastMD5 differs from its avatarMD5. No
        // user or no icon returns false.
        if(ProviderRouter.getUserProvider().getCurrentUser() == null || ProviderRouter.getUserProvider().getCurrentUser().getUserIcon() == null) {
            return false;
        }
        return  !TextUtils.equals(ProviderRouter.getUserProvider().getCurrentUser().getUserIcon().lastMD5,
                ProviderRouter.getUserProvider().getCurrentUser().getUserIcon().avatarMD5);
    }

    public static void savePhotoToLocal(String path, Bitmap bitmap) {
        File file = new File(path);
        // An existing file is deleted first, and the method returns silently if that fails.
        // Otherwise any missing parent directories are created. Write errors are printed, not
        // thrown.
        if (file.exists()) {
            if (!file.delete()) {
                return;
            }
        } else {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Always writes JPEG at quality 100, whatever the file extension in path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void longClickVibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
        // Vibrates for 30 milliseconds.
        vibrator.vibrate(30);
    }

    public static boolean isIPType(Device device) {
        // Device types 1, 2 and 3 count as IP type, and a null device is false.
        return device != null && (device.getDeviceType() == 3
                || device.getDeviceType() == 2
                || device.getDeviceType() == 1);
    }
}
