/*
 * Declares one asynchronous query for the ability statuses of the device with serial deviceSn. The
 * answer arrives through the given Android Handler rather than as a return value.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.user.AbilityStatusInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The operations of AbilityModelImpl.
 */
public interface AbilityModel {

    void getAbilityStatus(String deviceSn, String key, List<String> abilities, Handler handler);
}
