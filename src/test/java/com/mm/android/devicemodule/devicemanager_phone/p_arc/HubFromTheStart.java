package com.mm.android.devicemodule.devicemanager_phone.p_arc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.AlarmBoxArcHomeActivity;
import com.mm.android.devicemodule.TestDevices;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.utils.AppConstant;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.sdk.ProviderRouter;
import com.mm.easy4IpApi.Easy4IpComponentApi;


import standin.cloud.CloudStandIn;

/**
 * The start that the hub tests share: the main screen, then the hub as the home list opens it
 * (its cloud device in a bundle, the class from the device module's route), against the cloud
 * stand-in's alarm hub with two areas and a door sensor in the first.
 */
public final class HubFromTheStart {

    private HubFromTheStart() {
    }

    public static CloudStandIn open(AppDriver driver) {
        int port = CloudStandIn.start();
        CloudStandIn cloud = CloudStandIn.get();
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + port);
        cloud.addAccount("ann@example.com", "secret12");
        cloud.addHub("ARC0001", "Hall hub", "ann@example.com");
        cloud.addArea("ARC0001", "Living room");
        cloud.addArea("ARC0001", "Garage");
        cloud.addPart("ARC0001", "P0001", "Door sensor", "DoorContact", 1);
        CCTVMainActivity main = TestDevices.openMainScreen(driver);
        // the account logs in on the cloud; its hub is kept on the phone as the device list stores it
        com.mm.android.cloud.CloudClient.getInstance().setHost(ProviderRouter.getAppProvider().getHost(), 0);
        ProviderRouter.getAppProvider().setPlatformType(100);
        ProviderRouter.getUserProvider().login("ann@example.com", "secret12", 0, 0, true);
        ProviderRouter.getAppProvider().setPlatformType(101);
        String token = ProviderRouter.getUserProvider().getToken();
        DeviceEntity hub = new DeviceEntity();
        hub.setSN("ARC0001");
        hub.setDeviceName("Hall hub");
        hub.setUserName("admin");
        hub.setDeviceType(11);
        hub.setAbility("SIMCA");
        hub.setDecodeAes256Token(token);
        hub.setPassWord(Easy4IpComponentApi.instance().AesEncrypt256(token, "admin123"));
        DeviceDao store = DeviceDao.getInstance(driver.app(), ProviderRouter.getApiAccountCustomProvider().getUsername(3));
        store.add(hub);
        // what the home list does when the hub's row is tapped
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_home_page", false);
        bundle.putSerializable(AppConstant.DEVICE, store.getDeviceBySN("ARC0001"));
        driver.start(new Intent(main, ProviderRouter.getDMSSDeviceCompatibleProvider().getArcHomeActivityClass())
                .putExtra(AppConstant.BUNDLE_KEY, bundle), -1);
        driver.current(AlarmBoxArcHomeActivity.class);
        return cloud;
    }

    /** Swipes the row of the list to the left, as a finger does, and taps the button of its menu. */
    static void swipeAndTap(AppDriver driver, RecyclerView list, int position, int button) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        float[] xs = {list.getWidth() - 10, list.getWidth() / 2f, 20, 10};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(start, start + 10 * i, actions[i], xs[i], y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        ViewGroup menu = (ViewGroup) shadowOf(driver.app()).getLatestPopupWindow().getContentView();
        menu.getChildAt(button).performClick();
        driver.settle();
    }
}
