/*
 * The arguments are the only store of the shown day. startPlay trims that day to local midnight,
 * labels the date bar and starts playback of the first channel, then turns the returned count into
 * a message. The date bar's callbacks rewrite "play_date" in the arguments and call startPlay
 * again. The centre and bottom bars are built in onCreateView but get the presenter only in
 * initView, so that order must hold.
 */
package com.mm.android.playphone.playback.camera;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mm.android.mobilecommon.utils.P2PLoginHelper;
import com.mm.android.playmodule.base.BasePlayFragment;
import com.mm.android.playmodule.base.PBRecordType;
import com.mm.android.playmodule.helper.PlayConstants;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.mvp.presenter.PlaybackPresenter;
import com.mm.android.playphone.playback.camera.controlviews.PBBottomControlView;
import com.mm.android.playphone.playback.camera.controlviews.PBCenterControlView;
import com.mm.android.playphone.playback.camera.controlviews.PBDateControlView;
import com.mm.android.sdk.ProviderRouter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Playback of a channel by date: the record files that its device holds for one day ("play_date",
 * epoch ms; today when absent), through the playback presenter; the date bar steps to the day
 * before or after or opens a date choice, the centre and bottom bars pause, change speed, cut, take pictures and record.
 */
public class PlaybackFragment extends BasePlayFragment<PlaybackPresenter> {
    /**
     * Any time within the day works here, because startPlay drops the time of day.
     */
    public static final String ARG_DATE = "play_date";
    private PBDateControlView dateControl;
    private PBCenterControlView centerControl;
    private PBBottomControlView bottomControl;

    public static PlaybackFragment newInstance(Bundle args) {
        PlaybackFragment fragment = new PlaybackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PlaybackPresenter createPresenter() {
        return new PlaybackPresenter<>(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view must be a ViewGroup because the bars are added to it. The date bar goes in
        // front of its existing children (index 0), and the other two bars go after them.
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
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
                // The dialog opens on the shown day, or on today when none is stored. The picked
                // date keeps that value's time of day, which startPlay later drops.
                Calendar shown = Calendar.getInstance();
                shown.setTimeInMillis(getArguments().getLong(ARG_DATE, System.currentTimeMillis()));
                new DatePickerDialog(getContext(), (picker, year, month, day) -> {
                    shown.set(year, month, day);
                    getArguments().putLong(ARG_DATE, shown.getTimeInMillis());
                    startPlay(getArguments());
                }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        view.addView(dateControl, 0);
        centerControl = new PBCenterControlView(inflater.getContext());
        view.addView(centerControl);
        bottomControl = new PBBottomControlView(inflater.getContext());
        view.addView(bottomControl);
        return view;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The bars exist only after onCreateView, so they receive the presenter here rather than
        // when they are built.
        centerControl.setPresenter(mPresenter);
        bottomControl.setPresenter(mPresenter);
    }

    /** Plays the day that lies offset days from the one shown. */
    private void showDay(int offset) {
        // This writes into the fragment's own arguments, so the date dialog and later steps start
        // from the new day. An offset of -1 on the first of a month gives the last day of the
        // month before, because Calendar carries months and years over.
        Bundle args = getArguments();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(args.getLong(ARG_DATE, System.currentTimeMillis()));
        day.add(Calendar.DAY_OF_MONTH, offset);
        args.putLong(ARG_DATE, day.getTimeInMillis());
        startPlay(args);
    }

    @Override
    protected void startPlay(Bundle args) {
        ArrayList<Integer> ids = channelIds(args);
        Calendar day = Calendar.getInstance();
        // Without "play_date" the day is today, and either way it is reset to 00:00:00.000 local
        // time before it reaches the presenter.
        if (args.containsKey(ARG_DATE)) {
            day.setTimeInMillis(args.getLong(ARG_DATE));
        }
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        PBRecordType recordType = PlayHelper.createRecordType(getContext(), -1);
        // The day is formatted as yyyy-MM-dd in US digits, whatever the phone's language.
        dateControl.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()), recordType.getName(), recordType.getType());
        // Only the first channel plays. A null or empty id list yields -1 without calling the
        // presenter.
        int records = ids == null || ids.isEmpty() ? -1 : mPresenter.startPlayback(ids.get(0), day.getTimeInMillis());
        // The password check comes before the sign test, so any code the helper counts as a
        // password error gets the window message, with the code appended after the separator.
        if (P2PLoginHelper.isDevPwdError(records)) {
            // a password that the device refuses shows as live view shows it
            showWindowMessage(WINDOW, P2PLoginHelper.isDevPwdErrorWithoutUnlock(records) ? 1005 : 1001,
                    ProviderRouter.getErrorCodeProvider().getErrorMessage(getContext(), records, "") + PlayConstants.ERROR_CODE_SEPARATOR + records);
        } else if (records <= 0) {
            // A negative count gives the no-camera tip. Zero gives the no-record tip plus the same
            // text in the window. A positive count shows nothing.
            showToastInfo(records < 0 ? com.mm.android.playmodule.R.string.no_camera_play_tip : com.mm.android.playmodule.R.string.play_no_record, 0);
            if (records == 0) {
                showWindowMessage(WINDOW, 1001, getString(com.mm.android.playmodule.R.string.play_no_record));
            }
        }
    }

    @Override
    public void updatePlayState(boolean playing) {
        // These callbacks can arrive before the bars exist. bottomControl is created together with
        // centerControl, so checking one covers both.
        if (centerControl != null) {
            centerControl.updatePlayState(playing);
        }
    }

    @Override
    public void updateControlBar() {
        if (centerControl != null) {
            centerControl.updateSpeedIcon();
            centerControl.setAudioIcon(mPresenter.isCurrentAudioOn());
            bottomControl.updateAudioIcon(mPresenter.isCurrentAudioOn());
        }
    }
}
