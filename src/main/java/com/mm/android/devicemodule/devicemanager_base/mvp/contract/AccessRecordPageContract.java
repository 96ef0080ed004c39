/*
 * Pairs a presenter that loads and queries pages of AccessControlOpenRecord entries with a view.
 * The view has separate calls for showing and for appending records, and each call carries a long
 * total.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.devicemodule.devicemanager_base.entity.AccessControlOpenRecord;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public class AccessRecordPageContract {
    public interface Presenter extends IBasePresenter {

        void loadRecords(long pageNum);

        /**
         * Each date arrives as three separate ints: begin year, month and day, then end year,
         * month and day. An int lightType follows them, and no date objects are used.
         */
        void queryRecords(Device device, long pageNum, int myYearBegin, int myMonthBegin, int myDayBegin, int myYearEnd, int myMonthEnd, int myDayEnd, int lightType);
    }

    public interface View2 extends IBaseView {

        void appendRecords(List<AccessControlOpenRecord> recordList, long totalResult);

        void showErrorCode(int errorCode);

        void showRecords(List<AccessControlOpenRecord> recordList, long totalResult);
    }
}
