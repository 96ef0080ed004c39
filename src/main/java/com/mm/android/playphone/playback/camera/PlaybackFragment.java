package com.mm.android.playphone.playback.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.playmodule.base.BasePlayFragment;
import com.mm.android.playmodule.base.PBRecordType;
import com.mm.android.playphone.playback.camera.controlviews.PBDateControlView;
import com.mm.android.playmodule.base.PlayRequest;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.helper.PlayParams;
import com.mm.android.playmodule.playback.PlaybackManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * Playback of a channel by date: the record files that the device holds for one day ("play_date",
 * epoch ms; today when absent), played from the device; the date header steps to the day before or after.
 */
public class PlaybackFragment extends BasePlayFragment {
    public static final String ARG_DATE = "play_date";
    private static final int RECORD_PAGE = 100;
    private PBDateControlView dateControl;
    private Bundle args;

    public static PlaybackFragment newInstance(Bundle args) {
        PlaybackFragment fragment = new PlaybackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        dateControl = new PBDateControlView(inflater.getContext());
        dateControl.setListener(new PBDateControlView.DateControlListener() {
            @Override
            public void onPreviousClick() {
                showDay(-1);
            }

            @Override
            public void onNextClick() {
                showDay(1);
            }

            @Override
            public void onInfoClick() {
            }
        });
        ((ViewGroup) view).addView(dateControl, 0);
        return view;
    }

    /** Plays the day that lies offset days from the one shown. */
    private void showDay(int offset) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(args.getLong(ARG_DATE, System.currentTimeMillis()));
        day.add(Calendar.DAY_OF_MONTH, offset);
        args.putLong(ARG_DATE, day.getTimeInMillis());
        playManager.stopSingle(WINDOW);
        Camera camera = createCamera(args);
        if (camera != null) {
            playManager.addCamera(WINDOW, camera);
            playManager.playSingle(WINDOW);
        }
    }

    @Override
    protected Camera createCamera(Bundle args) {
        this.args = args;
        if (device == null || channel == null) {
            return null;
        }
        Calendar day = Calendar.getInstance();
        if (args.containsKey(ARG_DATE)) {
            day.setTimeInMillis(args.getLong(ARG_DATE));
        }
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        PBRecordType recordType = PlayHelper.createRecordType(getContext(), -1);
        dateControl.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()), recordType.getName(), recordType.getType());
        PlayRequest request = new PlayRequest();
        request.context = getContext();
        request.channelIds = Collections.singletonList(channel.getId());
        request.startTime = day.getTimeInMillis() / 1000;
        request.endTime = day.getTimeInMillis() / 1000 + 24 * 3600 - 1;
        request.recordFiles = PlaybackManager.getInstance().findRecordFiles(LoginModule.instance().getLoginHandle(device).handle,
                channel.getNum(), day.getTimeInMillis(), day.getTimeInMillis() + (24 * 3600 - 1) * 1000L, RECORD_PAGE);
        if (request.recordFiles == null) {
            request.recordFiles = new ArrayList<>();
        }
        PlayParams params = PlayHelper.buildPlaybackParamsFromRequest(request);
        return params.getCameras().isEmpty() ? null : params.getCameras().get(0);
    }
}
