/*
 * Only the view side of upgrading has members: it shows a part upgrade result with its status, a
 * progress value, the upgrading flag and status updates. The presenter adds nothing to
 * IBasePresenter.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.ArcPartUpgrade;
import com.mm.android.mobilecommon.entity.things.UpgradeStatusInfo;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface UpgradeContract {
    interface Presenter extends IBasePresenter {

    }

    interface View2 extends IBaseView {

        void showUpgradeResult(ArcPartUpgrade arcPartUpgrade, UpgradeStatusInfo upgradeStatusInfo);

        void showProgress(int progress);

        void setUpgrading(boolean isUpgrading);

        void showUpgradeStatus(UpgradeStatusInfo info);
    }
}
