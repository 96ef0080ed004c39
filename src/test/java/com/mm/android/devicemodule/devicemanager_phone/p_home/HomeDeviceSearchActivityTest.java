package com.mm.android.devicemodule.devicemanager_phone.p_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.TestDevices;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Searching the home list: names match without regard to case, an opened result goes into the
 * history, and the history can be deleted one by one or cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDeviceSearchActivityTest {

    private static HomeDeviceSearchActivity<?> open(ArrayList<Device> devices) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DEVICES_LIST", devices);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeDeviceSearchActivity.class).putExtra(AppConstant.BUNDLE_KEY, bundle);
        return Robolectric.buildActivity(HomeDeviceSearchActivity.class, intent).setup().get();
    }

    @Test
    public void findsDevicesByNameAndKeepsOpenedOnesInTheHistory() throws Exception {
        TestDevices.localDevice("Front door", "192.0.2.31");
        TestDevices.localDevice("Garage", "192.0.2.32");
        ArrayList<Device> devices = new ArrayList<>(DeviceManager.instance().getAllDevice(0));

        HomeDeviceSearchActivity<?> activity = open(devices);
        RecyclerView results = activity.findViewById(R.id.search_result_list);
        RecyclerView history = activity.findViewById(R.id.search_history_list);

        ((EditText) activity.findViewById(R.id.search_edit)).setText("DOOR");
        TestDevices.settle();
        assertTrue(results.getAdapter().getItemCount() > 0);

        ((EditText) activity.findViewById(R.id.search_edit)).setText("nothing like it");
        assertEquals(0, results.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.search_edit)).setText("garage");
        results.measure(0, 0);
        results.layout(0, 0, 480, 800);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) activity.findViewById(R.id.search_edit)).setText("");
        assertEquals(1, history.getAdapter().getItemCount());

        activity.findViewById(R.id.search_history_clear).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
    }
}
