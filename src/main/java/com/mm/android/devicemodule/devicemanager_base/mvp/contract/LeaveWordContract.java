/*
 * Pairs a presenter that loads, deletes and returns leave-word entries with a view. The view shows
 * or appends those entries with a long total, and shows a separate total count.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import android.os.Bundle;

import com.mm.android.devicemodule.devicemanager_base.entity.LeaveWordInfo;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.ArrayList;
import java.util.List;

public interface LeaveWordContract {

    interface Presenter extends IBasePresenter {
        void deleteLeaveWord(long leaveWordId);

        Bundle getExtras();

        List<LeaveWordInfo> getLeaveWords();

        void loadLeaveWords(long pos);

        void setLoadMore(boolean isLoadMore);
    }

    interface View2 extends IBaseView {

        /**
         * The total here is a long, while showTotalCount takes an int.
         */
        void appendLeaveWords(ArrayList<LeaveWordInfo> wordInfoList, long totalResult);

        void showLeaveWords(ArrayList<LeaveWordInfo> wordInfoList, long totalResult);

        void showTotalCount(int total);
    }
}
