/*
 * Builds one FaceDBInfo per group from a NetSDK group query result and lists their names with
 * multiple choice. It pre-ticks the groups whose id already appears for this channel in the passed
 * map. On Done, the ticked groups are marked selected and returned with the channel number through
 * setResult. Back finishes without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.mm.android.messagemodule.phone;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.company.NetSDK.NET_OUT_FIND_GROUP_INFO;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.mobilecommon.mm.db.FaceDBInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks the face libraries of the device ("faceDBInfo") whose matches on a channel ("channelNum")
 * are pushed; the libraries already picked for it come in "mapFaceDBList". Done returns
 * "faceDBInfoList" and "channelNum".
 */
public class FaceDBSpinnerActivity extends BaseFragmentActivity {
    /**
     * Row i of the list is groups.get(i), because both are filled in the same loop.
     */
    private final ArrayList<FaceDBInfo> groups = new ArrayList<>();
    private ListView listView;
    private int channelNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MessageModuleResources.layout.message_module_door_access_push);
        // 0 when the extra is missing. The same value is the map key for earlier picks and the
        // channel sent back.
        channelNum = getIntent().getIntExtra("channelNum", 0);
        NET_OUT_FIND_GROUP_INFO groupInfo = (NET_OUT_FIND_GROUP_INFO) getIntent().getSerializableExtra("faceDBInfo");
        HashMap<Integer, ArrayList<FaceDBInfo>> picked = (HashMap<Integer, ArrayList<FaceDBInfo>>) getIntent().getSerializableExtra("mapFaceDBList");
        List<String> pickedIds = new ArrayList<>();
        // Earlier picks are matched by group id, not by object, since the FaceDBInfo objects built
        // below are new.
        if (picked != null && picked.get(channelNum) != null) {
            for (FaceDBInfo info : picked.get(channelNum)) {
                pickedIds.add(info.getGroupId());
            }
        }
        List<String> names = new ArrayList<>();
        if (groupInfo != null) {
            // Only the first nRetGroupNum entries of pGroupInfos are read, and a null groupInfo
            // leaves the list empty.
            for (int i = 0; i < groupInfo.nRetGroupNum; i++) {
                FaceDBInfo info = new FaceDBInfo();
                // trim strips leading and trailing characters up to U+0020, which includes NUL, so
                // unused slots of the char arrays do not end up in the id or name.
                info.setGroupId(new String(groupInfo.pGroupInfos[i].szGroupId).trim());
                info.setGroupName(new String(groupInfo.pGroupInfos[i].szGroupName).trim());
                groups.add(info);
                names.add(info.getGroupName());
            }
        }
        ((TextView) findViewById(MessageModuleResources.id.title_center)).setText(MessageModuleResources.string.push_type_face_comparison);
        listView = (ListView) findViewById(MessageModuleResources.id.door_access_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Ticks are set after setAdapter, which clears earlier check states. Example: picked ids
        // {"2"} with groups "1" and "2" ticks only row 1.
        for (int i = 0; i < groups.size(); i++) {
            listView.setItemChecked(i, pickedIds.contains(groups.get(i).getGroupId()));
        }
        findViewById(MessageModuleResources.id.title_back).setOnClickListener(v -> finish());
        findViewById(MessageModuleResources.id.title_right_txt).setOnClickListener(v -> {
            // Only ticked groups are returned, and unticked ones are left out of the list.
            ArrayList<FaceDBInfo> selected = new ArrayList<>();
            for (int i = 0; i < groups.size(); i++) {
                if (listView.isItemChecked(i)) {
                    // Only ticked groups get setSelected(true), and the others are not touched.
                    groups.get(i).setSelected(true);
                    selected.add(groups.get(i));
                }
            }
            Intent data = new Intent();
            data.putExtra("faceDBInfoList", selected);
            data.putExtra("channelNum", channelNum);
            // RESULT_OK is set even when nothing is ticked, in which case the returned list is
            // empty.
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
