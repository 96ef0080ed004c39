/*
 * Implements DMSSMainProvider by building intents for the play, door, access, channel and index
 * screens. The target classes come from ProviderRouter's DMSS compatible provider. It also works
 * out timestamped snapshot and recording paths under the SD card path. Other calls are forwarded
 * to PushClient, AlarmKeyManager, RemoteConfigManager and MainNativationHelper. The context saved
 * by init is the only state, and several intent builders use it as the package context for
 * setClass, so init must come first. The build flags are constants, and several others just return
 * one of them.
 */
package com.mm.android.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.company.NetSDK.CFG_MOTION_INFO;
import com.mm.android.base.devicemain.MainNativationHelper;
import com.mm.android.base.devicemain.DeviceMainManager;
import com.mm.android.base.devicemain.MainFragmentController;
import com.mm.android.base.utils.CodeTextHelper;
import com.mm.android.base.utils.AppConfig;
import com.mm.android.base.utils.AppUtils;
import com.mm.android.base.utils.MainActivityHelper;
import com.mm.android.base.remoteconfig.RemoteConfigManager;
import com.mm.android.direct.gdmssphone.MyApplication;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.routing.contract.DMSSMainProvider;
import com.mm.android.messagemodule.common.PushClient;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.entity.ServiceAddressInfo;
import com.mm.android.mobilecommon.utils.OSHelper;
import com.mm.android.mobilecommon.utils.SDCardUtil;
import com.mm.android.usermodule.support.LoginKeys;
import com.mm.db.AlarmKeyManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 应用主活动调用接口
 */
public class NavigationBridge implements DMSSMainProvider {

    /**
     * Stored by init and used as the package context in setClass and for the push token and reload
     * calls; uninit does not clear it.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void uninit() {

    }

    public void resetMain() {
        // Reads the current user name and language, converts the language to a code, and sends
        // both to the SaaS provider with fixed extra arguments. Only after that are the login
        // access and secret keys installed.
        String userName = ProviderRouter.getAppProvider().getUserName();
        String userLang = AppUtils.toLanguageCode(ProviderRouter.getAppProvider().getLanguage());
        ProviderRouter.getSaasProvider().updateUser(userName, "phone", "", "", "", userLang, 1);
        ProviderRouter.getAppProvider().setKeys(LoginKeys.ACCESS_KEY ,LoginKeys.SECRET_KEY);
    }

    /**
     * Empty; calling it has no effect.
     */
    public void showMainActivityFragment(FragmentActivity fragmentActivity, String str, int i) {

    }

    @Override
    public String createSnapshotPath(String type) {
        Date date = new Date();
        // A new formatter per call; the pattern has one-second resolution, so two snapshots of the
        // same type taken in the same second get the same path.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // Matched ignoring case. A null type fails both tests and takes the generic branch. For
        // example, "Door" gives <sd>/snapshot/door/door/<14-digit stamp>.jpg.
        if ("door".equalsIgnoreCase(type)) {
            return SDCardUtil.getSDCardPath().getPath() + "/snapshot/door/door/" + format.format(date) + ".jpg";
        } else if ("alarmbox".equalsIgnoreCase(type)) {
            return SDCardUtil.getSDCardPath().getPath() + "/snapshot/alarmbox/" + format.format(date) + ".jpg";
        } else {
            return SDCardUtil.getSDCardPath().getPath() + "/snapshot/" + format.format(date) + ".jpg";
        }
    }

