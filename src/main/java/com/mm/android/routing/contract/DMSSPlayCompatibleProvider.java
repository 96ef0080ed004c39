package com.mm.android.routing.contract;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.mm.android.mobilecommon.base.IBaseProvider;
import com.mm.android.mobilecommon.entity.RecordInfo;

/**
 * Playback and live-view screens, resolved from the DMSSPlayModule route.
 */
public interface DMSSPlayCompatibleProvider extends IBaseProvider {

    PopupWindow getPlayPopup(Context context);

    void setPlayIndex(Bundle args, int index);

    /**
     * Two adjacent booleans with no names at the call site; keep the primary-then-secondary order.
     */
    String buildPlayUrl(String base, int index, boolean primary, boolean secondary, String extra);

    PopupWindow getPlayDialog(Context context);

    Fragment getPlayFragmentAt(Bundle args, int index);

    Fragment getPlayFragment(Bundle args);

    PopupWindow getPlayMenu(Context context);

    Fragment getTalkFragment(Bundle bundle);

    boolean isPlaybackFragment(Fragment fragment);

    boolean isPlayFragment(Fragment fragment);

    Fragment getSnapFragment(Bundle bundle);

    Fragment getReplayFragment(Bundle bundle);

    Fragment getPlayFragmentByName(String name);

    void openPlayAt(Bundle args, int index, Context context);

    Fragment getRecordFragment(RecordInfo recordInfo);

    /**
     * The anchor View is passed along with a request code and a tag.
     */
    void openPlayWithView(Activity activity, Bundle args, int requestCode, View anchor, String tag);

    Fragment getLiveFragmentPlay(Bundle bundle);

    Fragment getPtzFragment(Bundle bundle);

    Fragment getPlaybackFragment(Bundle bundle);
}
