/*
 * Lists the phone entries bound to a device in a SwipeRecyclerView, fed by PhoneListPresenter.
 * Each row's right swipe menu holds three buttons, and their positions map to presenter calls:
 * send by SMS, send by call, or remove. The title add button and a row tap both open
 * ArcPhoneManageAddActivity for result with request code 99 and pass the current phone list. A row
 * tap also passes the tapped bean. When that screen reports addSuccess, the list reloads after 200
 * ms. Adding is refused once 5 phones exist.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.device_detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.AppResources.ColorRes;
import com.mm.android.devicemodule.AppResources.DrawableRes;
import com.mm.android.devicemodule.AppResources.IdRes;
import com.mm.android.devicemodule.AppResources.Layout;
import com.mm.android.devicemodule.AppResources.StringRes2;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.PhoneBindContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.PhoneListPresenter;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter.DetailPhoneManageAdapter;
import com.mm.android.mobilecommon.entity.arc.ArcPhoneBean;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.mobilecommon.widget.recyclerview.OnItemClickListener;
import com.mm.android.mobilecommon.widget.recyclerview.OnItemMenuClickListener;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenu;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuBridge;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuCreator;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuItem;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeRecyclerView;

import java.io.Serializable;
import java.util.List;

/**
 * 电话管理列表页面
 */

public class ArcPhoneManageActivity<T extends PhoneBindContract.Presenter> extends BaseMvpActivity<T> implements View.OnClickListener, PhoneBindContract.View2 , OnItemClickListener{
    private SwipeRecyclerView phoneList;
    private DetailPhoneManageAdapter phoneAdapter;
    /**
     * Builds the menu items in order note, phone, delete, which gives them positions 0, 1 and 2 as
     * read by itemMenuClickListener. Reordering them here changes which action each button
     * triggers. Each button is 70 dp wide, converted to pixels.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = UIUtils.dip2px(ArcPhoneManageActivity.this, 70.0F);
            rightMenu.addMenuItem(new SwipeMenuItem(ArcPhoneManageActivity.this)
                    .setBackground(ColorRes.color_common_btn_message_bg3_n)
                    .setImage(DrawableRes.common_body_leftslide_note_n)
                    .setTextColor(Color.WHITE)
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));

            rightMenu.addMenuItem(new SwipeMenuItem(ArcPhoneManageActivity.this)
                    .setBackground(ColorRes.color_common_btn_message_bg1_n)
                    .setImage(DrawableRes.common_body_leftslide_phone_n)
                    .setTextColor(Color.WHITE)
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));

            rightMenu.addMenuItem(new SwipeMenuItem(ArcPhoneManageActivity.this)
                    .setBackground(ColorRes.color_common_btn_delete_bg_h)
                    .setImage(DrawableRes.common_body_leftslide_delete_n)
                    .setTextColor(Color.WHITE)
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    };

    private OnItemMenuClickListener itemMenuClickListener = new OnItemMenuClickListener() {

        @Override
        public void onItemClick(final SwipeMenuBridge menuBridge, int adapterPosition) {
            // Closes the swiped menu before acting, so the row slides back whatever the chosen
            // action.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int menuPosition = menuBridge.getPosition();

            // -1: right-side menu
            if (direction == -1) {
                LogHelper.d("blue", "list第" + adapterPosition + "; 右侧菜单第" + menuPosition, null);

                // Position 2 (delete) removes the entry. Position 1 (phone icon) calls addPhone
                // with CALL, and position 0 (note icon) calls it with SMS.
                if (menuPosition == 2) {
                    mPresenter.removePhone((ArcPhoneBean) phoneAdapter.getData(adapterPosition));

                } else if(menuPosition == 1){
                    mPresenter.addPhone((ArcPhoneBean) phoneAdapter.getData(adapterPosition), "CALL");

                } else if (menuPosition == 0) {
                    mPresenter.addPhone((ArcPhoneBean) phoneAdapter.getData(adapterPosition), "SMS");
                }
            }
        }
    };

    @Override
    protected void initLayout() {
        setContentView(Layout.activity_arc_phone_manage);
    }

    @Override
    protected void initView() {
        TextView title = (TextView) findViewById(IdRes.title_center);
        title.setText(StringRes2.phone_manage);

        ImageView ivTitleBack = (ImageView) findViewById(IdRes.title_left_image);
        ivTitleBack.setBackgroundResource(DrawableRes.title_btn_back);
        ivTitleBack.setOnClickListener(this);

        TextView tvTitleRight = (TextView) findViewById(IdRes.title_right_text);
        tvTitleRight.setText(StringRes2.time_defence_add);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setOnClickListener(this);

        phoneList = (SwipeRecyclerView) findViewById(IdRes.phone_list);
        phoneList.setLayoutManager(new LinearLayoutManager(this));
        phoneList.setSwipeMenuCreator(swipeMenuCreator);
        phoneList.setOnItemMenuClickListener(itemMenuClickListener);
        phoneList.setOnItemClickListener(this);

    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new PhoneListPresenter<PhoneBindContract.View2>(this, this);
    }

    @Override
    protected void initData() {
        // The adapter is created here but attached to the list only in showPhones, so the list has
        // no adapter until the first load answers.
        phoneAdapter = new DetailPhoneManageAdapter(Layout.device_module_phone_manage_item);
        mPresenter.dispatchIntentData(getIntent());

        mPresenter.loadPhones();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.title_left_image) {
            finish();

        } else if (id == IdRes.title_right_text) {
            // With 5 or more phones, shows a toast and returns. A null list counts as no phones,
            // so adding is allowed.
            if(mPresenter.getPhones() != null && mPresenter.getPhones().size() >= 5){
                showToastInfo(StringRes2.phone_manage_max, 0);
                return;
            }

            Intent intent = new Intent();
            // The deviceSN extra carries mPresenter.getPhoneName(). The current list travels along
            // with it under arcPhoneBeanList.
            intent.putExtra("deviceSN", mPresenter.getPhoneName());
            intent.putExtra("arcPhoneBeanList", mPresenter.getPhones());
            intent.setClass(ArcPhoneManageActivity.this, ArcPhoneManageAddActivity.class);
            goToActivityForResult(intent, 99);
        }
    }

    @Override
    public void showPhones(List<ArcPhoneBean> arcPhoneBeans) {
        // Attaches the adapter on every result, then refreshDatas replaces the rows with the new
        // list.
        phoneList.setAdapter(phoneAdapter);
        phoneAdapter.refreshDatas(arcPhoneBeans);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent();
        intent.setClass(ArcPhoneManageActivity.this, ArcPhoneManageAddActivity.class);
        intent.putExtra("deviceSN", mPresenter.getPhoneName());
        intent.putExtra("arcPhoneBeanList", mPresenter.getPhones());
        // The tapped bean is cast to Serializable for the extra. If the item does not implement
        // it, this throws a ClassCastException.
        intent.putExtra("arcPhoneBean", (Serializable) phoneAdapter.getData(position));
        goToActivityForResult(intent, 99);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        // Reloads only when request 99 returns RESULT_OK with addSuccess true. Backing out of the
        // add screen triggers no reload. The Handler is bound to the main thread's looper, so
        // loadPhones runs on the main thread 200 ms later.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("addSuccess", false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.loadPhones();
                }
            }, 200);
        }

        // The superclass still receives every result, whether or not a reload was scheduled.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
