/*
 * Every start method ends in startPlay(Bundle, int, Context), which opens the app's index activity
 * with a page type and the bundle. The door play type opens the door page, and any other type
 * opens the play page. The fragment getters hand out the phone's preview, playback and snapshot
 * fragments. The path methods build media file names under the app's external files directory,
 * making the folder when needed.
 */
package com.mm.android.playmodule.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mm.android.mobilecommon.base.BaseProvider;
import com.mm.android.mobilecommon.dmss.AppDefine;
import java.io.File;
import com.mm.android.playmodule.base.BasePlayFragment;
import com.mm.android.playmodule.base.PlayParentFragment;
import com.mm.android.playphone.playback.camera.PlaybackFragment;
import com.mm.android.playphone.playback.image.PlaybackPicureFragment;
import com.mm.android.playphone.preview.camera.PreviewFragment;
import com.mm.android.routing.contract.DMSSPlayCompatibleProvider;
import com.mm.android.sdk.ProviderRouter;

/**
 * The play screens for the rest of the app: opens live view or playback of the channels in a
 * bundle ("gIds") in the app's function page, and hands out the play fragments.
 */
public class DMSSPlayCompatibleProviderImpl extends BaseProvider implements DMSSPlayCompatibleProvider {
    /** Function page types of the index activity: the single player, and the door live view. */
    private static final int INDEX_PLAY = 0;
    private static final int INDEX_DOOR = 3;

    public void startPlay(Bundle bundle, int playType, Context context) {
        Intent intent = new Intent(context, ProviderRouter.getDMSSCompatibleProvider().getIndexActivityClass());
        // Only the door type maps to INDEX_DOOR; every other play type value opens INDEX_PLAY.
        intent.putExtra("index_type", playType == AppDefine.PlayType.door.ordinal() ? INDEX_DOOR : INDEX_PLAY);
        intent.putExtra("index_params", bundle);
        if (!(context instanceof Activity)) {
            // Android requires a new task when an activity is started from a context that isn't an
            // activity, such as the module's mContext.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startPlay(Bundle bundle, int playType) {
        startPlay(bundle, playType, mContext);
    }

    public void startPlayDirectly(Bundle bundle, int playType) {
        startPlay(bundle, playType, mContext);
    }

    public void startPlayWithTransition(Activity activity, Bundle bundle, int playType, View view, String transitionName) {
        // Opens from the given activity; view and transitionName aren't passed on.
        startPlay(bundle, playType, activity);
    }

    public void openPlay(Bundle bundle, int playWinNum) {
        // Always opens live view; playWinNum isn't passed on.
        startPlay(bundle, AppDefine.PlayType.preview.ordinal(), mContext);
    }

    public boolean isMultiPlayFragment(Fragment fragment) {
        // A multi-play fragment means a PlayParentFragment, while a full-play fragment means any
        // BasePlayFragment.
        return fragment instanceof PlayParentFragment;
    }

    public boolean isFullPlayFragment(Fragment fragment) {
        return fragment instanceof BasePlayFragment;
    }

    @Override
    public Fragment getSnapFragment(Bundle bundle) {
        return PlaybackPicureFragment.newInstance(bundle);
    }

    /**
     * The play pages of the phone use the dark title bar.
     */
    @Override
    public boolean isWhiteStyle() {
        return false;
    }

    /**
     * The file of a channel's thumbnail: thumb/<ip>_<port>_<channel>.jpg in the app's files (cloud
     * channels under cloud_<ip>).
     */
    @Override
    public String getChannelThumbPath(String ip, int channelNum, boolean fromCloud, boolean ipType, String port) {
        // For a cloud channel with ip X, port P and channel 2, the name is cloud_X_P_2.jpg. The
        // same inputs always give the same file.
        return new File(mediaDir("thumb"), (fromCloud ? "cloud_" : "") + ip + "_" + port + "_" + channelNum + ".jpg").getPath();
    }

    /**
     * A new snapshot file of a channel: snapshot/<ip>_<port>_<channel>_<time>.jpg in the app's
     * files.
     */
    @Override
    public String getSnapshotPath(String ip, int channelNum, boolean fromCloud, boolean supported, String port) {
        // The current time in ms ends the name, so each call gives a new file unless two calls
        // fall in the same millisecond.
        return new File(mediaDir("snapshot"), (fromCloud ? "cloud_" : "") + ip + "_" + port + "_" + channelNum + "_"
                + System.currentTimeMillis() + ".jpg").getPath();
    }

    private File mediaDir(String kind) {
        File dir = new File(mContext.getExternalFilesDir(null), kind);
        // mkdirs also makes any missing parents, and does nothing when the folder already exists.
        dir.mkdirs();
        return dir;
    }

    @Override
    public Fragment getLiveFragmentPlay(Bundle bundle) {
        return PreviewFragment.newInstance(bundle);
    }

    @Override
    public Fragment getPlaybackFragment(Bundle bundle) {
        return PlaybackFragment.newInstance(bundle);
    }
}
