/*
 * Runs record queries for playback screens and reports each result to a Handler as a message.
 * Device record pages go through a DeviceRecordQuery built for the cached device. Cloud pages,
 * record flags and presence checks go through the SaaS provider, each with a timeout argument of
 * 15 * 1000. Success posts record lists with what 3 and flags or presence results with what 1.
 * Failure posts what 2, with the BusinessException error code (or 1 for other exceptions) as arg1.
 * init must run first, since the flag and presence queries use the RxThread it creates.
 */
package com.mm.android.base.provider;

import android.content.Context;
import android.os.Handler;

import com.mm.android.base.record.DeviceRecordQuery;
import com.mm.android.base.record.RecordQuery;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.sdk.record.RecordApi;
import com.mm.android.usermodule.provider.BusinessRunnable;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.RecReqParams;
import com.mm.android.mobilecommon.entity.RecordInfo;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RecordProvider implements RecordApi {

    RxThread thread;

    /**
     * Counts successful device-record queries on this provider and is passed as the page index, so
     * 0 marks the first query. Nothing here resets it.
     */
    int queryIndex = 0;

    public void queryRecords(final RecReqParams params, final Handler handler) {
        // Count and limit are both set to the page size of 16 and the type to "all", replacing
        // what the caller set.
        params.setCount(getPageSize());
        params.setLimit(getPageSize());
        params.setType("all");
        String userMail = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
        DeviceEntity dev = DeviceDao.getInstance(ProviderRouter.getAppProvider().getContext(), userMail).getDeviceBySN(params.getDeviceSn());

        final RecordQuery query = new DeviceRecordQuery(dev);
        // When no device row is found, the platform is set to 2 and the query object holds a null
        // device.
        params.setPlatform(dev != null ? dev.getDevPlatform() : 2);
        // The query runs in doBusiness of an anonymous BusinessRunnable built with the handler;
        // this method keeps no reference to it.
        new BusinessRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {
                ArrayList<RecordInfo> newList = new ArrayList<>();
                List<RecordInfo> list = null;
                try {
                    list = query.queryRecords(params, newList, queryIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != handler) {
                        // A failure posts what 2 with the error code as arg1 and 1 as arg2, and
                        // leaves queryIndex unchanged, so a retry counts as the same page.
                        handler.obtainMessage(2, e instanceof BusinessException ? ((BusinessException) e).errorCode : 1, 1).sendToTarget();
                    }
                    return;
                }
                // The index advances only after a successful query, so later calls pass 1, 2 and
                // so on.
                queryIndex++;
                if (null != handler) {
                    // The posted list may be null, for example for a missing device or a zero
                    // login handle.
                    handler.obtainMessage(3, list).sendToTarget();
                }
            }
        };


    }

    public void queryCloudRecords(RecReqParams reqParams, final Handler handler) {
        final RecReqParams finalReqParams = reqParams;
        // The count is set on the same object the task reads, so the 30-item cloud page size
        // applies.
        reqParams.setCount(getCloudPageSize());
        new BusinessRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {
                try {
                    List<RecordInfo> list = ProviderRouter.getSaasProvider().queryCloudRecords(finalReqParams, 15 * 1000);

                    if (null != handler) {
                        handler.obtainMessage(3, list).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != handler) {
                        handler.obtainMessage(2, e instanceof BusinessException ? ((BusinessException) e).errorCode : 1, 1).sendToTarget();
                    }
                }
            }
        };
    }


    public void queryRecordFlags(final String deviceSN, String channelNO, final int beginTime, final int endTime, Handler handler) {
        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // The flags cover all SaaS device event types and are posted as what 1; the
                // handler is read back from the subscribe object when posting.
                boolean[] flags = ProviderRouter.getSaasProvider().queryRecordFlags(deviceSN, channelNO, beginTime, endTime, RecordInfo.RecordEventType.SaasDeviceAll, 15 * 1000);
                Handler handler = getHander();
                if (handler != null) {
                    handler.obtainMessage(1, flags).sendToTarget();
                }
            }
        };
        // Uses createThread, where the queries below use the thread-pool method.
        thread.createThread(baseRxOnSubscribe);
    }

    public void queryRecordFlagsByType(final String deviceSN, String channelNO, final int beginTime, final int endTime, final RecordInfo.RecordEventType eventType, final Handler handler) {
        thread.createThreadWithThreadPool(new Observable.OnSubscribe() {

            @Override
            public void call(Object o) {
                // The raw OnSubscribe gets the subscriber as an Object and casts it. Nothing is
                // emitted to it; results go only through the handler.
                run((Subscriber<? super String>) o);
            }

            public void run(Subscriber<? super String> subscriber) {
                try {
                    boolean[] flags = ProviderRouter.getSaasProvider().queryRecordFlagsByType(deviceSN, channelNO, beginTime, endTime, eventType, 15 * 1000);
                    handler.obtainMessage(1, flags).sendToTarget();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    handler.obtainMessage(2, e1 instanceof BusinessException ? ((BusinessException) e1).errorCode : 1, 1).sendToTarget();
                }
            }
        });
    }

    public void queryRecordList(final RecReqParams params, final Handler handler) {
        if (null != handler) {
            handler.obtainMessage(1, null).sendToTarget();
        }
    }

    public void queryRecordsInRange(String deviceSN, int beginTime, int endTime, Handler handler) {
        if (null != handler) {
            handler.obtainMessage(1, null).sendToTarget();
        }
    }

    public void hasRecords(List list, final String softwareVersion, final String bundleId, final RecordInfo.RecordEventType eventType, final Handler handler) {
        thread.createThreadWithThreadPool(new Observable.OnSubscribe() {

            @Override
            public void call(Object o) {
                run((Subscriber<? super String>) o);
            }

            public void run(Subscriber<? super String> subscriber) {
                try {
                    // A null event type is sent as the empty string, otherwise as its description.
                    // The boolean result is posted as what 1.
                    boolean result = ProviderRouter.getSaasProvider().hasRecords(list, softwareVersion, bundleId, eventType == null ? "" : eventType.getDescription(), 15 * 1000);
                    handler.obtainMessage(1, result).sendToTarget();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    handler.obtainMessage(2, e1 instanceof BusinessException ? ((BusinessException) e1).errorCode : 1, 1).sendToTarget();
                }
            }
        });
    }

    public void hasRecordsInRange(final String templateId, final String deviceSN, final RecordInfo.RecordEventType eventType, final long startTime, final long endTime, final Handler handler) {
        thread.createThreadWithThreadPool(new Observable.OnSubscribe() {

            @Override
            public void call(Object o) {
                run((Subscriber<? super String>) o);
            }

            public void run(Subscriber<? super String> subscriber) {
                try {
                    // Maps a null event type to "" as well; note the argument order differs from
                    // this method's: serial, start, end, then template id.
                    boolean result = ProviderRouter.getSaasProvider().hasRecordsInRange(deviceSN, startTime, endTime, templateId, eventType == null ? "" : eventType.getDescription(), 15 * 1000);
                    handler.obtainMessage(1, result).sendToTarget();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    handler.obtainMessage(2, e1 instanceof BusinessException ? ((BusinessException) e1).errorCode : 1, 1).sendToTarget();
                }
            }
        });
    }

    @Override
    public void init(Context context) {
        thread = new RxThread();
    }

    @Override
    public void uninit() {
        thread.uninit();
    }

    public int getPageSize() {
        // Device pages hold 16 records; queryRecords writes this value into both count and limit.
        return 16;
    }

    public int getCloudPageSize() {
        // Cloud pages hold 30 records, set only as the count.
        return 30;
    }
}
