/*
 * Keeps one process-wide map from group id to thumbnail, guarded by synchronized accessors.
 * loadThumb searches the group's channels for the first "<id>.jpg" on a ThreadPool thread and
 * reports the bitmap through the given handler. It does not store the result, so callers put it in
 * with putThumb, and release empties the map.
 */
package com.mm.android.phone.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.SparseArray;

import com.mm.android.base.utils.PathHelper;
import com.mm.android.mobilecommon.base.ThreadPool;
import com.mm.android.mobilecommon.mm.db.Group;
import com.mm.android.mobilecommon.widget.combinebitmap.listener.OnProgressListener;

import java.io.File;

/**
 * Thumbnails of the favourite groups, by group id: a group shows the snapshot of its first channel
 * that has one ("<channel id>.jpg" in the app's image folder). Lives while the group list shows.
 */
public class GroupBitmapCache {

    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final GroupBitmapCache instance = new GroupBitmapCache();

    /**
     * Keyed by int group id; only synchronized methods touch it.
     */
    private final SparseArray<Bitmap> thumbs = new SparseArray<>();
    private Context context;

    public static GroupBitmapCache getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Drops the references only; the bitmaps are left to garbage collection.
     */
    public synchronized void release() {
        thumbs.clear();
    }

    public synchronized Bitmap getGroupBitmap(int groupId) {
        return thumbs.get(groupId);
    }

    public synchronized void putThumb(int groupId, Bitmap bitmap) {
        // A null is ignored, so a failed decode never replaces a thumbnail already stored.
        if (bitmap != null) {
            thumbs.put(groupId, bitmap);
        }
    }

    /**
     * Loads the group's thumbnail off the main thread and reports it on "handler"'s thread;
     * "placeholder" is reported when no channel of the group has a snapshot.
     */
    public void loadThumb(final Handler handler, final Bitmap placeholder, final Group group, final OnProgressListener listener) {
        // onThumbStart runs on the caller's thread before any work is queued.
        listener.onThumbStart();
        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                Bitmap found = placeholder;
                // "First" follows the key set's iteration order, so which channel wins depends on
                // the map that getChannelMap returns.
                for (String channelId : group.getChannelMap().keySet()) {
                    File snapshot = new File(PathHelper.getImageDir(), channelId + ".jpg");
                    if (snapshot.isFile()) {
                        // If decodeFile returns null for a corrupt file, the loop has already
                        // stopped, so null rather than the placeholder is reported.
                        found = BitmapFactory.decodeFile(snapshot.getPath());
                        break;
                    }
                }
                // Copied to a final local so the posted Runnable can capture it.
                final Bitmap result = found;
                // Delivers the result on the handler's thread, typically the main thread, where
                // the listener can touch views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onThumbComplete(group.getGroupId(), result);
                    }
                });
            }
        });
    }
}
