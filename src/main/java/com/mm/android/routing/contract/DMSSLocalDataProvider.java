package com.mm.android.routing.contract;

import android.content.Context;

import com.mm.android.mobilecommon.base.IBaseProvider;

import java.util.HashMap;

/**
 * Local state flags and key/value storage, resolved from the MainModule route.
 */
public interface DMSSLocalDataProvider extends IBaseProvider {
    void setLocalSync(boolean sync);

    void setLocalLocked(boolean locked);

    void setLocalCached(boolean cached);

    int getLocalState();

    int getLocalTotal();

    int getLocalCount();

    int getLocalSize();

    int getLocalMode();

    boolean isLocalReady();

    boolean isLocalValid();

    boolean isLocalCached();

    boolean isLocalDirty();

    boolean isLocalEmpty();

    boolean isLocalOpen();

    boolean isLocalHidden();

    boolean isLocalPinned();

    boolean isLocalActive();

    boolean isLocalRemote();

    boolean isLocalShared();

    boolean isLocalExpired();

    boolean isLocalEditable();

    boolean isLocalDeletable();

    void setLocalEnabled(boolean enabled);

    void setLocalVisible(boolean visible);

    void setLocalDirty(boolean dirty);

    void putLocalString(String key, String value);

    void removeLocalKey(String key);

    /**
     * Saves a whole string map; it pairs with loadLocalData, which returns the same map type for
     * the same Context.
     */
    void saveLocalData(Context context, HashMap<String, String> data);

    HashMap<String, String> loadLocalData(Context context);


    void removeLocalItem(String key);

    String getLocalValue(String key);

    void setLocalIndex(int index);

    void setLocalName(String name);

    String getLocalPath();

    String getLocalKey();

    String getLocalTitle();

    String getLocalType();

    String getLocalOwner();

    String getLocalDescription();

    void setLocalFlag(boolean flag);

    /**
     * Takes start and end as two ints; their order is fixed by position only.
     */
    void setLocalRange(int start, int end);


}
