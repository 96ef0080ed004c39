/*
 * Implements CompatibleProvider for the phone build as a table of mostly fixed answers. Fragment
 * getters build a fragment on each call, either directly, through a static newInstance, or through
 * the device-function provider found via ProviderRouter. Activity getters return fixed classes. A
 * few methods start or inspect activities. Most flags are constants; isPushServerStarted alone
 * reads live state, the user token. showMain and showFragment cast the activity they get without
 * checking it, so canShowMain and hostsFragment are the tests that guard them.
 */
package com.mm.android.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.box.PartDetailActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.box.PartEditFragment;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.activity.WiredPreviewActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.fragment.SecurityFragment;
import com.mm.android.devicemodule.devicemanager_phone.p_devlist.DeviceListActivity;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.routing.contract.CompatibleProvider;
import com.mm.android.messagemodulephone.p_center.MessageCenterFragment;
import com.mm.android.mobilecommon.utils.AppConstant;
import com.mm.android.phone.cloud.AddGroupLandDialogFragment;
import com.mm.android.phone.cloudstorage.EncryptionForgetPwdActivity;
import com.mm.android.phone.devicemanager.DialogActivity;
import com.mm.android.phone.favorite.view.FavoriteListFragment;
import com.mm.android.phone.favorite.view.FavoriteNewNameActivity;
import com.mm.android.phone.kotlin.UniSettingFragment;
import com.mm.android.phone.localfile.view.LocalFileFragment;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.phone.main.ContainActivity;
import com.mm.android.phone.storage.CloudRecordQueryFragment;
import com.mm.android.phone.storage.view.CloudStorageCreateListFragment;
import com.mm.android.phone.storage.view.CloudStorageFragment;
import com.mm.android.phone.storage.view.CloudStorageLoginFragment;
import com.mm.android.playmodule.base.BasePlayFragment;
import com.mm.android.playmodule.base.PlayParentFragment;
import com.mm.android.playphone.playback.camera.PlaybackFragment;
import com.mm.android.playphone.playback.cloud.CloudPlaybackFragment;
import com.mm.android.playphone.playback.image.PlaybackPicureFragment;
import com.mm.android.playphone.preview.access.AccessPreviewFragment;
import com.mm.android.playphone.preview.camera.PreviewFragment;
import com.mm.android.playphone.preview.door.DoorPreviewFragment;
import com.mm.android.sdk.ProviderRouter;

public class ModuleNavigator implements CompatibleProvider {
    public Fragment getLoginFragment() {
        return new LocalFileFragment();
    }

    @Override
    public Fragment getMessageFragment() {
        // Returns a new message-centre fragment on each call, so every caller owns its instance
        // and can add it to any container.
        return new MessageCenterFragment<>();
    }

    public Fragment newFragmentByName(String className) {
        return null;
    }

    @Override
    public Fragment getMainFragment(Bundle args) {
        // Forwards args unchanged to the camera preview fragment's factory.
        return PreviewFragment.newInstance(args);
    }

    public Fragment getLiveFragment(Bundle args) {
        // Builds the camera playback fragment from args.
        return PlaybackFragment.newInstance(args);
    }

    public Fragment getDeviceFragment(Bundle args) {
        return AccessPreviewFragment.newInstance(args);
    }

    @Override
    public Fragment getPlayFragment(Bundle extras, int flag) {
        // Forwards extras and flag as they are. PlayParentFragment is also one of the two types
        // that isFragmentActive treats as active.
        return PlayParentFragment.newInstance(extras, flag);
    }

    @Override
    public Fragment getDefaultFragment() {
        // Looks up the device-function provider through ProviderRouter on every call and passes
        // null. getIndexFragment below makes the same call with the isNewWindow flag added.
        return ProviderRouter.getDMSSDeviceFunProvider().createHomeFragment(null);
    }

    @Override
    public Fragment getIndexFragment(boolean isNewWindow) {
        return ProviderRouter.getDMSSDeviceFunProvider().createHomeFragment(null, isNewWindow);
    }

    public Fragment getPlaybackFragment() {
        return new FavoriteListFragment<>();
    }

    public Fragment getSearchFragment(Bundle args) {
        return DoorPreviewFragment.newInstance(args);
    }

    public Fragment getMapFragment() {
        return new CloudStorageCreateListFragment<>();
    }

    public Fragment getAboutFragment() {
        return new CloudRecordQueryFragment();
    }

    public Fragment getHelpFragment() {
        // The help and user screens also come from the device-function provider. Help gets null;
        // the user screen gets the caller's extras unchanged.
        return ProviderRouter.getDMSSDeviceFunProvider().createHelpFragment(null);
    }

    public Fragment getUserFragment(Bundle extras) {
        return ProviderRouter.getDMSSDeviceFunProvider().createUserFragment(extras);
    }

    public Fragment getSettingsFragment(Bundle extras) {

        return null;
    }

    public Fragment getCloudStorageLoginFragment() {
        return new CloudStorageLoginFragment<>();
    }

    public Fragment getCloudFragment() {
        return new CloudStorageFragment<>();
    }

    @Override
    public Fragment createFragment() {
        return new SecurityFragment();
    }

    @Override
    public Fragment getMeFragment() {
        return new UniSettingFragment();
    }

    @Override
    public Class getAccessActivityClass() {
        // The access-activity and device-list lookups both resolve to DeviceListActivity, and so
        // does the boolean overload of getPlayActivityClass.
        return DeviceListActivity.class;
    }

    public Class getDeviceListActivityClass() {
        return DeviceListActivity.class;
    }

    @Override
    public Class getMainActivityClass() {
        return CCTVMainActivity.class;
    }

