package com.mm.android.playphone.pfile;

import android.os.Bundle;

import com.android.dahua.dhplaycomponent.camera.PBCamera.FileCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.FileCameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.playmodule.ResourceIds;
import com.mm.android.playmodule.base.BasePlayFragment;

import java.util.ArrayList;

/**
 * Plays a recorded file ("play_param": "file_path", or the list "paths" with the index "pos").
 */
public class DMSSFilePlayActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.play_parent_fragment);
        if (savedInstanceState == null) {
            FilePlay fragment = new FilePlay();
            Bundle params = getIntent().getBundleExtra("play_param");
            fragment.setArguments(params == null ? new Bundle() : params);
            getSupportFragmentManager().beginTransaction().replace(ResourceIds.id.play_content, fragment).commitNow();
        }
    }

    public static class FilePlay extends BasePlayFragment {

        @Override
        protected Camera createCamera(Bundle args) {
            String path = args.getString("file_path");
            ArrayList<String> paths = args.getStringArrayList("paths");
            int pos = args.getInt("pos", 0);
            if (path == null && paths != null && pos >= 0 && pos < paths.size()) {
                path = paths.get(pos);
            }
            if (path == null) {
                return null;
            }
            FileCameraParam param = new FileCameraParam();
            param.setFilePath(path);
            return new FileCamera(param);
        }
    }
}
