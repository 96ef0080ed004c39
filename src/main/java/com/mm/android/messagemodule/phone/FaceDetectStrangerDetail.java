/*
 * Shows the details of one face-recognition push notification, either a face comparison or a face
 * detection event, built from a "::"-separated message string passed in the intent. onCreate picks
 * a layout, initViews wires the views and click handlers, and then bindData splits the message,
 * fills the labels and starts background picture downloads. When the screen was opened from a
 * notification, bindData also rewrites the stored copy of the message with its read flag set. The
 * picture tasks report back through the on...Loaded callbacks, which show each local file and
 * append its path to picturePaths so that a tap opens ImageActivity at that picture's index. The
 * isFaceDetection flag, read from the intent, decides which views are visible and which view
 * receives the capture picture.
 */
package com.mm.android.messagemodule.phone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.messagemodule.common.CapturePicTask;
import com.mm.android.messagemodule.common.DatabasePicTask;
import com.mm.android.messagemodule.common.FaceResultPicTask;
import com.mm.android.messagemodule.common.OriginalPicTask;
import com.mm.android.messagemodule.phone.image.ImageActivity;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.mobilecommon.widget.LoadImageView;
import com.mm.android.sdk.ProviderRouter;
import com.mm.db.AlarmKeyManager;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * 陌生人详情页
 */
public class FaceDetectStrangerDetail extends BaseMvpActivity implements View.OnClickListener, CapturePicTask.CapturePicCallback, DatabasePicTask.DatabasePicCallback, OriginalPicTask.OriginalPicCallback, FaceResultPicTask.FaceResultPicCallback {
    /**
     * Header and info labels are filled once in bindData from fixed fields of the split message;
     * stateView shows stranger or normal depending on field 17.
     */
    private TextView stateView;
    private TextView titleView;
    private TextView deviceNameView;
    private TextView similarityView;
    private TextView timeView;

    /**
     * Attribute icons are drawn at full alpha when the attribute is present and at 0.25 when it is
     * absent, so every icon stays on screen and an absent one is dimmed.
     */
    private ImageView expressionIcon, genderIcon;
    private View glassesView, maskView, beardView;
    /**
     * 设备
     */
    private Device device;
    /**
     * 智能报警key
     */
    private int alarmKey = -1;

    /**
     * Download URLs and the alarm time are saved by bindData so the reload methods can restart a
     * task with the same arguments after a failure.
     */
    private String capturePicUrl;
    private String databasePicUrl;
    private String originalPicUrl;
    private String eventKey;
    /**
     * The raw "::"-separated notification; buildFaceResultView splits it again each time the
     * result dialog opens.
     */
    private String message;

    private TextView personNameView;
    private TextView personAgeView;

    /**
     * Local files of the pictures that loaded, in the order they arrived. The list is created by
     * the first success and passed whole to ImageActivity.
     */
    private ArrayList<String> picturePaths;

    /**
     * Position of each picture in picturePaths, or -1 while that picture has not loaded; the tap
     * handlers ignore clicks while the value is -1. A reload that succeeds appends another entry
     * and moves the index to the newest one.
     */
    private int capturePicIndex = -1;
    private int databasePicIndex = -1;
    private int originalPicIndex = -1;
    private View personInfoView, fcPicView;
    private LoadImageView databasePicView, capturePicView, faceDetectPicView, originalPicView;

    /**
     * 判断是人脸比对还是人脸检测
     */
    private boolean isFaceDetection = false;
    /**
     * 是否缺少原图
     */
    private boolean originalPicMissing = false;


    /**
     * Created on first use and reused for every later showing.
     */
    private Dialog resultDialog;

