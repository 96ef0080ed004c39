package com.mm.android.playphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.company.NetSDK.INetSDK;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mm.db.DBHelper;
import com.mm.android.playmodule.base.BasePlayFragment;
import com.mm.android.playmodule.base.PlayParentFragment;
import com.mm.android.playmodule.ResourceIds;
import com.mm.android.playphone.pfile.DMSSFilePlayActivity;
import com.mm.android.playphone.playback.camera.PlaybackFragment;
import com.mm.android.playphone.preview.door.DoorCallingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** Live view, PTZ, snapshot, record, talk, fish-eye, playback by date, file play and a door call, on a device given by the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayJobsTest {
    private Device device;
    private Channel channel;

    @Before
    public void addDevice() {
        DBHelper.init(RuntimeEnvironment.getApplication());
        INetSDK.Device sdkDevice = INetSDK.device("127.0.0.1", 37777);
        sdkDevice.user = "admin";
        sdkDevice.password = "admin123";
        sdkDevice.records.clear();
        Device local = new Device();
        local.setIp("127.0.0.1");
        local.setPort("37777");
        local.setUserName("admin");
        local.setPassWord("admin123");
        local.setDeviceName("Yard");
        local.setChannelCount(1);
        DeviceManager.instance().addDevice(local);
        device = DeviceManager.instance().getAllDevice(0).get(DeviceManager.instance().getAllDevice(0).size() - 1);
        ChannelManager.instance().insertChannelsByDid(device.getId(), 1, "Yard");
        channel = ChannelManager.instance().getChannelsByDid(device.getId()).get(0);
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Hosts the single-player page as the main screen's function page does. */
    private PlayParentFragment host(PlayParentFragment parent) {
        ActivityController<androidx.fragment.app.FragmentActivity> host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, parent).commitNow();
        settle();
        return parent;
    }

    @Test
    public void theLiveViewOfAChannelTakesPicturesRecordsTalksTurnsAndCorrectsFishEye() {
        Bundle params = new Bundle();
        params.putIntegerArrayList("gIds", new ArrayList<>(Collections.singletonList(channel.getId())));
        PlayParentFragment parent = host(PlayParentFragment.newInstance(params, PlayParentFragment.PLAY_TYPE_PREVIEW));
        BasePlayFragment live = parent.getPlayFragment();
        assertEquals(PlayStatusType.eStreamPlayed, live.getPlayStatus());

        String picture = live.snapshot();
        assertTrue(new File(picture).length() > 0);
        assertNull(live.toggleRecord());
        String record = live.toggleRecord();
        assertTrue(new File(record).length() > 0);
        assertTrue(live.toggleTalk());
        assertTrue(live.toggleAudio());
        assertTrue(live.toggleFishEye());
        assertTrue(live.ptz(BasePlayFragment.PTZ_UP));
        assertArrayEquals(new int[]{BasePlayFragment.PTZ_UP, 0, 4, 0}, INetSDK.device("127.0.0.1", 37777).ptz.get(channel.getNum()));
    }

    @Test
    public void aWrongPasswordFailsTheLiveViewAndStopsItsFunctions() {
        INetSDK.device("127.0.0.1", 37777).password = "other";
        Bundle params = new Bundle();
        params.putIntegerArrayList("gIds", new ArrayList<>(Collections.singletonList(channel.getId())));
        ActivityController<androidx.fragment.app.FragmentActivity> host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        PlayParentFragment parent = PlayParentFragment.newInstance(params, PlayParentFragment.PLAY_TYPE_PREVIEW);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, parent).commitNow();
        settle();
        BasePlayFragment live = parent.getPlayFragment();
        assertEquals(PlayStatusType.ePlayFailed, live.getPlayStatus());
        assertNull(live.snapshot());
    }

    @Test
    public void playbackPlaysTheChosenDaysRecordsOfTheChannel() {
        INetSDK.device("127.0.0.1", 37777).records.add(record(channel.getNum(), "day.dav", 2024, 5, 10));
        INetSDK.device("127.0.0.1", 37777).records.add(record(channel.getNum(), "other-day.dav", 2024, 6, 10));
        Bundle params = new Bundle();
        params.putIntegerArrayList("gIds", new ArrayList<>(Collections.singletonList(channel.getId())));
        params.putLong(PlaybackFragment.ARG_DATE, 1709640000000L);
        ActivityController<androidx.fragment.app.FragmentActivity> host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        PlayParentFragment parent = PlayParentFragment.newInstance(params, PlayParentFragment.PLAY_TYPE_PLAYBACK);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, parent).commitNow();
        settle();
        BasePlayFragment playback = parent.getPlayFragment();
        assertTrue(playback instanceof PlaybackFragment);
        assertEquals(PlayStatusType.eStreamPlayed, playback.getPlayStatus());
        com.android.dahua.dhplaycomponent.camera.PBCamera.DirectPBCamera camera =
                (com.android.dahua.dhplaycomponent.camera.PBCamera.DirectPBCamera) playback.getPlayManager().getWindowChannelInfo(0).cameraParam;
        assertEquals(24 * 3600 - 1, camera.getCameraParam().getEndTime() - camera.getCameraParam().getStartTime());
        assertEquals(1, camera.getCameraParam().getRecordFiles().size());
        assertEquals("day.dav", camera.getCameraParam().getRecordFiles().get(0).fileName.trim());

        playback.getView().findViewById(ResourceIds.id.next_img).performClick();
        settle();
        camera = (com.android.dahua.dhplaycomponent.camera.PBCamera.DirectPBCamera) playback.getPlayManager().getWindowChannelInfo(0).cameraParam;
        assertEquals("other-day.dav", camera.getCameraParam().getRecordFiles().get(0).fileName.trim());
    }

    @Test
    public void theRecordListOfADayHoldsTheChannelsRecordsOfThatDay() {
        INetSDK.Device sdkDevice = INetSDK.device("127.0.0.1", 37777);
        sdkDevice.records.add(record(channel.getNum(), "day.dav", 2024, 5, 10));
        sdkDevice.records.add(record(channel.getNum(), "other-day.dav", 2024, 6, 10));
        sdkDevice.records.add(record(channel.getNum() + 1, "other-channel.dav", 2024, 5, 11));
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        day.set(2024, 2, 5);
        com.mm.android.mobilecommon.entity.RecReqParams params = new com.google.gson.Gson().fromJson(
                "{deviceSn:'127.0.0.1',channelNum:'" + channel.getNum() + "',count:10,startTime:" + day.getTimeInMillis()
                        + ",endTime:" + (day.getTimeInMillis() + 24 * 3600 * 1000L - 1000) + "}",
                com.mm.android.mobilecommon.entity.RecReqParams.class);
        params.setHandle(com.mm.android.mobilecommon.login.LoginModule.instance().getLoginHandle(device).handle);
        java.util.List<com.mm.android.mobilecommon.entity.RecordInfo> records = new ArrayList<>();
        assertEquals(1, com.mm.android.playmodule.playback.PlaybackManager.getInstance().queryRecords(params, records));
        assertEquals(1, records.size());
        assertEquals("day.dav", records.get(0).getFileName());
        params.setHandle(0);
        assertTrue(com.mm.android.playmodule.playback.PlaybackManager.getInstance().queryRecords(params, new ArrayList<>()) != 1);
    }

    private static com.company.NetSDK.NET_RECORDFILE_INFO record(int ch, String name, int year, int day, int hour) {
        com.company.NetSDK.NET_RECORDFILE_INFO info = new com.company.NetSDK.NET_RECORDFILE_INFO();
        info.ch = ch;
        name.getChars(0, name.length(), info.filename, 0);
        info.starttime.dwYear = info.endtime.dwYear = year;
        info.starttime.dwMonth = info.endtime.dwMonth = 3;
        info.starttime.dwDay = info.endtime.dwDay = day;
        info.starttime.dwHour = hour;
        info.endtime.dwHour = hour + 1;
        return info;
    }

    @Test
    public void aFilePlaysAndAMissingFileIsReported() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "word.dav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        assertEquals(PlayStatusType.eStreamPlayed, playFile(file.getPath()));
        assertEquals(PlayStatusType.eBadFile, playFile(file.getPath() + ".gone"));
    }

    private PlayStatusType playFile(String path) {
        Bundle params = new Bundle();
        params.putString("file_path", path);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DMSSFilePlayActivity.class).putExtra("play_param", params);
        DMSSFilePlayActivity activity = Robolectric.buildActivity(DMSSFilePlayActivity.class, intent).setup().get();
        settle();
        return ((BasePlayFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.id.play_content)).getPlayStatus();
    }

    @Test
    public void aDoorCallIsAnsweredWithLiveViewAndTalkThenHungUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorCallingActivity.class)
                .putExtra("msg", "0::CallNoAnswered::Call::" + device.getId() + "::7::NULL::2024-03-05 10:00:00::0::false");
        DoorCallingActivity activity = Robolectric.buildActivity(DoorCallingActivity.class, intent).setup().get();
        activity.findViewById(ResourceIds.id.play_answer).performClick();
        settle();
        assertNotNull(activity.getPreview());
        assertEquals(PlayStatusType.eStreamPlayed, activity.getPreview().getPlayStatus());
        assertTrue(activity.getPreview().getPlayManager().isTalking(0));
        activity.findViewById(ResourceIds.id.play_hangup).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(!activity.getPreview().getPlayManager().isPlaying(0));
    }
}
