/*
 * Adapter for AlarmPartEntity items with the same build and bind flow as the other single-type
 * adapters: buildViewHolder delegates to makeViewHolder, and bindDataToViewHolder casts its
 * arguments and passes them to bindItem, whose body is empty. The constructor is protected, so
 * instances come only from subclasses or code in this package.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.view.View;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;

public class ArcFittingsAdapter2 extends BaseSingleTypeAdapter{
    protected ArcFittingsAdapter2() {
        // Passes 0 as the layout id to the base adapter.
        super(0);
    }

    @Override
    public void bindDataToViewHolder(BaseViewHolder viewHolder, Object data, int position) {
        ArcFittingsViewHolder holder = (ArcFittingsViewHolder) viewHolder;

        AlarmPartEntity entity = (AlarmPartEntity) data;
        bindItem(holder, entity, position);
    }

    @Override
    public BaseViewHolder buildViewHolder(View itemView) {
        return makeViewHolder(itemView);
    }

    public ArcFittingsViewHolder makeViewHolder(View itemView) {
        return new ArcFittingsViewHolder(itemView);
    }

    /**
     * Empty, so item views are left as inflated unless a subclass overrides this method.
     */
    public void bindItem(ArcFittingsViewHolder holder, AlarmPartEntity entity, int position) {
    }



    public static class ArcFittingsViewHolder extends BaseViewHolder {

        /**
         * The view with id rrl_alarm_part; it is private, so only this class and its enclosing
         * adapter can access it.
         */
        private View itemContainer;


        public ArcFittingsViewHolder(View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(AppResources.IdRes.rrl_alarm_part);
        }

    }

}
