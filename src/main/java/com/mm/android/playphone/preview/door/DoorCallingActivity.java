package com.mm.android.playphone.preview.door;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.playmodule.ResourceIds;

/**
 * A call from a door station ("msg": index::type::text::deviceId::callId::...): answer shows the
 * door's live view and opens talk, hang up ends both and closes the page.
 */
public class DoorCallingActivity extends BaseFragmentActivity implements View.OnClickListener {
    private int deviceId = -1;
    private DoorPreviewFragment preview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.play_door_calling);
        String msg = getIntent().getStringExtra("msg");
        if (msg != null) {
            String[] fields = msg.split("::");
            if (fields.length > 3) {
                deviceId = Integer.parseInt(fields[3]);
            }
            if (fields.length > 2) {
                ((TextView) findViewById(ResourceIds.id.play_status)).setText(fields[2]);
            }
        }
        findViewById(ResourceIds.id.play_answer).setOnClickListener(this);
        findViewById(ResourceIds.id.play_hangup).setOnClickListener(this);
    }

    public void answer() {
        if (preview != null || deviceId < 0) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("deviceId", deviceId);
        args.putInt("channelNum", 0);
        preview = DoorPreviewFragment.newInstance(args);
        getSupportFragmentManager().beginTransaction().replace(ResourceIds.id.play_content, preview).commitNow();
        // the talk goes over the login that the live view opens, so it starts after the view plays
        preview.runAfterWindowFull(() -> preview.toggleTalk());
        findViewById(ResourceIds.id.play_answer).setVisibility(View.GONE);
    }

    public void hangUp() {
        if (preview != null && preview.getPresenter() != null) {
            if (preview.isTalking()) {
                preview.toggleTalk();
            }
            preview.getPresenter().stopAllWindows();
        }
        finish();
    }

    public DoorPreviewFragment getPreview() {
        return preview;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.id.play_answer) {
            answer();
        } else if (v.getId() == ResourceIds.id.play_hangup) {
            hangUp();
        }
    }
}