    /**
     * The base-class setup hooks are left empty; all setup happens in onCreate through initViews
     * and bindData.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initLayout() {

    }

    /**
     * On tablets the FaceDetection extra chooses between two layouts, while phones use one layout
     * for both kinds. initViews must run before bindData, because bindData writes into the view
     * fields that initViews assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ProviderRouter.getCore().isPad()) {
            isFaceDetection = getIntent().getBooleanExtra("FaceDetection", false);
            if (isFaceDetection) {
                setContentView(MessageModuleResources.layout.message_module_face_detect_stranger_detail_pad);
            } else {
                setContentView(MessageModuleResources.layout.message_module_face_detect_stranger_detail_pad3);
            }
        } else {
            setContentView(MessageModuleResources.layout.message_module_face_detect_stranger_detail);
        }
        initViews();
        bindData();
    }

    private void initViews() {
        View titleLeftButton = findViewById(MessageModuleResources.id.title_left_image);
        titleLeftButton.setBackgroundResource(MessageModuleResources.drawable.title_back_btn_s);
        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(MessageModuleResources.id.title_center);
        titleView.setText(getString(MessageModuleResources.string.push_detail));

        // The picture views share one pattern: a fixed scale type, plus a reload listener that
        // restarts only that picture's download.
        databasePicView = (LoadImageView) findViewById(MessageModuleResources.id.dataBase_pic);
        databasePicView.setImageViewScaleType(ImageView.ScaleType.FIT_XY);
        databasePicView.setReloadClick(new LoadImageView.ReloadClickListener() {
            @Override
            public void onReloadClick() {
                reloadDatabasePic();
            }
        });
        capturePicView = (LoadImageView) findViewById(MessageModuleResources.id.capture_pic);
        capturePicView.setImageViewScaleType(ImageView.ScaleType.FIT_XY);
        capturePicView.setReloadClick(new LoadImageView.ReloadClickListener() {
            @Override
            public void onReloadClick() {
                reloadCapturePic();
            }
        });

        deviceNameView = (TextView) findViewById(MessageModuleResources.id.device_name);
        stateView = (TextView) findViewById(MessageModuleResources.id.state);
        similarityView = (TextView) findViewById(MessageModuleResources.id.similarity);
        timeView = (TextView) findViewById(MessageModuleResources.id.time);

        originalPicView = (LoadImageView) findViewById(MessageModuleResources.id.original_pic);
        originalPicView.setImageViewScaleType(ImageView.ScaleType.FIT_CENTER);
        originalPicView.setReloadClick(new LoadImageView.ReloadClickListener() {
            @Override
            public void onReloadClick() {
                reloadOriginalPic();
            }
        });

        // person info
        personNameView = (TextView) findViewById(MessageModuleResources.id.person_name);
        personAgeView = (TextView) findViewById(MessageModuleResources.id.person_age);
        genderIcon = (ImageView) findViewById(MessageModuleResources.id.activity_face_detect_man);
        glassesView = findViewById(MessageModuleResources.id.activity_face_detect_glasses);
        expressionIcon = (ImageView) findViewById(MessageModuleResources.id.activity_face_detect_smile);
        maskView = findViewById(MessageModuleResources.id.activity_face_detect_mask);
        beardView = findViewById(MessageModuleResources.id.activity_face_detect_beard);
        personInfoView = findViewById(MessageModuleResources.id.person_info);
        fcPicView = findViewById(MessageModuleResources.id.fc_pic);
        // The detection picture shows the same capture image that capturePicView shows in
        // comparison mode, so its reload also goes through reloadCapturePic, which targets
        // whichever view is active.
        faceDetectPicView = (LoadImageView) findViewById(MessageModuleResources.id.fd_pic);
        faceDetectPicView.setImageViewScaleType(ImageView.ScaleType.FIT_XY);
        faceDetectPicView.setReloadClick(new LoadImageView.ReloadClickListener() {
            @Override
            public void onReloadClick() {
                reloadCapturePic();
            }
        });

        // On tablets in detection mode, both large pictures keep their aspect ratio instead of
        // stretching.
        if (ProviderRouter.getCore().isPad() && isFaceDetection) {
            faceDetectPicView.setImageViewScaleType(ImageView.ScaleType.FIT_CENTER);
            originalPicView.setImageViewScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        //点击跳转图片查看界面
        capturePicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (capturePicIndex != -1) {
                    Intent intent = new Intent();
                    intent.putExtra("index", capturePicIndex);
                    intent.putExtra("paths", picturePaths);
                    intent.setClass(FaceDetectStrangerDetail.this, ImageActivity.class);
                    startActivityForResult(intent, 0);
                }
            }
        });

        databasePicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (databasePicIndex != -1) {
                    Intent intent = new Intent();
                    intent.putExtra("index", databasePicIndex);
                    intent.putExtra("paths", picturePaths);
                    intent.setClass(FaceDetectStrangerDetail.this, ImageActivity.class);
                    startActivityForResult(intent, 0);
                }
            }
        });

        originalPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (originalPicIndex != -1) {
                    Intent intent = new Intent();
                    intent.putExtra("index", originalPicIndex);
                    intent.putExtra("paths", picturePaths);
                    intent.setClass(FaceDetectStrangerDetail.this, ImageActivity.class);
                    startActivityForResult(intent, 0);
                }
            }
        });

        // The playback, picture, live and result buttons are all handled by onClick below.
        findViewById(MessageModuleResources.id.playback).setOnClickListener(this);
        findViewById(MessageModuleResources.id.picture).setOnClickListener(this);
        findViewById(MessageModuleResources.id.live).setOnClickListener(this);
        findViewById(MessageModuleResources.id.face_detect_result).setOnClickListener(this);
    }

    /**
     * Reads fixed positions of the split message: 1 device id, 2 channel number, 3 event type, 4
     * alarm time, 7 message id, 9 similarity, 10 to 12 the capture, database and original picture
     * URLs, 13 person name, 14 device name, 17 stranger flag, 18 gender, 19 age, 20 glasses, 21
     * expression, 22 mask, 23 beard. Index 23 is read outside any try, so the message needs at
     * least 24 fields.
     */
    private void bindData() {
        Intent intent = getIntent();
        // On phones this is the first read of the flag; the scale-type change in initViews applies
        // only on tablets, where onCreate has already read it.
        isFaceDetection = intent.getBooleanExtra("FaceDetection", false);
        //收到的原始通知消息
        message = getIntent().getStringExtra("msg");
        //分割原始消息
        String[] noticeMessages = message.split("::");
        titleView.setText(getString(isFaceDetection ? MessageModuleResources.string.push_type_face_detection : MessageModuleResources.string.push_type_face_comparison));
        // Comparison mode shows the person info and the two-picture pair; detection mode hides
        // both and shows the single detection picture instead.
        personInfoView.setVisibility(isFaceDetection ? View.GONE : View.VISIBLE);
        fcPicView.setVisibility(isFaceDetection ? View.GONE : View.VISIBLE);
        faceDetectPicView.setVisibility(isFaceDetection ? View.VISIBLE : View.GONE);

        // The man drawable is used only for "man" in any letter case; anything else, including an
        // empty value, gets the woman drawable. The alpha set below then dims it to 0.25 when the
        // field is empty or the text "null".
        genderIcon.setImageResource("man".equalsIgnoreCase(noticeMessages[18]) ? MessageModuleResources.drawable.message_body_face_contrast_man_n : MessageModuleResources.drawable.message_body_face_contrast_woman_n);
        glassesView.setAlpha("WearGlasses".equalsIgnoreCase(noticeMessages[20]) ? 1.0f : 0.25f);
        // Expression keywords are matched exactly and case-sensitively. "Calmness" and "Neutral"
        // share the calm icon, "Happy" and "Smile" share the smile icon, and any other value gets
        // the "other" icon.
        if ("Anger".equals(noticeMessages[21])) {
            expressionIcon.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_anger_n);
        } else if ("Sadness".equals(noticeMessages[21])) {
            expressionIcon.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_sad_n);
        } else if ("Disgust".equals(noticeMessages[21])) {
            expressionIcon.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_hate_n);
        } else if ("Fear".equals(noticeMessages[21])) {
            expressionIcon.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_scare_n);
        } else if ("Surprise".equals(noticeMessages[21])) {
            expressionIcon.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_amazed_n);
        } else if ("Calmness".equals(noticeMessages[21]) || "Neutral".equals(noticeMessages[21])) {
            expressionIcon.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_calm_n);
        } else if ("Happy".equals(noticeMessages[21])) {
            expressionIcon.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_smile_n);
        } else if ("Confused".equals(noticeMessages[21])) {
            expressionIcon.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_confused_n);
        } else if ("Smile".equals(noticeMessages[21])) {
            expressionIcon.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_smile_n);
        } else {
            expressionIcon.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_other_n);
        }

        // Mask and beard count as present only for the value "2"; any other value dims the icon.
        maskView.setAlpha("2".equals(noticeMessages[22]) ? 1.0f : 0.25f);
        beardView.setAlpha("2".equals(noticeMessages[23]) ? 1.0f : 0.25f);
        genderIcon.setAlpha(("".equals(noticeMessages[18]) || "null".equals(noticeMessages[18])) ? 0.25f : 1f);

        // The try covers saving the alarm key and the device-name lookup. Any exception there is
        // only printed, and the finally block still fills in the rest of the screen; if
        // saveAlarmKey throws, alarmKey stays -1 for the picture tasks.
        try {
            alarmKey = AlarmKeyManager.getInstance().saveAlarmKey(message);
            LogHelper.d("blue", "face pic alarmKey = " + alarmKey, null);

            // Integer.valueOf throws NumberFormatException for a non-numeric id or channel, which
            // skips the device-name label.
            int deviceId = Integer.valueOf(noticeMessages[1]);
            int channelNum = Integer.valueOf(noticeMessages[2]);
            // The device name from field 14 is shown only when the lookup finds a channel for that
            // device id and channel number.
            if (ChannelManager.instance().getChannelByDIDAndNum(deviceId, channelNum) != null) {
                String name = noticeMessages[14];
                deviceNameView.setText(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The time shown is the part after the first "-"; for example "abc-12:30:05" gives
            // "12:30:05". Without a "-", indexOf returns -1, so substring(0) keeps the whole
            // string.
            String time = noticeMessages[4].substring(noticeMessages[4].indexOf("-") + 1);
            timeView.setText(time);
            // Field 17 equal to "1" marks a stranger, and the similarity is hidden. Otherwise
            // comparison mode shows field 9 with a percent sign, so "87" becomes "87%", while
            // detection mode leaves the view at its layout visibility.
            if ("1".equals(noticeMessages[17])) {
                similarityView.setVisibility(View.GONE);
            } else {
                if (!isFaceDetection) {
                    similarityView.setVisibility(View.VISIBLE);
                    similarityView.setText(noticeMessages[9] + "%");
                }
            }
            // The literal text "null" in field 13 means there is no name; field 19 that is empty
            // or "null" shows an age of 0.
            personNameView.setText(noticeMessages[13].equals("null") ? getString(MessageModuleResources.string.common_no_name) : noticeMessages[13]);
            personAgeView.setText("".equals(noticeMessages[19]) || "null".equals(noticeMessages[19]) ? "0" : noticeMessages[19]);
            stateView.setText("1".equals(noticeMessages[17]) ? MessageModuleResources.string.common_stranger : MessageModuleResources.string.common_normal);

            // Parses field 1 again. A non-numeric device id is caught here and leaves device null.
            try {
                device = DeviceManager.instance().getDeviceByID(Integer.valueOf(noticeMessages[1]));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (noticeMessages[12].isEmpty() || noticeMessages[12].equals("null")) {
                originalPicMissing = true;
            } else {
                originalPicMissing = false;
            }

            //消息中的图片地址
            capturePicUrl = noticeMessages[10];
            databasePicUrl = noticeMessages[11];
            originalPicUrl = noticeMessages[12];
            eventKey = noticeMessages[4];//eventKey是指alarm_time

            // Comparison mode starts three downloads: capture, database and original. Detection
            // mode starts only capture and original, and the capture goes into faceDetectPicView.
            // Each task gets its own newly created cached thread pool, so the downloads run
            // concurrently and their results arrive in any order, which sets the order of
            // picturePaths. device is null here if its id did not parse.
            if (!isFaceDetection) {
                capturePicView.setLoading();
                new CapturePicTask(device, alarmKey, noticeMessages[10], noticeMessages[4], this).executeOnExecutor(Executors.newCachedThreadPool());

                databasePicView.setLoading();
                new DatabasePicTask(device, alarmKey, noticeMessages[11], noticeMessages[4], this).executeOnExecutor(Executors.newCachedThreadPool());


                originalPicView.setLoading();
                new OriginalPicTask(device, alarmKey, noticeMessages[12], noticeMessages[4], this).executeOnExecutor(Executors.newCachedThreadPool());
            } else {
                faceDetectPicView.setLoading();
                new CapturePicTask(device, alarmKey, noticeMessages[10], noticeMessages[4], this).executeOnExecutor(Executors.newCachedThreadPool());

                originalPicView.setLoading();
                new OriginalPicTask(device, alarmKey, noticeMessages[12], noticeMessages[4], this).executeOnExecutor(Executors.newCachedThreadPool());
            }
        }
        //未读标识至为已读
        if (getIntent().getBooleanExtra("isFromNotification", false)) {
            SharedPreferences preferences = getSharedPreferences("pushMessage", Context.MODE_PRIVATE);
            String messageId = noticeMessages[7];

            // The flag's position counts from the end, and && binds before ||, so each length test
            // pairs with its own type test. A comparison message with more than 17 fields, or a
            // "FaceDetection" message with more than 10, keeps the flag at length-9, for example
            // index 21 for 30 fields. Other messages try length-2, then length-3, then length-5,
            // and change only the first of these that holds "0".
            if (noticeMessages[3].contains("FaceComparision") && noticeMessages.length > 17 || noticeMessages[3].equals("FaceDetection") && noticeMessages.length > 10) {
                if ("0".equals(noticeMessages[noticeMessages.length - 9])) {
                    noticeMessages[noticeMessages.length - 9] = "1";
                }
            } else {
                if ("0".equals(noticeMessages[noticeMessages.length - 2])) {
                    noticeMessages[noticeMessages.length - 2] = "1";
                } else if ("0".equals(noticeMessages[noticeMessages.length - 3])) {
                    noticeMessages[noticeMessages.length - 3] = "1";
                } else if ("0".equals(noticeMessages[noticeMessages.length - 5])) {
                    noticeMessages[noticeMessages.length - 5] = "1";
                }
            }

            // Rejoins the fields with "::" and then deletes the last two characters, which are the
            // separator added after the final field.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < noticeMessages.length; i++) {
                sb.append(noticeMessages[i]);
                sb.append("::");
            }
            sb.delete(sb.length() - 2, sb.length());
            String newMessage = sb.toString();

            // commit writes synchronously before returning, so the updated message is stored by
            // the time this screen finishes binding.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(messageId, newMessage);
            editor.commit();
        }
    }

    /**
     * 重新获截图
     */
    private void reloadCapturePic() {
        // Restarts the capture download with the values saved by bindData; the loading indicator
        // goes on whichever view shows the capture in the current mode.
        if (!isFaceDetection) {
            capturePicView.setLoading();
        } else {
            faceDetectPicView.setLoading();
        }
        new CapturePicTask(device, alarmKey, capturePicUrl, eventKey, this).executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * 重新获比对图
     */
    private void reloadDatabasePic() {
        // Same as the capture reload but for the database picture, with this activity passed again
        // as the callback for the result.
        databasePicView.setLoading();
        new DatabasePicTask(device, alarmKey, databasePicUrl, eventKey, this).executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * 重新获原图
     */
    private void reloadOriginalPic() {
        originalPicView.setLoading();
        new OriginalPicTask(device, alarmKey, originalPicUrl, eventKey, this).executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * 调整图片的宽度
     */
    private void adjustPicWidth() {
        DisplayMetrics display = getResources().getDisplayMetrics();
        int screenWidth = display.widthPixels;

        // Only comparison mode is adjusted: the database and capture pictures each get half of the
        // pic_area height minus a 7dp gap as their width. For example, a 600px area at density 2
        // (7dp = 14px) gives (600 - 14) / 2 = 293px each. The casts require both views to sit in a
        // LinearLayout.
        if (!isFaceDetection) {
            ViewGroup.LayoutParams params;
            View picArea = findViewById(MessageModuleResources.id.pic_area);
            // getMeasuredHeight is 0 until the view has been measured, so this result depends on
            // running after layout.
            int area_height = picArea.getMeasuredHeight();
            int pic_width = (area_height - UIUtils.dip2px(this, 7f)) / 2;
            params = databasePicView.getLayoutParams();
            LinearLayout.LayoutParams paramsLiner = (LinearLayout.LayoutParams) params;
            paramsLiner.width = pic_width;
            this.databasePicView.setLayoutParams(paramsLiner);

            ViewGroup.LayoutParams params2 = capturePicView.getLayoutParams();
            LinearLayout.LayoutParams paramsLiner2 = (LinearLayout.LayoutParams) params2;
            paramsLiner2.width = pic_width;
            this.capturePicView.setLayoutParams(paramsLiner2);

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Tablet only; it runs on every focus change, gained or lost, so the widths are recomputed
        // each time.
        if (ProviderRouter.getCore().isPad()) {
            adjustPicWidth();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onPicturesLoaded(int captureRet, int databaseRet, int originalRet, String localCapturePic, String localDatabasePic, String localOriginalPic) {
        if (captureRet == 0 && localCapturePic != null) {
            if (!isFaceDetection) {
                capturePicView.setImageURI(Uri.fromFile(new File(localCapturePic)));
            } else {
                faceDetectPicView.setImageURI(Uri.fromFile(new File(localCapturePic)));
            }
            if (picturePaths == null) {
                picturePaths = new ArrayList<>();
            }
            picturePaths.add(localCapturePic);
            capturePicIndex = picturePaths.size() - 1;

        } else {
            capturePicView.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_nopicture_n);
        }
        if (databaseRet == 0 && localDatabasePic != null) {
            if (!isFaceDetection) {
                databasePicView.setImageURI(Uri.fromFile(new File(localDatabasePic)));
            } else {
                if (localCapturePic != null) {
                    faceDetectPicView.setImageURI(Uri.fromFile(new File(localCapturePic)));
                }
            }
            if (picturePaths == null) {
                picturePaths = new ArrayList<>();
            }
            picturePaths.add(localDatabasePic);
            databasePicIndex = picturePaths.size() - 1;
        } else {
            databasePicView.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_nopicture_n);
        }
        if (originalRet == 0 && localOriginalPic != null) {
            originalPicView.setImageURI(Uri.fromFile(new File(localOriginalPic)));
            if (picturePaths == null) {
                picturePaths = new ArrayList<String>();
            }
            picturePaths.add(localOriginalPic);
            originalPicIndex = picturePaths.size() - 1;
        }
        if (captureRet == 0 && databaseRet == 0 && (originalRet == 0 || originalPicMissing)) {
            return;
        }
    }

    @Override
    public void onClick(View v) {
        // type tells the target screen which button was pressed: 0 playback, 1 picture, 2 live.
        // The result button leaves it at 0 but does not navigate.
        int id = v.getId();
        int type = 0;
        if (id == MessageModuleResources.id.playback) {
            type = 0;
        } else if (id == MessageModuleResources.id.picture) {
            type = 1;
        } else if (id == MessageModuleResources.id.live) {
            type = 2;
        }

        if (id == MessageModuleResources.id.playback || id == MessageModuleResources.id.picture || id == MessageModuleResources.id.live) {
            // The target receives the original msg extra, not the copy with the read flag set,
            // plus the linked channel numbers passed through from this screen's intent, which is
            // null if that extra is absent.
            Bundle bundle = new Bundle();
            bundle.putString("msg", getIntent().getStringExtra("msg"));
            bundle.putInt("pushType", type);
            bundle.putIntArray("linkChannelNums", getIntent().getIntArrayExtra("linkChannelNums"));
            ARouter.getInstance().build("/MainModule/activity/PushEventsTabActivity").with(bundle).navigation();
        }

        if (id == MessageModuleResources.id.face_detect_result) {
            showFaceResultDialog();
        }
    }

    private void showFaceResultDialog() {
        // The dialog is built once, with a transparent window background and no title bar;
        // requestWindowFeature must be called before any setContentView on the dialog.
        if (resultDialog == null) {
            resultDialog = new Dialog(this);
            resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Dismissing first and then replacing the content view means each showing is rebuilt from
        // message rather than reusing the previous view.
        resultDialog.dismiss();

        View resultView = buildFaceResultView(message);

        resultDialog.setContentView(resultView);
        resultDialog.show();
    }

    private View buildFaceResultView(String message) {
        View resultView = LayoutInflater.from(this).inflate(MessageModuleResources.layout.message_module_layout_face_result_intro, null);
        // Reads fields 18 and 20 to 23 as bindData does, but sets text labels and a different set
        // of drawables. Gender uses the same case-insensitive "man" test, while glasses here must
        // match "WearGlasses" exactly, including case.
        String[] rawMessages = message.split("::");
        ((ImageView) resultView.findViewById(MessageModuleResources.id.gender_icon)).setImageResource("man".equalsIgnoreCase(rawMessages[18]) ? MessageModuleResources.drawable
                .message_body_face_contrast_man_h : MessageModuleResources.drawable.message_body_face_contrast_woman_h);
        ((TextView) resultView.findViewById(MessageModuleResources.id.gender)).setText("man".equalsIgnoreCase(rawMessages[18]) ? MessageModuleResources.string.face_result_sex_man : MessageModuleResources.string.face_result_sex_woman);
        ((TextView) resultView.findViewById(MessageModuleResources.id.glasses)).setText("WearGlasses".equals(rawMessages[20]) ? MessageModuleResources.string.face_result_has_glasses : MessageModuleResources.string
                .face_result_no_glasses);

        ImageView expressionIconImage = ((ImageView) resultView.findViewById(MessageModuleResources.id.expression_icon));
        TextView expressionView = ((TextView) resultView.findViewById(MessageModuleResources.id.expression));
        // Uses the same keyword table as the header expression icon and sets both a label and an
        // icon; unmatched values get the "other" label and icon. Mask and beard below count as
        // present only for "2".
        if ("Anger".equals(rawMessages[21])) {
            expressionView.setText(MessageModuleResources.string.face_result_expression_angry);
            expressionIconImage.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_anger);
        } else if ("Sadness".equals(rawMessages[21])) {
            expressionView.setText(MessageModuleResources.string.face_result_expression_sad);
            expressionIconImage.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_sad);
        } else if ("Disgust".equals(rawMessages[21])) {
            expressionView.setText(MessageModuleResources.string.face_result_expression_disgusted);
            expressionIconImage.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_hate);
        } else if ("Fear".equals(rawMessages[21])) {
            expressionView.setText(MessageModuleResources.string.face_result_expression_scared);
            expressionIconImage.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_scare);
        } else if ("Surprise".equals(rawMessages[21])) {
            expressionView.setText(MessageModuleResources.string.face_result_expression_surprised);
            expressionIconImage.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_amazed);
        } else if ("Calmness".equals(rawMessages[21]) || "Neutral".equals(rawMessages[21])) {
            expressionView.setText(MessageModuleResources.string.face_result_expression_calm);
            expressionIconImage.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_calm);
        } else if ("Happy".equals(rawMessages[21])) {
            expressionView.setText(MessageModuleResources.string.face_result_expression_happy);
            expressionIconImage.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_smile);
        } else if ("Confused".equals(rawMessages[21])) {
            expressionView.setText(MessageModuleResources.string.face_result_expression_confused);
            expressionIconImage.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_confused);
        } else if ("Smile".equals(rawMessages[21])) {
            expressionView.setText(MessageModuleResources.string.face_result_expression_smile);
            expressionIconImage.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_smile);
        } else {
            expressionView.setText(MessageModuleResources.string.face_result_expression_other);
            expressionIconImage.setImageResource(MessageModuleResources.drawable.message_body_face_contrast_other);
        }

        ((TextView) resultView.findViewById(MessageModuleResources.id.masks)).setText("2".equals(rawMessages[22]) ? MessageModuleResources.string.face_result_masks_have : MessageModuleResources.string.face_result_masks_no);
        ((TextView) resultView.findViewById(MessageModuleResources.id.beard)).setText("2".equals(rawMessages[23]) ? MessageModuleResources.string.face_result_beard_have : MessageModuleResources.string.face_result_beard_no);
        return resultView;
    }

    @Override
    public void onCapturePicLoaded(int ret, String localFile) {
        if (ret == 0 && localFile != null) {
            if (!isFaceDetection) {
                capturePicView.setShowImg();
                capturePicView.setImageURI(Uri.fromFile(new File(localFile)));
            } else {
                faceDetectPicView.setShowImg();
                faceDetectPicView.setImageURI(Uri.fromFile(new File(localFile)));
            }
            if (picturePaths == null) {
                picturePaths = new ArrayList<>();
            }
            picturePaths.add(localFile);
            capturePicIndex = picturePaths.size() - 1;
        } else {
            if (!isFaceDetection) {
                capturePicView.setReload();
            } else {
                faceDetectPicView.setReload();
            }
        }
    }

    @Override
    public void onDatabasePicLoaded(int ret, String localFile) {
        if (ret == 0 && localFile != null) {
            if (!isFaceDetection) {
                databasePicView.setShowImg();
                databasePicView.setImageURI(Uri.fromFile(new File(localFile)));
            }
            if (picturePaths == null) {
                picturePaths = new ArrayList<>();
            }
            picturePaths.add(localFile);
            databasePicIndex = picturePaths.size() - 1;
        } else {
            databasePicView.setReload();
        }
    }

    @Override
    public void onOriginalPicLoaded(int ret, String localFile) {
        if (ret == 0 && localFile != null) {
            originalPicView.setShowImg();
            originalPicView.setImageURI(Uri.fromFile(new File(localFile)));

            if (picturePaths == null) {
                picturePaths = new ArrayList<String>();
            }
            picturePaths.add(localFile);
            originalPicIndex = picturePaths.size() - 1;
        } else {
            originalPicView.setReload();
        }
    }
}
