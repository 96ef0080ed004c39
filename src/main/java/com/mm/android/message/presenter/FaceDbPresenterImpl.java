/*
 * Builds the selectable face database group list for one channel. dispatchIntentData reads the
 * channel number, the group search result and a map of previously chosen groups per channel from
 * the Intent. Each returned group becomes a FaceDBInfo, marked selected when its id appears in
 * that channel's chosen list. A fixed "Stranger" entry is appended and marked the same way, and
 * the finished list goes to the view.
 */
package com.mm.android.message.presenter;

import android.content.Context;
import android.content.Intent;

import com.company.NetSDK.NET_OUT_FIND_GROUP_INFO;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.message.contract.FaceDbContract;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.mm.db.FaceDBInfo;
import com.mm.android.mobilecommon.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class FaceDbPresenterImpl<T extends FaceDbContract.View2> extends BasePresenter<T> implements FaceDbContract.Presenter {
    private NET_OUT_FIND_GROUP_INFO faceDbInfo;
    /**
     * Rebuilt on each dispatch as the returned groups followed by the Stranger entry, so it holds
     * nRetGroupNum + 1 items, e.g. 3 groups give 4.
     */
    private ArrayList<FaceDBInfo> faceDbList;
    private int channelNum;
    /**
     * Maps a channel number to the groups already chosen for it; a channel with no entry leaves
     * every item unselected.
     */
    private HashMap<Integer, ArrayList<FaceDBInfo>> faceDbMap;
    private Context context;

    public FaceDbPresenterImpl(T view, Context context) {
        super(view);
        faceDbInfo = null;
        this.context = context;
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent!=null){
            // Defaults to channel 0 when the extra is absent.
            channelNum = intent.getIntExtra("channelNum", 0);
            faceDbInfo = (NET_OUT_FIND_GROUP_INFO)intent.getSerializableExtra("faceDBInfo");
            faceDbMap = (HashMap<Integer,ArrayList<FaceDBInfo>>)intent.getSerializableExtra("mapFaceDBList");
            ArrayList<FaceDBInfo> arrayFaceDBList = faceDbMap.get(channelNum);
            faceDbList = new ArrayList<FaceDBInfo>();
            // Only the first nRetGroupNum entries of pGroupInfos are read.
            for(int i = 0; i < faceDbInfo.nRetGroupNum; i++){
                LogHelper.d("blue", "szGroupId : "+ new String(faceDbInfo.pGroupInfos[i].szGroupId).trim(), null);
                LogHelper.d("blue", "szGroupName : " + new String(faceDbInfo.pGroupInfos[i].szGroupName).trim(), null);
                FaceDBInfo info = new FaceDBInfo();
                // The char arrays are turned into Strings and trimmed, which strips leading and
                // trailing characters up to space, including NUL padding.
                info.setGroupId(new String(faceDbInfo.pGroupInfos[i].szGroupId).trim());
                info.setGroupName(new String(faceDbInfo.pGroupInfos[i].szGroupName).trim());
                if(arrayFaceDBList!=null) {
                    for (int j = 0; j < arrayFaceDBList.size(); j++) {
                        // Matching is by group id alone; several matches still just set the one
                        // flag.
                        if (arrayFaceDBList.get(j).getGroupId().equals(info.getGroupId())) {
                            info.setSelected(true);
                        }
                    }
                }
                faceDbList.add(info);
            }
            FaceDBInfo strangerInfo = new FaceDBInfo();
            // The Stranger entry has the fixed id "Stranger" and a localized name, so the chosen
            // list recognizes it by that id.
            strangerInfo.setGroupId("Stranger");
            strangerInfo.setGroupName(context.getString(MessageModuleResources.string.common_stranger));
            if(arrayFaceDBList!=null) {
                for (int j = 0; j < arrayFaceDBList.size(); j++) {
                    if (arrayFaceDBList.get(j).getGroupId().equals(strangerInfo.getGroupId())) {
                        strangerInfo.setSelected(true);
                    }
                }
            }
            faceDbList.add(strangerInfo);
            mView.get().showFaceDbGroups(faceDbList);
        }
    }

    @Override
    public int getChannelNum() {
        return channelNum;
    }
}
