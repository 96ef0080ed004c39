/*
 * Presenter for a favorite group tree that passes most calls straight to a model built in the
 * constructor through initModel. Start-up data arrives through dispatchIntentData, which hands the
 * model's parsed intent to the view, or dispatchBundleData, which sets the model's group id.
 * Saving reports back to the view with a code.
 */
package com.mm.android.base.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.mm.android.base.mvp.contract.FavoriteTreeContract;
import com.mm.android.base.mvp.model.FavoriteTreeModel;
import com.mm.android.base.mvp.model.IFavoriteTreeModel;
import com.mm.android.mobilecommon.entity.ListElement;
import com.mm.android.mobilecommon.mm.db.Group;
import com.mm.android.mobilecommon.mvp.BasePresenter;

import java.util.List;

/**
 * FavoriteTreePresenter 处理收藏分组树结构的基类:
 * 1、默认提供model的初始化方法
 * 2、调用model.method返回mVIew.method需要的数据
 *
 */
public class FavoriteTreePresenter<T extends FavoriteTreeContract.View2, F extends IFavoriteTreeModel> extends BasePresenter<T> implements FavoriteTreeContract.Presenter {

    protected F model;

    private String groupName;


    public FavoriteTreePresenter(T view) {
        super(view);
        initModel();
    }

    /**
     * Runs from the constructor after super(view), so mView must already hold the view; an
     * override runs before the subclass's own field initializers. The cast to F is unchecked, so a
     * subclass using a different model type must override this.
     */
    protected void initModel() {
        model = (F) new FavoriteTreeModel(mView.get().getContextInfo());
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // An intent with no extras leaves groupName null, but the view is still initialised
            // from the parsed intent.
            groupName = bundle != null ? bundle.getString("groupName") : null;
            mView.get().initData(model.parseIntent(intent));
        }
    }

    @Override
    public void dispatchBundleData(Bundle bundle) {
        super.dispatchBundleData(bundle);
        if (bundle != null) {
            groupName = bundle.getString("groupName");
            // Falls back to group id 1 when the bundle has no "groupId" entry.
            int groupId = bundle.getInt("groupId", 1);
            model.setGroupId(groupId);
        }
    }

    @Override
    public List<ListElement> getElements() {
        return model.getElements();
    }


    @Override
    public void saveElements(List<ListElement> checkElements) {
        // Result code 0 means nothing was selected and the model is not touched; -1 is sent after
        // the model has saved the list.
        if (checkElements == null || checkElements.isEmpty()) {
            mView.get().onSaveResult(0);
            return;
        }
        model.saveElements(checkElements);
        mView.get().onSaveResult(-1);
    }

    @Override
    public List<ListElement> filterElements(List<ListElement> presentElemnets, int type) {
        return model.filterElements(presentElemnets, type);
    }


    @Override
    public Group getGroup() {
        return model.getGroup();
    }
}
