package com.mm.android.messagemodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mm.android.message.cache.MessageCacheManager;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.phone.ModuleNavigator;
import com.mm.android.sdk.ProviderRouter;
import com.mm.db.AlarmKeyManager;
import com.mm.db.PushMsgHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

/** The message centre as the main screen hosts it: its list and its filter by device type. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreScreenTest {

    @Test
    public void theFilterNarrowsTheListToADeviceTypeAndRemembersIt() {
        PushMsgHolder camera = new PushMsgHolder();
        camera.mStrUID = "UIDCAM";
        camera.mStrChnNum = "0";
        camera.mStrDevName = "Gate";
        camera.mStrAlarmType = "VideoMotion";
        camera.mStrDateTime = "2024-03-05 10:00:00";
        camera.setmBelongType(0);
        AlarmKeyManager.getInstance().savePushMsg(camera);
        List<Object> list = new ArrayList<Object>();
        list.add(camera);
        MessageCacheManager.getInstance().setMessageList(list);
        assertTrue(MessageCacheManager.getInstance().getMessageTypeFlags()[0]);
        assertTrue(MessageCacheManager.getInstance().getMessagesByType(2).isEmpty());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment centre = new ModuleNavigator().getMessageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        TextView mode = (TextView) centre.getView().findViewById(MessageModuleResources.id.mode_name);
        assertEquals(host.getString(MessageModuleResources.string.messgae_all_type), mode.getText().toString());

        centre.getView().findViewById(MessageModuleResources.id.title_right_image).performClick();
        PopupWindow filter = ShadowApplication.getInstance().getLatestPopupWindow();
        assertTrue(filter.isShowing());
        filter.getContentView().findViewById(MessageModuleResources.id.push_camera_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(MessageModuleResources.string.messgae_camera_type), mode.getText().toString());
        assertEquals(1, ProviderRouter.getAppProvider().getCurrentMessageType());
    }
}
