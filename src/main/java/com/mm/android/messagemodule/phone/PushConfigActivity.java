/*
 * Lets the user choose which alarm event types a device pushes to this phone, channel by channel,
 * along with a push display mode and a daily receive period, then writes them to the device and
 * the local push store. loadPushConfig logs in on a worker thread, loads the device's channels,
 * builds node lists for each category and assembles them into the top-level pushNodes tree that
 * PushAdapter shows. It then marks nodes checked from the stored PushItems. Taps open spinner,
 * node-select or face-database activities, and their results, routed by request code and
 * listSelection, update the tree's checked flags. Save flattens the tree with collectPushMap,
 * sends it through PushClient and, on success, replaces the stored PushItems and period. The
 * enable switch's off path sends an empty map instead.
 */
package com.mm.android.messagemodule.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.company.NetSDK.DEV_VARIABLE_CARS_MANAGER_FUN_TYPE_INFO;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_CFG_SMART_MOTION_DETECT;
import com.company.NetSDK.NET_IN_DEV_VARIABLE_CAPS_MANAGER_CHECK_START_INFO;
import com.company.NetSDK.NET_IN_DEV_VARIABLE_CAPS_MANAGER_GET_FUNC_TYPE_LIST_INFO;
import com.company.NetSDK.NET_OUT_DEV_VARIABLE_CAPS_MANAGER_CHECK_START_INFO;
import com.company.NetSDK.NET_OUT_DEV_VARIABLE_CAPS_MANAGER_GET_FUNC_TYPE_LIST_INFO;
import com.company.NetSDK.NET_OUT_FIND_GROUP_INFO;
import com.company.NetSDK.SDK_TSECT;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.messagemodule.R;
import com.mm.android.messagemodule.common.PushNode;
import com.mm.android.base.views.CommonSpinnerActivity;
import com.mm.android.mobilecommon.widget.CommonSpinnerItem;
import com.mm.android.messagemodule.common.ListSelection;
import com.mm.android.messagemodule.common.PushClient;
import com.mm.android.mobilecommon.base.BaseDialogFragment;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginManager;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mm.db.FaceDBInfo;
import com.mm.android.mobilecommon.mm.db.PushItem;
import com.mm.android.mobilecommon.mm.db.PushManager;
import com.mm.android.mobilecommon.mvp.BaseMvpFragmentActivity;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.mobilecommon.widget.PeriodSelectDialog;
import com.mm.android.sdk.ProviderRouter;
import com.mm.buss.cctv.task.DeviceInfoTask;
import com.mm.easy4IpApi.Easy4IpComponentApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the time-section row, and DeviceInfoCallback to receive alarm-box
 * channel data from DeviceInfoTask.
 */
public class PushConfigActivity extends BaseMvpFragmentActivity implements View.OnClickListener, DeviceInfoTask.DeviceInfoCallback {

    private TextView deviceNameText;
    private ImageView enableImage;
    private ListView listView;
    /**
     * The adapter reads pushNodes directly, so every change to the tree needs notifyDataSetChanged
     * before the list shows it.
     */
    private PushAdapter adapter = null;
    /**
     * Top-level rows of the list. Each node's push items are one category's middle or leaf nodes.
     * buildPushNodeTree replaces the whole list, and onActivityResult replaces single rows'
     * children.
     */
    private ArrayList<PushNode> pushNodes;
    /**
     * Category lists filled by the build methods in loadPushConfig and handed to the top-level
     * nodes in buildPushNodeTree. restoreCheckedState also sets checked flags on some of them by
     * index.
     */
    private ArrayList<PushNode> motionNodes;
    private ArrayList<PushNode> blindNodes;
    private ArrayList<PushNode> videoLossNodes;
    private ArrayList<PushNode> faceNodes;
    private ArrayList<PushNode> alarmLocalNodes;
    private ArrayList<PushNode> noAnswerNodes;
    private ArrayList<PushNode> networkAlarmNodes;
    private ArrayList<PushNode> hddNodes;
    private ArrayList<PushNode> tempNodes;
    private ArrayList<PushNode> fireWarningNodes;
    private ArrayList<PushNode> unFocusNodes;
    private ArrayList<PushNode> audioNodes;
    private ArrayList<PushNode> voltageNodes;
    private ArrayList<PushNode> ivsNodes;
    private ArrayList<PushNode> thermalNodes;
    private ArrayList<PushNode> lowPowerNodes;
    private ArrayList<PushNode> sensorNodes;
    private ArrayList<PushNode> sbaNodes;
    private ArrayList<PushNode> trafficNodes;
    private ArrayList<PushNode> solarAlarmNodes;
    /**
     * Localized category titles from R.array.push_type, read by fixed index (0, 1, 3, 8 and 9 in
     * this class).
     */
    private String[] pushTypes;
    /**
     * Remembers which picker was opened: level 0 for the push-type spinner, or level 1 plus the
     * list position for a category row. onActivityResult reads it back.
     */
    private ListSelection listSelection;
    private View switchOpenLayout;
    private Device device;
    /**
     * Number of local alarm inputs from the intent, 0 by default. It sets the child counts for
     * AlarmLocal and AlarmNet, and decides whether the AlarmLocal row appears at all.
     */
    private Integer alarmInCount;
    /**
     * Event types for the disk alarm children. They pair by index with the titles in
     * R.array.push_storage_type and with the hddNodes positions in restoreCheckedState.
     */
    private final static String[] STORAGE_ALARM_TYPES = new String[]{"StorageNotExist", "StorageLowSpace", "StorageFailure"};
    private View pushTypeLayout;
    private TextView pushTypeText;
    /**
     * The device's channels, loaded in loadPushConfig. Most builders use a channel's id as the
     * node id and its num as the node num, and several read element 0, so the list must be
     * non-empty before they run.
     */
    private List<Channel> channels;
    private String packageName;
    private TextView saveText;
    private int deviceId;
    /**
     * Stored PushItems for this device, loaded by restoreCheckedState and scanned by
     * markCheckedNodes to restore checked flags.
     */
    private ArrayList<PushItem> appPushs;
    /**
     * Comes from the intent. When true, the time-section row is shown and savePushConfig sends
     * time sections.
     */
    private boolean supportEventSchedule = false;
    private boolean supportRpcPush = false;
    private boolean supportFaceDb = false;
    private PeriodSelectDialog periodDialog;
    private TextView periodText;
    /**
     * Worker started by the save button; onDestroy joins it.
     */
    private Thread saveThread;
    /**
     * Receive period as hours, minutes and seconds. It is parsed from the stored period and
     * changed by the period dialog (hours and minutes only). saveReceivePeriod and
     * buildSdkTimeSections write it out.
     */
    private int beginHour;
    private int beginMinute;
    private int endHour;
    private int endMinute;
    /**
     * True when the period ends on the next day. initTimeSection sets it for a two-section stored
     * period, updateTimeText sets it after a dialog change, and buildSdkTimeSections reads it.
     */
    private boolean crossesMidnight = false;
    private String periodRangeFirst;
    private String periodRangeSecond;
    private int beginSecond;
    private int endSecond;
    /**
     * Selected face-database groups keyed by channel num. The map is rebuilt from stored items,
     * replaced by picker results, and sent with the config when supportFaceDb is true.
     */
    private HashMap<Integer, ArrayList<FaceDBInfo>> faceDbMap = new HashMap<>();
    /**
     * The device's face group list, passed in by the caller. markCheckedNodes uses it to resolve
     * group names from stored group ids.
     */
    private NET_OUT_FIND_GROUP_INFO faceDbGroupInfo = null;
    private ArrayList<CommonSpinnerItem> pushTypeItems;