    /**
     * Returns two paths sharing one timestamp stem. Index 0 is the recording (.dav when the flag
     * is true, otherwise .mp4) and index 1 is its .jpg thumbnail. The directory is chosen by type
     * in the same way as createSnapshotPath, with an added video/ folder.
     */
    public String[] splitMainText(String type, boolean str) {
        String str1 = "";
        if ("door".equalsIgnoreCase(type)) {
            str1 = SDCardUtil.getSDCardPath().getPath() + "/snapshot/door/video/";
        } else if ("alarmbox".equalsIgnoreCase(type)) {
            str1 = SDCardUtil.getSDCardPath().getPath() + "/snapshot/alarmbox/video/";
        } else {
            str1 = SDCardUtil.getSDCardPath().getPath() + "/snapshot/video/";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // A single formatted timestamp serves as the stem of both paths. For example, type "door"
        // with the flag true gives <sd>/snapshot/door/video/<stamp>.dav and <stamp>.jpg in the
        // same folder.
        String fileName = simpleDateFormat.format(new Date());
        String[] arrays = new String[2];
        if (str) {
            arrays[0] = str1 + fileName + ".dav";
        } else {
            arrays[0] = str1 + fileName + ".mp4";
        }
        arrays[1] = str1 + fileName + ".jpg";
        return arrays;
    }

    public DialogFragment getMainDialog() {
        return ProviderRouter.getDMSSCompatibleProvider().createDialog();
    }

    @Override
    public void releasePlayId(String title) {
        // Hides the fragment the controller knows by this title.
        MainFragmentController.getInstance().hide(title);
    }

    /**
     * Empty; calling it has no effect.
     */
    public void clearMainFragment(Fragment fragment) {

    }

    public void showMainFragment(Fragment fragment) {
        // Closes the host activity: with the shared-element return transition when the OSHelper
        // check passes, otherwise with a plain finish.
        if (OSHelper.isNotPadModeAndSDKGteLollipopAndNotO()) {
            fragment.getActivity().supportFinishAfterTransition();
        } else {
            fragment.getActivity().finish();
        }
    }

    public void showMainFragmentList(Fragment fragment, List<Integer> param, String type, boolean str) {
        // A repeated tap within the fast-click window returns at once, and nothing is launched.
        if (AppUtils.isFastClick()) {
            return;
        } else {
            Intent intent = new Intent();
            // The cast needs the caller to pass an ArrayList; any other List type throws
            // ClassCastException here.
            intent.putIntegerArrayListExtra("openChannels", (ArrayList<Integer>) param);
            // Tells the play screen whether the device list was already requested.
            intent.putExtra("mDeviceListIsRequest", com.mm.android.base.devicemain.DeviceListHelper.getInstance().isRequested());
            // These comparisons match by text, whatever String instance the caller passes. Any
            // other value falls through to the generic branch,
            // which forwards type unchanged.
            if ("open_multi_only_camera".equals(type)) {
                intent.putExtra("type", "multiopen");
                intent.putExtra("source", "playback_only_camera");
                intent.setClass(this.context, ProviderRouter.getDMSSCompatibleProvider().getPlayActivityClass(false));
            } else if ("open_one_only_camera".equals(type)) {
                intent.putExtra("type", "singleopen");
                intent.putExtra("source", "playback_only_camera");
                intent.setClass(this.context, ProviderRouter.getDMSSCompatibleProvider().getPlayActivityClass(false));
            } else if ("singleopen_door".equals(type)) {
                intent.putExtra("type", "singleopen");
                intent.putExtra("source", "door");
                intent.setClass(this.context, ProviderRouter.getDMSSCompatibleProvider().getDoorActivityClass());
            } else if ("singleopen_access".equals(type)) {
                intent.putExtra("type", "singleopen");
                intent.putExtra("source", "access");
                intent.setClass(this.context, ProviderRouter.getDMSSCompatibleProvider().getAccessActivityClass());
            } else {
                // The generic branch passes type through unchanged and picks the live or playback
                // source from the flag.
                intent.putExtra("type", type);
                intent.putExtra("source", str ? "playback" : "live");
                intent.setClass(this.context, ProviderRouter.getDMSSCompatibleProvider().getPlayActivityClass(false));
            }
            // Request code 120 is also used by showMainFragmentAt and openMainWithText, so all
            // three results come back with the same code.
            fragment.startActivityForResult(intent, 120);
            if (fragment.getActivity() != null) {
                // The slide animation runs only while the fragment is still attached.
                fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }
            return;
        }
    }

    public void showMainFragmentAt(Fragment fragment, int param, String type) {
        if (AppUtils.isFastClick()) {
            return;
        } else {
            Intent intent = new Intent();
            intent.putExtra("type", "singleopen");
            // A substring match, so type must not be null. For example, "alarm_access" gives
            // source "access" and anything without "access" gives "alarm".
            if (type.contains("access")) {
                intent.putExtra("source", "access");
            } else {
                intent.putExtra("source", "alarm");
            }
            intent.putExtra("deviceId", param);
            intent.setClass(this.context, ProviderRouter.getDMSSCompatibleProvider().getPlayActivityClass(false));
            fragment.startActivityForResult(intent, 120);
            return;
        }
    }

    public void openMainWithText(Activity activity, int param, String type) {
        if (AppUtils.isFastClick()) {
            return;
        } else {
            Intent intent = new Intent();
            intent.putExtra("type", "singleopen");
            // Access is tested before arc, so a type containing both, such as "access_arc", gives
            // "access".
            if (type.contains("access")) {
                intent.putExtra("source", "access");
            } else if (type.contains("arc")) {
                intent.putExtra("source", "arc");
            } else {
                intent.putExtra("source", "alarm");
            }
            intent.putExtra("deviceId", param);
            intent.setClass(this.context, ProviderRouter.getDMSSCompatibleProvider().getPlayActivityClass(false));
            // Started from the activity itself, with no transition override.
            activity.startActivityForResult(intent, 120);
            return;
        }
    }

    public void openMainWithArgs(Activity activity, Bundle bundle) {
        // In compat mode the whole chain is skipped and only the navigate call below runs.
        // Otherwise the first branch that applies wins, and the bundle reaches only the new
        // fragment in the first branch.
        if (!ProviderRouter.getDMSSCompatibleProvider().isCompatMode()) {
            if (ProviderRouter.getDMSSCompatibleProvider().hostsFragment(activity)) {
                Fragment fragment = ProviderRouter.getDMSSCompatibleProvider().createFragment();
                fragment.setArguments(bundle);
                ProviderRouter.getDMSSCompatibleProvider().showFragment(activity, fragment);
            } else if (ProviderRouter.getDMSSCompatibleProvider().canShowMain(activity)) {
                ProviderRouter.getDMSSCompatibleProvider().showMain(activity);
            } else if (activity != null && ProviderRouter.getDMSSCompatibleProvider().shouldFinish(activity)) {
                activity.finish();
                activity.overridePendingTransition(com.mm.android.direct.noXtPlus.R.anim.activity_right_back,
                        com.mm.android.direct.noXtPlus.R.anim.activity_left_back);
            }
        }
        // Runs on every path, switching the helper to alarmbox mode.
        MainNativationHelper.navigate(MainNativationHelper.FunctionMode.alarmbox);
    }

    public void openMainWithCodes(Activity activity, int param1, int param2) {
        Intent intent = new Intent();
        // deviceType 0 maps to type 51 and any other value to 52. Here type is an int extra,
        // unlike the string type in the play intents.
        if (param2 == 0) {
            intent.putExtra("type", 51);
        } else {
            intent.putExtra("type", 52);
        }
        intent.putExtra("deviceType", param2);
        if (!ProviderRouter.getDMSSCompatibleProvider().isCompatMode()) {
            // The channel id is sent only outside compat mode; the result returns with request
            // code 5.
            intent.putExtra("channel_id", param1);
        }
        intent.setClass(activity, ProviderRouter.getDMSSCompatibleProvider().getChannelActivityClass());
        activity.startActivityForResult(intent, 5);
    }

    public String getMainTitle() {
        return AppUtils.getTitle();
    }

    public boolean isMainEnabled() {
        return true;
    }

    @Override
    public String getErrorDescription(Context context, int param, String type) {
        // type must not be null. "talk", in any case, picks the talk error text and every other
        // type the general one.
        return type.equalsIgnoreCase("talk") ? CodeTextHelper.getTalkText(param, context) : CodeTextHelper.getText(param, context);
    }

    @Override
    public String getAppFeatures() {
        // Fixed feature string.
        return "alarmbox/";
    }

    public boolean isMainReady() {
        // Fixed false.
        return false;
    }

    @Override
    public boolean isProduction() {
        // Fixed true; isMainVisible and isReleaseMode return this value.
        return true;
    }

    public void initMainActivity(Activity activity) {
        MainActivityHelper.init(activity);
    }

    public void openMainByName(Activity activity, String str, int message) {
        MainActivityHelper.open(activity, message, str);
    }

    @Override
    public boolean isTest() {
        // This and the next two flags are fixed false, so isMainLoaded and isMainDirty are also
        // false.
        return false;
    }

    @Override
    public boolean isDev() {
        return false;
    }

    @Override
    public boolean isE2E() {
        return false;
    }

    public boolean isMainSynced() {
        return false;
    }

    public boolean isMainLoaded() {
        return isTest();
    }

    public boolean isMainDirty() {
        return isE2E();
    }

    public boolean isMainVisible() {
        return isProduction();
    }

    public boolean isMainActive() {
        return MyApplication.getInstance().isActive();
    }

    public void handleMainBytes(Bundle bundle, byte[][] data) {
        // The bundle must hold a CFG_MOTION_INFO under "seria_param" or the cast throws. A missing
        // entry arrives as null, which passes the cast and is handed on with the byte arrays.
        Serializable serializable = bundle.getSerializable("seria_param");
        RemoteConfigManager.getInstance().setMotionInfo((CFG_MOTION_INFO)serializable, data);
    }

    @Override
    public void dispatchPushBundle(Bundle bundle) {
        // Same navigation call as saveMainArgs, but in message_playback mode instead of playback.
        MainNativationHelper.navigateWithArgs(MainNativationHelper.FunctionMode.message_playback, bundle);
    }

    public void saveMainArgs(Bundle bundle) {
        MainNativationHelper.navigateWithArgs(MainNativationHelper.FunctionMode.playback, bundle);
    }

    public void putMainString(String alarmId, String id) {
        // Stores the id under the alarm id key in AlarmKeyManager.
        AlarmKeyManager.getInstance().put(alarmId, id);
    }

    @Override
    public String getPushToken() {
        // The push token comes from PushClient for the context saved by init.
        return PushClient.getInstance().getName(this.context);
    }

    @Override
    public boolean stopAlarmBoxPush(long id, String text, String detail, long time, int type, String param, String extra, String key) {
        // Type 1 takes the channels for the key, type 2 all push channels, and type 4 the device
        // provider's map with mode 2. Any other type, 3 included, records an empty map with mode
        // 1.
        HashMap<String, ArrayList<Integer>> channelMap = null;
        int mode = 0;
        if (type == 1) {
            channelMap = PushClient.getInstance().getChannelsByKey(key);
            mode = 1;
        } else if (type == 2) {
            channelMap = PushClient.getInstance().getAllChannels();
            mode = 1;
        } else if (type == 4) {
            channelMap = ProviderRouter.getDeviceProvider().getChannelMap();
            mode = 2;
        } else {
            channelMap = new HashMap();
            mode = 1;
        }
        return PushClient.getInstance().record(id, text, detail, time, channelMap, param, extra, mode);
    }

    public void setMainKey(String key) {
        ServiceAddressInfo info = new ServiceAddressInfo();
        // The key becomes the all-address field of a new ServiceAddressInfo. It is set globally
        // before the device main manager reloads with the false flag, so the reload runs after the
        // new address is in place.
        info.setAll_Addr(key);
        AppConfig.setServiceAddress(info);
        DeviceMainManager.getInstance().reload(this.context, false);
    }

    public void refreshMain() {
        // Hands the stored context to AppUtils.refresh.
        AppUtils.refresh(context);
    }

    public Class getMainActivityClass() {
        return ProviderRouter.getDMSSCompatibleProvider().getMainActivityClass();
    }

    @Override
    public void openPage(Activity activity, Bundle bundle, int i) {
        // The index screen gets the type and the whole bundle as extras and is started without a
        // result request. startPlay uses this same path.
        Intent intent = new Intent(activity, ProviderRouter.getDMSSCompatibleProvider().getIndexActivityClass());
        intent.putExtra("index_type", i);
        intent.putExtra("index_params", bundle);
        activity.startActivity(intent);
    }

    @Override
    public void startPlay(Activity activity, Bundle bundle, int indexType) {
        openPage(activity, bundle, indexType);
    }

    @Override
    public boolean isReleaseMode() {
        // Follows isProduction, so it is true.
        return isProduction();
    }

    @Override
    public boolean isE2EEnabled() {
        // Follows isE2E, so it is false.
        return isE2E();
    }

    @Override
    public String getLoginErrorTip(Activity activity, int errorCode, String type) {
        // Same text lookup as getErrorDescription, with the activity as the context.
        return getErrorDescription(activity, errorCode, type);
    }
}
