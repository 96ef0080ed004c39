/*
 * Lists who a device is shared with in two lists: user accounts and, when the app's module id is
 * 101 and the cloud device has the DHPenetrate ability, company deposits. The presenter owns the
 * lists (getFriends, getSharedFriends, getPendingFriends), and this activity adds to and removes
 * from them directly when child screens return, then refreshes the adapters. Child screens are
 * keyed by request codes 217 (add account), 124 (capture), 218 (deposit), 219 and 220 (cancel
 * reason), with result code 20000 or RESULT_OK. Event-bus codes start the same flows as the title
 * buttons. Leaving through the back key or title back returns the current list sizes with
 * RESULT_CANCELED.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.ShareFriendContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.DeviceSharePresenter2;
import com.mm.android.devicemodule.devicemanager_base.views.CaptureActivity;
import com.mm.android.devicemodule.devicemanager_phone.adapter.AccountShareAdapter;
import com.mm.android.devicemodule.devicemanager_phone.adapter.CompanyShareAdapter;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;
import com.mm.android.mobilecommon.entity.share.ShareFriendInfo;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.widget.ScrollListView;
import com.mm.android.mobilecommon.widget.popwindow.PopWindowFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public class DeviceShareListActivity<T extends ShareFriendContract.Presenter> extends BaseMvpActivity<T> implements View.OnClickListener, ShareFriendContract.View2, OnRefreshListener{
    private TextView sharedUserText;
    private ScrollListView shareListView;
    private ScrollListView companyListView;
    private AccountShareAdapter accountAdapter;

    private SmartRefreshLayout refreshLayout;
    /**
     * hasDataView and noDataView are switched as a pair by setLoading.
     */
    private View hasDataView;
    private View noDataView;
    private CompanyShareAdapter companyAdapter;
    /**
     * Holds the company list; initData shows it only for module 101 with DHPenetrate.
     */
    private View companyArea;

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if(event instanceof DMSSCommonEvent){
            if(DMSSCommonEvent.SHARE_TO_OTHER_USER.equals(event.getCode())){
                Intent intent = new Intent(this, DeviceAddShareActivity.class);
                // The device's getIp() value travels under the deviceSN key together with the
                // current account list; the reply comes back to onActivityResult as 217.
                intent.putExtra("deviceSN", mPresenter.getDevice().getIp());
                intent.putExtra("shareUsers", mPresenter.getFriends());
                goToActivityForResult(intent, 217);
            }else if(DMSSCommonEvent.SHARE_TO_OTHER_COMPANY.equals(event.getCode())){
                // Only one company deposit is allowed: with one or more entries in
                // getSharedFriends, the request stops at a toast.
                if(mPresenter.getSharedFriends().size()>=1){
                    showToastInfo(AppResources.StringRes2.deposit_only_one, 0);
                    return;
                }
                // Without the camera permission, a dialog is shown before asking for it; with the
                // permission, the capture screen opens at once.
                if (!HiPermission.checkPermission(DeviceShareListActivity.this, "android.permission.CAMERA")) {
                    // Stays empty if the package lookup throws, so the message is then formatted
                    // with an empty name.
                    String appName = "";
                    try {
                        appName = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("app_name");
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    String content = String.format(getString(AppResources.StringRes2.permission_camera_tips), appName);
                    new CommonAlertDialog.Builder(DeviceShareListActivity.this).setMessage(content)
                            .setPositiveButton(AppResources.StringRes2.smartconfig_next, new CommonAlertDialog.OnClickListener() {
                                @Override
                                public void onClick(CommonAlertDialog dialog, int which) {
                                    // Both onDeny and onGuarantee open the capture screen with the
                                    // same extras and request code 124; onDeny also shows the
                                    // refusal toast first.
                                    HiPermission.create(DeviceShareListActivity.this).checkSinglePermission("android.permission.CAMERA", new PermissionCallback() {
                                        @Override
                                        public void onClose() {
                                        }

                                        @Override
                                        public void onFinish() {
                                        }

                                        @Override
                                        public void onDeny(String permission, int position) {
                                            showToastInfo(AppResources.StringRes2.permission_refused_tips, 0);
                                            Intent intent = new Intent(DeviceShareListActivity.this, CaptureActivity.class);
                                            intent.putExtra("deviceSN", mPresenter.getDevice().getIp());
                                            intent.putExtra("companySharedEntities", mPresenter.getSharedFriends());
                                            intent.putExtra("type", "shareCompany");
                                            startActivityForResult(intent, 124);
                                        }

                                        @Override
                                        public void onGuarantee(String permission, int position) {
                                            Intent intent = new Intent(DeviceShareListActivity.this, CaptureActivity.class);
                                            intent.putExtra("deviceSN", mPresenter.getDevice().getIp());
                                            intent.putExtra("companySharedEntities", mPresenter.getSharedFriends());
                                            intent.putExtra("type", "shareCompany");
                                            startActivityForResult(intent, 124);
                                        }
                                    });
                                }
                            }).show();
                } else {
                    // The capture screen gets type "shareCompany" and the current deposit list;
                    // its result returns as 124 with RESULT_OK.
                    Intent intent = new Intent(this, CaptureActivity.class);
                    intent.putExtra("deviceSN", mPresenter.getDevice().getIp());
                    intent.putExtra("companySharedEntities", mPresenter.getSharedFriends());
                    intent.putExtra("type", "shareCompany");
                    startActivityForResult(intent, 124);
                }
            }else if(DMSSCommonEvent.SHARE_MODIFY_PERMISSION.equals(event.getCode())){
                // permission changes are not handled on this screen
            }else if(DMSSCommonEvent.SHARE_DEPOSIT_CANCEL.equals(event.getCode())){
                Intent intent = new Intent();
                intent.setClass(this, DeviceDepositCancelReasonActivity.class);
                // Acts on the presenter's current friend; the reason screen reports back as 220.
                intent.putExtra("shareFriendInfo", mPresenter.getCurrentFriend());
                intent.putExtra("deviceSN", mPresenter.getDevice().getIp());
                goToActivityForResult(intent, 220);
            }else if(DMSSCommonEvent.SHARE_DEPOSIT_CONTINUE.equals(event.getCode())){
                // CONTINUE, REPEAT and DELETE all act on getCurrentFriend(): they remove it, share
                // to it again with type "3", or select it.
                mPresenter.removeFriend(mPresenter.getCurrentFriend());
            }else if(DMSSCommonEvent.SHARE_DEPOSIT_REPEAT.equals(event.getCode())){
                mPresenter.shareToFriend(mPresenter.getCurrentFriend(), "3");
            }else if(DMSSCommonEvent.SHARE_DEPOSIT_DELETE.equals(event.getCode())){
                mPresenter.selectFriend(mPresenter.getCurrentFriend());
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.device_module_device_function_share_list);
    }

    @Override
    protected void initView() {
        ((TextView)findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.device_function_share);

        ImageView leftImage=(ImageView)findViewById(AppResources.IdRes.title_left_image);
        leftImage.setBackgroundResource(AppResources.DrawableRes.title_btn_back);
        leftImage.setOnClickListener(this);

        // The add button; onClick applies the six-entry limit before opening anything.
        ImageView rightImage=(ImageView)findViewById(AppResources.IdRes.title_right_image);
        rightImage.setBackgroundResource(AppResources.DrawableRes.title_add_btn);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(this);

        sharedUserText=(TextView)findViewById(AppResources.IdRes.share_shared_user);

        shareListView=(ScrollListView)findViewById(AppResources.IdRes.share_list);
        companyArea = findViewById(AppResources.IdRes.share_company_area);
        companyListView = (ScrollListView)findViewById(AppResources.IdRes.share_company_list);

        // Pull-to-refresh only, with load-more and over-scroll bounce turned off; onRefresh starts
        // each pull and showEmpty ends it.
        refreshLayout = (SmartRefreshLayout)findViewById(AppResources.IdRes.share_list_srl);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableLoadMore(false);
        hasDataView = findViewById(AppResources.IdRes.share_list_has_data);
        noDataView = findViewById(AppResources.IdRes.share_list_no_data);
    }

    @Override
    protected void initPresenter() {
        // The presenter is given this activity for all three constructor arguments; initData casts
        // mPresenter to DeviceSharePresenter2 for both adapters, so the type built here must match
        // that cast.
        mPresenter = (T)new DeviceSharePresenter2<>(this, this, this);
    }

    @Override
    protected void initData() {
        // Dispatched before the adapters are built and before getDevice() is read; each adapter
        // receives the presenter itself.
        mPresenter.dispatchIntentData(getIntent());
        accountAdapter = new AccountShareAdapter(this, AppResources.Layout.device_module_device_function_share_list_item, (DeviceSharePresenter2)mPresenter);
        companyAdapter = new CompanyShareAdapter(this, AppResources.Layout.device_module_device_function_share_company_list_item, (DeviceSharePresenter2)mPresenter);
        LogHelper.d("blue", "ability = "+mPresenter.getDevice().getCloudDevice().getAbility(), null);
        // The same module 101 plus DHPenetrate test recurs in onClick and onActivityResult and
        // decides whether company deposits are offered.
        if(ProviderRouter.getInstance().getModuleId()==101 && mPresenter.getDevice().getCloudDevice().hasAbility("DHPenetrate")) {
            companyArea.setVisibility(View.VISIBLE);
        }else {
            companyArea.setVisibility(View.GONE);
        }
        // initData passes true here, and onRefresh passes false.
        mPresenter.setLoading(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves through finishWithResult so the caller still receives the counts.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            // 表示我们已经处理过了该事件
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if(i == AppResources.IdRes.title_left_image){
            finishWithResult();
        }else if(i == AppResources.IdRes.title_right_image){
            // Six pending entries is the cap. At 6 or more, a toast picks its wording by the
            // deposit test. Below 6, deposit-capable devices get an OPTION6 popup and others go
            // straight to the add screen with code 217.
            if(mPresenter.getPendingFriends().size() >= 6){
                if(ProviderRouter.getInstance().getModuleId()==101 && mPresenter.getDevice().getCloudDevice().hasAbility("DHPenetrate")) {
                    showToastInfo(AppResources.StringRes2.deposit_or_share_max, 0);
                }else {
                    showToastInfo(AppResources.StringRes2.device_function_add_share_max, 0);
                }
            }else{
                if(ProviderRouter.getInstance().getModuleId()==101 && mPresenter.getDevice().getCloudDevice().hasAbility("DHPenetrate")) {
                    PopWindowFactory popFactory = new PopWindowFactory();
                    popFactory.createPopWindow(this, PopWindowFactory.PopWindowType.OPTION6);
                }else {
                    Intent intent = new Intent(this, DeviceAddShareActivity.class);
                    intent.putExtra("deviceSN", mPresenter.getDevice().getIp());
                    intent.putExtra("shareUsers", mPresenter.getFriends());
                    goToActivityForResult(intent, 217);
                }
            }
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // The flag only chooses which view shows: true shows the list area, false the empty
        // placeholder.
        if(loading){
            hasDataView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }else{
            hasDataView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFriends(List<ShareFriendInfo> friends) {
        // Replaces the adapter's data and then rebinds the adapter to the list view.
        accountAdapter.setData(friends);
        shareListView.setAdapter(accountAdapter);
    }

    @Override
    public void appendFriends(List<ShareFriendInfo> sharedUsers) {
        // Fills the company list; onActivityResult also calls it after a cancel to redraw the
        // deposits.
        companyAdapter.setData(sharedUsers);
        companyListView.setAdapter(companyAdapter);
    }

    @Override
    public void showEmpty() {
        // Posted to the UI thread so it can be called from any thread; it ends the refresh
        // animation and undoes the busy and action flags set by onRefresh.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if(refreshLayout != null){
                    refreshLayout.finishRefresh();
                }
                accountAdapter.setBusy(false);
                companyAdapter.setShowActions(false);
            }
        });
    }

    /**
     * Counts come from the adapters' data, e.g. two accounts and one company give CurrentShareNum
     * 2 and CurrentDepositNum 1; callers receive them as extras with RESULT_CANCELED.
     */
    protected void finishWithResult(){
        Intent intent = new Intent();
        intent.putExtra("CurrentShareNum", accountAdapter.getData().size());
        intent.putExtra("CurrentDepositNum", companyAdapter.getData().size());
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new account arrives with result 20000. It is added with share type "0", and also to
        // the pending list when deposits are offered.
        if(217 == requestCode && 20000 == resultCode){
            String account=data.getStringExtra("gx_new_account");
            String userId=data.getStringExtra("gx_new_userid");
            ShareFriendInfo info=new ShareFriendInfo();
            // The account is kept as typed, as the loaded shares hold it: the add screen refuses an account already in the list.
            info.setAccount(account);
            info.setUserId(userId);
            info.setShareType("0");

            // When the list was empty, the adapter is first pointed at the presenter's list, so
            // this add and later ones show through notifyDataSetChanged; the other branch only
            // adds.
            if(mPresenter.getFriends().size()==0){
                mPresenter.getFriends().add(info);
                if(ProviderRouter.getInstance().getModuleId()==101 && mPresenter.getDevice().getCloudDevice().hasAbility("DHPenetrate")) {
                    mPresenter.getPendingFriends().add(info);
                }
                accountAdapter.setData(mPresenter.getFriends());
            }else{
                mPresenter.getFriends().add(info);
                if(ProviderRouter.getInstance().getModuleId()==101 && mPresenter.getDevice().getCloudDevice().hasAbility("DHPenetrate")) {
                    mPresenter.getPendingFriends().add(info);
                }
            }
            accountAdapter.notifyDataSetChanged();
            // True here after the add, so the list area is shown.
            setLoading(mPresenter.getFriends().size() > 0);
        }else if(218 == requestCode && 20000 == resultCode){
            // A new company deposit from the deposit screen is stored with share type "1" and
            // deposit status "0" in both the shared and pending lists.
            String userId = data.getStringExtra("deposit_userId");
            String companyId = data.getStringExtra("deposit_companyId");
            String companyName = data.getStringExtra("deposit_companyName");

            ShareFriendInfo info = new ShareFriendInfo();
            info.setUserId(userId);
            info.setCompanyId(companyId);
            info.setCompanyName(companyName);
            info.setDepositStatus("0");
            info.setShareType("1");

            if(mPresenter.getSharedFriends().size()==0){
                mPresenter.getSharedFriends().add(info);
                mPresenter.getPendingFriends().add(info);
                companyAdapter.setData(mPresenter.getSharedFriends());
            }else {
                mPresenter.getSharedFriends().add(info);
                mPresenter.getPendingFriends().add(info);
            }
            companyAdapter.notifyDataSetChanged();
            // Here visibility follows the pending list size, while the account branch uses
            // getFriends().
            setLoading(mPresenter.getPendingFriends().size() > 0);
        }else if(219 == requestCode && 20000 == resultCode){
            // Sets deposit status "0" on every entry with the returned company id, in the shared
            // list and among share-type "1" pending entries; nothing is added or removed.
            String userId = data.getStringExtra("deposit_userId");
            String companyId = data.getStringExtra("deposit_companyId");
            String companyName = data.getStringExtra("deposit_companyName");

            for(ShareFriendInfo info : mPresenter.getSharedFriends()){
                if(info.getCompanyId().equals(companyId)){
                    info.setDepositStatus("0");
                }
            }
            for(ShareFriendInfo info : mPresenter.getPendingFriends()){
                if("1".equals(info.getShareType()) && info.getCompanyId().equals(companyId)){
                    info.setDepositStatus("0");
                }
            }
            companyAdapter.notifyDataSetChanged();
            setLoading(mPresenter.getPendingFriends().size() > 0);
        }else if(requestCode == 124 && resultCode == RESULT_OK) {
            // A scanned company leads straight to the deposit screen with operateType "1"; its
            // reply comes back as 218.
            String companyId = data.getStringExtra("companyId");
            String companyName = data.getStringExtra("companyName");
            LogHelper.d("blue", "CaptureActivity.shareCompany, companyId = "+companyId, null);
            LogHelper.d("blue", "CaptureActivity.shareCompany, companyId = "+companyName, null);
            Intent intent = new Intent(this, DeviceDepositActivity.class);
            intent.putExtra("deviceSN", mPresenter.getDevice().getIp());
            intent.putExtra("companyId", companyId);
            intent.putExtra("companyName", companyName);
            intent.putExtra("operateType", "1");
            goToActivityForResult(intent, 218);
        }
        else if(requestCode == 220 && resultCode == RESULT_OK){
            // Removes only the first match in each list and then breaks. For example, pending
            // [account A, company X, company X] loses only the middle entry. Breaking right after
            // remove also keeps the index loop from skipping the element that shifts into that
            // slot.
            ShareFriendInfo cancelShare = (ShareFriendInfo)data.getSerializableExtra("cancelShare");
            for(int i=0; i<mPresenter.getPendingFriends().size(); i++){
                if("1".equals(mPresenter.getPendingFriends().get(i).getShareType()) &&
                        mPresenter.getPendingFriends().get(i).getCompanyId().equals(cancelShare.getCompanyId())){
                    mPresenter.getPendingFriends().remove(i);
                    break;
                }
            }
            for(int i=0; i<mPresenter.getSharedFriends().size(); i++){
                if(mPresenter.getSharedFriends().get(i).getCompanyId().equals(cancelShare.getCompanyId())){
                    mPresenter.getSharedFriends().remove(i);
                    break;
                }
            }
            // Rebinds the company adapter only; the account list is not touched.
            appendFriends(mPresenter.getSharedFriends());
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        LogHelper.d("blue", "smart onRefresh", null);
        accountAdapter.setBusy(true);
        companyAdapter.setShowActions(true);
        mPresenter.setLoading(false);
    }
}
