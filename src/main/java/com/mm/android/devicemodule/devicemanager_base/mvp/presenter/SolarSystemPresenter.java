/*
 * Presenter for editing a SolarSystemItem. dispatchIntentData stores the item from the solar_item
 * extra in a SolarSystemModel, and getItem reads it back. setName hands the new name to the model
 * along with a handler that turns the model's result code into a progress state on the view. The
 * model holds the item and does the work; the presenter connects view and model.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.mm.android.devicemodule.devicemanager_base.entity.SolarSystemItem;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.SolarSystemEditContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.SolarSystemModel;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.mvp.BasePresenter;

public class SolarSystemPresenter extends BasePresenter<SolarSystemEditContract.View2> implements SolarSystemEditContract.Presenter {


    /**
     * There is one model per presenter, so setName and getItem act on the item set from the
     * intent.
     */
    private SolarSystemModel model=new SolarSystemModel();


    public SolarSystemPresenter(SolarSystemEditContract.View2 view) {
        super(view);
    }

    @Override
    public void setName(String name) {
        DHBaseHandler handler = new DHBaseHandler<SolarSystemEditContract.View2>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                // forward the model's result code to the view; unknown codes map to 3149882
                switch (msg.what) {
                    case 3149880:
                        mView.get().showProgress(3149880);
                        break;
                    case 3149881:
                        mView.get().showProgress(3149881);
                        break;
                    default:
                        mView.get().showProgress(3149882);
                        break;
                }
            }
        };

        // The model reports its outcome through this handler, which maps the codes for the view.
        model.setName( handler,name);
    }

    @Override
    public SolarSystemItem getItem() {
        return model.getItem();
    }

    @Override
    public void dispatchBundleData(Bundle bundle) {
        super.dispatchBundleData(bundle);
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        // The intent is read without a null check; a missing extra stores null in the model.
        SolarSystemItem solarSystemItem= (SolarSystemItem) intent.getSerializableExtra("solar_item");
        model.setItem(solarSystemItem);
    }
}
