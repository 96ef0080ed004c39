/*
 * Stores app settings in the private SharedPreferences file named dss_config: the PTZ step,
 * capture, push, playback and denoise values, hardware decoding, first-time and tip flags, menu
 * layouts, the cloud message ID and summer-time fields. One holder-created singleton is shared,
 * and each getInstance call rebinds its mPreferences to the passed context's file before returning
 * it. Every accessor except the time-zone pair checks mPreferences for null, then returns a fixed
 * fallback or does nothing. Most writes use apply, which returns before the disk write; the tip
 * flags, message ID and time-zone writes use commit, which writes synchronously.
 */
package com.mm.android.mobilecommon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.reflect.TypeToken;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.mobilecommon.dmss.gson.Gsoner;
import com.mm.android.mobilecommon.entity.MenuItem;
import com.mm.android.mobilecommon.entity.NewMenuItem;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DssConfigPreferencesUtils {
    private DssConfigPreferencesUtils() {

    }

    /**
     * Initialization-on-demand holder: mProvider is created once, on first access to Holder, and
     * class loading guarantees a single instance across threads.
     */
    private static class Holder {
        private final static DssConfigPreferencesUtils mProvider = new DssConfigPreferencesUtils();
    }

    private SharedPreferences mPreferences;
    /**
     * Name of the preferences file used by getInstance and also opened directly by the time-zone
     * methods.
     */
    private static final String name = "dss_config";

    public static DssConfigPreferencesUtils getInstance(Context _context) {
        DssConfigPreferencesUtils dssConfigPreferencesUtils = Holder.mProvider;
        // Because it rebinds on every call, the shared instance always points at the preferences
        // of the most recently supplied context.
        dssConfigPreferencesUtils.mPreferences = _context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return dssConfigPreferencesUtils;
    }

    /**
     * 设置云台滑动调整参数
     */
    public void setPTZConfig(int ptz) {
        // Null guard shared by the setters: with no preferences bound, the write is silently
        // dropped.
        if (mPreferences == null) {
            return;
        }
        Editor e = mPreferences.edit();
        e.putInt("ptz", ptz);
        e.apply();
    }

    /**
     * 获取云台滑动调整参数
     *
     * @return ptz 默认值为5
     */
    public int getPTZConfig() {
        if (mPreferences == null) {
            // Falls back to 5 both when no preferences are bound and when the key has never been
            // written.
            return 5;
        }
        return mPreferences.getInt("ptz", 5);

    }

    /**
     * 设置抓拍模式
     */
    public void setCaptureMode(int mode) {
        if (mPreferences == null) {
            return;
        }
        Editor e = mPreferences.edit();
        e.putInt("captureMode", mode);
        e.apply();
    }

    /**
     * 判断是否第一次引导
     */
    public boolean getFirstTimeGuidance() {
        if (mPreferences == null) {
            // An unbound instance gives false, but an absent key gives true, so this reports true
            // until setFirstTimeGuidance(false) is stored. The other first-time getters follow the
            // same pattern.
            return false;
        }
        return mPreferences.getBoolean("firstTimeGuidance", true);
    }

    /**
     * 判断是否第一次录制视频
     */
    public boolean getFirstTimeVideoGuidance() {
        if (mPreferences == null) {
            return false;
        }
        return mPreferences.getBoolean("firstTimeVideoGuidance", true);
    }

    /**
     * 判断是否第一次配置网络
     */
    public boolean getFirstTimeConfigNetwork() {
        if (mPreferences == null) {
            return false;
        }
        return mPreferences.getBoolean("firstTimeConfigNetwork", true);
    }

    /**
     * 判断是否第一次对讲
     */
    public boolean getFirstTimeTalkTip() {
        if (mPreferences == null) {
            return false;
        }
        return mPreferences.getBoolean("firstTimeTalkTip", true);
    }

    public String getStartDefaultViewSetting() {
        if (mPreferences == null) {
            // Returns null when unbound but an empty string when nothing is saved, so callers must
            // handle both.
            return null;
        }
        return mPreferences.getString("startDefaultViewSetting", "");
    }

    public void setStartDefaultViewSetting(String string) {
        if (mPreferences == null) {
            return;
        }
        Editor e = mPreferences.edit();
        e.putString("startDefaultViewSetting", string);
        e.apply();
    }

    /**
     * 设置第一次引导
     *
     * @param flag true 为第一次引导 false为非第一次引导
     */
    public void setFirstTimeGuidance(boolean flag) {
        if (mPreferences == null) {
            return;
        }
        Editor e = mPreferences.edit();
        e.putBoolean("firstTimeGuidance", flag);
        e.apply();
    }

    /**
     * 设置第一次模式切换引导
     */
    public void setFirstTimeModeGuidance(boolean flag) {
        if (mPreferences == null) {
            return;
        }
        Editor e = mPreferences.edit();
        e.putBoolean("firstTimeModeGuidance", flag);
        e.apply();
    }

    public boolean getFirstTimeModeGuidance() {
        if (mPreferences == null) {
            return false;
        }
        return mPreferences.getBoolean("firstTimeModeGuidance", true);
    }

    /**
     * 设置第一次录制视频
     *
     * @param flag true 为第一次录制视频 false为非第一次录制视频
     */
    public void setFirstTimeVideoGuidance(boolean flag) {
        if (mPreferences == null) {
            return;
        }
        Editor e = mPreferences.edit();
        e.putBoolean("firstTimeVideoGuidance", flag);
        e.apply();
    }

    /**
     * 设置第一次配置网络
     *
     * @param flag true 为第一次配置网络 false为非第一次配置网络
     */
    public void setFirstTimeConfigNetwork(boolean flag) {
        if (mPreferences == null) {
            return;
        }
        Editor e = mPreferences.edit();
        e.putBoolean("firstTimeConfigNetwork", flag);
        e.apply();
    }

    public void setFirstTimeTalkTip(boolean flag) {
        if (mPreferences == null) {
            return;
        }
        Editor e = mPreferences.edit();
        e.putBoolean("firstTimeTalkTip", flag);
        e.apply();
    }

    public boolean getFirstFishEyeGuidance() {
        if (mPreferences == null) {
            return false;
        }
        return mPreferences.getBoolean("firstFishEyeGuidance", true);
    }

    public void setFirstFishEyeGuidance(boolean flag) {
        if (mPreferences == null) {
            return;
        }
        Editor e = mPreferences.edit();
        e.putBoolean("firstFishEyeGuidance", flag);
        e.apply();
    }

    /**
     * 获取抓拍模式
     *
     * @return captureMode 默认值为0
     */
    public int getCaptureMode() {
        if (mPreferences == null) {
            return 0;
        }
        // Defaults to 0 both when unbound and when the key is unset.
        return mPreferences.getInt("captureMode", 0);
    }

    public void setPushTime(int time) {
        if (mPreferences == null) {
            return;
        }
        Editor e = mPreferences.edit();
        e.putInt("pushTime", time);
        e.apply();
    }

    public int getPushTime() {
        if (mPreferences == null) {
            return 0;
        }
        return mPreferences.getInt("pushTime", 0);
    }

    /**
     * @param time 默认值为5
     */
    public void setPrePlaybackTime(int time) {
        if (mPreferences == null) {
            return;
        }
        Editor e = mPreferences.edit();
        e.putInt("prePlaybackTime", time);
        e.apply();
    }

    public int getPrePlaybackTime() {
        if (mPreferences == null) {
            return 5;
        }
        // Defaults to 5 both when unbound and when no value has been saved.
        return mPreferences.getInt("prePlaybackTime", 5);
    }

    /**
     * 设置是否开启硬件解码，默认关闭
     */
    public void setHarddecoding(boolean harddecoding) {
        if (mPreferences == null) {
            return;
        }
        Editor e = mPreferences.edit();
        e.putBoolean("harddecoding", harddecoding);
        e.apply();
    }

    /**
     * 获取是否开启硬件解码，默认为false
     *
     * @return true 或者false
     */
    public boolean getHarddecoding() {
        if (mPreferences == null) {
            return false;
        }
        // Hardware decoding reads as off both when unbound and when never set.
        return mPreferences.getBoolean("harddecoding", false);
    }

    /**
     * 设置降噪级别
     *
     * @param denoise 降噪级别
     */
    public void setDenoise(int denoise) {
        if (mPreferences == null) {
            return;
        }
        Editor e = mPreferences.edit();
        e.putInt("denoise", denoise);
        e.apply();
    }

    /**
     * 获取降噪级别，默认为5
     */
    public int getDenoise() {
        if (mPreferences == null) {
            return 5;
        }
        return mPreferences.getInt("denoise", 5);
    }

    public void setMenuItemList(List<MenuItem> list) {
        if (mPreferences == null) {
            return;
        }
        // Builds a colon-terminated id string, e.g. ids 3, 9, 1 become "3:9:1:". An empty list
        // stores "", which getMenuItemList treats as nothing saved.
        String str = "";
        for (MenuItem item : list) {
            str += item.getId() + ":";
        }
        Editor e = mPreferences.edit();
        e.putString("menuItemList", str);
        e.apply();
    }

    /**
     * Rebuilds the user's saved menu order from the supplied default items, matching them by id.
     */
    public List<MenuItem> getMenuItemList(List<MenuItem> list) {
        List<MenuItem> list1 = new ArrayList<>();
        if (mPreferences == null) {
            // When unbound, returns the caller's own list rather than a new one.
            return list;
        }
        String str = mPreferences.getString("menuItemList", "");
        //如果字符都是空，返回默认值
        if (str.equals("")) {
            // With nothing saved, the result is a new list holding the defaults in their given
            // order.
            list1.addAll(list);
        } else {
            //首先查看一下是否存在云图菜单
            boolean haveOmui = false;
            // split drops the trailing empty token, so "3:9:1:" yields three ids. A token that is
            // not a number throws NumberFormatException.
            String s[] = str.split(":");
            for (int i = 0; i < s.length; i++) {
                if (Integer.valueOf(s[i]).intValue() == 9) {
                    haveOmui = true;
                }
                // Output follows the saved order. Saved ids with no matching default are skipped,
                // and defaults whose id was not saved are left out. Every match is added, so
                // duplicate ids in the defaults appear more than once.
                for (MenuItem item : list) {
                    if (item.getId() == Integer.valueOf(s[i]).intValue()) {
                        list1.add(item);
                    }
                }
            }
            //如果没有云图菜单，就把默认的加给它。
            if (haveOmui != true && OEMMoudle.instance().isNeedCloudAccount()) {
                for (MenuItem item : list) {
                    if (item.getId() == 9) {
                        list1.add(item);
                    }
                }
            }
        }

        return list1;
    }

    /**
     * 设置旧的主页功能菜单
     */
    public void setOldIndexMenu(int... args) {
        if (mPreferences == null) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < args.length; i++) {
            buffer.append(args[i]).append(",");
        }
        // Removes the trailing comma, so args 1, 4, 2 store "1,4,2". With no args the buffer is
        // empty and deleteCharAt(-1) throws StringIndexOutOfBoundsException.
        buffer.deleteCharAt(buffer.length() - 1);
        String indexMenu = buffer.toString();
        Editor e = mPreferences.edit();
        e.putString("indexMenu", indexMenu);
        e.apply();
    }

    public void seIndexMenu(List<NewMenuItem> list) {
        if (mPreferences == null) {
            return;
        }
        // Serializes the whole list as one JSON array under newIndexMenu, a key separate from the
        // comma string kept by setOldIndexMenu.
        String json = Gsoner.getInstance().toJson(list);
        Editor e = mPreferences.edit();
        e.putString("newIndexMenu", json);
        e.apply();
    }

    /**
     * @return 代表进行了自定义的菜单, 如果为Null则不是自定义
     */
    public int[] getOldIndexMenu() {
        if (mPreferences == null) {
            return null;
        }
        String indexMenu = mPreferences.getString("indexMenu", "");
        if ("".equals(indexMenu)) {
            return null;
        } else {
            // Parses the comma string back in stored order: "1,4,2" gives {1, 4, 2}. A non-numeric
            // entry throws NumberFormatException.
            String indexs[] = indexMenu.split(",");
            int[] ret = new int[indexs.length];
            for (int i = 0; i < indexs.length; i++) {
                ret[i] = Integer.parseInt(indexs[i]);
            }
            return ret;
        }
    }

    public List<NewMenuItem> getIndexMenu() {
        List<NewMenuItem> list = null;
        if (mPreferences != null) {
            String json = mPreferences.getString("newIndexMenu", "");
            LogHelper.d("blue", json, null);
            if (StringUtils.notNullNorEmpty(json)) {
                // The anonymous TypeToken subclass captures ArrayList<NewMenuItem> as a runtime
                // Type for the parser, which a plain class literal cannot express.
                Type type = new TypeToken<ArrayList<NewMenuItem>>() {
                }.getType();
                list = (List<NewMenuItem>) Gsoner.parseJSONArray(json, type);
            }
        }
        // Null means no bound preferences or no saved JSON. Otherwise the result is whatever
        // parseJSONArray returns for the stored string.
        return list;
    }


    /**
     * 保存云消息ID.
     */
    public void setCloudMsgID(String msgID) {
        if (mPreferences == null) {
            return;
        }
        Editor e = mPreferences.edit();
        e.putString("msgID", msgID);
        // commit writes to disk before returning, unlike the apply used by the settings setters
        // above.
        e.commit();
    }

    public String getCloudMsgID() {
        if (mPreferences == null) {
            return null;
        }

        // Returns null when unbound and an empty string when no ID has been saved.
        return mPreferences.getString("msgID", "");
    }

    /**
     * SP Key:云设备添加是否显示气泡介绍
     */
    private static final String TIP_DEVICE_ADD = "tip_device_add";

    /**
     * 设置云设备添加是否显示气泡介绍标识
     */
    public void setDeviceAddTipFlag(boolean show) {
        if (mPreferences == null) {
            return;
        }
        Editor e = mPreferences.edit();
        e.putBoolean(TIP_DEVICE_ADD, show);
        e.commit();
    }

    /**
     * 获取云设备添加是否显示气泡介绍的标识
     */
    public boolean isShowDeviceAddTip() {
        if (mPreferences == null) return false;
        // Tip flags default to false when unset, the opposite of the first-time flags, which
        // default to true.
        return mPreferences.getBoolean(TIP_DEVICE_ADD, false);
    }

    /**
     * SP Key:实况气泡介绍
     */
    private static final String TIP_PREVIEW = "tip_preview";

    /**
     * 设置实况界面是否显示气泡介绍的标识
     */
    public void setPreviewTipFlag(boolean show) {
        if (mPreferences == null) {
            return;
        }
        Editor e = mPreferences.edit();
        e.putBoolean(TIP_PREVIEW, show);
        e.commit();
    }

    /**
     * 获取实况界面是否显示气泡介绍的标识
     */
    public boolean isShowPreviewTip() {
        if (mPreferences == null) return false;
        return mPreferences.getBoolean(TIP_PREVIEW, false);
    }

    /**
     * SP Key:收藏气泡介绍
     */
    private static final String TIP_FAV = "tip_fav";

    /**
     * 设置收藏界面是否显示气泡介绍的标识
     */
    public void setFavTipFlag(boolean show) {
        if (mPreferences == null) {
            return;
        }
        Editor e = mPreferences.edit();
        e.putBoolean(TIP_FAV, show);
        e.commit();
    }

    /**
     * 获取收藏界面是否显示气泡介绍的标识
     */
    public boolean isShowFavTip() {
        if (mPreferences == null) return false;
        return mPreferences.getBoolean(TIP_FAV, false);
    }

    /**
     * SP Key:设备二维码气泡介绍
     */
    private static final String TIP_LOCAL_SHARE = "tip_local_share";

    /**
     * 设置"设备二维码"气泡介绍的标识
     */
    public void setLocalShareTipFlag(boolean show) {
        if (mPreferences == null) {
            return;
        }
        Editor e = mPreferences.edit();
        e.putBoolean(TIP_LOCAL_SHARE, show);
        e.commit();
    }

    /**
     * 获取"设备二维码"的气泡介绍的标识
     */
    public boolean isShowLocalShareTip() {
        if (mPreferences == null) return false;
        return mPreferences.getBoolean(TIP_LOCAL_SHARE, false);
    }

    /**
     * SP Key:预览默认设置气泡介绍
     */
    private static final String TIP_DEFAULT_PREVIEW = "tip_default_preview";

    /**
     * 设置"预览默认设置"气泡介绍的标识
     */
    public void setDefaultPreviewTipFlag(boolean show) {
        if (mPreferences == null) {
            return;
        }
        Editor e = mPreferences.edit();
        e.putBoolean(TIP_DEFAULT_PREVIEW, show);
        e.commit();
    }

    /**
     * 获取"预览默认设置"的气泡介绍的标识
     */
    public boolean isShowDefaultPreviewTip() {
        if (mPreferences == null) return false;
        return mPreferences.getBoolean(TIP_DEFAULT_PREVIEW, false);
    }


    /**
     * @param config  isOpen startTime endTime summerTimeType
     */
    public void setDefaultTimeZone(Context context, HashMap<String, String> config) {

        // Opens the file directly from the given context instead of using mPreferences, so no null
        // guard applies. A key missing from config gives null, and putString with null removes
        // that key, so the getter then falls back to its default.
        Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putString("isOpen", config.get("isOpen"));
        editor.putString("startTime", config.get("startTime"));
        editor.putString("endTime", config.get("endTime"));
        editor.putString("summerTimeType", config.get("summerTimeType"));
        editor.commit();
    }

    public HashMap<String, String> getDefaultTimeZone(Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        SharedPreferences sh = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Each key falls back on its own, so a partly stored set mixes saved and default values.
        map.put("isOpen", sh.getString("isOpen", "false"));
        map.put("startTime", sh.getString("startTime", "03-01 00:00"));
        map.put("endTime", sh.getString("endTime", "11-01 00:00"));
        map.put("summerTimeType", sh.getString("summerTimeType", "1"));
        return map;

    }

}
