/*
 * Receives login events from the manager and re-broadcasts each one to every subscribed observer
 * while holding the observer map's lock. Subscribe and unsubscribe calls on other threads
 * therefore wait until a broadcast finishes. getInstance hands out one instance under the holder
 * class lock. clearInstance drops it, and the next call builds a new instance with an empty
 * observer map.
 */
package com.lorreno.opensdk.login;

import com.lorreno.common.log.Logger;
import com.lorreno.common.login.ILoginListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoginListener implements ILoginListener {

    private final String TAG = "LoginListener";

    /**
     * Keyed by observer, so subscribing the same observer again replaces its string instead of
     * adding a second entry; the string is never passed to observers.
     */
    private final Map<ILoginObserver, String> mObserverMap = new HashMap<ILoginObserver, String>();

    public static void clearInstance() {
        // After this, the next getInstance call creates a fresh instance.
        synchronized (SingletonHolder.class) {
            SingletonHolder.sInstance = null;
        }
    }

    public static LoginListener getInstance() {
        synchronized (SingletonHolder.class) {
            if (SingletonHolder.sInstance == null) {
                SingletonHolder.sInstance = new LoginListener();
            }
            return SingletonHolder.sInstance;
        }
    }

    @Override
    public void onDeviceState(String deviceId, int channels, String resultMsg) {
        Logger.d(TAG, "onDeviceState:");
        // Callbacks run inside the lock and while iterating, so a callback must not subscribe or
        // unsubscribe on the same thread, or the iteration throws ConcurrentModificationException.
        synchronized (mObserverMap) {
            Set<Map.Entry<ILoginObserver, String>> set = mObserverMap.entrySet();
            for (Map.Entry<ILoginObserver, String> mapEntry : set) {
                mapEntry.getKey().onDeviceState(deviceId, channels, resultMsg);
            }
        }
    }

    @Override
    public int onLoginResult(int result, String deviceId, int status, int channels, String resultMsg) {
        Logger.d(TAG, "onLoginResult type:" + result + ",deviceSn:" + deviceId + ",code:" + status + ",devType:" + channels);

        // With no observers the result is 0; HashMap order is unspecified, so which observer
        // counts as last is not fixed.
        int ret = 0;
        synchronized (mObserverMap) {
            Set<Map.Entry<ILoginObserver, String>> set = mObserverMap.entrySet();
            for (Map.Entry<ILoginObserver, String> mapEntry : set) {
                String key = mapEntry.getValue();
                // Every observer gets the login result; the last one's return value is kept.
                ret = mapEntry.getKey().onLoginResult(result, deviceId, status, channels, resultMsg);
            }
        }
        return ret;
    }

    @Override
    public void onNetSDKDisconnect(String deviceId, int status) {
        Logger.d(TAG, "onNetSDKDisconnect deviceSn:" + deviceId + ",devType:" + status);
        synchronized (mObserverMap) {
            Set<Map.Entry<ILoginObserver, String>> set = mObserverMap.entrySet();
            for (Map.Entry<ILoginObserver, String> mapEntry : set) {
                String key = mapEntry.getValue();
                mapEntry.getKey().onNetSDKDisconnect(deviceId, status);
            }
        }
    }

    @Override
    public void onP2PLogInfo(String resultMsg) {
        Logger.d(TAG, "onP2PLogInfo:" + resultMsg);
        synchronized (mObserverMap) {
            Set<Map.Entry<ILoginObserver, String>> set = mObserverMap.entrySet();
            for (Map.Entry<ILoginObserver, String> mapEntry : set) {
                mapEntry.getKey().onP2PLogInfo(resultMsg);
            }
        }
    }

    public void subscribe(ILoginObserver observer, String key) {
        synchronized (mObserverMap) {
            mObserverMap.put(observer, key);
        }
    }

    public void unSubscribe(ILoginObserver observer) {
        synchronized (mObserverMap) {
            mObserverMap.remove(observer);
        }
    }

    public void unSubscribeAll() {
        synchronized (mObserverMap) {
            mObserverMap.clear();
        }
    }

    /**
     * Built eagerly when the holder class is first loaded, which happens on the first getInstance
     * or clearInstance.
     */
    private static class SingletonHolder {
        private static LoginListener sInstance = new LoginListener();
    }


    public interface ILoginObserver {
        void onDeviceState(String deviceId, int channels, String resultMsg);
        int onLoginResult(int fromType, String deviceId, int status, int channelId, String resultMsg);
        void onNetSDKDisconnect(String deviceId, int status);
        void onP2PLogInfo(String resultMsg);
    }

    /**
     * Private, so instances come only from the holder and getInstance.
     */
    private LoginListener() {
    }
}
