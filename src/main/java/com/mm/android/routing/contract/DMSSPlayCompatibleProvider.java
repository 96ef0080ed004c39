package com.mm.android.routing.contract;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mm.android.mobilecommon.base.IBaseProvider;

/**
 * The play module as the other modules reach it: starting live view and playback, its fragments,
 * and where its thumbnails and snapshots are kept.
 */
public interface DMSSPlayCompatibleProvider extends IBaseProvider {
    void startPlay(Bundle bundle, int playType, Context context);

    void startPlay(Bundle bundle, int playType);

    void startPlayDirectly(Bundle bundle, int playType);

    void startPlayWithTransition(Activity activity, Bundle bundle, int playType, View view, String transitionName);

    Fragment getPlaybackFragment(Bundle bundle);

    Fragment getLiveFragmentPlay(Bundle bundle);

    Fragment getSnapFragment(Bundle bundle);

    boolean isMultiPlayFragment(Fragment fragment);

    boolean isFullPlayFragment(Fragment fragment);

    boolean isWhiteStyle();

    void openPlay(Bundle bundle, int playWinNum);

    String getChannelThumbPath(String ip, int channelNum, boolean fromCloud, boolean ipType, String port);

    String getSnapshotPath(String ip, int channelNum, boolean fromCloud, boolean supported, String port);
}
