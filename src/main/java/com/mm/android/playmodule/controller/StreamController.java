/*
 * Turns a window's stream into a saved record. startRecord checks storage and free space first,
 * then builds a file pair from the snapshot path the main provider gives for the play type. It
 * then asks the player to record and takes a thumbnail. Both paths are left as window tags on the
 * PlayController; the view, presenter and provider are only held.
 */
package com.mm.android.playmodule.controller;

import com.mm.android.mobilecommon.utils.SDCardUtil;
import com.mm.android.playmodule.helper.WindowInfo;
import com.mm.android.playmodule.mvp.contract.play.PlayView;
import com.mm.android.playmodule.mvp.control.DeviceProvider;
import com.mm.android.playmodule.mvp.presenter.AbstractPlayPresenter;
import com.mm.android.sdk.ProviderRouter;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * The streams of the windows as files: records a window's stream next to its thumbnail, in the
 * snapshot folder of the play type (video/ beside the pictures).
 */
public class StreamController<T extends PlayView, F extends DeviceProvider> {
    /** No external storage. */
    public static final int RESULT_NO_SDCARD = 2002;
    /** Less free space than a record needs. */
    public static final int RESULT_SDCARD_FULL = 2003;
    /**
     * 10 MiB, compared with the usable bytes of the storage root.
     */
    private static final long MIN_FREE_SPACE = 10L * 1024 * 1024;
    private final WeakReference<T> view;
    private final AbstractPlayPresenter presenter;
    private final PlayController playController;
    private final F playModel;

    public StreamController(WeakReference<T> view, AbstractPlayPresenter presenter, PlayController playController, F playModel) {
        this.view = view;
        this.presenter = presenter;
        this.playController = playController;
        this.playModel = playModel;
    }

    public boolean isFishEyeStream(int winIndex) {
        return playController.isFishEyeStream(winIndex);
    }

    /**
     * Starts recording the window: the stream goes to a .dav file for a fish-eye stream (kept for
     * dewarping) and to .mp4 otherwise, and a thumbnail is taken beside it (window tag
     * "recordSnapshotPath"). 0 when the record runs, 2002 / 2003 without storage or space, -1 when
     * the player refuses.
     */
    public int startRecord(int winIndex, WindowInfo windowInfo, String playType, boolean fishEyeStream) {
        // Storage is checked before any path is made, so a missing or full card creates no folder.
        if (!SDCardUtil.hasSDCardExist()) {
            return RESULT_NO_SDCARD;
        }
        if (SDCardUtil.getSDCardPath().getUsableSpace() < MIN_FREE_SPACE) {
            return RESULT_SDCARD_FULL;
        }
        String[] paths = createRecordPaths(playType, fishEyeStream);
        // The recordPath tag is set only after the player accepts, so a refused start leaves
        // earlier tags as they were.
        if (!playController.getPlayManager().startRecord(winIndex, paths[0])) {
            return -1;
        }
        playController.setTag(winIndex, "recordPath", paths[0]);
        // A failed thumbnail does not fail the record: the result is still 0, just without a
        // recordSnapshotPath tag.
        if (playController.snapshot(winIndex, paths[1], false) == 0) {
            playController.setTag(winIndex, "recordSnapshotPath", paths[1]);
        }
        return 0;
    }

    /** The record file and its thumbnail: video/ in the folder of the play type's snapshots, one time stamp. */
    private static String[] createRecordPaths(String playType, boolean dav) {
        File picture = new File(ProviderRouter.getMainProvider().createSnapshotPath(playType));
        // Strips the extension after the last dot, so the name must have one: a provider path
        // /pics/abc.jpg gives /pics/video/abc.mp4 (or .dav) and /pics/video/abc.jpg.
        String stem = picture.getName().substring(0, picture.getName().lastIndexOf('.'));
        File dir = new File(picture.getParentFile(), "video");
        dir.mkdirs();
        return new String[]{new File(dir, stem + (dav ? ".dav" : ".mp4")).getPath(), new File(dir, stem + ".jpg").getPath()};
    }
}
