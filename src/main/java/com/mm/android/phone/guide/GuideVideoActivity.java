/*
 * Shows a fixed guide layout whose close control just finishes the activity. It reads no intent
 * extras and keeps no state.
 */
package com.mm.android.phone.guide;

import android.os.Bundle;

import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.base.BaseActivity;

/** The guide video screen that the main screen's guide dialog opens. */
public class GuideVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_video_activity);
        findViewById(R.id.guide_video_close).setOnClickListener(v -> finish());
    }
}
