package com.mm.android.playmodule.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.mm.android.mobilecommon.base.BaseProvider;
import com.mm.android.mobilecommon.dmss.AppDefine;
import com.mm.android.mobilecommon.entity.RecordInfo;
import com.mm.android.playmodule.base.BasePlayFragment;
import com.mm.android.playmodule.base.PlayParentFragment;
import com.mm.android.playphone.playback.camera.PlaybackFragment;
import com.mm.android.playphone.playback.image.PlaybackPicureFragment;
import com.mm.android.playphone.preview.access.AccessPreviewFragment;
import com.mm.android.playphone.preview.camera.PreviewFragment;
import com.mm.android.playphone.preview.door.DoorPreviewFragment;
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
        intent.putExtra("index_type", playType == AppDefine.PlayType.door.ordinal() ? INDEX_DOOR : INDEX_PLAY);
        intent.putExtra("index_params", bundle);
        if (!(context instanceof Activity)) {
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
        startPlay(bundle, playType, activity);
    }

    public void openPlay(Bundle bundle, int playWinNum) {
        startPlay(bundle, AppDefine.PlayType.preview.ordinal(), mContext);
    }

    public boolean isMultiPlayFragment(Fragment fragment) {
        return fragment instanceof PlayParentFragment;
    }

    public boolean isFullPlayFragment(Fragment fragment) {
        return fragment instanceof BasePlayFragment;
    }

    @Override
    public PopupWindow getPlayPopup(Context context) {
        return null;
    }

    @Override
    public void setPlayIndex(Bundle args, int index) {
        args.putInt("play_index", index);
    }

    @Override
    public String buildPlayUrl(String base, int index, boolean primary, boolean secondary, String extra) {
        return base + "?index=" + index + "&main=" + primary + "&sub=" + secondary + (extra == null ? "" : "&" + extra);
    }

    @Override
    public PopupWindow getPlayDialog(Context context) {
        return null;
    }

    @Override
    public Fragment getPlayFragmentAt(Bundle args, int index) {
        setPlayIndex(args, index);
        return PlayParentFragment.newInstance(args, PlayParentFragment.PLAY_TYPE_PREVIEW);
    }

    @Override
    public Fragment getPlayFragment(Bundle args) {
        return PlayParentFragment.newInstance(args, PlayParentFragment.PLAY_TYPE_PREVIEW);
    }

    @Override
    public PopupWindow getPlayMenu(Context context) {
        return null;
    }

    @Override
    public Fragment getTalkFragment(Bundle bundle) {
        return DoorPreviewFragment.newInstance(bundle);
    }

    @Override
    public boolean isPlaybackFragment(Fragment fragment) {
        return fragment instanceof PlaybackFragment;
    }

    @Override
    public boolean isPlayFragment(Fragment fragment) {
        return fragment instanceof BasePlayFragment || fragment instanceof PlayParentFragment;
    }

    @Override
    public Fragment getSnapFragment(Bundle bundle) {
        return PlaybackPicureFragment.newInstance(bundle);
    }

    @Override
    public Fragment getReplayFragment(Bundle bundle) {
        return PlaybackFragment.newInstance(bundle);
    }

    @Override
    public Fragment getPlayFragmentByName(String name) {
        if (AccessPreviewFragment.class.getName().equals(name)) {
            return AccessPreviewFragment.newInstance(new Bundle());
        }
        if (DoorPreviewFragment.class.getName().equals(name)) {
            return DoorPreviewFragment.newInstance(new Bundle());
        }
        if (PlaybackFragment.class.getName().equals(name)) {
            return PlaybackFragment.newInstance(new Bundle());
        }
        return PreviewFragment.newInstance(new Bundle());
    }

    @Override
    public void openPlayAt(Bundle args, int index, Context context) {
        setPlayIndex(args, index);
        startPlay(args, AppDefine.PlayType.preview.ordinal(), context);
    }

    @Override
    public Fragment getRecordFragment(RecordInfo recordInfo) {
        Bundle args = new Bundle();
        args.putSerializable("record_info", recordInfo);
        return PlaybackFragment.newInstance(args);
    }

    @Override
    public void openPlayWithView(Activity activity, Bundle args, int requestCode, View anchor, String tag) {
        Intent intent = new Intent(activity, ProviderRouter.getDMSSCompatibleProvider().getIndexActivityClass());
        intent.putExtra("index_type", INDEX_PLAY);
        intent.putExtra("index_params", args);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public Fragment getLiveFragmentPlay(Bundle bundle) {
        return PreviewFragment.newInstance(bundle);
    }

    @Override
    public Fragment getPtzFragment(Bundle bundle) {
        return PreviewFragment.newInstance(bundle);
    }

    @Override
    public Fragment getPlaybackFragment(Bundle bundle) {
        return PlaybackFragment.newInstance(bundle);
    }
}
