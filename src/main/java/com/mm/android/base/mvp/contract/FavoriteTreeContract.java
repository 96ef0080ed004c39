/*
 * Splits the favourite channel picker into a view that receives the edited group and the save
 * outcome, and a presenter that builds, filters and saves the tree's elements.
 */
package com.mm.android.base.mvp.contract;

import com.mm.android.mobilecommon.entity.ListElement;
import com.mm.android.mobilecommon.mm.db.Group;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

/** Choosing the channels of a favourite group from the tree of the phone's devices. */
public interface FavoriteTreeContract {

    interface View2 extends IBaseView {
        /** The group that the screen edits, read from its intent. */
        void initData(Group group);

        /** 0: nothing was chosen; -1: the choice was saved. */
        void onSaveResult(int result);
    }

    interface Presenter extends IBasePresenter {
        List<ListElement> getElements();

        void saveElements(List<ListElement> checkElements);

        /**
         * type 1 keeps the channel elements; any other value keeps the devices.
         */
        List<ListElement> filterElements(List<ListElement> presentElements, int type);

        Group getGroup();
    }
}
