/*
 * A strategy for fetching one page of a channel's recordings from the given request parameters;
 * any failure is thrown to the caller.
 */
package com.mm.android.base.record;

import com.mm.android.mobilecommon.entity.RecReqParams;
import com.mm.android.mobilecommon.entity.RecordInfo;

import java.util.List;

/** Looks up the recordings of a channel page by page; "index" is the page that is asked for. */
public interface RecordQuery {
    List<RecordInfo> queryRecords(RecReqParams params, List<RecordInfo> list, int index) throws Exception;
}
