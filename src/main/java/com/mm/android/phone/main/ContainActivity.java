/*
 * Reads index_params, using an empty bundle when absent, and index_type, using -1 when absent.
 * createFragment maps the type to a fragment from ModuleNavigator, and that fragment fills
 * contain_content. An unmapped type finishes the activity at once. For types 0, 1 and 3,
 * hasChannels chooses between a target-specific fragment and a fallback.
 */
package com.mm.android.phone.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.phone.ModuleNavigator;
import com.mm.android.playmodule.base.PlayParentFragment;
import com.mm.android.playphone.preview.door.DoorListFragment;

/**
 * Full-screen host for the screens that the main screen opens outside its tabs. "index_type" picks
 * the screen: 0 live preview, 1 playback, 3 door preview, 4 alarm box, 5 cloud storage, 6 local files, 8 favourites,
 * 10 cloud storage log in, 14 access preview; "index_params" are its arguments. A type without a screen closes the host.
 * Live view and playback with nothing to play open the favourites, where the user picks a group to play;
 * the door preview without a door station (or a door call's message) opens the door stations to choose from.
 */
public class ContainActivity extends BaseMvpActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.contain_activity);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
        Bundle params = getIntent().getBundleExtra("index_params");
        // The empty bundle means hasChannels and containsKey never see null.
        if (params == null) {
            params = new Bundle();
        }
        // The default of -1 falls to the switch's default case, so a missing type closes the host.
        Fragment fragment = createFragment(getIntent().getIntExtra("index_type", -1), params);
        if (fragment == null) {
            finish();
            return;
        }
        // Arguments the navigator already set win; only a fragment without arguments gets the raw
        // params.
        if (fragment.getArguments() == null) {
            fragment.setArguments(params);
        }
        // commitAllowingStateLoss avoids an exception if the state was already saved; the
        // transaction may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.contain_content, fragment).commitAllowingStateLoss();
    }

    private Fragment createFragment(int indexType, Bundle params) {
        ModuleNavigator navigator = new ModuleNavigator();
        switch (indexType) {
            case 0:
                // Type 0 with a deviceId, for example, goes to getPlayFragment as a preview. With
                // no target key it gets getPlaybackFragment, the same fragment that type 8 gets.
                return hasChannels(params) ? navigator.getPlayFragment(params, PlayParentFragment.PLAY_TYPE_PREVIEW) : navigator.getPlaybackFragment();
            case 1:
                return hasChannels(params) ? navigator.getLiveFragment(params) : navigator.getPlaybackFragment();
            case 3:
                // A target key, or a "msg" key even without one, leads to getSearchFragment;
                // otherwise DoorListFragment is shown.
                return hasChannels(params) || params.containsKey("msg") ? navigator.getSearchFragment(params) : new DoorListFragment();
            case 4:
                return navigator.createFragment();
            case 5:
                return navigator.getCloudFragment();
            case 6:
                return navigator.getLoginFragment();
            case 8:
                return navigator.getPlaybackFragment();
            case 10:
                return navigator.getCloudStorageLoginFragment();
            case 14:
                return navigator.getDeviceFragment(params);
            default:
                return null;
        }
    }

    /** Whether the arguments name what to play; without, the favourites let the user choose (a group's play). */
    private static boolean hasChannels(Bundle params) {
        // Only the presence of a key counts, so a key holding null or an empty value still counts
        // as a target.
        return params.containsKey("gIds") || params.containsKey("deviceId") || params.containsKey("channelId") || params.containsKey("deviceSN");
    }
}
