/*
 * Starts and stops recorded-video downloads through static methods that share one BusinessManager
 * and one listener. The static block runs Loader.init and createBusiness when the class first
 * loads, so the business exists before any method runs. The first two start overloads fill in
 * defaults and pass on to the nine-argument version, which, like the token-based overload and
 * stopDownload, queues a RunnableRest task under the key index + "Download". Each start task
 * applies the current REST config, has the business prepare a JSON request, and then hands a "0"
 * result to DownloadManager or reports any other code to the listener. setListener connects
 * DownloadManager callbacks back to the stored listener.
 */
package com.lorreno.opensdk;

import com.lorreno.common.business.BusinessManager;
import com.lorreno.common.download.DownloadListener;
import com.lorreno.common.download.DownloadManager;
import com.lorreno.common.download.DownloadParam;
import com.lorreno.common.log.Logger;
import com.lorreno.opensdk.api.RestApiConfig;
import com.lorreno.opensdk.media.MainThreadScheduler;
import com.lorreno.opensdk.media.RunnableRest;

import org.json.JSONException;
import org.json.JSONObject;

public class LCOpenSDK_Download {
    private static final String TAG = "LCOpenSDK_Download";
    /**
     * Record type used when the caller gives none; it lies outside the 0 to 5 range of
     * CloudRecordType and is passed unchanged into DownloadParam.
     */
    private static final int ALARM_RECORD = 1000;

    /**
     * One listener shared by every download; callbacks tell downloads apart only by their index
     * argument.
     */
    private static LCOpenSDK_DownloadListener mListener;

    /**
     * A single BusinessManager for the whole class; each start re-applies the REST config to it
     * before prepare, so a config change between calls takes effect on the next start.
     */
    private static BusinessManager mBusiness = new BusinessManager();

    public static LCOpenSDK_DownloadListener getListener() {
        return mListener;
    }

    /**
     * The parameter shadows the static field, which is why the reads below qualify
     * LCOpenSDK_Download.mListener. Each call registers a new bridge with DownloadManager, and
     * that bridge re-reads the field on every callback, so setListener(null) stops delivery even
     * from an earlier bridge.
     */
    public static void setListener(final LCOpenSDK_DownloadListener mListener) {
        LCOpenSDK_Download.mListener = mListener;
        DownloadManager.setListener(new DownloadListener() {

            @Override
            public void onDownloadState(final int index, final String code, final int type) {
                // Only state changes go through MainThreadScheduler; progress and received-data
                // callbacks reach the listener on whatever thread DownloadManager calls them from.
                MainThreadScheduler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // This reads the listener when the posted task runs, not when the
                        // callback fires. A null listener at that moment is skipped.
                        LCOpenSDK_DownloadListener listener = LCOpenSDK_Download.mListener;
                        if (listener != null) {
                            listener.onDownloadState(index, code, type);
                        }
                    }
                });
            }

            @Override
            public void onDownloadProgress(final int index, final float progress, final int millisec) {
                // Reads the field once so that a concurrent setListener cannot null it between the
                // check and the call.
                LCOpenSDK_DownloadListener listener = LCOpenSDK_Download.mListener;
                if (listener != null) {
                    listener.onDownloadProgress(index, progress, millisec);
                }
            }

