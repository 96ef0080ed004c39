package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.TestDevices;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.StreamConfigPresenter;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * Stream config: the main or extra stream is chosen for preview and for playback, and kept with
 * the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceStreamConfigActivityTest {

    private static Object presenterOf(Object activity) throws Exception {
        for (Class<?> type = activity.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getName().equals("mPresenter")) {
                    field.setAccessible(true);
                    return field.get(activity);
                }
            }
        }
        throw new NoSuchFieldException("mPresenter");
    }

    @Before
    public void openStore() {
        TestDevices.openStore();
    }

    @Test
    public void choosesPreviewAndPlaybackStreamsAndKeepsThem() throws Exception {
        Device device = new Device();
        device.setDeviceName("Yard");
        device.setIp("192.0.2.10");
        device.setPort("37777");
        device.setPreviewType(2);
        device.setPlaybackType(1);
        DeviceManager.instance().addDevice(device);
        Device stored = DeviceManager.instance().getAllDevice(0).get(0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceStreamConfigActivity.class).putExtra("device", stored);
        DeviceStreamConfigActivity<?> activity = Robolectric.buildActivity(DeviceStreamConfigActivity.class, intent).setup().get();
        TextView preview = activity.findViewById(R.id.device_function_preview_stream_config_value);
        TextView playback = activity.findViewById(R.id.device_function_playback_stream_config_value);
        assertEquals(activity.getString(R.string.dev_stream_main), preview.getText().toString());
        assertEquals(activity.getString(R.string.dev_stream_main), playback.getText().toString());

        StreamConfigPresenter<?> presenter = (StreamConfigPresenter<?>) presenterOf(activity);
        presenter.selectChannel(1);
        presenter.removeChannel(1);

        assertEquals(activity.getString(R.string.dev_stream_extra), preview.getText().toString());
        assertEquals(activity.getString(R.string.dev_stream_extra), playback.getText().toString());
        Device reloaded = DeviceManager.instance().getDeviceByID(stored.getId());
        assertEquals(3, reloaded.getPreviewType());
        assertEquals(2, reloaded.getPlaybackType());
    }
}
