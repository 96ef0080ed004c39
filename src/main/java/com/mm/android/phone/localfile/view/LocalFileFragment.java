/*
 * Scans fixed folders under the SD card path, keeps files with the right extension and sorts them
 * newest first. It shows their names in a ListView whose rows line up with the files list. A tap
 * on a .jpg decodes it into a dialog; any other file is routed to the file player with its path in
 * a bundle.
 */
package com.mm.android.phone.localfile.view;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.utils.SDCardUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The local files: the snapshots and recordings that the play screens save (the snapshot folders of the
 * storage, recordings in their video folders), newest first. A picture opens over the list; a recording
 * plays in the app's file player.
 */
public class LocalFileFragment extends Fragment {
    /** The folders that the play screens write: pictures in the first three, recordings in the others. */
    private static final String[] FOLDERS = {"snapshot", "snapshot/door/door", "snapshot/alarmbox",
            "snapshot/video", "snapshot/door/video", "snapshot/alarmbox/video"};

    /**
     * Runs parallel to the adapter's names: row i is files.get(i), which the click handler relies
     * on.
     */
    private final List<File> files = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.local_file_fragment, container, false);
        List<String> names = new ArrayList<>();
        // The scan runs on the main thread each time the view is created.
        for (File file : localFiles()) {
            files.add(file);
            names.add(file.getName());
        }
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> open(files.get(position)));
        return list;
    }

    private static List<File> localFiles() {
        List<File> found = new ArrayList<>();
        for (String folder : FOLDERS) {
            File[] inFolder = new File(SDCardUtil.getSDCardPath(), folder).listFiles();
            // listFiles returns null for a missing or unreadable folder; an empty array takes its
            // place so the loop just skips it.
            for (File file : inFolder == null ? new File[0] : inFolder) {
                String name = file.getName();
                // In "snapshot/door/video", which ends with "video", a.dav is kept; in "snapshot"
                // only .jpg names pass, so a .mp4 there is ignored. Matching is case-sensitive, so
                // a.JPG is skipped.
                if (folder.endsWith("video") ? name.endsWith(".mp4") || name.endsWith(".dav") : name.endsWith(".jpg")) {
                    found.add(file);
                }
            }
        }
        // Comparing b to a sorts newest first; a file that vanished has lastModified 0 and sorts
        // last.
        found.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return found;
    }

    private void open(File file) {
        // Decides by extension alone: every file that is not .jpg, which here means .mp4 or .dav,
        // goes to the player.
        if (file.getName().endsWith(".jpg")) {
            ImageView picture = new ImageView(getContext());
            // decodeFile returns null for an unreadable file, which leaves the dialog blank.
            picture.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            Dialog dialog = new Dialog(requireContext());
            dialog.setContentView(picture);
            dialog.show();
        } else {
            // The player receives the path nested in a bundle under "play_param", not as a direct
            // extra.
            Bundle params = new Bundle();
            params.putString("file_path", file.getPath());
            ARouter.getInstance().build("/DMSSPlayModule/activity/ DMSSFilePlayActivity")
                    .withBundle("play_param", params)
                    .navigation(getActivity());
        }
    }
}