            @Override
            public void onDownloadReceiveData(final int index, final int len) {
                LCOpenSDK_DownloadListener listener = LCOpenSDK_Download.mListener;
                if (listener != null) {
                    listener.onDownloadReceiveData(index, len);
                }
            }
        });
    }

    static {
        // 加载so库
        Loader.init();
        // Runs after Loader.init so the native library is loaded before the business is created;
        // both steps happen once, when the class is first used.
        mBusiness.createBusiness("");
    }

    /**
     * 开始下载，录像类型默认为报警录像
     *
     * @param index 用于查找设备的索引
     * @param path 保存路径
     * @param token 调用API的令牌
     * @param recordId 录像id
     * @param deviceId 设备序列号
     * @param channelId 通道号
     * @param timeout 超时时间
     */
    public static void startDownload(final int index, final String path, final String token, final String recordId, final String deviceId, final String channelId,
                                     int timeout) {
        // Passes ALARM_RECORD (1000) as the record type.
        startDownload(index, path, token, recordId, deviceId, channelId, ALARM_RECORD, timeout);
    }

    /**
     * 开始下载，以设备序列号作为解密密钥
     *
     * @param index 用于查找设备的索引
     * @param path 保存路径
     * @param token 调用API的令牌
     * @param recordId 录像id
     * @param deviceId 设备序列号
     * @param channelId 通道号
     * @param recordType 录像类型
     * @param timeout 超时时间
     */
    public static void startDownload(final int index, final String path, final String token, final String recordId, final String deviceId, final String channelId, int recordType, int timeout) {
        // Passes deviceId in the encryptKey slot, so the device serial becomes the decryption key.
        startDownload(index, path, token, recordId, deviceId, channelId, deviceId, recordType, timeout);
    }

    /**
     * 开始下载
     *
     * @param index 用于查找设备的索引
     * @param filepath 保存路径
     * @param token  调用API的令牌
     * @param recordId       录像id
     * @param deviceId       设备序列号
     * @param channelId   通道号
     * @param encryptKey       解密密钥
     * @param recordType 录像类型
     * @param timeout 超时时间
     */
    public static void startDownload(final int index, final String filepath, final String token, final String recordId, final String deviceId, final String channelId, final String encryptKey, final int recordType, final int timeout) {
        // The work is queued rather than run here, so this method returns before the request is
        // prepared; the key is the index followed by "Download", e.g. index 3 gives "3Download",
        // the same key stopDownload uses.
        RunnableRest.addTask(new RunnableRest() {
            @Override
            public void run(long startTime) {
                Logger.d(TAG, "startDownload...");
                RestApiConfig config = LCOpenSDK_RestApiParameter.getConfig();
                mBusiness.initRestApi(config);
                // channelId must be a decimal integer string: "2" becomes 2, while a non-numeric
                // value throws NumberFormatException inside the task.
                DownloadParam downloadParam = new DownloadParam(token, "", "", true, encryptKey
                        , timeout, 0, deviceId, Integer.valueOf(channelId).intValue()
                        , recordId, recordType, filepath, 1);
                // prepare turns the string form of the parameters into a JSON reply whose "code"
                // and "type" fields drive the branch below.
                String jsonString = mBusiness.prepare(downloadParam.toString());
                try {
                    JSONObject rest = new JSONObject(jsonString);
                    String code = rest.getString("code");
                    // Only "0" hands the prepared JSON to DownloadManager; any other code goes
                    // straight to the listener together with the reply's type, and no download
                    // starts.
                    if (code.equals("0")) {
                        DownloadManager.startDownloadWithJsonString(index, rest.toString());
                    } else {
                        mListener.onDownloadState(index, rest.getString("code"), rest.getInt("type"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, index + "Download", 1, 1);
    }

    /**
     * 开始下载
     *
     * @param token 调用API的令牌
     * @param deviceID 设备序列号
     * @param index 用于查找设备的索引
     * @param filepath 保存路径
     * @param name 未使用
     * @param decryptkey 解密密钥
     * @param startTime 开始时间
     * @param recordType 录像类型
     * @param speed 下载速度
     */
    public static void startDownload(final String token, final String deviceID, final int index, final String filepath, final String name,
                                     final String decryptkey, final int startTime, final int recordType, final float speed) {
        RunnableRest.addTask(new RunnableRest() {
            @Override
            public void run(long taskStartTime) {
                Logger.d(TAG, "startDownload...");
                RestApiConfig config = LCOpenSDK_RestApiParameter.getConfig();
                mBusiness.initRestApi(config);
                // The name argument is never used; startTime and speed go straight into the
                // request.
                DownloadParam downloadParam = new DownloadParam(token, "", false, decryptkey
                        , startTime, speed, "", "", deviceID, 0, 1, false
                        , 0L, 0L, filepath, recordType);
                String jsonString = mBusiness.prepare(downloadParam.toString());
                try {
                    JSONObject rest = new JSONObject(jsonString);
                    String code = rest.getString("code");
                    if (code.equals("0")) {
                        DownloadManager.startDownloadWithJsonString(index, rest.toString());
                    } else {
                        mListener.onDownloadState(index, rest.getString("code"), rest.getInt("type"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, index + "Download", 1, 1);
    }

    /**
     * 开始下载
     *
     * @param index 用于查找设备的索引
     * @param jsonString 组合参数的json字符串
     */
    public static int startDownloadWithJsonString(int index, String jsonString) {
        // Unlike the other starts, this runs synchronously on the caller's thread and does not go
        // through RunnableRest.
        Logger.d(TAG, "startDownloadWithJsonString: " + jsonString);
        RestApiConfig config = LCOpenSDK_RestApiParameter.getConfig();
        mBusiness.initRestApi(config);
        String targetJsonString = mBusiness.prepare(jsonString);
        try {
            JSONObject rest = new JSONObject(targetJsonString);
            String code = rest.getString("code");
            if (code.equals("0")) {
                DownloadManager.startDownloadWithJsonString(index, rest.toString());
            } else {
                mListener.onDownloadState(index, rest.getString("code"), rest.getInt("type"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always returns 0, whether the download started, the listener got an error code, or
        // parsing failed.
        return 0;
    }

    /**
     * 取消下载
     *
     * @param index 用于查找设备的索引
     */
    public static void stopDownload(final int index) {
        // Queued under the same index + "Download" key as the start tasks, passing 2 where they
        // pass 1.
        RunnableRest.addTask(new RunnableRest() {
            @Override
            public void run(long startTime) {
                DownloadManager.stopDownload(index);
            }
        }, index + "Download", 2, 1);
    }


}
