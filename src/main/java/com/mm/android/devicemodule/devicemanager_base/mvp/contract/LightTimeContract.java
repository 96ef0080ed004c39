/*
 * Pairs a presenter with a view. The presenter returns a Device, a response and a TreeMap of
 * sections keyed by int, and selects, removes, saves and resets them. The view shows sections and
 * their details, deletions, the selected index, save results and loading.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.LightTimeSectionInfo;
import com.mm.android.mobilecommon.entity.ResponseMapInfo;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.TreeMap;

public interface LightTimeContract {

    interface Presenter extends IBasePresenter {

        Device getDevice();

        ResponseMapInfo getResponse();

        /**
         * A TreeMap keeps its keys in ascending order, so iterating over the sections goes from
         * the lowest int key upward.
         */
        TreeMap<Integer, String> getSections();

        int getSectionCount();

        void refreshSections();

        void selectSection(int position);

        void removeSection(int position);

        void saveLightTime();

        void resetLightTime();
    }

    interface View2 extends IBaseView {

        void showSections(int section, TreeMap<Integer, String> sectionMap);

        void showSectionDetail(LightTimeSectionInfo lightTimeSectionInfo, String sectionDetail);

        void showDeleted(int position);

        void showEmpty();

        void showSelectedIndex(int position);

        void showSaved();

        void showMessage(String message);

        void showLoading();

        void hideLoading();
    }
}