    @Override
    public Class getDoorActivityClass() {
        return DialogActivity.class;
    }

    @Override
    public Class getAlarmActivityClass() {
        return ContainActivity.class;
    }

    @Override
    public Class getChannelActivityClass() {
        return FavoriteNewNameActivity.class;
    }

    @Override
    public Class getPlayActivityClass(boolean isNewWindow) {
        // isNewWindow is not read, so both true and false give DeviceListActivity.
        return DeviceListActivity.class;
    }

    @Override
    public Class getPlayActivityClass() {
        // The no-argument overload returns a different class from the boolean overload, so the
        // class a caller gets depends on which overload it picks.
        return EncryptionForgetPwdActivity.class;
    }

    public boolean isFragmentActive(Fragment fragment) {
        // Uses instanceof, so subclasses of either play fragment type also count as active, and a
        // null fragment gives false.
        if (fragment instanceof BasePlayFragment || fragment instanceof PlayParentFragment) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hostsFragment(Activity activity) {
        // Gives false for null and for any other activity type. showFragment casts to
        // CCTVMainActivity, so it needs this test to have passed.
        if (activity instanceof CCTVMainActivity) {
            return true;
        }
        return false;
    }

    public void openActivity(Activity activity) {
        // Starts the main activity with no extras and the default transition, unlike
        // startMainActivity.
        Intent intent = new Intent(activity, CCTVMainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void startMainActivity(Activity activity, Bundle args) {
        Intent intent = new Intent(activity, CCTVMainActivity.class);
        // The Position extra is fixed at -1, and the caller's bundle travels under
        // AppConstant.BUNDLE_KEY; a null args is stored as null.
        intent.putExtra("Position", -1);
        intent.putExtra(AppConstant.BUNDLE_KEY, args);
        activity.startActivity(intent);
        // Called right after startActivity so the slide animations apply to this launch and not to
        // a later one.
        activity.overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    public void openActivityByFlag(Activity activity, boolean isNewWindow) {
        Bundle bundle = new Bundle();
        // Stores the inverse of isNewWindow; for example, isNewWindow false gives
        // snapshot_goto_local_file true.
        bundle.putBoolean("snapshot_goto_local_file", !isNewWindow);
        bundle.putBoolean("is_from_play_page", true);
        // Takes the target class from whichever CompatibleProvider ProviderRouter returns. When
        // that provider is this class, the target is ContainActivity.
        Intent intent = new Intent(activity, ProviderRouter.getDMSSCompatibleProvider().getAlarmActivityClass());
        // index_type is fixed at 6 and the bundle goes under index_params. is_from_play_page is
        // set both in the bundle and on the intent.
        intent.putExtra("index_type", 6);
        intent.putExtra("index_params", bundle);
        intent.putExtra("is_from_play_page", true);
        activity.startActivity(intent);
    }

    @Override
    public boolean canShowMain(Activity activity) {
        // Only a PartDetailActivity gives true; showMain relies on that type.
        if (activity instanceof PartDetailActivity) {
            return true;
        }
        return false;
    }

    /**
     * Casts the activity straight to PartDetailActivity, so passing any other activity throws
     * ClassCastException; canShowMain is the matching test. A new PartEditFragment is passed with
     * -1 as the second argument.
     */
    @Override
    public void showMain(Activity activity) {
        ((PartDetailActivity) activity).switchFragment(new PartEditFragment(), -1);

    }

    public Fragment getDialogFragment() {
        return new CloudPlaybackFragment<>();
    }

    @Override
    public boolean shouldFinish(Activity activity) {
        // True only for WiredPreviewActivity and its subclasses; null gives false.
        if (activity instanceof WiredPreviewActivity) {
            return true;
        }
        return false;
    }

    public Fragment getRecordFragment(Bundle args) {
        return PlaybackPicureFragment.newInstance(args);
    }

    @Override
    public DialogFragment createDialog() {
        return new AddGroupLandDialogFragment();
    }

    /**
     * Casts straight to CCTVMainActivity, so the caller must already know that hostsFragment is
     * true for this activity.
     */
    @Override
    public void showFragment(Activity activity, Fragment fragment) {
        ((CCTVMainActivity) activity).addFragment(fragment);
    }

    @Override
    public void init(Context application) {

    }

    @Override
    public void uninit() {

    }

    @Override
    public boolean isLoginOnlyMode() {
        return false;
    }

    @Override
    public boolean isPad() {
        return false;
    }

    public int getPageCount() {
        // Returns the resource id R.raw.menu_listitems, not a number of pages.
        return R.raw.menu_listitems;
    }

    @Override
    public Class getIndexActivityClass() {
        // Same class that getAlarmActivityClass returns.
        return ContainActivity.class;
    }

    @Override
    public boolean isCompatMode() {
        return false;
    }

    @Override
    public boolean isCompatible() {
        return true;
    }

    @Override
    public boolean isDmssCompatible() {
        return false;
    }

    @Override
    public boolean isFlashlightUnsupported() {
        return false;
    }

    @Override
    public boolean isPushServerStarted() {
        // True exactly when the user provider holds a non-empty token; TextUtils.isEmpty treats
        // null as empty, so a null token also gives false.
        return !TextUtils.isEmpty(ProviderRouter.getUserProvider().getToken());
    }

    @Override
    public boolean isSelectionDisabled() {
        return false;
    }

    @Override
    public boolean shouldSaveMessages() {
        return true;
    }

    @Override
    public boolean isErrorToastEnabled() {
        return true;
    }

    @Override
    public boolean useFixedTitleWidth() {
        return false;
    }
}
