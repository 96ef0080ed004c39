package com.mm.android.playphone.preview.door;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.playmodule.ResourceIds;
import com.mm.android.playmodule.mvp.control.DeviceControlPresenter;

/**
 * A call from a door station ("msg": index::type::text::deviceId::callId::...): answer shows the
 * door's live view and opens talk, the lock opens the door once confirmed, hang up ends both and
 * closes the page.
 */
public class DoorCallingActivity extends BaseFragmentActivity implements View.OnClickListener {
    private int deviceId = -1;
    private DoorPreviewFragment preview;
    private final DeviceControlPresenter controlPresenter = new DeviceControlPresenter();
    private final Handler doorHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ((TextView) findViewById(ResourceIds.id.play_status)).setText(msg.what == 1
                    ? ResourceIds.string.door_open_success : ResourceIds.string.door_open_failed);
        }
    };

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
        findViewById(ResourceIds.id.lock_btn).setOnClickListener(this);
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

    /** Opens the door of the answered call (door 0) once the user confirms. */
    public void openDoor() {
        if (preview == null || preview.getPresenter() == null) {
            return;
        }
        new CommonAlertDialog.Builder(this).setMessage(ResourceIds.string.door_open_makesure).setCancelable(false)
                .setPositiveButton(ResourceIds.string.common_confirm, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        controlPresenter.openDoor(preview.getPresenter().getWindowInfo(preview.getPresenter().getCurrentWindowIndex()), 0, doorHandler);
                    }
                }).setNegativeButton(ResourceIds.string.common_cancel, new CommonAlertDialog.OnClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog, int which) {
                dialog.dismiss();
            }
        }).show();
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
        } else if (v.getId() == ResourceIds.id.lock_btn) {
            openDoor();
        }
    }
}