    /**
     * Comma-joined feature names from buildSupportedFeatures. Every optional category is gated by
     * a substring test on this string.
     */
    private String supportedFeatures;
    /**
     * Channel counts per alarm box, read lazily from the app provider in collectPushMap.
     */
    private ArrayList<Integer> savedAlarmBoxCounts;
    /**
     * Filled from the DeviceInfoTask result as the keys of the returned SparseArray, with
     * alarmBoxChannelCounts holding the values at the same positions. Both are passed to
     * PushSelectActivity.
     */
    private ArrayList<Integer> alarmBoxChannels;
    private ArrayList<Integer> alarmBoxChannelCounts;
    private String[] displayTypes;
    /**
     * Channel this screen was opened for. While it differs from channelNumDefault (-1), the list
     * works in single-channel mode, where some rows toggle in place. Bundle.getInt without a
     * default returns 0 when the key is absent, which also counts as single-channel mode. With no
     * extras at all, the value stays -1.
     */
    private int channelNum = -1;
    private int channelNumDefault = -1;
    /**
     * Position in displayTypes of the chosen push display mode. restoreCheckedState sets it to 1
     * and a type spinner result overwrites it. mapPushTypeIndex turns it into the value stored in
     * each PushItem.
     */
    private int selectedTypeIndex;
    /**
     * Holds the device's stored password while a cloud device carries its decrypted password for
     * DeviceInfoTask. onDeviceInfoResult puts the stored value back and clears this field.
     */
    private String encryptedPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_module_push_config_layout);
        // Arguments must be read first, because initContentViews dereferences device and deviceId
        // straight away.
        initArguments();
        View contentView = getContentView(this);
        initContentViews(contentView);
    }

    /**
     * Left empty; this screen creates no presenter here.
     */
    @Override
    protected void initPresenter() {

    }

    /**
     * Returns the root of the layout set by setContentView, which is the first child of the
     * android.R.id.content container.
     */
    public View getContentView(Activity activity) {
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        return viewGroup.getChildAt(0);
    }

    /**
     * Reads the caller's extras and resolves device from the cloud DAO or the local DeviceManager.
     * It then prepares the title arrays, the spinner items and the feature string that the build
     * methods rely on.
     */
    private void initArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceId = bundle.getInt("deviceId", -1);
            alarmInCount = bundle.getInt("alarmInCount", 0);
            supportEventSchedule = bundle.getBoolean("supportPushEventSchedule");
            supportRpcPush = bundle.getBoolean("supportRPCPush");
            supportFaceDb= bundle.getBoolean("supportFaceDB");
            faceDbGroupInfo= (NET_OUT_FIND_GROUP_INFO) bundle.getSerializable("faceDBInfo");
            channelNum = bundle.getInt("channelNum");
        }

        if (deviceId != -1) {
            // ids from 1000000 upward refer to cloud devices
            if (deviceId >= 1000000) {
                String username = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
                // The cloud DAO is queried with the id minus the 1000000 offset, so id 1000042
                // looks up 42.
                DeviceEntity deviceEntity = DeviceDao.getInstance(this, username).getDeviceById(deviceId - 1000000);
                device = deviceEntity.toDevice();
            } else {
                device = DeviceManager.instance().getDeviceByID(deviceId);
            }

        }
        // Stays at level 0, position 0 until a row or the type selector is tapped.
        listSelection = new ListSelection(0, 0);

        pushTypes = this.getResources().getStringArray(R.array.push_type);

        packageName = this.getPackageName();

        pushNodes = new ArrayList<PushNode>();

        initPushTypeItems();

        supportedFeatures = buildSupportedFeatures();
    }
    /**
     * Builds the feature string from the app type reported by the local data provider. The
     * Plus/Pad family or a full-feature build gets the full set; the Lite family gets the same set
     * without SolarAlarm; any other type gets an empty string, which turns off every gated
     * category. Each name ends with a comma, as in "IVS,ThermalImage,", and callers only test it
     * with contains().
     */
    public static String buildSupportedFeatures() {
        StringBuilder features = new StringBuilder();
        String productModel = ProviderRouter.getDMSSLocalDataProvider().getAppType();
        if (("Plus".equals(productModel))

                || ("EasyViewerPlus".equals(productModel))

                || ("Pad".equals(productModel))

                || ("PadLite".equals(productModel))
                || ProviderRouter.getDMSSLocalDataProvider().isFullFeatureVersion()) {
            features.append("IVS,");
            features.append("ThermalImage,");
            features.append("CamMasking,");
            features.append("Defocus,");
            features.append("FaceDetect,");
            features.append("AudioDetect,");
            features.append("HddAlarm,");
            features.append("VoltageTest,");
            features.append("NetworkAlarm,");
            features.append("SensorAlarm,");
            features.append("LowPowerAlarm,");
            features.append("SolarAlarm,");
            features.append("SBA,");
            features.append("TrafficJunction,");
        } else if (("Lite".equals(productModel))

                || ("EasyViewerLite".equals(productModel))) {
            features.append("IVS,");
            features.append("ThermalImage,");
            features.append("CamMasking,");
            features.append("Defocus,");
            features.append("FaceDetect,");
            features.append("AudioDetect,");
            features.append("HddAlarm,");
            features.append("VoltageTest,");
            features.append("NetworkAlarm,");
            features.append("SensorAlarm,");
            features.append("LowPowerAlarm,");
            features.append("SBA,");
            features.append("TrafficJunction,");
        }

        return features.toString();
    }

    /**
     * Creates two display modes. Their spinner items carry ids 1 and 2, while onActivityResult
     * uses the returned value as a position into pushTypeItems and displayTypes.
     */
    private void initPushTypeItems() {
        this.getResources().getStringArray(R.array.push_display_type);

        displayTypes = new String[]{getString(R.string.fun_preview), getString(R.string.local_file_video)};

        pushTypeItems = new ArrayList<CommonSpinnerItem>();
        for (int i = 0; i < displayTypes.length; i++) {
            CommonSpinnerItem item = new CommonSpinnerItem(displayTypes[i], i + 1);
            pushTypeItems.add(item);
        }
    }

    /**
     * Binds the title bar, device name, enable switch, type selector and list. Loading starts at
     * once when the device already has a subscription.
     */
    private void initContentViews(View view) {
        initTitleBar(view);

        switchOpenLayout = view.findViewById(R.id.switch_open_layout);

        deviceNameText = (TextView) view.findViewById(R.id.push_config_device_name);
        deviceNameText.setText(device.getDeviceName());

        enableImage = (ImageView) view.findViewById(R.id.push_config_enable_img);
        // A subscribed device loads its config here without a progress dialog; otherwise the
        // switch stays off until it is tapped.
        if (PushManager.instance().isDeviceSubscribed(deviceId)) {
            loadPushConfig();
        }

        enableImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so that a second login thread is not started.
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }
                // A selected switch means pushes are shown as enabled, so tapping turns them off.
                // An unselected switch loads the config, and loadPushConfig turns it on.
                if (enableImage.isSelected()) {

                    // A subscribed device has to be told through the device. An unsubscribed one
                    // is only cleared locally, in the else branch.
                    if (PushManager.instance().isDeviceSubscribed(deviceId)) {
                        new CommonAlertDialog.Builder(PushConfigActivity.this)
                                .setMessage(R.string.push_delete_push)
                                .setCancelable(false)
                                .setPositiveButton(R.string.common_confirm,
                                        new CommonAlertDialog.OnClickListener() {

                                            public void onClick(CommonAlertDialog dialog, int which) {

                                                showProgressDialog(getString(R.string.common_msg_connecting), false);
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Login and network calls run off the UI thread. A
                                                        // zero handle means login failed, and
                                                        // loginDeviceHandle has already posted the error
                                                        // toast.
                                                        final LoginHandle handle = loginDeviceHandle();
                                                        if (handle.handle == 0) {
                                                            hideProgressDialog();
                                                            return;
                                                        }

                                                        String token = ProviderRouter.getAppProvider().getPushToken(PushConfigActivity.this);
                                                        if (token == null) {
                                                            hideProgressDialog();
                                                            return;
                                                        }

                                                        // Sends an empty type map, with null time sections
                                                        // and a null face map, for the disable path. Only a
                                                        // successful call clears the local subscription
                                                        // below.
                                                        boolean pushResult = PushClient.getInstance().setPushConfig(handle.handle, token, 1000L, new HashMap<String, ArrayList<Integer>>(), device.getUid(), device.getDeviceName(), null,null);
                                                        final boolean finalResult = pushResult;
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {

                                                                if (finalResult) {
                                                                    ArrayList<Integer> deviceIds = new ArrayList<Integer>();
                                                                    deviceIds.add(deviceId);

                                                                    // Unchecks and empties the child lists of every
                                                                    // top-level node, so the tree is blank until
                                                                    // loadPushConfig rebuilds it.
                                                                    resetNodeChildren();
                                                                    PushManager.instance().delPushByDeviceId(deviceId);

                                                                    // Saves an empty alarm-local selection, so
                                                                    // markCheckedNodes restores nothing for AlarmLocal
                                                                    // next time.
                                                                    ProviderRouter.getAppProvider().saveAlarmLocalChannels(PushConfigActivity.this, device.getDeviceName(), new ArrayList<Integer>());
                                                                    enableImage.setSelected(false);
                                                                    switchOpenLayout.setVisibility(View.GONE);
                                                                    saveText.setVisibility(View.INVISIBLE);
                                                                    adapter.notifyDataSetChanged();

                                                                    showToastInfo(R.string.push_cancel_push, 20000);

                                                                    Bundle bundle = new Bundle();
                                                                    bundle.putInt("deviceId", deviceId);
                                                                    Intent intent = new Intent();
                                                                    intent.putExtras(bundle);
                                                                    // Result code 130 with the device id reports the
                                                                    // removed subscription to the caller. savePushConfig
                                                                    // uses 129 after a successful save.
                                                                    setResult(130, intent);
                                                                    finish();

                                                                } else {
                                                                    showToastInfo(R.string.push_cancel_push_failed, 0);
                                                                }
                                                                hideProgressDialog();
                                                            }
                                                        });
                                                        // Runs right after the UI update is posted,
                                                        // releasing this screen's login for the device.
                                                        LoginManager.instance().release(String.valueOf(deviceId));

                                                    }
                                                }).start();

                                            }
                                        })
                                .setNegativeButton(R.string.common_cancel,
                                        new CommonAlertDialog.OnClickListener() {
                                            @Override
                                            public void onClick(CommonAlertDialog dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                    } else {
                        resetNodeChildren();
                        enableImage.setSelected(false);
                        switchOpenLayout.setVisibility(View.GONE);
                        saveText.setVisibility(View.INVISIBLE);
                        adapter.notifyDataSetChanged();
                    }

                } else {

                    // loadPushConfig hides this dialog on its worker thread, once the tree is
                    // built or login fails.
                    showProgressDialog(getString(R.string.common_msg_wait), false);
                    loadPushConfig();
                }
            }
        });

        pushTypeLayout = view.findViewById(R.id.push_config_pushtype_layout);
        pushTypeText = (TextView) view.findViewById(R.id.push_config_pushtype_text);
        pushTypeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Level 0 makes onActivityResult treat the spinner result as the display-mode
                // choice. eventId 9 also makes buildSpinnerBundle leave out the from extra.
                listSelection.select(0, 0);
                startCommonSpinner("", pushTypeItems, false, PushConfigActivity.this.getResources().getString(R.string.push_type), 9);
            }
        });

        listView = (ListView) view.findViewById(R.id.common_list);
        adapter = new PushAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                // Records the row, so onActivityResult knows which top-level node the picker
                // result belongs to.
                listSelection.select(1, position);

                // In single-channel mode these rows are switched through their check image in
                // PushAdapter, so a tap on the row does nothing.
                if(channelNum!=channelNumDefault&&("VideoBlind".equals(pushNodes.get(position).getType())
                        ||"VideoUnFocus".equals(pushNodes.get(position).getType())
                        ||"TrafficJunction".equals(pushNodes.get(position).getType())
                        ||("FaceComparision::FaceDetection".equals(pushNodes.get(position).getType())&&!supportFaceDb))
                        ){
                    return;
                }

                // When face databases are supported, the face row opens the group picker for the
                // current channel instead.
                if(channelNum!=channelNumDefault&&("FaceComparision::FaceDetection".equals(pushNodes.get(position).getType())&&supportFaceDb)){
                    openFaceDbSelect();
                    return;
                }
                // Rows whose children have children of their own open PushSelectActivity. Flat
                // rows open a multi-select spinner of their children.
                if (pushNodes.get(position).hasGrandson()) {


                    // The sensor category (id 14) first asks the device for its alarm-box
                    // channels; onDeviceInfoResult then opens the picker.
                    if (pushNodes.get(position).getId() == 14) {
                        showProgressDialog(R.string.common_msg_wait, false);
                        // Cloud devices have their stored password decrypted in place for the
                        // device-info query, and restored when the result arrives.
                        if (device.getId() >= 1000000) {
                            if (encryptedPwd == null) {
                                encryptedPwd = device.getPassWord();
                            }
                            // Decrypts with the user's key from the user provider. encryptedPwd
                            // keeps the stored value, so a repeated tap decrypts the original
                            // rather than an already decrypted password.
                            String decryptPwd = Easy4IpComponentApi.instance().AesDecrypt256(ProviderRouter.getUserProvider().getEncryptKey(), encryptedPwd);
                            device.setPassWord(decryptPwd);
                            new DeviceInfoTask(device, PushConfigActivity.this).execute();
                        } else {
                            new DeviceInfoTask(device, PushConfigActivity.this).execute();
                        }

                    } else {
                        startPushSelect(pushNodes.get(position).getPushItems(), pushNodes.get(position).getTitle(), 0);
                    }


                } else {
                    // Multi-select spinner (eventId 10) that lists the children by title with
                    // their current checked flags.
                    startCommonSpinner(pushNodes.get(position).getType(), toSpinnerItems(pushNodes.get(position).getPushItems()), true, pushNodes.get(position).getTitle(), 10);
                }

            }

        });

        // Returning false leaves the long press unconsumed.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                return false;
            }
        });

        initTimeSection();
    }
    /**
     * Shows the stored receive period, or 00:00-23:59 when none is stored or the JSON fails to
     * parse. Only the sun entry is read, because saveReceivePeriod writes the same array for all
     * seven days. One section is a same-day range, so "8:0:0-18:30:59" shows 08:00-18:30. Two
     * sections span midnight: the begin comes from the first and the end from the second.
     */
    private void initTimeSection() {

        View timeSectionLayout = this.findViewById(R.id.time_section_layout);
        timeSectionLayout.setOnClickListener(PushConfigActivity.this);
        timeSectionLayout.setVisibility(supportEventSchedule ? View.VISIBLE : View.GONE);

        periodText = (TextView) findViewById(R.id.time_section_value);
        String receivePeriod = DeviceManager.instance().getPushReceivePeriod(deviceId);
        // With no saved period, the whole day is used as the default.
        if (TextUtils.isEmpty(receivePeriod)) {
            beginHour = 0;
            beginMinute = 0;
            beginSecond = 0;
            endHour = 23;
            endMinute = 59;
            endSecond = 59;
            periodText.setText("00:00-23:59");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(receivePeriod);
                if (jsonObject.has("sun")) {

                    JSONArray sunArray = jsonObject.getJSONArray("sun");
                    // Each section has the form h:m:s-h:m:s. Seconds are parsed, but only hours
                    // and minutes are shown.
                    if (sunArray.length() == 1) {

                        periodRangeFirst = sunArray.getString(0);
                        String[] periodRangesFirst = periodRangeFirst.split("-");
                        String[] beginTime = periodRangesFirst[0].split(":");
                        String[] endTime = periodRangesFirst[1].split(":");
                        beginHour = Integer.valueOf(beginTime[0]);
                        beginMinute = Integer.valueOf(beginTime[1]);
                        beginSecond = Integer.valueOf(beginTime[2]);
                        endHour = Integer.valueOf(endTime[0]);
                        endMinute = Integer.valueOf(endTime[1]);
                        endSecond = Integer.valueOf(endTime[2]);
                        String timeRange = String.format("%02d", beginHour) + ":" + String.format("%02d", beginMinute) + "-" + String.format("%02d", endHour) + ":" + String.format("%02d", endMinute);
                        periodText.setText(timeRange);
                    } else if (sunArray.length() == 2) {

                        // two sections mean the period runs past midnight
                        crossesMidnight = true;
                        // For ["22:30:0-23:59:59", "0:0:0-6:15:59"], this gives a begin of
                        // 22:30:00 and an end of 06:15:59, shown as 22:30- followed by the
                        // next-day label and 06:15.
                        periodRangeFirst = sunArray.getString(0);
                        periodRangeSecond = sunArray.getString(1);
                        String[] periodRangesFirst = periodRangeFirst.split("-");
                        String[] periodRangesSecond = periodRangeSecond.split("-");
                        String[] beginTime = periodRangesFirst[0].split(":");
                        beginHour = Integer.valueOf(beginTime[0]);
                        beginMinute = Integer.valueOf(beginTime[1]);
                        beginSecond = Integer.valueOf(beginTime[2]);
                        String[] endTime = periodRangesSecond[1].split(":");
                        endHour = Integer.valueOf(endTime[0]);
                        endMinute = Integer.valueOf(endTime[1]);
                        endSecond = Integer.valueOf(endTime[2]);
                        String timeRange = String.format("%02d", beginHour) + ":" + String.format("%02d", beginMinute) + "-" + getResources().getString(R.string.next_day) + String.format("%02d", endHour) + ":" + String.format("%02d", endMinute);
                        periodText.setText(timeRange);
                    }
                    LogHelper.d("blue", "mBeginHour = " + beginHour + ",mBeginMinute = " + beginMinute + ",mBeginSecond = " + beginSecond + ",mEndHour = " + endHour + ",mEndMinute = " + endMinute + ",mEndSecond = " + endSecond, null);

                }
            } catch (JSONException e) {
                // A stored period whose JSON cannot be parsed falls back to the whole day.
                e.printStackTrace();
                LogHelper.d("blue", "initPushSchedule exception", null);
                beginHour = 0;
                beginMinute = 0;
                beginSecond = 0;
                endHour = 23;
                endMinute = 59;
                endSecond = 59;
                periodText.setText("00:00-23:59");
            }
        }

    }

    /**
     * Creates two middle nodes, smart detection (SMDType) and video motion, each with one child
     * per channel through applyNodes.
     */
    private void buildMotionNodes() {
        motionNodes = new ArrayList<PushNode>();

        ArrayList<String> type = new ArrayList<String>();
        ArrayList<String> name = new ArrayList<String>();

        type.add("SMDType");
        name.add(getString(R.string.smart_detection));

        type.add("VideoMotion");
        name.add(getString(R.string.push_type_vedio_motion));

        applyNodes(motionNodes, name, type);
    }

    /**
     * Remote alarm inputs are added only when the device reports alarm inputs; the picture-offline
     * type is added in every case.
     */
    private void buildNetworkAlarmNodes() {
        networkAlarmNodes = new ArrayList<PushNode>();

        ArrayList<String> type = new ArrayList<String>();
        ArrayList<String> name = new ArrayList<String>();
        if (alarmInCount > 0) {
            type.add("AlarmNet");
            name.add(getString(R.string.push_type_net_alarm));
        }
        type.add("NetMonitorAbort");
        name.add(getString(R.string.push_type_pic_outline));


        applyNodes(networkAlarmNodes, name, type);
    }

    /**
     * Creates a single leaf node on the first channel's id, with num 0.
     */
    private void buildSolarAlarmNodes(){
        solarAlarmNodes = new ArrayList<>();

        PushNode node = new PushNode();
        node.setTitle(getString(R.string.Solar_alarm));
        node.setType("SCADADevAlarm");
        node.setId(channels.get(0).getId());
        node.setNum(0);

        solarAlarmNodes.add(node);
    }

    /**
     * Creates two leaf nodes on the first channel. restoreCheckedState relies on this order,
     * battery at index 0 and solar at index 1. collectPushMap sends their types with no channel
     * list.
     */
    private void buildLowPowerNodes(){
        lowPowerNodes = new ArrayList<PushNode>();

        PushNode node = new PushNode();
        node.setTitle(getString(R.string.push_type_low_power_alarm_kind));
        node.setType("BatteryLowPower");
        node.setId(channels.get(0).getId());
        node.setNum(0);

        PushNode node1 = new PushNode();
        node1.setTitle(getString(R.string.Solar_alarm));
        node1.setType("SCADADevAlarm");
        node1.setId(channels.get(0).getId());
        node1.setNum(0);

        lowPowerNodes.add(node);
        lowPowerNodes.add(node1);
    }

    /**
     * Creates three typed middle nodes through applyNodes, then a typeless simulate node (id 15)
     * whose children are four more middle nodes for coaxial temperature and humidity.
     * collectPushMap handles that extra level by reading the types from the simulate node's
     * children.
     */
    private void buildSensorNodes() {
        sensorNodes = new ArrayList<PushNode>();

        ArrayList<String> type = new ArrayList<String>();
        ArrayList<String> name = new ArrayList<String>();
        type.add("AlarmBoxAlarm");
        name.add(getString(R.string.push_type_alarm_box));

        type.add("AlarmIPC");
        name.add(getString(R.string.push_type_pic_outside));

        type.add("CoaxialAlarmLocal");
        name.add(getString(R.string.push_type_part_switch));

        applyNodes(sensorNodes, name, type);

        ArrayList<PushNode> simulateNodes = new ArrayList<PushNode>();
        ArrayList<String> simulateType = new ArrayList<String>();
        ArrayList<String> simulateName = new ArrayList<String>();

        simulateType.add("CoaxialHighTemperatureAlarm");
        simulateName.add(getString(R.string.push_type_high_temperature));

        simulateType.add("CoaxialLowTemperatureAlarm");
        simulateName.add(getString(R.string.push_type_low_temperature));

        simulateType.add("CoaxialHighHumidityAlarm");
        simulateName.add(getString(R.string.push_type_high_humidity));

        simulateType.add("CoaxialLowHumidityAlarm");
        simulateName.add(getString(R.string.push_type_low_humidity));

        applyNodes(simulateNodes, simulateName, simulateType);

        PushNode simulateNode = new PushNode();
        simulateNode.setTitle(getString(R.string.push_type_simulate));
        simulateNode.setId(15);
        simulateNode.setPushItems(simulateNodes);
        sensorNodes.add(simulateNode);
    }

    /**
     * Creates one leaf per channel. Video loss, face, temperature, fire, unfocus and traffic
     * follow the same pattern with their own type strings.
     */
    private void buildBlindNodes() {
        blindNodes = new ArrayList<PushNode>();

        for (int i = 0; i < channels.size(); i++) {

            Channel channel = channels.get(i);
            PushNode node = new PushNode(channel.getId(), channel.getName(), "VideoBlind", channel.getNum());
            blindNodes.add(node);
        }
    }

    private void buildVideoLossNodes() {
        videoLossNodes = new ArrayList<PushNode>();

        for (int i = 0; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            PushNode node = new PushNode(channel.getId(), channel.getName(), "VideoLoss", channel.getNum());
            videoLossNodes.add(node);
        }
    }

    private void buildFaceNodes() {
        faceNodes = new ArrayList<PushNode>();

        for (int i = 0; i < channels.size(); i++) {

            Channel channel = channels.get(i);
            PushNode node = new PushNode(channel.getId(), channel.getName(), "FaceComparision::FaceDetection", channel.getNum());
            faceNodes.add(node);
        }
    }

    /**
     * Creates one node per alarm input, numbered by input index rather than by channel. Inputs
     * beyond the channel count reuse the last channel's id: with alarmInCount 4 and 2 channels,
     * inputs 3 and 4 carry channel 2's id with nums 2 and 3. Each title appends a two-digit input
     * number, such as 01.
     */
    private void buildAlarmLocalNodes() {
        alarmLocalNodes = new ArrayList<PushNode>();

        for (int i = 0; i < alarmInCount; i++) {

            Channel channel;
            if (i >= channels.size()) {
                channel = channels.get(channels.size() - 1);
            } else {
                channel = channels.get(i);
            }
            String title = pushTypes[3] + " " + String.format(Locale.US, "%02d", i + 1) ;
            PushNode node = new PushNode(channel.getId(), title, "AlarmLocal", i);
            alarmLocalNodes.add(node);
        }
    }

    /**
     * Only VTO channels get a no-answer call node, so this list can be empty.
     */
    private void buildNoAnswerNodes() {
        noAnswerNodes = new ArrayList<PushNode>();

        for (int i = 0; i < channels.size(); i++) {

            Channel channel = channels.get(i);
            if (channel.isVTO()) {
                PushNode node = new PushNode(channel.getId(), channel.getName(), "NoAnswerCall", channel.getNum());
                noAnswerNodes.add(node);
            }
        }
    }

    private void buildTrafficNodes() {
        trafficNodes = new ArrayList<PushNode>();

        for (int i = 0; i < channels.size(); i++) {

            Channel channel = channels.get(i);
            PushNode node = new PushNode(channel.getId(), channel.getName(), "TrafficJunction", channel.getNum());
            trafficNodes.add(node);
        }
    }

    /**
     * Runs on a new thread: login, channel load, category builds gated by supportedFeatures, tree
     * assembly and checked-state restore, then a UI update that turns the switch on. The login
     * handle only gates the load and is released at the end. On login failure the dialog is
     * hidden, the login released, and nothing is built.
     */
    private void loadPushConfig() {

        new Thread(new Runnable() {

            @Override
            public void run() {

                final LoginHandle handle = loginDeviceHandle();
                if (handle.handle == 0) {
                    hideProgressDialog();
                    LoginManager.instance().release(String.valueOf(deviceId));
                    return;
                }
                // Cloud devices take their channels from the cloud channel DAO by serial number;
                // other devices take them from the local channel manager.
                if (deviceId >= 1000000) {
                    String username = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
                    DeviceEntity deviceEntity = DeviceDao.getInstance(PushConfigActivity.this, username).getDeviceById(deviceId - 1000000);
                    List<ChannelEntity> channelEntities = ChannelDao.getInstance(PushConfigActivity.this, username).getChannelListBySN(deviceEntity.getSN());
                    channels = new ArrayList<Channel>();
                    for (ChannelEntity channelEntity : channelEntities) {
                        channels.add(channelEntity.toChannel());
                    }
                } else {
                    channels = ChannelManager.instance().getNormalChannelsByDid(deviceId);
                }


                // Every category list must exist before buildPushNodeTree and restoreCheckedState
                // read it.
                buildMotionNodes();
                if (supportedFeatures.contains("NetworkAlarm")) {
                    buildNetworkAlarmNodes();
                }

                if (supportedFeatures.contains("LowPowerAlarm")) {
                    buildLowPowerNodes();
                }

                if (supportedFeatures.contains("SolarAlarm")) {
                    buildSolarAlarmNodes();
                }

                if (supportedFeatures.contains("SensorAlarm")) {
                    buildSensorNodes();
                }

                if (supportedFeatures.contains("CamMasking")) {
                    buildBlindNodes();
                }

                if (supportedFeatures.contains("Video_Loss")) {
                    buildVideoLossNodes();
                }

                if (supportedFeatures.contains("FaceDetect")) {
                    buildFaceNodes();
                }

                // Alarm-local nodes are built in every case, but they only become a row when
                // alarmInCount is above zero.
                buildAlarmLocalNodes();

                buildNoAnswerNodes();

                if (supportedFeatures.contains("HddAlarm")) {
                    buildHddNodes();
                }

                buildTempNodes();

                buildFireNodes();

                if (supportedFeatures.contains("Defocus")) {
                    buildUnFocusNodes();
                }

                if (supportedFeatures.contains("AudioDetect")) {
                    buildAudioNodes();
                }

                if (supportedFeatures.contains("VoltageTest")) {
                    buildVoltageNodes();
                }


                if (supportedFeatures.contains("IVS")) {
                    buildIvsNodes();
                }

                if (supportedFeatures.contains("ThermalImage")) {
                    buildThermalNodes();
                }


                if (supportedFeatures.contains("SBA")) {
                    buildSbaNodes();
                }

                if (supportedFeatures.contains("TrafficJunction")) {
                    buildTrafficNodes();
                }
                // The tree has to be built before restore, because restoreCheckedState walks
                // pushNodes.
                buildPushNodeTree();
                restoreCheckedState();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the mode chosen by restoreCheckedState and marks it checked in the
                        // spinner items.
                        pushTypeText.setText(PushConfigActivity.this.displayTypes[PushConfigActivity.this.selectedTypeIndex]);
                        PushConfigActivity.this.pushTypeItems.get(PushConfigActivity.this.selectedTypeIndex).isChecked = true;
                        enableImage.setSelected(true);
                        switchOpenLayout.setVisibility(View.VISIBLE);
                        saveText.setVisibility(View.VISIBLE);
                    }
                });
                hideProgressDialog();
                LoginManager.instance().release(String.valueOf(deviceId));

            }
        }).start();
    }

    /**
     * Pairs each title in R.array.push_storage_type with the STORAGE_ALARM_TYPES entry at the same
     * index, all on the first channel with num 0. The resource array must not have more than three
     * entries.
     */
    private void buildHddNodes() {
        hddNodes = new ArrayList<PushNode>();

        String[] hddTypes = getResources().getStringArray(R.array.push_storage_type);
        for (int i = 0; i < hddTypes.length; i++) {
            PushNode node = new PushNode(channels.get(0).getId(), hddTypes[i], STORAGE_ALARM_TYPES[i], 0);
            hddNodes.add(node);
        }
    }

    private void buildTempNodes() {
        tempNodes = new ArrayList<PushNode>();

        for (int i = 0; i < channels.size(); i++) {

            Channel channel = channels.get(i);
            PushNode node = new PushNode(channel.getId(), channel.getName(), "HeatImagingTemper", channel.getNum());
            tempNodes.add(node);
        }
    }

    private void buildFireNodes() {
        fireWarningNodes = new ArrayList<PushNode>();

        for (int i = 0; i < channels.size(); i++) {

            Channel channel = channels.get(i);
            PushNode node = new PushNode(channel.getId(), channel.getName(), "FireWarning", channel.getNum());
            fireWarningNodes.add(node);
        }
    }

    private void buildUnFocusNodes() {
        unFocusNodes = new ArrayList<PushNode>();

        for (int i = 0; i < channels.size(); i++) {

            Channel channel = channels.get(i);
            PushNode node = new PushNode(channel.getId(), channel.getName(), "VideoUnFocus", channel.getNum());
            unFocusNodes.add(node);
        }
    }

    /**
     * The audio anomaly entry takes its title from pushTypes[9] instead of a separate string.
     */
    private void buildAudioNodes() {
        audioNodes = new ArrayList<PushNode>();

        ArrayList<String> type = new ArrayList<String>();
        ArrayList<String> name = new ArrayList<String>();

        type.add("AudioAnomaly");
        name.add(pushTypes[9]);

        type.add("AudioMutation");
        name.add(getString(R.string.push_type_audio_mutation));

        applyNodes(audioNodes, name, type);
    }

    private void buildVoltageNodes() {
        voltageNodes = new ArrayList<PushNode>();

        ArrayList<String> type = new ArrayList<String>();
        ArrayList<String> name = new ArrayList<String>();

        type.add("UnderVoltage");
        name.add(getString(R.string.push_type_under_voltage));

        type.add("OverVoltage");
        name.add(getString(R.string.push_type_over_voltage));

        applyNodes(voltageNodes, name, type);
    }

    /**
     * Type strings become map keys sent to the device exactly as written here, including the
     * combined scene-change key.
     */
    private void buildIvsNodes() {
        ivsNodes = new ArrayList<PushNode>();

        ArrayList<String> type = new ArrayList<String>();
        ArrayList<String> name = new ArrayList<String>();

        type.add("CrossLineDetection");
        name.add(getString(R.string.push_type_crossLine_detection));

        type.add("CrossRegionDetection");
        name.add(getString(R.string.push_type_crossregion_detection));

        type.add("LeftDetection");
        name.add(getString(R.string.push_type_left_detection));

        type.add("TakenAwayDetection");
        name.add(getString(R.string.push_type_takenaway_detection));

        type.add("VideoAbnormalDetection&SceneChange");
        name.add(getString(R.string.push_type_scenechange));

        type.add("MoveDetection");
        name.add(getString(R.string.push_type_quick_move));

        type.add("QueueNumDetection");
        name.add(getString(R.string.push_type_queue_num));

        type.add("QueueStayDetection");
        name.add(getString(R.string.push_type_queue_stay));

        type.add("ParkingDetection");
        name.add(getString(R.string.car_stop_check));

        type.add("WanderDetection");
        name.add(getString(R.string.up_down_check));

        applyNodes(ivsNodes, name, type);
    }

    private void buildSbaNodes() {
        sbaNodes = new ArrayList<PushNode>();

        ArrayList<String> type = new ArrayList<String>();
        ArrayList<String> name = new ArrayList<String>();

        type.add("TumbleDetection");
        name.add(getString(R.string.sba_tumble));

        type.add("StayDetection");
        name.add(getString(R.string.sba_stay));

        type.add("FightDetection");
        name.add(getString(R.string.sba_fight));

        type.add("DistanceDetection");
        name.add(getString(R.string.sba_distance));

        type.add("ManNumDetection");
        name.add(getString(R.string.sba_man_num));

        applyNodes(sbaNodes, name, type);
    }

    private void buildThermalNodes() {
        thermalNodes = new ArrayList<PushNode>();

        ArrayList<String> type = new ArrayList<String>();
        ArrayList<String> name = new ArrayList<String>();

        type.add("AnatomyTempDetectToPhone");
        name.add(getString(R.string.push_type_anatomytemp_detect));

        type.add("HeatImagingTemper");
        name.add(getString(R.string.push_type_temperature));

        type.add("BetweenRulesTemperDiffAlarm");
        name.add(getString(R.string.push_type_difference_in_temperature));

        type.add("FireWarning");
        name.add(getString(R.string.push_type_firewaring));

        type.add("HotSpotWarning");
        name.add(getString(R.string.push_type_hotspot_warning));

        type.add("ColdSpotWarning");
        name.add(getString(R.string.push_type_coldspot_warning));

        type.add("SmokingDetect");
        name.add(getString(R.string.Smoking_alarm));

        type.add("PhoneCallDetect");
        name.add(getString(R.string.Phonecall_alarm));

        type.add("SmokeDetection");
        name.add(getString(R.string.visible_smoking_alarm));

        applyNodes(thermalNodes, name, type);
    }

    /**
     * Turns parallel name and type lists into middle nodes, one per index, each with its own child
     * list. AlarmNet gets one child per alarm input, with num equal to the input index.
     * CoaxialAlarmLocal gets one child per channel plus a trailing USB child with id and num -1.
     * Any other type gets one child per channel. With 2 channels, a coaxial node has 3 children.
     * The name list sets the count, so the type list must be at least as long.
     */
    private void applyNodes(ArrayList<PushNode> nodeOutside, ArrayList<String> inNames, ArrayList<String> inTypes) {

        for (int i = 0; i < inNames.size(); i++) {
            PushNode insideNode = new PushNode();
            insideNode.setTitle(inNames.get(i));
            insideNode.setType(inTypes.get(i));
            ArrayList<PushNode> secondInsideNodes = new ArrayList<PushNode>();

            if (inTypes.get(i).equals("AlarmNet")) {
                for (int j = 0; j < alarmInCount; j++) {
                    Channel channel;
                    // Alarm inputs beyond the channel count borrow the last channel's id.
                    if (j >= channels.size()) {
                        channel = channels.get(channels.size() - 1);
                    } else {
                        channel = channels.get(j);
                    }
                    String title = getString(R.string.remote_alarm_in) + " " + String.format(Locale.US, "%02d", j + 1);
                    PushNode node = new PushNode(channel.getId(),
                            title,
                            "AlarmNet", j);
                    secondInsideNodes.add(node);
                }
            } else if (inTypes.get(i).equals("CoaxialAlarmLocal")) {
                for (int j = 0; j < channels.size() + 1; j++) {
                    if (j == channels.size()) {
                        // markCheckedNodes matches this USB child's id -1 against stored items
                        // whose channel id is -1.
                        PushNode node = new PushNode(-1, "USB", inTypes.get(i), -1);
                        secondInsideNodes.add(node);
                    } else {
                        Channel channel = channels.get(j);
                        PushNode node = new PushNode(channel.getId(), channel.getName(), inTypes.get(i), channel.getNum());
                        secondInsideNodes.add(node);
                    }

                }
            } else {
                for (int j = 0; j < channels.size(); j++) {

                    Channel channel = channels.get(j);
                    PushNode node = new PushNode(channel.getId(), channel.getName(), inTypes.get(i), channel.getNum());
                    secondInsideNodes.add(node);
                }
            }
            insideNode.setPushItems(secondInsideNodes);

            nodeOutside.add(insideNode);
        }
    }

    /**
     * Rebuilds the top-level rows in display order from the category lists. Ids identify
     * categories to restoreCheckedState, collectPushMap, onDeviceInfoResult and the click handler,
     * while a row's position depends on which features are present. Rows without a type (IVS, SBA,
     * thermal, audio, voltage, network and sensor) take their types from their middle nodes.
     */
    private void buildPushNodeTree() {
        pushNodes = new ArrayList<PushNode>();

        PushNode videoMotionNode = new PushNode();
        videoMotionNode.setTitle(pushTypes[0]);
        videoMotionNode.setType("VideoMotion");
        videoMotionNode.setId(0);
        videoMotionNode.setPushItems(motionNodes);
        pushNodes.add(videoMotionNode);

        if (supportedFeatures.contains("CamMasking")) {

            PushNode videoBlindNode = new PushNode();
            videoBlindNode.setTitle(pushTypes[1]);
            videoBlindNode.setType("VideoBlind");
            videoBlindNode.setId(1);
            videoBlindNode.setPushItems(blindNodes);
            pushNodes.add(videoBlindNode);
        }
        if (supportedFeatures.contains("Defocus")) {

            PushNode unFocusNode = new PushNode();
            unFocusNode.setTitle(pushTypes[8]);
            unFocusNode.setType("VideoUnFocus");
            unFocusNode.setId(8);
            unFocusNode.setPushItems(unFocusNodes);
            pushNodes.add(unFocusNode);
        }

        if (supportedFeatures.contains("FaceDetect")) {

            PushNode faceNode = new PushNode();
            faceNode.setTitle(this.getResources().getString(R.string.push_type_face_alarm));
            faceNode.setType("FaceComparision::FaceDetection");
            faceNode.setId(2);
            faceNode.setPushItems(faceNodes);
            pushNodes.add(faceNode);
        }
        if (supportedFeatures.contains("TrafficJunction")) {

            PushNode trafficNode = new PushNode();
            trafficNode.setTitle(getString(R.string.vehicle_license_recognition));
            trafficNode.setType("TrafficJunction");
            trafficNode.setId(21);
            trafficNode.setPushItems(trafficNodes);
            pushNodes.add(trafficNode);
        }

        if (supportedFeatures.contains("IVS")) {

            PushNode ivsNode = new PushNode();
            ivsNode.setTitle(this.getResources().getString(R.string.push_type_intelligent));
            ivsNode.setId(10);
            ivsNode.setPushItems(ivsNodes);
            pushNodes.add(ivsNode);
        }
        if (supportedFeatures.contains("SBA")) {

            PushNode sbaNode = new PushNode();
            sbaNode.setTitle(this.getResources().getString(R.string.stereo_behavior_analysis));
            sbaNode.setId(18);
            sbaNode.setPushItems(sbaNodes);
            pushNodes.add(sbaNode);
        }


        if (supportedFeatures.contains("ThermalImage")) {

            PushNode thermalNode = new PushNode();
            thermalNode.setTitle(this.getResources().getString(R.string.push_type_thermal_imaging));
            thermalNode.setId(11);
            thermalNode.setPushItems(thermalNodes);
            pushNodes.add(thermalNode);
        }
        if (supportedFeatures.contains("AudioDetect")) {
            PushNode audioNode = new PushNode();
            audioNode.setTitle(getString(R.string.push_type_audio_alarm));
            audioNode.setId(9);
            audioNode.setPushItems(audioNodes);
            pushNodes.add(audioNode);
        }
        if (alarmInCount > 0) {

            PushNode inNode = new PushNode();
            inNode.setTitle(pushTypes[3]);
            inNode.setType("AlarmLocal");
            inNode.setId(3);
            inNode.setPushItems(alarmLocalNodes);
            pushNodes.add(inNode);
        }
        if (supportedFeatures.contains("HddAlarm")) {

            PushNode hddNode = new PushNode();
            hddNode.setTitle(this.getResources().getString(R.string.push_type_disk_alarm));
            hddNode.setType("HDD Alarm");
            hddNode.setId(5);
            hddNode.setPushItems(hddNodes);
            pushNodes.add(hddNode);
        }
        if (supportedFeatures.contains("VoltageTest")) {

            PushNode voltageNode = new PushNode();
            voltageNode.setTitle(getString(R.string.push_type_voltage_detection));
            voltageNode.setId(12);
            voltageNode.setPushItems(voltageNodes);
            pushNodes.add(voltageNode);
        }
        if (supportedFeatures.contains("NetworkAlarm")) {

            PushNode networkAlarmNode = new PushNode();
            networkAlarmNode.setTitle(getString(R.string.push_type_net_alarm_kind));
            networkAlarmNode.setId(13);
            networkAlarmNode.setPushItems(networkAlarmNodes);
            pushNodes.add(networkAlarmNode);
        }

        if (supportedFeatures.contains("LowPowerAlarm")){
            PushNode lowPowerNode = new PushNode();
            lowPowerNode.setTitle(getString(R.string.push_type_low_power_alarm_title));
            lowPowerNode.setId(17);
            lowPowerNode.setType("BatteryLowPower");
            lowPowerNode.setPushItems(lowPowerNodes);
            pushNodes.add(lowPowerNode);
        }

        if (supportedFeatures.contains("SensorAlarm")) {

            PushNode sensorAlarmNode = new PushNode();
            sensorAlarmNode.setTitle(getString(R.string.push_type_sensor_alarm_kind));
            sensorAlarmNode.setId(14);
            sensorAlarmNode.setPushItems(sensorNodes);
            pushNodes.add(sensorAlarmNode);
        }


        if (supportedFeatures.contains("Video_Loss")) {

            PushNode offlineNode = new PushNode();
            offlineNode.setTitle(getString(R.string.push_type_alarm_offline));
            offlineNode.setType("VideoLoss");
            offlineNode.setId(19);
            offlineNode.setPushItems(videoLossNodes);
            pushNodes.add(offlineNode);
        }
    }

    /**
     * Loads the stored items for the device and marks matching nodes checked, dispatching on the
     * top-level id. Id 17 sets lowPowerNodes by index, 20 sets solarAlarmNodes, and 5 sets
     * hddNodes by STORAGE_ALARM_TYPES position. Every other id goes through markCheckedNodes.
     */
    private void restoreCheckedState() {
        appPushs = new ArrayList<PushItem>();
        appPushs = (ArrayList<PushItem>) PushManager.instance().getPushItemsByDid(deviceId);

        for (int i = 0; i < pushNodes.size(); i++) {
            PushNode outsideNode = pushNodes.get(i);

            switch (outsideNode.getId()) {

                case 17: {
                    for (PushItem item : appPushs) {

                        if (item.getType().equals("BatteryLowPower")) {
                            lowPowerNodes.get(0).setChecked(true);
                        }

                        if(item.getType().equals("SCADADevAlarm")){
                            lowPowerNodes.get(1).setChecked(true);
                        }
                    }

                }
                break;
                case 20: {
                    for (PushItem item : appPushs) {
                        if (item.getType().equals("SCADADevAlarm")) {
                            solarAlarmNodes.get(0).setChecked(true);
                        }
                    }
                }
                break;
                case 19:
                case 18:
                case 12:
                case 11:
                case 10:
                case 9:
                case 8: {
                    markCheckedNodes(outsideNode);
                }
                break;
                case 0:
                case 1:
                case 2:
                case 3: {
                    markCheckedNodes(outsideNode);
                }

                break;
                case 5: {
                    for (PushItem item : appPushs) {
                        // A stored StorageLowSpace item, for example, checks hddNodes at index 1.
                        for (int j = 0; j < STORAGE_ALARM_TYPES.length; j++) {
                            if (item.getType().equals(STORAGE_ALARM_TYPES[j])) {
                                hddNodes.get(j).setChecked(true);
                            }
                        }

                    }
                }
                break;
                default:
                    markCheckedNodes(outsideNode);
                    break;
            }

        }
        // Display-mode position 1 is preselected on each restore; mapPushTypeIndex turns it into
        // stored value 0.
        selectedTypeIndex=1;
    }

    /**
     * Matches stored items against the node tree by channel id and type. Three shapes are handled:
     * a node with middle nodes (with or without a further level), the AlarmLocal row restored from
     * saved input numbers, and a flat row whose children are channels.
     */
    private void markCheckedNodes(PushNode node) {
        String type = node.getType();
        if (node.hasGrandson()) {
            for (PushNode openetedNode : node.getPushItems()) {

                // Four-level case, such as the simulate node under sensors: each leaf type is
                // matched channel by channel.
                if (openetedNode.hasGrandson()) {
                    for (PushNode finalNode : openetedNode.getPushItems()) {

                        for (int i = 0; i < channels.size(); i++) {
                            Channel channel = channels.get(i);
                            for (PushItem item : appPushs) {
                                if (channel.getId() == item.getChannelId() && item.getType().equals(finalNode.getType())) {
                                    PushNode node1 = finalNode.getPushChildByChildId(channel.getId());

                                    if (node1 != null) {
                                        node1.setChecked(true);
                                    }

                                }
                            }
                        }
                    }

                } else {
                    for (int i = 0; i < channels.size(); i++) {
                        Channel channel = channels.get(i);

                        for (PushItem item : appPushs) {
                            // Smart motion is stored as two types but shown as one SMDType node,
                            // so either stored type checks that channel's child under SMDType.
                            if (item.getType().equals("SmartMotionHuman") || item.getType().equals("SmartMotionVehicle")) {
                                if (channel.getId() == item.getChannelId() && "SMDType".equals(openetedNode.getType())) {
                                    PushNode node1 = openetedNode.getPushChildByChildId(channel.getId());

                                    if (node1 != null) {
                                        node1.setChecked(true);
                                    }
                                }
                            } else {
                                // A stored channel id of -1 matches whatever the current channel
                                // is. The child is looked up by the item's own channel id, which
                                // selects the USB child.
                                if ((channel.getId() == item.getChannelId() || item.getChannelId() == -1)
                                        && item.getType().equals(openetedNode.getType())) {
                                    PushNode node1 = openetedNode.getPushChildByChildId(item.getChannelId());

                                    if (node1 != null) {
                                        node1.setChecked(true);
                                    }
                                }
                            }

                        }
                    }
                }


            }

        } else if ("AlarmLocal".equals(node.getType())) {
            // Stored alarm-local selections are input numbers saved as strings through
            // applyCheckedIndices. Each one checks the child with that num.
            for (int i = 0; i < alarmInCount; i++) {

                HashSet<String> alarms = ProviderRouter.getAppProvider().getAlarmLocalChannels(this, device.getDeviceName());
                if (alarms.size() > 0) {
                    for (String num : alarms) {

                        PushNode node2 = node.getPushChildByChildNum(Integer.valueOf(num));

                        if (node2 != null) {
                            node2.setChecked(true);
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < channels.size(); i++) {
                Channel channel = channels.get(i);

                for (PushItem item : appPushs) {

                    // Face pushes are stored as FaceComparision and FaceDetection rows. Either one
                    // checks the combined face child and rebuilds that channel's group list from
                    // the comma-separated ids.
                    if (item.getType().equals("FaceComparision") || item.getType().equals("FaceDetection")) {
                        if (channel.getId() == item.getChannelId() && "FaceComparision::FaceDetection".equals(type)) {
                            PushNode node1 = node.getPushChildByChildId(channel.getId());

                            if (node1 != null) {
                                node1.setChecked(true);

                                String[] str = item.getFaceDBIds().split(",");
                                if (str.length > 0) {
                                    ArrayList<FaceDBInfo> infoList = new ArrayList<>();
                                    for (int j = 0; j < str.length; j++) {
                                        FaceDBInfo info = new FaceDBInfo();
                                        info.setSelected(true);
                                        info.setGroupId(str[j]);
                                        // With no groups from the device, only Stranger gets a
                                        // name. Otherwise each id is compared case-insensitively
                                        // with the returned group ids, so stored "1,Stranger"
                                        // names group 1 from the device list and Stranger from the
                                        // local string.
                                        if(faceDbGroupInfo.nRetGroupNum<= 0){
                                            if("Stranger".equalsIgnoreCase(str[j])){
                                                info.setGroupName(getString(R.string.common_stranger));
                                            }
                                        }else{
                                            for (int k = 0; k < faceDbGroupInfo.nRetGroupNum; k++) {
                                                if (str[j].equalsIgnoreCase(new String(faceDbGroupInfo.pGroupInfos[k].szGroupId).trim())) {
                                                    info.setGroupName(new String(faceDbGroupInfo.pGroupInfos[k].szGroupName).trim());
                                                }
                                                if("Stranger".equalsIgnoreCase(str[j])){
                                                    info.setGroupName(getString(R.string.common_stranger));
                                                }
                                            }
                                        }

                                        infoList.add(info);
                                    }
                                    // Keyed by the child's num, the channel num, which is how
                                    // savePushConfig and the picker read faceDbMap.
                                    faceDbMap.put(node1.getNum(), infoList);
                                }

                            }
                        }
                    } else if(item.getType().equals("SmartMotionHuman")||item.getType().equals("SmartMotionVehicle")){
                        if(channel.getId() == item.getChannelId() && "SDMType".equals(type)){
                            PushNode node1 = node.getPushChildByChildId(channel.getId());
                            if (node1 != null) {
                                node1.setChecked(true);
                            }
                        }
                    }else {
                        if (channel.getId() == item.getChannelId() && item.getType().equals(type)) {
                            PushNode node1 = node.getPushChildByChildId(channel.getId());

                            if (node1 != null) {
                                node1.setChecked(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the face group picker for the current channel with the known groups and selections.
     * The result comes back under request 216.
     */
    private void openFaceDbSelect(){
        Intent intent = new Intent();
        intent.putExtra("channelNum",channelNum);
        intent.putExtra("faceDBInfo",faceDbGroupInfo);
        intent.putExtra("mapFaceDBList",faceDbMap);
        intent.setClass(this, FaceDBSpinnerActivity.class);
        startActivityForResult(intent, 216);
    }

    /**
     * Starts the shared spinner with request 118. For the face type with face databases, it adds
     * the group data so the spinner can return an updated map.
     */
    private void startCommonSpinner(String name, ArrayList<CommonSpinnerItem> items, boolean isMultiple, String title, int viewId) {

        Bundle bundle = buildSpinnerBundle(items, title, isMultiple, viewId);
        if (name.equals("FaceComparision::FaceDetection")) {
            if(supportFaceDb){
                bundle.putBoolean("isFaceDB", true);
                bundle.putSerializable("faceDBInfo",faceDbGroupInfo);
                bundle.putSerializable("mapFaceDBList", faceDbMap);

            }
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, CommonSpinnerActivity.class);
        startActivityForResult(intent, 118);

    }

    /**
     * Opens the nested picker with request 148. It passes the node list, the alarm-box channel
     * data from the last DeviceInfoTask result (null if none has run) and the current channel.
     */
    private void startPushSelect(ArrayList<PushNode> items, String title, int viewId) {

        Bundle bundle = buildNodeBundle(items, title, viewId);
        bundle.putIntegerArrayList("AlarmBoxChannels", alarmBoxChannels);
        bundle.putIntegerArrayList("AlarmBoxChannelCount", alarmBoxChannelCounts);
        bundle.putInt("channelNum",channelNum);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, PushSelectActivity.class);
        startActivityForResult(intent, 148);
    }

    /**
     * eventId carries the caller's view id. Only the push-type spinner (9) leaves out the from
     * extra.
     */
    private Bundle buildSpinnerBundle(ArrayList<CommonSpinnerItem> items, String title, boolean isMultiple, int viewId) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("items", items);
        bundle.putBoolean("isMutSelect", isMultiple);
        bundle.putInt("eventId", viewId);

        if (viewId != 9) {
            bundle.putInt("from", 0);
        }
        bundle.putString("title", title);

        return bundle;
    }

    private Bundle buildNodeBundle(ArrayList<PushNode> items, String title, int viewId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", items);
        bundle.putInt("eventId", viewId);
        bundle.putString("title", title);
        return bundle;
    }

    /**
     * Creates one spinner item per node, carrying the node's title, id and checked flag.
     */
    private ArrayList<CommonSpinnerItem> toSpinnerItems(ArrayList<PushNode> appPushEntities) {

        ArrayList<CommonSpinnerItem> items = new ArrayList<CommonSpinnerItem>();
        for (PushNode entity : appPushEntities) {
            CommonSpinnerItem item = new CommonSpinnerItem(entity.getTitle(), entity.getId());
            item.isChecked = entity.isChecked();
            items.add(item);
        }
        return items;
    }

    /**
     * Unchecks and empties each top-level node's child list; the disable paths of the enable
     * switch call it.
     */
    private void resetNodeChildren() {

        for (PushNode node : pushNodes) {
            ArrayList<PushNode> insideNodes = node.getPushItems();
            for (PushNode insideNode : insideNodes) {
                insideNode.setChecked(false);
            }
            insideNodes.clear();
        }
    }

    /**
     * The title shows the device name. The save button stays hidden until a config has loaded and
     * the switch is on.
     */
    private void initTitleBar(View contentView) {
        View contentTitleLayout = contentView.findViewById(R.id.title_layout);
        TextView titleText = (TextView) contentTitleLayout.findViewById(R.id.title_center);
        titleText.setText(device.getDeviceName());
        ImageView leftImage = (ImageView) contentTitleLayout.findViewById(R.id.title_left_image);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setBackgroundResource(R.drawable.title_btn_back);
        leftImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveText = (TextView) contentTitleLayout.findViewById(R.id.title_right_text);
        saveText.setText(R.string.common_save);
        saveText.setVisibility(View.INVISIBLE);
        saveText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }
                // Two display keys are expanded before sending. The face key becomes
                // FaceComparision and FaceDetection with the same channel list, and SMDType
                // becomes SmartMotionHuman and SmartMotionVehicle.
                boolean isFace = false;
                boolean isSMD = false;
                final HashMap<String, ArrayList<Integer>> pushMap = collectPushMap();
                for (Map.Entry<String, ArrayList<Integer>> entry : pushMap.entrySet()) {
                    LogHelper.i("info", entry.getKey() + "-" + entry.getValue(), null);
                    if (entry.getKey().equals("FaceComparision::FaceDetection")) {
                        isFace = true;
                    }else if(entry.getKey().equals("SMDType")){
                        isSMD = true;
                    }
                }

                if (isFace) {
                    // Both new keys point at the same list object, so [0, 2] appears under each.
                    pushMap.put("FaceComparision", pushMap.get("FaceComparision::FaceDetection"));
                    pushMap.put("FaceDetection", pushMap.get("FaceComparision::FaceDetection"));
                    pushMap.remove("FaceComparision::FaceDetection");
                }
                if(isSMD){
                    pushMap.put("SmartMotionHuman", pushMap.get("SMDType"));
                    pushMap.put("SmartMotionVehicle", pushMap.get("SMDType"));
                    pushMap.remove("SMDType");
                }
                int num = pushMap.size();
                // With nothing checked there is nothing to save, so only a toast is shown.
                if (num == 0) {
                    showToastInfo(R.string.push_no_data, 0);
                } else {

                    showProgressDialog(getString(R.string.common_msg_wait), false);
                    final boolean finalIsSMD = isSMD;
                    saveThread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            final String token = ProviderRouter.getAppProvider().getPushToken(PushConfigActivity.this);
                            if (TextUtils.isEmpty(token)) {
                                hideProgressDialog();
                            } else {

                                final LoginHandle handle = loginDeviceHandle();
                                if (handle.handle == 0) {
                                    hideProgressDialog();
                                    return;
                                }
                                // A smart-motion save on a device reporting no more than one
                                // channel switches smart motion on in the device config first.
                                // Every other save goes straight to savePushConfig.
                                if (!finalIsSMD || device.getChannelCount() > 1) {
                                    savePushConfig(handle.handle,token,pushMap);
                                } else {

                                    // If the device lists smart motion among its
                                    // variable-capability functions and a conflicting function is
                                    // already on, the user must confirm before smart motion is
                                    // enabled. Otherwise it is enabled directly.
                                    if (hasSmdFuncType(handle.handle)) {

                                        if(hasMutexFunction(handle.handle)){
                                            hideProgressDialog();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new CommonAlertDialog.Builder(PushConfigActivity.this)
                                                            .setMessage(R.string.smd_mutual_exclusion)
                                                            .setPositiveButton(R.string.common_confirm, new CommonAlertDialog.OnClickListener() {
                                                                @Override
                                                                public void onClick(CommonAlertDialog dialog, int which) {
                                                                    showProgressDialog(getString(R.string.common_msg_wait), false);
                                                                    // Dialog callbacks run on the UI thread, so the
                                                                    // device calls move to another thread.
                                                                    new Thread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            if(enableSmartMotion(handle.handle)){
                                                                                savePushConfig(handle.handle,token,pushMap);
                                                                            }else{
                                                                                hideProgressDialog();
                                                                                showToastInfo(R.string.smd_enable_failed, 0);
                                                                            }
                                                                        }
                                                                    }).start();
                                                                }
                                                            })
                                                            .setNegativeButton(R.string.common_cancel, null)
                                                            .show();
                                                }
                                            });

                                        }else{
                                            if(enableSmartMotion(handle.handle)){
                                                savePushConfig(handle.handle,token,pushMap);
                                            }else{
                                                hideProgressDialog();
                                                showToastInfo(R.string.smd_enable_failed, 0);
                                            }
                                        }

                                    } else {

                                        if(enableSmartMotion(handle.handle)){
                                            savePushConfig(handle.handle,token,pushMap);
                                        }else{
                                            hideProgressDialog();
                                            showToastInfo(R.string.smd_enable_failed, 0);
                                        }
                                    }
                                }
                            }
                        }
                    });
                    saveThread.start();
                }
            }
        });
    }

    /**
     * Returns true only when the query succeeds and its function-type list contains 7. A failed
     * query is logged and treated as not listed.
     */
    private boolean hasSmdFuncType(long m_loginHandle){
        NET_IN_DEV_VARIABLE_CAPS_MANAGER_GET_FUNC_TYPE_LIST_INFO inParam = new NET_IN_DEV_VARIABLE_CAPS_MANAGER_GET_FUNC_TYPE_LIST_INFO();
        NET_OUT_DEV_VARIABLE_CAPS_MANAGER_GET_FUNC_TYPE_LIST_INFO outParam = new NET_OUT_DEV_VARIABLE_CAPS_MANAGER_GET_FUNC_TYPE_LIST_INFO();
        // query 49: list of variable-capability function types
        if (INetSDK.QueryDevInfo(m_loginHandle, 49, inParam, outParam, null, 5000)) {
            LogHelper.d("blue", "QueryDevInfoGetFuncTypeListInfo success.", null);
            for (int functionType: outParam.emFuncTypeList) {

                LogHelper.d("blue", "QueryDevInfoGetFuncTypeListInfo Type = " + functionType, null);

                // function type 7 is smart motion detection
                if(functionType == 7){
                    LogHelper.d("blue", "QueryDevInfoGetFuncTypeListInfo find SMD in ConlictTypeList", null);
                    return true;
                }
            }
        } else{
            LogHelper.d("blue", "QueryDevInfoGetFuncTypeListInfo failed,LastError:"+INetSDK.GetLastError(), null);
        }
        return false;
    }

    /**
     * Asks the device whether enabling smart motion on channel 0 would clash with functions
     * already on. Any result entry with a non-zero mutex count means it would. A failed query
     * returns false.
     */
    private boolean hasMutexFunction(long m_loginHandle){
        NET_IN_DEV_VARIABLE_CAPS_MANAGER_CHECK_START_INFO inParam = new NET_IN_DEV_VARIABLE_CAPS_MANAGER_CHECK_START_INFO();

        inParam.nChannel = 0;
        inParam.nPtzPresetNum = 0;
        inParam.emFuncType = 7;

        NET_CFG_SMART_MOTION_DETECT  pCfg = new NET_CFG_SMART_MOTION_DETECT();
        pCfg.bEnable = true;
        inParam.pFuncTypeInfo = pCfg;

        NET_OUT_DEV_VARIABLE_CAPS_MANAGER_CHECK_START_INFO outParam = new NET_OUT_DEV_VARIABLE_CAPS_MANAGER_CHECK_START_INFO(2);

        // query 48: functions already enabled that conflict with the requested type
        if (INetSDK.QueryDevInfo(m_loginHandle, 48, inParam, outParam, null, 3000)) {
            for (DEV_VARIABLE_CARS_MANAGER_FUN_TYPE_INFO info: outParam.pstuCheckStartInfo) {

                LogHelper.d("blue", "已启用的与请求中FuncType互斥的功能列表,列表数量为="+info.nMutexFuncTypeNum, null);

                if(info.nMutexFuncTypeNum > 0){
                    return  true;
                }
            }

        }

        return false;
    }

    /**
     * Reads the current smart motion config, turns it on with human and vehicle detection, and
     * writes it back with the other fields as they were read. Returns false when either the read
     * or the write fails.
     */
    private boolean enableSmartMotion(long m_loginHandle){
        NET_CFG_SMART_MOTION_DETECT smd = new NET_CFG_SMART_MOTION_DETECT();
        // config 2109: smart motion detection
        if (INetSDK.GetConfig(m_loginHandle, 2109, 0, smd, 5000, null)) {
            LogHelper.d("blue", "bEnable:"+smd.bEnable, null);
            LogHelper.d("blue", "emMotionDetectSensitivityLevel:"+smd.emMotionDetectSensitivityLevel, null);
            LogHelper.d("blue", "bHuman:"+smd.stuMotionDetectObject.bHuman, null);
            LogHelper.d("blue", "bVehicle:"+smd.stuMotionDetectObject.bVehicle, null);

            smd.bEnable = true;
            smd.stuMotionDetectObject.bHuman=true;
            smd.stuMotionDetectObject.bVehicle=true;
            if (INetSDK.SetConfig(m_loginHandle, 2109, 0, smd, 5000, null, null)) {
                LogHelper.d("blue", "SetConfig success", null);
                return true;
            } else {
                LogHelper.d("blue", "SetConfig failed,LastError:"+INetSDK.GetLastError(), null);
                return false;
            }
        } else {
            LogHelper.d("blue", "GetConfig failed,LastError:"+INetSDK.GetLastError(), null);
            return false;
        }
    }


    /**
     * Called on a worker thread. It gives the device a random UUID if it has none, since the uid
     * goes to setPushConfig and into every PushItem. On success it replaces the device's stored
     * PushItems with one row per checked node, saves the period and finishes with result 129; on
     * failure it shows a toast. Either way the login is released and the dialog hidden.
     */
    private void savePushConfig(long loginHandle,String token, HashMap<String, ArrayList<Integer>> pushMap) {

        if (device.getUid() == null || "".equals(device.getUid())) {
            String uuid = UUID.randomUUID().toString().trim();
            device.setUid(uuid);
            DeviceManager.instance().updateDevice(device);
        }

        // Time sections are sent only when the schedule is supported, and face groups only when
        // face databases are supported.
        boolean feedback = PushClient.getInstance().setPushConfig(loginHandle, token, 500654080L, pushMap, device.getUid(), device.getDeviceName(), supportEventSchedule ? buildSdkTimeSections() : null, supportFaceDb?faceDbMap:null);
        if (feedback) {

            ArrayList<Integer> deviceIds = new ArrayList<Integer>();
            deviceIds.add(deviceId);
            // Old rows are deleted before the checked nodes are inserted again, so the store
            // matches the tree.
            PushManager.instance().delPushByDeviceId(deviceId);


            // For each middle node with children, each checked grandchild becomes a row, or each
            // checked great-grandchild when that grandchild has children of its own. A middle node
            // without children becomes a row itself when checked. The node's id becomes the row's
            // channel id.
            for (PushNode outsideNode : pushNodes) {

                ArrayList<PushNode> outsideNodes = outsideNode.getPushItems();
                for (PushNode insideNode : outsideNodes) {

                    if (insideNode.hasChildren()) {

                        for (PushNode finalNode : insideNode.getPushItems()) {
                            if (finalNode.hasChildren()) {

                                for (PushNode editrNode : finalNode.getPushItems()) {

                                    if (editrNode.isChecked()) {
                                        // The row name is the current time in milliseconds plus
                                        // 500654080, parsed back to a long, so both rows of a face
                                        // or smart-motion pair share it.
                                        String name = System.currentTimeMillis() + 500654080L + "";
                                        if(editrNode.getType().equals("FaceComparision::FaceDetection")){
                                            ArrayList<FaceDBInfo> list = new ArrayList<>();
                                            if(supportFaceDb){
                                                for(Map.Entry<Integer,ArrayList<FaceDBInfo>> entry:faceDbMap.entrySet()){
                                                    // The group list is chosen by matching the node's
                                                    // num against the map keys. With no match, or
                                                    // without face database support, it stays empty.
                                                    if(editrNode.getNum()==entry.getKey()){
                                                        list = entry.getValue();
                                                    }
                                                }
                                            }

                                            PushItem item = new PushItem(editrNode.getId(),
                                                    this.deviceId,
                                                    this.device.getUid(),
                                                    "FaceComparision",
                                                    mapPushTypeIndex(selectedTypeIndex),
                                                    Long.parseLong(name));
                                            item.setFaceDBInfo(list);
                                            PushManager.instance().insertPushItem(item);

                                            PushItem item1 = new PushItem(editrNode.getId(),
                                                    this.deviceId,
                                                    this.device.getUid(),
                                                    "FaceDetection",
                                                    mapPushTypeIndex(selectedTypeIndex),
                                                    Long.parseLong(name));
                                            item1.setFaceDBInfo(list);
                                            PushManager.instance().insertPushItem(item1);
                                        }else if(editrNode.getType().equals("SMDType")){
                                            PushItem humanItem = new PushItem(editrNode.getId(),
                                                    this.deviceId,
                                                    this.device.getUid(),
                                                    "SmartMotionHuman",
                                                    mapPushTypeIndex(selectedTypeIndex),
                                                    Long.parseLong(name));
                                            PushManager.instance().insertPushItem(humanItem);
                                            PushItem vehicleItem = new PushItem(editrNode.getId(),
                                                    this.deviceId,
                                                    this.device.getUid(),
                                                    "SmartMotionVehicle",
                                                    mapPushTypeIndex(selectedTypeIndex),
                                                    Long.parseLong(name));
                                            PushManager.instance().insertPushItem(vehicleItem);
                                        }else{
                                            PushItem item = new PushItem(editrNode.getId(),
                                                    this.deviceId,
                                                    this.device.getUid(),
                                                    editrNode.getType(),
                                                    mapPushTypeIndex(selectedTypeIndex),
                                                    Long.parseLong(name));
                                            PushManager.instance().insertPushItem(item);
                                            // A checked coaxial alarm also stores an AlarmLocal
                                            // row for the same id.
                                            if(editrNode.getType().equals("CoaxialAlarmLocal")){
                                                PushItem item1 = new PushItem(editrNode.getId(),
                                                        this.deviceId,
                                                        this.device.getUid(),
                                                        "AlarmLocal",
                                                        mapPushTypeIndex(selectedTypeIndex),
                                                        Long.parseLong(name));
                                                PushManager.instance().insertPushItem(item1);
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (finalNode.isChecked()) {
                                    String name = System.currentTimeMillis() + 500654080L + "";
                                    if(finalNode.getType().equals("FaceComparision::FaceDetection")){
                                        ArrayList<FaceDBInfo> list = new ArrayList<>();
                                        if(supportFaceDb){
                                            for(Map.Entry<Integer,ArrayList<FaceDBInfo>> entry:faceDbMap.entrySet()){
                                                if(finalNode.getNum()==entry.getKey()){
                                                    list = entry.getValue();
                                                }
                                            }
                                        }
                                        PushItem item = new PushItem(finalNode.getId(),
                                                this.deviceId,
                                                this.device.getUid(),
                                                "FaceComparision",
                                                mapPushTypeIndex(selectedTypeIndex),
                                                Long.parseLong(name));
                                        item.setFaceDBInfo(list);
                                        PushManager.instance().insertPushItem(item);

                                        PushItem item1 = new PushItem(finalNode.getId(),
                                                this.deviceId,
                                                this.device.getUid(),
                                                "FaceDetection",
                                                mapPushTypeIndex(selectedTypeIndex),
                                                Long.parseLong(name));
                                        item1.setFaceDBInfo(list);
                                        PushManager.instance().insertPushItem(item1);
                                    }else if(finalNode.getType().equals("SMDType")){
                                        PushItem humanItem = new PushItem(finalNode.getId(),
                                                this.deviceId,
                                                this.device.getUid(),
                                                "SmartMotionHuman",
                                                mapPushTypeIndex(selectedTypeIndex),
                                                Long.parseLong(name));
                                        PushManager.instance().insertPushItem(humanItem);
                                        PushItem vehicleItem = new PushItem(finalNode.getId(),
                                                this.deviceId,
                                                this.device.getUid(),
                                                "SmartMotionVehicle",
                                                mapPushTypeIndex(selectedTypeIndex),
                                                Long.parseLong(name));
                                        PushManager.instance().insertPushItem(vehicleItem);
                                    }else{
                                        PushItem item = new PushItem(finalNode.getId(),
                                                this.deviceId,
                                                this.device.getUid(),
                                                finalNode.getType(),
                                                mapPushTypeIndex(selectedTypeIndex),
                                                Long.parseLong(name));
                                        PushManager.instance().insertPushItem(item);
                                        if(finalNode.getType().equals("CoaxialAlarmLocal")){
                                            PushItem item1 = new PushItem(finalNode.getId(),
                                                    this.deviceId,
                                                    this.device.getUid(),
                                                    "AlarmLocal",
                                                    mapPushTypeIndex(selectedTypeIndex),
                                                    Long.parseLong(name));
                                            PushManager.instance().insertPushItem(item1);
                                        }
                                    }
                                }
                            }
                        }

                    } else {

                        if (insideNode.isChecked()) {
                            String name = System.currentTimeMillis() + 500654080L + "";
                            if(insideNode.getType().equals("FaceComparision::FaceDetection")){
                                ArrayList<FaceDBInfo> list = new ArrayList<>();
                                if(supportFaceDb){
                                    for(Map.Entry<Integer,ArrayList<FaceDBInfo>> entry:faceDbMap.entrySet()){
                                        if(insideNode.getNum()==entry.getKey()){
                                            list = entry.getValue();
                                        }
                                    }
                                }
                                PushItem item = new PushItem(insideNode.getId(),
                                        this.deviceId,
                                        this.device.getUid(),
                                        "FaceComparision",
                                        mapPushTypeIndex(selectedTypeIndex),
                                        Long.parseLong(name));
                                item.setFaceDBInfo(list);
                                PushManager.instance().insertPushItem(item);
                                PushItem item1 = new PushItem(insideNode.getId(),
                                        this.deviceId,
                                        this.device.getUid(),
                                        "FaceDetection",
                                        mapPushTypeIndex(selectedTypeIndex),
                                        Long.parseLong(name));
                                item1.setFaceDBInfo(list);
                                PushManager.instance().insertPushItem(item1);
                            }else if(insideNode.getType().equals("SMDType")){
                                PushItem humanItem = new PushItem(insideNode.getId(),
                                        this.deviceId,
                                        this.device.getUid(),
                                        "SmartMotionHuman",
                                        mapPushTypeIndex(selectedTypeIndex),
                                        Long.parseLong(name));
                                PushManager.instance().insertPushItem(humanItem);
                                PushItem vehicleItem = new PushItem(insideNode.getId(),
                                        this.deviceId,
                                        this.device.getUid(),
                                        "SmartMotionVehicle",
                                        mapPushTypeIndex(selectedTypeIndex),
                                        Long.parseLong(name));
                                PushManager.instance().insertPushItem(vehicleItem);
                            }else{
                                PushItem item = new PushItem(insideNode.getId(),
                                        this.deviceId,
                                        this.device.getUid(),
                                        insideNode.getType(),
                                        mapPushTypeIndex(selectedTypeIndex),
                                        Long.parseLong(name));
                                PushManager.instance().insertPushItem(item);
                                if(insideNode.getType().equals("CoaxialAlarmLocal")){
                                    PushItem item1 = new PushItem(insideNode.getId(),
                                            this.deviceId,
                                            this.device.getUid(),
                                            "AlarmLocal",
                                            mapPushTypeIndex(selectedTypeIndex),
                                            Long.parseLong(name));
                                    PushManager.instance().insertPushItem(item1);
                                }
                            }
                        }
                    }
                }
            }

            // Body-temperature pushes get their own success tip.
            if (pushMap.containsKey("AnatomyTempDetectToPhone")) {
                showToastInfo(R.string.anatomytemp_tips, 20000);
            } else {
                showToastInfo(R.string.push_push_success, 20000);
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("deviceId", deviceId);
            intent.putExtras(bundle);
            setResult(129, intent);
            // The period is stored only after a successful push save.
            saveReceivePeriod(deviceId);
            finish();


        } else {

            showToastInfo(R.string.push_push_failed, 0);
        }
        LoginManager.instance().release(String.valueOf(deviceId));
        hideProgressDialog();
    }

    /**
     * Builds a grid of SDK_TSECT for 7 days with 6 sections each, all newly created, with only the
     * first one or two sections of each day set. Begin seconds are fixed at 0 and end seconds at
     * 59. From 22:30 to 06:15 across midnight, each day gets 22:30:00-23:59:59 and
     * 00:00:00-06:15:59; from 08:00 to 18:30, each day gets 08:00:00-18:30:59.
     */
    private SDK_TSECT[][] buildSdkTimeSections() {
        SDK_TSECT[][] tsects = new SDK_TSECT[7][6];
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 6; j++) {
                tsects[i][j] = new SDK_TSECT();
            }
        }

        if (!crossesMidnight) {
            for (int j = 0; j < 7; j++) {
                tsects[j][0].bEnable = 1;
                tsects[j][0].iBeginHour = beginHour;
                tsects[j][0].iBeginMin = beginMinute;
                tsects[j][0].iBeginSec = 0;
                tsects[j][0].iEndHour = endHour;
                tsects[j][0].iEndMin = endMinute;
                tsects[j][0].iEndSec = 59;
            }
        } else {
            for (int j = 0; j < 7; j++) {
                tsects[j][0].bEnable = 1;
                tsects[j][0].iBeginHour = beginHour;
                tsects[j][0].iBeginMin = beginMinute;
                tsects[j][0].iBeginSec = 0;
                tsects[j][0].iEndHour = 23;
                tsects[j][0].iEndMin = 59;
                tsects[j][0].iEndSec = 59;
            }
            for (int j = 0; j < 7; j++) {
                tsects[j][1].bEnable = 1;
                tsects[j][1].iBeginHour = 0;
                tsects[j][1].iBeginMin = 0;
                tsects[j][1].iBeginSec = 0;
                tsects[j][1].iEndHour = endHour;
                tsects[j][1].iEndMin = endMinute;
                tsects[j][1].iEndSec = 59;
            }
        }
        return tsects;
    }

    /**
     * Logs in through the cloud path, using the user's key, for ids at or above 1000000, and
     * directly otherwise. The handle is returned in every case; a zero handle also posts the error
     * toast to the UI thread, so callers only check handle == 0 and return.
     */
    private LoginHandle loginDeviceHandle() {

        LogHelper.d("blue", "Push Device Name:" + device.getDeviceName(), null);
        if (device.getId() >= 1000000) {
            final LoginHandle cloudHandle = LoginModule.instance().getLoginCloudHandle(device.getCloudDevice(), ProviderRouter.getUserProvider().getEncryptKey());
            if (cloudHandle.handle == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToastInfo(ProviderRouter.getAppProvider().getErrorMessage(cloudHandle.errorCode, PushConfigActivity.this), 0);
                    }
                });
                return cloudHandle;
            } else {
                return cloudHandle;
            }
        } else {
            LogHelper.d("blue", "Push Device login", null);
            final LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
            if (loginHandle.handle == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToastInfo(ProviderRouter.getAppProvider().getErrorMessage(loginHandle.errorCode, PushConfigActivity.this), 0);
                    }
                });
                return loginHandle;
            } else {
                return loginHandle;
            }
        }
    }

    /**
     * Unchecks every node, then checks those at the given positions, so the selection replaces the
     * old one instead of merging with it. Positions [0, 2] check the first and third nodes. The
     * list must be non-empty, because its first element's type decides whether the selection is
     * also saved as the device's alarm-local inputs.
     */
    private void applyCheckedIndices(ArrayList<PushNode> ent, ArrayList<Integer> selectedIds) {
        for (PushNode entity : ent) {
            entity.setChecked(false);
        }
        for (Integer id : selectedIds) {
            ent.get(id).setChecked(true);
        }


        if ("AlarmLocal".equals(ent.get(0).getType())) {
            ProviderRouter.getAppProvider().saveAlarmLocalChannels(this, device.getDeviceName(), selectedIds);
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * Flattens the checked tree into a map from event type to channel or input numbers. Disk,
     * low-power and solar categories (ids 5, 17 and 20) add their checked types with a null list.
     * Three-level categories add each middle type with its checked children's nums, and a typeless
     * middle node adds its children's types instead. Two-level categories add the top-level type.
     * Types with nothing checked are left out, so an empty map means nothing is selected.
     */
    private HashMap<String, ArrayList<Integer>> collectPushMap() {
        HashMap<String, ArrayList<Integer>> pushMap = new HashMap<String, ArrayList<Integer>>();
        for (PushNode outsideNode : pushNodes) {
            ArrayList<PushNode> outside = outsideNode.getPushItems();

            if (outsideNode.getId() == 5) {
                for (PushNode insideNode : outside) {
                    if (insideNode.isChecked()) {
                        pushMap.put(insideNode.getType(), null);
                    }
                }
            } else if (outsideNode.getId() == 17||outsideNode.getId() == 20) {
                for (PushNode insideNode : outside) {
                    if (insideNode.isChecked()) {
                        pushMap.put(insideNode.getType(), null);
                    }
                }
            } else {
                if (outsideNode.hasGrandson()) {
                    for (PushNode middleNode : outside) {

                        ArrayList<Integer> ent = new ArrayList<Integer>();
                        ArrayList<PushNode> insiders = middleNode.getPushItems();
                        // A typeless middle node, such as the sensor simulate node, contributes
                        // its children's types instead of its own.
                        if (middleNode.getType() == null) {
                            if (middleNode.hasGrandson()) {

                                for (PushNode insideNode : insiders) {

                                    ArrayList<Integer> subEnt = new ArrayList<Integer>();
                                    for (PushNode editrNode : insideNode.getPushItems()) {
                                        if (editrNode.isChecked()) {
                                            subEnt.add(editrNode.getNum());
                                        }
                                    }
                                    if (subEnt.size() > 0) {
                                        pushMap.put(insideNode.getType(), subEnt);
                                    }
                                }
                            }
                        } else {
                            if (middleNode.getType().equals("AlarmBoxAlarm")) {
                                for (PushNode insideNode : insiders) {
                                    if (insideNode.isChecked()) {

                                        // Counts are read once and kept for later saves on this
                                        // screen.
                                        if (savedAlarmBoxCounts == null) {
                                            savedAlarmBoxCounts = ProviderRouter.getAppProvider().getAlarmBoxChannelCounts(device.getDeviceName(), this);
                                        }
                                        // A box is skipped when no count is saved for its index.
                                        // The range runs from num times count up to (num + 1)
                                        // times count, so box num 1 with count 4 adds 4, 5, 6 and
                                        // 7.
                                        if (savedAlarmBoxCounts != null && insideNode.getNum() < savedAlarmBoxCounts.size()) {

                                            // every alarm box covers a block of channels of its own size
                                            for (int s = insideNode.getNum() * savedAlarmBoxCounts.get(insideNode.getNum()); s < (insideNode.getNum() + 1) * savedAlarmBoxCounts.get(insideNode.getNum()); s++) {

                                                ent.add(s);
                                            }
                                        }
                                    }
                                }
                                if (ent.size() > 0) {
                                    pushMap.put(middleNode.getType(), ent);
                                }
                            } else {
                                for (PushNode insideNode : insiders) {
                                    if (insideNode.isChecked()) {

                                        ent.add(insideNode.getNum());
                                    }
                                }
                                if (ent.size() > 0) {
                                    pushMap.put(middleNode.getType(), ent);
                                }
                            }

                        }
                    }

                } else {
                    ArrayList<Integer> ent = new ArrayList<Integer>();
                    for (PushNode insideNode : outside) {
                        if (insideNode.isChecked()) {
                            ent.add(insideNode.getNum());
                        }
                    }
                    if (ent.size() > 0) {
                        pushMap.put(outsideNode.getType(), ent);
                    }
                }
            }
        }



        return pushMap;
    }



    /**
     * Handles the time-section row registered in initTimeSection.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.time_section_layout) {
            openTimeDialog();
        }
    }

    /**
     * Opens the picker at the current period. On confirm, it stores the new hours and minutes and
     * refreshes the label, which also sets crossesMidnight; seconds are left unchanged.
     */
    private void openTimeDialog() {
        showPeriodDialog(beginHour, beginMinute, endHour, endMinute, new PeriodSelectDialog.PeriodSelectListener() {
            @Override
            public void onPeriodConfirm(int beginHour, int beginMinute, int endHour, int endMinute, BaseDialogFragment dialog) {
                PushConfigActivity.this.beginHour = beginHour;
                PushConfigActivity.this.beginMinute = beginMinute;
                PushConfigActivity.this.endHour = endHour;
                PushConfigActivity.this.endMinute = endMinute;
                String beginTime = String.format("%02d", beginHour) + ":" + String.format("%02d", beginMinute);
                String endTime = String.format("%02d", endHour) + ":" + String.format("%02d", endMinute);
                String time = beginTime + "-" + endTime;
                LogHelper.d("blue", "onPeriodConfirm time；" + time, null);
                updateTimeText(time);
                dialog.dismiss();
            }
        });
    }

    private void showPeriodDialog(int beginHour, int beginMinute, int endHour, int endMinute, PeriodSelectDialog.PeriodSelectListener listener) {
        periodDialog = new PeriodSelectDialog();
        periodDialog.setPeriodSelectListener(listener);
        Bundle bundle = new Bundle();
        bundle.putInt("BEGIN_HOUR", beginHour);
        bundle.putInt("BEGIN_MINUTE", beginMinute);
        bundle.putInt("END_HOUR", endHour);
        bundle.putInt("END_MINUTE", endMinute);
        bundle.putString("commonSelectDialogTitle", getResources().getString(R.string.time_section));
        periodDialog.setArguments(bundle);
        periodDialog.show(getSupportFragmentManager(), "MessagePushTimeSelectDialog");
    }

    /**
     * Takes "HH:mm-HH:mm", sets crossesMidnight from isStartAfterEnd, and puts the next-day label
     * before the end time, so "22:30-06:15" shows 22:30-, the label, then 06:15. Text without a
     * dash falls back to 00:00-23:59 and leaves crossesMidnight unchanged.
     */
    public void updateTimeText(String time) {
        String beginTime = "00:00";
        String endTime = "23:59";
        String nextDay = "";
        if (time.contains("-")) {
            String[] periodRanges1 = time.split("-");
            beginTime = periodRanges1[0];
            endTime = periodRanges1[1];
            if (isStartAfterEnd(beginTime, endTime)) {
                crossesMidnight = true;
                nextDay = getResources().getString(R.string.next_day);
            } else {
                crossesMidnight = false;
            }
        }
        String newTime = beginTime + "-" + nextDay + endTime;
        periodText.setText(newTime);
    }

    /**
     * Compares hours, then minutes. Equal times count as start after end, so 08:00-08:00 is
     * treated as a span across midnight.
     */
    public boolean isStartAfterEnd(String beginTime, String endTime) {

        String[] periodRanges1 = beginTime.split(":");
        String[] periodRanges2 = endTime.split(":");
        int beginTime2 = Integer.parseInt(periodRanges1[0]);
        int beginTime3= Integer.parseInt(periodRanges1[1]);
        int endTime1 = Integer.parseInt(periodRanges2[0]);
        int endTime2= Integer.parseInt(periodRanges2[1]);
        if (beginTime2>endTime1) {
            return true;
        }else if(beginTime2==endTime1 &&beginTime3>=endTime2){
            return true;
        } return false;
    }

    /**
     * Stores the period as JSON with the same section array for all seven days, using the same
     * crossing rule as isStartAfterEnd. Numbers are not zero-padded: 22:30 to 06:15 with begin
     * second 0 becomes ["22:30:0-23:59:59", "0:0:0-6:15:59"], and 08:00 to 18:30 becomes
     * ["8:0:0-18:30:59"]. initTimeSection reads the numbers back with Integer parsing.
     */
    private void saveReceivePeriod(int deviceId) {
        try {
            JSONObject periodObject = new JSONObject();
            JSONArray timeArray = new JSONArray();
            boolean isSpanDay = beginHour > endHour ? true : beginHour == endHour ? beginMinute >= endMinute : false;
            if (isSpanDay) {
                String firstSection = beginHour + ":" + beginMinute + ":" + beginSecond + "-23:59:59";
                String secondSection = "0:0:0" + "-" + endHour + ":" + endMinute + ":" + "59";
                timeArray.put(firstSection);
                timeArray.put(secondSection);
            } else {
                String sectionString = beginHour + ":" + beginMinute + ":" + beginSecond + "-" + endHour + ":" + endMinute + ":59";
                timeArray.put(sectionString);
            }

            periodObject.put("sun", timeArray);
            periodObject.put("mon", timeArray);
            periodObject.put("tue", timeArray);
            periodObject.put("wed", timeArray);
            periodObject.put("thu", timeArray);
            periodObject.put("fri", timeArray);
            periodObject.put("sat", timeArray);
            LogHelper.d("blue", periodObject.toString(), null);
            DeviceManager.instance().updatePushReceivePeriod(deviceId, periodObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders one row per top-level node: its title, a count of checked descendants, and either a
     * navigation arrow or, for some types in single-channel mode, a check toggle.
     */
    private class PushAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public PushAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return pushNodes == null ? 0 : pushNodes.size();
        }

        public PushNode getNode(int position) {
            return pushNodes.get(position);
        }

        public Object getItem(int position) {
            return getNode(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses rows through ViewHolder2. Visibility, state text and the arrow image are reset on
         * each bind, because a recycled row may carry another node's state.
         */
        public View getView(final int position, View view, ViewGroup parent) {
            final PushAdapter.ViewHolder2 holder;
            if (view == null) {
                view = inflater.inflate(R.layout.push_config_message_module_device_item, null);
                holder = new PushAdapter.ViewHolder2();
                holder.icon = (ImageView) view.findViewById(R.id.device_icon);
                holder.descText = (TextView) view.findViewById(R.id.device_item_desc);
                holder.stateText = (TextView) view.findViewById(R.id.device_state);
                holder.arrowImage = (ImageView) view.findViewById(R.id.device_arrow);
                holder.lineView = view.findViewById(R.id.line);
                view.setTag(holder);
            } else {
                holder = (PushAdapter.ViewHolder2) view.getTag();
            }

            final PushNode node = pushNodes.get(position);
            holder.lineView.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText("");
            holder.arrowImage.setVisibility(View.VISIBLE);
            // A channelNum different from -1 marks single-channel mode.
            if ( channelNum!=channelNumDefault) {
                // these types are toggled in place for the current channel
                if ("VideoBlind".equals(node.getType()) || "VideoUnFocus".equals(node.getType())||"TrafficJunction".equals(node.getType())||
                        ("FaceComparision::FaceDetection".equals(node.getType())&&!supportFaceDb)) {
                    holder.arrowImage.setImageResource(R.drawable.common_body_check_selector);
                    PushConfigActivity.this.setViewWidthDp(holder.arrowImage, 34);
                    if (containsCurrentChannel(node)) {
                        holder.arrowImage.setSelected(true);
                    } else {
                        holder.arrowImage.setSelected(false);
                    }
                    holder.arrowImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Maps the row type to a fixed position in pushNodes: blind 1, unfocus
                            // 2, face 3, traffic 4, and 0 for anything else. The checked list of
                            // the top-level node at that position is then rewritten.
                            int activeIndex = 0;
                            if ("VideoBlind".equals(node.getType())) {
                                activeIndex = 1;
                            }else if("VideoUnFocus".equals(node.getType())){
                                activeIndex = 2;
                            }else if("FaceComparision::FaceDetection".equals(node.getType())){
                                activeIndex = 3;
                            }else if("TrafficJunction".equals(node.getType())){
                                activeIndex = 4;
                            }
                            boolean isCheck;
                            if(v.isSelected()){
                                v.setSelected(false);
                                isCheck = false;
                            }else{
                                v.setSelected(true);
                                isCheck = true;
                            }
                            ArrayList<Integer> selectedIds = new ArrayList<Integer>();
                            // Builds the new list of checked nums with the current channel added
                            // or removed; applyCheckedIndices then uses those nums as positions in
                            // the child list.
                            toggleChannelSelection(node, isCheck, selectedIds);
                            applyCheckedIndices(pushNodes.get(activeIndex).getPushItems(), selectedIds);
                        }
                    });
                } else {
                    holder.arrowImage.setImageResource(R.drawable.common_body_next_half_n);
                    PushConfigActivity.this.setViewWidthDp(holder.arrowImage, 17);
                }
            } else {
                holder.arrowImage.setImageResource(R.drawable.common_body_next_half_n);
                PushConfigActivity.this.setViewWidthDp(holder.arrowImage, 17);
            }
            holder.descText.setText(node.getTitle());
            ArrayList<String> stateTitles = new ArrayList<String>();
            collectCheckedTitles(node, stateTitles);
            // In single-channel mode the count is blanked; otherwise the row shows how many
            // checked nodes were found, such as 3.
            if (stateTitles.size() > 0) {

                StringBuffer numberString = new StringBuffer();
                for (int i = 0; i < stateTitles.size(); i++) {

                    numberString.append(stateTitles.get(i));

                    if (i == stateTitles.size() - 1) {
                        break;
                    }
                    numberString.append("  ");
                }
                if ( channelNum!=channelNumDefault) {
                    holder.stateText.setText("");
                } else {
                    holder.stateText.setText("" + stateTitles.size());
                }
            }

            return view;
        }

        /**
         * Returns true when a direct child is checked and has the current channel's num. Only the
         * direct children decide the result.
         */
        private boolean containsCurrentChannel(PushNode node) {
            if (!node.hasChildren()) {
                return false;
            }

            ArrayList<PushNode> children = node.getPushItems();
            for (PushNode child : children) {

                if (child.isChecked()) {
                    if (child.getNum() == channelNum) {
                        return true;
                    }
                }
                containsCurrentChannel(child);
            }

            return false;

        }

        /**
         * Depth-first walk: a checked child contributes its title and its subtree is skipped,
         * while unchecked children are searched further.
         */
        private void collectCheckedTitles(PushNode node, ArrayList<String> titles) {

            if (!node.hasChildren()) {
                return;
            }

            ArrayList<PushNode> children = node.getPushItems();
            for (PushNode child : children) {

                if (child.isChecked()) {
                    titles.add(child.getTitle());
                } else {
                    collectCheckedTitles(child,titles);
                }
            }
        }

        /**
         * Same walk as collectCheckedTitles, but gathers nums; toggleChannelSelection uses it to
         * start from the current selection.
         */
        public void collectCheckedNums(PushNode node, ArrayList<Integer> nums) {
            if (!node.hasChildren()) {
                return;
            }

            ArrayList<PushNode> children = node.getPushItems();
            for (PushNode child : children) {

                if (child.isChecked()) {
                    nums.add(child.getNum());
                } else {
                    collectCheckedNums(child,nums);
                }
            }
        }

        /**
         * Cached views of one row, stored as the row's tag.
         */
        class ViewHolder2 {
            TextView descText;
            TextView stateText;
            ImageView icon;
            ImageView arrowImage;
            View lineView;
        }

    }


    /**
     * Left empty; data is loaded through initArguments and loadPushConfig instead.
     */
    @Override
    protected void initData() {

    }

    /**
     * Sets a width in dp, converted to pixels with the activity context: 34 for the check toggle
     * and 17 for the arrow.
     */
    private void setViewWidthDp(View view, float width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = UIUtils.dp2px(this.mContext, width);
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Collects the node's checked nums, then removes the first occurrence of channelNum when flag
     * is false, or appends it when flag is true. With checked [0, 2] and channel 2, false gives
     * [0]; with channel 1, true gives [0, 2, 1].
     */
    public void toggleChannelSelection(PushNode node, boolean flag, ArrayList<Integer> nums) {
        adapter.collectCheckedNums(node, nums);
        if (!flag) {
            int index = -1;
            for (int i = 0; i < nums.size(); i++) {
                // nums.get(i) == channelNum unboxes the Integer, so this compares values, not
                // references.
                if (nums.get(i) == channelNum) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                // remove(int) removes by position here, not by value.
                nums.remove(index);
            }
        } else {
            nums.add(channelNum);
        }
    }

    /**
     * Rebuilds the tree first if it is empty, then routes by request code: 118 for the shared
     * spinner, 148 for the nested picker and 216 for the face group picker. A result other than
     * RESULT_OK changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pushNodes==null || pushNodes.size()==0) {
            buildPushNodeTree();
        }

        if (requestCode == 118) {
            if (resultCode == RESULT_OK) {

                ArrayList<Integer> ret = data.getIntegerArrayListExtra("item_selected_ids");
                switch (listSelection.getLevel()) {
                    case 0:
                        // Level 0 is the display mode: the returned value is used as a position in
                        // pushTypeItems and displayTypes, so 0 selects the first mode.
                        int typeIndex = ret.get(0);
                        for (CommonSpinnerItem i : pushTypeItems) {
                            i.isChecked = false;
                        }
                        pushTypeItems.get(typeIndex).isChecked = true;
                        pushTypeText.setText(displayTypes[typeIndex]);
                        selectedTypeIndex=typeIndex;
                        break;
                    case 1:

                        // Level 1 rewrites the checked flags of the tapped row's children.
                        applyCheckedIndices(pushNodes.get(listSelection.getPosition()).getPushItems(), ret);
                        break;
                    default:
                        break;
                }

                // The spinner hands back the whole face map when it was opened with face
                // databases.
                if (data.getBooleanExtra("isFaceDB", false)) {
                    faceDbMap = (HashMap<Integer, ArrayList<FaceDBInfo>>) data.getSerializableExtra("mapFaceDBList");
                }
            }
        } else if (requestCode == 148) {
            if (resultCode == RESULT_OK) {

                ArrayList<PushNode> nodes = (ArrayList<PushNode>) data.getSerializableExtra("data");
                // The picker returns the edited child list, which replaces the row's list
                // outright.
                pushNodes.get(listSelection.getPosition()).setPushItems(nodes);
                adapter.notifyDataSetChanged();
            }
        }else if(requestCode==216){
            if (resultCode == RESULT_OK) {

                // An empty group list unchecks the current channel in the face row, and a
                // non-empty one checks it. The face row is taken from position 3 of pushNodes.
                ArrayList<FaceDBInfo> ret = (ArrayList<FaceDBInfo>) data.getSerializableExtra("faceDBInfoList");
                int num = data.getIntExtra("channelNum",channelNum);
                boolean isCheck = ret.size()<=0? false: true;
                faceDbMap.put(num,ret);
                ArrayList<Integer> selectedIds = new ArrayList<Integer>();
                toggleChannelSelection(pushNodes.get(3), isCheck, selectedIds);
                applyCheckedIndices(pushNodes.get(3).getPushItems(), selectedIds);
            }
        }
    }

    /**
     * Non-cancelable alert with one button whose own listener does nothing.
     */
    @Override
    protected void showAlertDialog(int messageId, int btnId) {
        CommonAlertDialog.Builder alertDialog = new CommonAlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getString(messageId));
        alertDialog.setPositiveButton(getString(btnId),
                new CommonAlertDialog.OnClickListener() {
                    public void onClick(CommonAlertDialog dialog, int which) {

                    }
                }).show();
    }


    /**
     * Waits on the UI thread for a running save to finish before hiding the dialog and tearing
     * down.
     */
    @Override
    protected void onDestroy() {
        if (saveThread != null && saveThread.isAlive()) {
            try {
                saveThread.join();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Called when the device-info task for the sensor row finishes. It restores the stored
     * password first, then works on the last top-level node. Result 0 records alarm-box channels
     * and counts and saves the counts, or removes the AlarmBoxAlarm entry when there are none. Any
     * other result also removes that entry when the node is the sensor category. Both paths then
     * open the nested picker.
     */
    @Override
    public void onDeviceInfoResult(int result, SparseArray<Integer> channelNumMap) {
        hideProgressDialog();
        if (encryptedPwd != null) {
            device.setPassWord(encryptedPwd);
            encryptedPwd = null;
        }
        PushNode node = pushNodes.get(pushNodes.size() - 1);
        switch (result) {
            case 0:
                alarmBoxChannels = new ArrayList<Integer>();
                alarmBoxChannelCounts = new ArrayList<Integer>();
                for (int i = 0; i < channelNumMap.size(); i++) {
                    alarmBoxChannels.add(channelNumMap.keyAt(i));
                    alarmBoxChannelCounts.add(channelNumMap.valueAt(i));
                }

                // With no alarm boxes reported, the alarm-box option is dropped from the in-memory
                // sensor list.
                if (alarmBoxChannels.size() == 0) {
                    if (node.getId() == 14) {
                        int index = -1;
                        for (int i = 0; i < node.getPushItems().size(); i++) {
                            if ("AlarmBoxAlarm".equals(node.getPushItems().get(i).getType())) {
                                index = i;
                            }
                        }

                        if (index != -1) {
                            node.getPushItems().remove(index);
                        }
                    }
                } else {
                    // collectPushMap later reads these saved counts to expand box selections into
                    // channel ranges.
                    ProviderRouter.getAppProvider().saveAlarmBoxChannelCounts(device.getDeviceName(), this, alarmBoxChannelCounts);
                }

                startPushSelect(node.getPushItems(), node.getTitle(), 0);
                break;
            default:
                if (node.getId() == 14) {
                    int index = -1;
                    for (int i = 0; i < node.getPushItems().size(); i++) {
                        if ("AlarmBoxAlarm".equals(node.getPushItems().get(i).getType())) {
                            index = i;
                        }
                    }

                    if (index != -1) {
                        node.getPushItems().remove(index);
                    }
                }
                startPushSelect(node.getPushItems(), node.getTitle(), 0);
                break;
        }
    }

    /**
     * Maps the display-mode position to the value stored in PushItem: 0 gives 2, 2 gives 1, and
     * anything else, including 1, gives 0.
     */
    private int mapPushTypeIndex(int i){
        int index = 0;
        if(i==0){
            index = 2;
        }else if(i==2){
            index = 1;
        }
        return index;
    }
}
