/*
 * Attaches DoorCallingFragment only on a first creation, because a restored fragment manager
 * brings the fragment back itself. The fragment receives all the intent's extras, which are null
 * when the intent carries none.
 */
package com.mm.android.playphone.preview.door;

import android.os.Bundle;

import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.playmodule.ResourceIds;

/**
 * A call from a door station: the call screen (DoorCallingFragment) with the intent's extras
 * ("msg" as the push hands it on).
 */
public class DoorCallingActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.play_door_calling);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(ResourceIds.id.play_content, DoorCallingFragment.newInstance(getIntent().getExtras())).commitNow();
        }
    }
}
