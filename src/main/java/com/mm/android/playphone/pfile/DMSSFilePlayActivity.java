/*
 * Hosts one FilePlay fragment that turns the launch bundle into a single file path. It picks the
 * video type from the file's ending and hands both to a presenter that is fixed to file mode. The
 * activity attaches the fragment only on a first creation.
 */
package com.mm.android.playphone.pfile;

import android.os.Bundle;

import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.playmodule.ResourceIds;
import com.mm.android.playmodule.base.BasePlayFragment;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.mvp.presenter.PlayPresenter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Plays a recorded file ("play_param": "file_path", or the list "paths" with the index "pos").
 */
public class DMSSFilePlayActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.play_file_activity);
        // After a restore, the fragment manager brings the old fragment back itself. A new one
        // here would replace it and start playing over again.
        if (savedInstanceState == null) {
            FilePlay fragment = new FilePlay();
            Bundle params = getIntent().getBundleExtra("play_param");
            // An absent "play_param" becomes an empty bundle, so startPlay never reads from null
            // and ends with the no-camera tip.
            fragment.setArguments(params == null ? new Bundle() : params);
            getSupportFragmentManager().beginTransaction().replace(ResourceIds.id.play_content, fragment).commitNow();
        }
    }

    public static class FilePlay extends BasePlayFragment<PlayPresenter> {

        @Override
        protected PlayPresenter createPresenter() {
            PlayPresenter presenter = new PlayPresenter<>(this);
            presenter.setPlayMode(PlayHelper.PlayMode.file);
            return presenter;
        }

        @Override
        protected void startPlay(Bundle args) {
            String path = args.getString("file_path");
            ArrayList<String> paths = args.getStringArrayList("paths");
            int pos = args.getInt("pos", 0);
            // "file_path" wins, and the list is used only when it is absent and pos is in range.
            // For example, pos 2 in a list of two leaves path null and shows the tip.
            if (path == null && paths != null && pos >= 0 && pos < paths.size()) {
                path = paths.get(pos);
            }
            if (path == null) {
                showToastInfo(com.mm.android.playmodule.R.string.no_camera_play_tip, 0);
                return;
            }
            // Case is ignored, so "CLIP.MP4" plays as mp4. Any other ending, including none,
            // counts as dav, and the type goes to the player as its ordinal.
            PlayHelper.VideoType type = path.toLowerCase(Locale.US).endsWith(".mp4") ? PlayHelper.VideoType.mp4 : PlayHelper.VideoType.dav;
            mPresenter.playByParams(PlayHelper.buildFilePlaybackParams(path, type.ordinal()));
        }
    }
}
