package com.mm.android.devicemodule.devicemanager_phone.p_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.TestDevices;
import com.mm.android.sdk.ProviderRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home device list as the main screen gets it: the fragment comes from the device module's
 * provider route and lists the devices kept on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void mainScreenGetsTheHomeListWithTheLocalDevices() throws Exception {
        TestDevices.localDevice("Front door", "192.0.2.21");
        TestDevices.localDevice("Garage", "192.0.2.22");

        Fragment home = ProviderRouter.getDMSSDeviceFunProvider().createHomeFragment(null, false);
        assertTrue(home instanceof HomeFragment);
        Bundle args = new Bundle();
        args.putBoolean("firstEnter", true);
        home.setArguments(args);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        TestDevices.settle();

        RecyclerView list = home.getView().findViewById(R.id.rv_devices_list);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
