/*
 * These tests reach the play screens the way a user would, by launch, login or push, and then
 * check the player's window state and the recorded state of the SDK camera. Before each test the
 * yard camera is registered, external storage is reported as mounted and write permission is
 * granted. Helpers open the player from the main list, from a signed-in cloud account's row, from
 * the file route or from a door call push. They return the fragment a test inspects. Cloud tests
 * stop CloudStandIn in finally blocks, so a failed assertion still shuts it down.
 */
package com.mm.android.playphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.dahua.dhplaycomponent.camera.PBCamera.DirectPBCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DirectRTCamera;
import com.android.dahua.dhplaycomponent.common.CorrectMode;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_CTRL_ACCESS_OPEN;
import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.mm.android.base.devicemain.SplashGuideActivity;
import com.mm.android.base.views.SplashCountrySelectActivity;
import com.mm.android.direct.commonmodule.c2dm.PushAlarmHandler;
import com.mm.android.devicemodule.TestDevices;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.utils.DssConfigPreferencesUtils;
import com.mm.android.mobilecommon.utils.SDCardUtil;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.playmodule.ResourceIds;
import com.mm.android.playmodule.base.BasePlayFragment;
import com.mm.android.playmodule.base.PlayParentFragment;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playphone.pfile.DMSSFilePlayActivity;
import com.mm.android.playphone.playback.camera.PlaybackFragment;
import com.mm.android.playphone.preview.door.DoorCallingActivity;
import com.mm.android.playphone.preview.door.DoorCallingFragment;
import com.mm.android.playphone.preview.door.DoorPreviewFragment;
import com.mm.android.usermodule.FromTheStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * Live view, its tools, playback by date, file play and a door call, reached from the app's start
 * as a user taps through, on a camera that the device SDK stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
    private final AppDriver driver = new AppDriver();
    /**
     * This is the SDK device the app connects to. Tests change its password, records and flags
     * before opening a screen, and read its state map and ptz list afterwards.
     */
    private final INetSDK.Device camera = INetSDK.device("127.0.0.1", 37777);
    /**
     * The device record is kept so tests can change its type, channel count or uid and save it
     * before the player opens.
     */
    private Device device;

    @Before
    public void aCameraOnThePhone() {
        device = TestDevices.yardCamera(camera);
        // Snapshot and record paths need mounted storage and the write permission; one test
        // removes the storage again after the player is open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(driver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Launcher, first-run answers, then the camera's play button on the main screen's device list. */
    private PlayParentFragment openThePlayer() {
        return openThePlayer(PlayParentFragment.class);
    }

    private <F extends Fragment> F openThePlayer(Class<F> player) {
        driver.launch();
        // The loop runs at most five steps, answering the guide and country screens; on any other
        // screen it clicks nothing and only uses up a step, so a stuck flow ends there.
        for (int step = 0; step < 5 && !(driver.current() instanceof CCTVMainActivity); step++) {
            Activity screen = driver.current();
            if (screen instanceof SplashGuideActivity) {
                driver.click(R.id.click_into_btn);
            } else if (screen instanceof SplashCountrySelectActivity) {
                driver.clickItem(R.id.country_select_list, 0);
            }
        }
        // driver.current with the main activity class fails if the loop did not reach the main
        // screen.
        RecyclerView list = driver.current(CCTVMainActivity.class).findViewById(R.id.rv_devices_list);
        // The play button of the first row, position 0, is used; it is the only row when just the
        // yard camera is registered.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_playall).performClick();
        driver.settle();
        FragmentActivity host = (FragmentActivity) driver.current();
        // The first fragment of the requested class in the host's fragment manager is returned; if
        // none is found, an AssertionError names the host screen.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (player.isInstance(fragment)) {
                return player.cast(fragment);
            }
        }
        throw new AssertionError("no player on " + AppDriver.describe(host));
    }

    /** Logs in with the cloud stand-in's account that holds the camera sn, and taps its row's play button. */
    private BasePlayFragment openTheCloudCamera(String sn, String name) {
        // A fresh event bus is set up before login, so this test's screens do not receive events
        // meant for earlier ones.
        driver.freshEventBus();
        FromTheStart.openLogin(driver);
        TestDevices.cloudDevice(sn, name, "IPC");
        TestDevices.logIn(driver);
        TestDevices.cloudRow(driver, name).itemView.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_playall).performClick();
        driver.settle();
        // The play fragment is taken from the parent player held in the main activity's
        // contain_content container.
        return ((PlayParentFragment) ((FragmentActivity) driver.current()).getSupportFragmentManager()
                .findFragmentById(com.mm.android.direct.noXtPlus.R.id.contain_content)).getPlayFragment();
    }

    @Test
    public void aSignedInAccountsCloudCameraPlaysFromItsRow() {
        try {
            BasePlayFragment live = openTheCloudCamera("4K2001", "Porch");
            // A state of 1000 is what every successful play in these tests reports.
            assertEquals(1000, live.getWindowState());
            // For a cloud device, the window's device reports the serial as its ip, so the serial
            // shows which camera is playing.
            assertEquals("4K2001", PlayHelper.toWindowInfo(live.getPlayManager().getWindowChannelInfo(0)).getDevice().getIp());
        } finally {
            CloudStandIn.stop();
        }
    }

    @Test
    public void aCloudCameraWhoseDevicePasswordChangedShowsThePasswordMessage() {
        // The SDK camera for the serial gets credentials that differ from what the app sends, so
        // login fails the way a changed device password does.
        INetSDK.device("4K2002", 37777).user = "admin";
        INetSDK.device("4K2002", 37777).password = "changed on the device";
        try {
            BasePlayFragment live = openTheCloudCamera("4K2002", "Gate");
            // State 1005 is the one these tests pair with the password message in the status text.
            assertEquals(1005, live.getWindowState());
            assertEquals(live.getString(ResourceIds.string.common_msg_pwd_modify_login_error), statusText(live));
        } finally {
            CloudStandIn.stop();
        }
    }

    private static String statusText(Fragment screen) {
        // play_status is the text view where the player writes why a window is not playing.
        return ((TextView) screen.getView().findViewById(ResourceIds.id.play_status)).getText().toString();
    }

    private BasePlayFragment openTheLiveView() {
        return openThePlayer().getPlayFragment();
    }

    private void tap(Fragment screen, int id) {
        // Settling after each click lets posted work run before the next assertion.
        screen.getView().findViewById(id).performClick();
        driver.settle();
    }

    @Test
    public void theLiveViewTakesPicturesAndRecords() throws Exception {
        BasePlayFragment live = openTheLiveView();
        assertEquals(1000, live.getWindowState());

        tap(live, ResourceIds.id.play_snapshot);
        File picture = new File(live.getLastSavedFile());
        // The snapshot must be a non-empty jpg file, so the assertion also proves bytes were
        // written.
        assertTrue(picture.getName().endsWith(".jpg") && picture.length() > 0);

        tap(live, ResourceIds.id.play_record);
        assertTrue(live.getPresenter().isCurrentWindowRecording());
        tap(live, ResourceIds.id.play_record);
        assertTrue("a stop within a second of the start is ignored", live.getPresenter().isCurrentWindowRecording());
        // Sleeping past one second moves the third tap outside the window in which a stop is
        // ignored.
        Thread.sleep(1100);
        tap(live, ResourceIds.id.play_record);
        assertFalse(live.getPresenter().isCurrentWindowRecording());
        // When recording stops, the last saved file is a jpg thumbnail; the video is expected
        // beside it with the same name ending in mp4.
        File thumbnail = new File(live.getLastSavedFile());
        File video = new File(thumbnail.getParent(), thumbnail.getName().replace(".jpg", ".mp4"));
        assertTrue(thumbnail.length() > 0 && video.length() > 0);
    }

    @Test
    public void theBurstCaptureModeOfTheSettingsTakesThreePictures() throws Exception {
        // the local settings' capture mode, in the settings the app's context reads
        DssConfigPreferencesUtils settings = DssConfigPreferencesUtils.getInstance(ProviderRouter.getAppProvider().getAppContext());
        // Mode 1 is the setting under which one snapshot tap is expected to give three pictures;
        // the finally block sets mode 0 again even if an assertion fails.
        settings.setCaptureMode(1);
        try {
            BasePlayFragment live = openTheLiveView();
            tap(live, ResourceIds.id.play_snapshot);
            // The pictures of a burst come in over time, so the test waits before it counts the
            // jpg files in the snapshot folder.
            Thread.sleep(2500);
            File[] pictures = new File(SDCardUtil.getSDCardPath(), "snapshot").listFiles((dir, name) -> name.endsWith(".jpg"));
            assertEquals(3, pictures.length);
        } finally {
            settings.setCaptureMode(0);
        }
    }

    @Test
    public void withoutStorageNoPictureOrRecordIsWritten() {
        BasePlayFragment live = openTheLiveView();
        // Storage is removed only after the player is open, so the check runs at the moment of the
        // snapshot, not at start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        tap(live, ResourceIds.id.play_snapshot);
        assertNull(live.getLastSavedFile());
        assertEquals(live.getString(com.mm.android.playmodule.R.string.common_msg_no_sdcard), ShadowToast.getTextOfLatestToast());
        tap(live, ResourceIds.id.play_record);
        assertFalse(live.getPresenter().isCurrentWindowRecording());
    }

    @Test
    public void theLiveViewTalksTurnsTheCameraAndPlaysSound() throws Exception {
        BasePlayFragment live = openTheLiveView();
        tap(live, ResourceIds.id.play_talk);
        // The camera's Talk entry is set by the app's talk start and stop calls, so two taps
        // should turn it on and then off.
        assertEquals(Boolean.TRUE, camera.state.get("Talk"));
        tap(live, ResourceIds.id.play_talk);
        assertEquals(Boolean.FALSE, camera.state.get("Talk"));

        tap(live, ResourceIds.id.play_ptz_up);
        // one step of the local settings' PTZ step (5 unless set), started and stopped again
        Thread.sleep(1000);
        assertArrayEquals(new int[]{BasePlayFragment.PTZ_UP, 0, 5, 1}, camera.ptz.get(0));

        tap(live, ResourceIds.id.play_audio);
        // The audio button switches the presenter's audio on for the current window.
        assertTrue(live.getPresenter().isCurrentAudioOn());
    }

    @Test
    public void aDeviceOfTwoChannelsPlaysBoth() {
        device.setChannelCount(2);
        DeviceManager.instance().updateDevice(device);
        // The old channel rows are deleted before two new ones are inserted, so the device has
        // exactly two channels and not three.
        ChannelManager.instance().deleteChannelsByDid(device.getId());
        ChannelManager.instance().insertChannelsByDid(device.getId(), 2, "Yard");
        BasePlayFragment live = openTheLiveView();
        assertTrue(live.getPlayManager().isPlaying(0));
        assertTrue(live.getPlayManager().isPlaying(1));
        // Window 1 should play channel id 1, so each window plays its own channel.
        assertEquals(1, ((DirectRTCamera) live.getPlayManager().getWindowChannelInfo(1).cameraParam).getCameraParam().getChannelId());
    }

    @Test
    public void aDoorStationsRowPlaysItsChannel() {
        // Type 1 makes the row open a DoorPreviewFragment instead of the common live view.
        device.setType(1);
        DeviceManager.instance().updateDevice(device);
        BasePlayFragment door = openThePlayer(DoorPreviewFragment.class);
        assertEquals(1000, door.getWindowState());
        assertTrue(door.getPlayManager().isPlaying(0));
    }

    @Test
    public void aFishEyeCameraSwitchesBetweenItsViews() {
        // Setting FishEye:0 makes the camera report fish-eye support for channel 0; without it,
        // the next test gets the not-supported toast.
        camera.state.put("FishEye:0", true);
        BasePlayFragment live = openTheLiveView();
        tap(live, ResourceIds.id.play_fisheye);
        assertEquals(PlayHelper.WindowMode.fisheye, live.getPresenter().getWindowMode());
        live.getFishEyeControl().findViewById(ResourceIds.id.child_minus).performClick();
        int phone = CorrectMode.getValue(CorrectMode.FISHEYECALIBRATE_MODE_PHONE);
        // Index 1 of the window's fish-eye mode array holds the calibrate mode, which child_minus
        // switches to the phone mode.
        assertEquals(phone, live.getPlayManager().getFishEyeMode(0)[1]);

        tap(live, ResourceIds.id.play_fisheye);
        assertEquals(PlayHelper.WindowMode.common, live.getPresenter().getWindowMode());
        // Going back to common mode removes the fish-eye control, so its getter returns null.
        assertNull(live.getFishEyeControl());
    }

    @Test
    public void aCameraWithoutFishEyeSaysSo() {
        BasePlayFragment live = openTheLiveView();
        tap(live, ResourceIds.id.play_fisheye);
        assertEquals(PlayHelper.WindowMode.common, live.getPresenter().getWindowMode());
        assertEquals(live.getString(com.mm.android.playmodule.R.string.livepreview_function_paas_not_support), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongPasswordFailsTheLiveViewWithThePasswordMessage() {
        camera.password = "other";
        BasePlayFragment live = openTheLiveView();
        assertEquals(1005, live.getWindowState());
        assertEquals(live.getString(ResourceIds.string.common_msg_pwd_modify_login_error),
                ((TextView) live.getView().findViewById(ResourceIds.id.play_status)).getText().toString());
        // After a failed login the presenter is not playing, so the snapshot below has nothing to
        // save and the last file stays null.
        assertFalse(live.getPresenter().isPlaying());
        tap(live, ResourceIds.id.play_snapshot);
        assertNull(live.getLastSavedFile());
    }

    @Test
    public void playbackWithAWrongPasswordShowsThePasswordMessage() {
        camera.password = "other";
        PlayParentFragment player = openThePlayer();
        // The playback tab replaces the parent's play fragment, so it is read again after the tap.
        tap(player, ResourceIds.id.play_tab_playback);
        BasePlayFragment playback = player.getPlayFragment();
        assertEquals(1005, playback.getWindowState());
        assertEquals(playback.getString(ResourceIds.string.common_msg_pwd_modify_login_error), statusText(playback));
    }

    @Test
    public void playbackPlaysTheDaysRecordsAndStepsToTheNextDay() {
        Calendar today = Calendar.getInstance();
        // The records lie on today and tomorrow, so the first playback finds only today's and the
        // next-day button moves to tomorrow's.
        camera.records.add(record("today.dav", today));
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        camera.records.add(record("tomorrow.dav", tomorrow));
        PlayParentFragment player = openThePlayer();
        tap(player, ResourceIds.id.play_tab_playback);
        BasePlayFragment playback = player.getPlayFragment();
        assertTrue(playback instanceof PlaybackFragment);
        assertEquals(1000, playback.getWindowState());
        assertEquals("today.dav", playedRecord(playback));

        tap(playback, ResourceIds.id.playBackPlay);
        // The play button pauses playback that is already running, and the fast button then sets
        // the speed to 2.
        assertTrue(((PlaybackFragment) playback).getPresenter().isPaused(0));
        tap(playback, ResourceIds.id.playBackfast);
        assertEquals(2f, ((PlaybackFragment) playback).getPresenter().getPlaySpeed(), 0f);

        tap(playback, ResourceIds.id.next_img);
        assertEquals("tomorrow.dav", playedRecord(playback));
    }

    @Test
    public void theDateChoicePlaysAnotherDaysRecordAndADayWithoutRecordsSaysSo() {
        Calendar day = Calendar.getInstance();
        // The only record lies three days back, so today has none: the no-record toast, status
        // text and state 1001 follow.
        day.add(Calendar.DAY_OF_MONTH, -3);
        camera.records.add(record("earlier.dav", day));
        PlayParentFragment player = openThePlayer();
        tap(player, ResourceIds.id.play_tab_playback);
        BasePlayFragment playback = player.getPlayFragment();
        assertEquals(playback.getString(com.mm.android.playmodule.R.string.play_no_record), ShadowToast.getTextOfLatestToast());
        assertEquals(1001, playback.getWindowState());
        assertEquals(playback.getString(com.mm.android.playmodule.R.string.play_no_record), statusText(playback));

        chooseDate(playback, day);
        assertEquals(1000, playback.getWindowState());
        assertEquals("earlier.dav", playedRecord(playback));

        // One more day back has no record, so choosing it gives 1001 again and stops window 0.
        day.add(Calendar.DAY_OF_MONTH, -1);
        chooseDate(playback, day);
        assertEquals(1001, playback.getWindowState());
        assertFalse(playback.getPlayManager().isPlaying(0));
    }

    /** The date bar's date, then a day in the date choice that it opens. */
    private void chooseDate(BasePlayFragment playback, Calendar day) {
        TestDevices.pause();
        // Tapping info_view opens a DatePickerDialog, taken as the latest dialog.
        tap(playback, ResourceIds.id.info_view);
        DatePickerDialog choice = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, and updateDate takes the same zero-based month, so no
        // offset is needed here.
        choice.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
    }

    private static String playedRecord(BasePlayFragment playback) {
        DirectPBCamera camera = (DirectPBCamera) playback.getPlayManager().getWindowChannelInfo(0).cameraParam;
        // Exactly one record file is expected, so a day's records are never merged with another
        // day's.
        assertEquals(1, camera.getCameraParam().getRecordFiles().size());
        // trim removes the zero chars that pad the fixed-size filename array after the name.
        return camera.getCameraParam().getRecordFiles().get(0).fileName.trim();
    }

    private static NET_RECORDFILE_INFO record(String name, Calendar day) {
        NET_RECORDFILE_INFO info = new NET_RECORDFILE_INFO();
        // The name is copied into the start of the filename char array; the rest stays zero and is
        // trimmed when read back.
        name.getChars(0, name.length(), info.filename, 0);
        info.starttime.dwYear = info.endtime.dwYear = day.get(Calendar.YEAR);
        // SDK months count from 1, so a March Calendar with MONTH 2 gives dwMonth 3.
        info.starttime.dwMonth = info.endtime.dwMonth = day.get(Calendar.MONTH) + 1;
        info.starttime.dwDay = info.endtime.dwDay = day.get(Calendar.DAY_OF_MONTH);
        // Each record runs from hour 1 to hour 2 of its day, so it lies within that day's search.
        info.starttime.dwHour = 1;
        info.endtime.dwHour = 2;
        return info;
    }

    /** The file player as the leave-word list opens it: its route with "play_param". */
    private BasePlayFragment playFile(String path) {
        // The main activity is started first and passed to navigation as the context from which
        // the route opens the file player.
        Activity main = driver.start(new Intent(driver.app(), CCTVMainActivity.class), -1);
        Bundle params = new Bundle();
        params.putString("file_path", path);
        ARouter.getInstance().build("/DMSSPlayModule/activity/ DMSSFilePlayActivity").withBundle("play_param", params).navigation(main);
        driver.settle();
        DMSSFilePlayActivity player = driver.current(DMSSFilePlayActivity.class);
        // The file player's play fragment sits in the play_content container of the activity that
        // the route opened.
        return (BasePlayFragment) player.getSupportFragmentManager().findFragmentById(ResourceIds.id.play_content);
    }

    @Test
    public void aFilePlaysAndAMissingFileFails() throws Exception {
        File file = new File(driver.app().getFilesDir(), "word.dav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A three-byte file is enough for the player to open it, giving state 1000; the path
            // with ".gone" added does not exist and gives 1001.
            out.write(new byte[]{1, 2, 3});
        }
        assertEquals(1000, playFile(file.getPath()).getWindowState());
        assertEquals(1001, playFile(file.getPath() + ".gone").getWindowState());
    }

    /** A door call push from the camera (with the number of its locks), answered on its call screen. */
    private DoorCallingFragment answerADoorCall(int locks) throws Exception {
        // ARouter keeps the application of the first test of the run; a call without a context starts from it
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // The field is private, so access has to be opened before the static value can be set.
        context.setAccessible(true);
        context.set(null, driver.app());
        Intent push = new Intent(driver.app(), CCTVMainActivity.class).putExtra("source", 8)
                .putExtra("msg_notify_time", System.currentTimeMillis())
                .putExtra("msg", "0::CallNoAnswered::call::" + device.getId() + "::7::NULL::2024-03-05 10:00:00::0::0::false::" + locks + "::37777::false");
        driver.start(push, -1);
        DoorCallingActivity call = driver.current(DoorCallingActivity.class);
        DoorCallingFragment screen = (DoorCallingFragment) call.getSupportFragmentManager().findFragmentById(ResourceIds.id.play_content);
        // The title must name the yard camera, so the call was matched to the device by its id.
        assertEquals("Yard", ((TextView) call.findViewById(ResourceIds.id.door_calling_title)).getText().toString());
        // Answering starts the live view and the talk, which the callers check.
        driver.click(ResourceIds.id.call_answer_btn);
        return screen;
    }

    @Test
    public void aDoorCallPushIsAnsweredWithLiveViewAndTalkThenHungUp() throws Exception {
        DoorCallingFragment call = answerADoorCall(1);
        assertEquals(1000, call.getWindowState());
        assertEquals(Boolean.TRUE, camera.state.get("Talk"));
        // The answered container becomes visible only once the call has been answered.
        assertEquals(View.VISIBLE, call.getView().findViewById(ResourceIds.id.answered_container).getVisibility());

        // tapped without letting the driver destroy the page: BaseFragment.onDetach breaks a fragment's destruction
        call.getView().findViewById(ResourceIds.id.call_hungup_btn).performClick();
        assertTrue(call.getActivity().isFinishing());
        assertEquals(Boolean.FALSE, camera.state.get("Talk"));
        // Hanging up stops the talk and the play of window 0 before the activity finishes.
        assertFalse(call.getPlayManager().isPlaying(0));
    }

    @Test
    public void theTalkButtonOfAnAnsweredCallTogglesTheTalk() throws Exception {
        DoorCallingFragment call = answerADoorCall(1);
        // Answering turns talk on, so the first click turns it off and the second turns it on
        // again; the call screen stays open throughout.
        call.getView().findViewById(ResourceIds.id.talk_btn).performClick();
        assertFalse(call.getActivity().isFinishing());
        assertEquals(Boolean.FALSE, camera.state.get("Talk"));
        call.getView().findViewById(ResourceIds.id.talk_btn).performClick();
        assertEquals(Boolean.TRUE, camera.state.get("Talk"));
        // The test hangs up at the end, so the answered call does not stay open.
        call.getView().findViewById(ResourceIds.id.call_hungup_btn).performClick();
    }

    @Test
    public void aMissedDoorCallsNotificationPlaysTheDoorStationThatItNames() {
        DoorPreviewFragment door = missedDoorCall("0::CallNoAnswered::call::" + device.getId() + "::7::NULL::2024-03-05 10:00:00::0::0");
        assertEquals(1000, door.getWindowState());
    }

    /** Started from a missed door call's notification (source 8, a minute old): the door preview shown. */
    private DoorPreviewFragment missedDoorCall(String msg) {
        driver.start(new Intent(driver.app(), CCTVMainActivity.class).putExtra("source", 8)
                .putExtra("msg_notify_time", System.currentTimeMillis() - 60000)
                .putExtra("msg", msg), -1);
        return (DoorPreviewFragment) ((FragmentActivity) driver.current()).getSupportFragmentManager().findFragmentById(R.id.contain_content);
    }

    /** Signed in to an account that holds the door station "Porch bell" (DB1077). */
    private void signInWithThePorchBell() {
        driver.freshEventBus();
        FromTheStart.openLogin(driver);
        TestDevices.cloudDevice("DB1077", "Porch bell", "DB11");
        TestDevices.logIn(driver);
        // Looking up the row only checks that it is shown after login; the result is not used.
        TestDevices.cloudRow(driver, "Porch bell");
    }

    @Test
    public void aMissedCallFromTheAccountsDoorStationPlaysItBySerial() {
        try {
            signInWithThePorchBell();
            int id = DeviceDao.getInstance(driver.app(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN("DB1077").getId();
            // The message names the DAO id plus 1000000, and playing DB1077 shows the device was
            // found by its serial.
            DoorPreviewFragment door = missedDoorCall("0::CallNoAnswered::call::" + (id + 1000000) + "::k-77::NULL::2024-03-05 10:00:00::0::true");
            assertEquals(1000, door.getWindowState());
            assertEquals("DB1077", PlayHelper.toWindowInfo(door.getPlayManager().getWindowChannelInfo(0)).getDevice().getIp());
        } finally {
            CloudStandIn.stop();
        }
    }

    @Test
    public void aMissedCallFromADoorStationThatTheAccountDoesNotHoldSaysThereIsNoCamera() {
        try {
            signInWithThePorchBell();
            // This id belongs to no door station the account holds, so no-camera tip is expected.
            DoorPreviewFragment door = missedDoorCall("0::CallNoAnswered::call::1099999::k-77::NULL::2024-03-05 10:00:00::0::true");
            assertEquals(door.getString(com.mm.android.playmodule.R.string.no_camera_play_tip), ShadowToast.getTextOfLatestToast());
        } finally {
            CloudStandIn.stop();
        }
    }

    @Test
    public void muteTogglesTheSoundOfAnAnsweredCall() throws Exception {
        DoorCallingFragment call = answerADoorCall(1);
        View mute = call.getView().findViewById(ResourceIds.id.mute_btn);
        try {
            // Once a call has been answered, the first click turns its audio on and selects the
            // button; the second click turns both off.
            mute.performClick();
            assertTrue(call.getPresenter().isCurrentAudioOn());
            assertTrue(mute.isSelected());
            mute.performClick();
            assertFalse(call.getPresenter().isCurrentAudioOn());
            assertFalse(mute.isSelected());
        } finally {
            // Hanging up in finally ends the call even when an assertion fails.
            call.getView().findViewById(ResourceIds.id.call_hungup_btn).performClick();
        }
    }

    @Test
    public void aCallThatTheDoorHangsUpEndsOnThePhone() throws Exception {
        device.setUid("YARD-UID");
        device.setType(1);
        DeviceManager.instance().updateDevice(device);
        Device other = new Device();
        other.setDeviceName("Gate");
        other.setIp("127.0.0.2");
        other.setUid("GATE-UID");
        other.setType(1);
        // A second door device with its own uid is added, so the test can check that a push from
        // the wrong door is ignored.
        DeviceManager.instance().addDevice(other);
        DoorCallingFragment call = answerADoorCall(1);
        // the door's push that it gave up the call, as the push service hands it on
        PushAlarmHandler.getInstance().onMessageReceived(driver.app(), "Gate::GATE-UID::0::IgnoreInvite::2024-03-05 10:00:00");
        assertFalse("another door's hang-up leaves the call", call.getActivity().isFinishing());
        // The push with the yard's name and uid matches the answered call, so it finishes the
        // activity and stops the talk.
        PushAlarmHandler.getInstance().onMessageReceived(driver.app(), "Yard::YARD-UID::0::IgnoreInvite::2024-03-05 10:00:00");
        assertTrue(call.getActivity().isFinishing());
        assertEquals(Boolean.FALSE, camera.state.get("Talk"));
    }

    @Test
    public void theDoorOfAnAnsweredCallOpensOnceConfirmedOrTheChosenLock() throws Exception {
        DoorCallingFragment call = answerADoorCall(1);
        call.getView().findViewById(ResourceIds.id.lock_btn).performClick();
        // With one lock, the lock button asks for confirmation, and confirming opens lock channel
        // 0.
        ShadowDialog.getLatestDialog().findViewById(com.mm.android.mobilecommon.R.id.common_alertdialog_confirm).performClick();
        // The door open runs after a delay, so the test waits and settles before it reads the
        // camera's ControlDevice:254 entry.
        Thread.sleep(1000);
        driver.settle();
        assertEquals(0, ((NET_CTRL_ACCESS_OPEN) camera.state.get("ControlDevice:254")).nChannelID);
        assertEquals(call.getString(ResourceIds.string.door_open_success), ShadowToast.getTextOfLatestToast());
        // Hanging up ends the first call before a second one is pushed.
        call.getView().findViewById(ResourceIds.id.call_hungup_btn).performClick();

        // a door with two locks lets the user pick one
        call = answerADoorCall(2);
        call.getView().findViewById(ResourceIds.id.lock_btn).performClick();
        driver.settle();
        // With two locks the button shows a list; clicking position 1 opens lock channel 1.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Thread.sleep(1000);
        driver.settle();
        assertEquals(1, ((NET_CTRL_ACCESS_OPEN) camera.state.get("ControlDevice:254")).nChannelID);
        call.getView().findViewById(ResourceIds.id.call_hungup_btn).performClick();
    }

    @Test
    public void theLockListOfACallStillOpensTheChosenLockAfterTheScreenIsRecreated() throws Exception {
        DoorCallingFragment call = answerADoorCall(2);
        call.getView().findViewById(ResourceIds.id.lock_btn).performClick();
        driver.settle();
        // Recreating the activity checks that the lock list shown before recreation is still the
        // latest dialog and still opens the lock chosen from it.
        call.getActivity().recreate();
        driver.settle();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Thread.sleep(1000);
        driver.settle();
        assertEquals(1, ((NET_CTRL_ACCESS_OPEN) camera.state.get("ControlDevice:254")).nChannelID);
        // This hang-up goes through driver.click on the recreated activity's view, not the old
        // fragment's view.
        driver.click(ResourceIds.id.call_hungup_btn);
    }
}
