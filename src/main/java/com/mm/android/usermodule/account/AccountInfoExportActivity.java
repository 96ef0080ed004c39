/*
 * Shows what an account data export covers and starts UserChangeActivity when the export button is
 * tapped. The screen lists the round head image, the country, the masked account name and a
 * numbered list of device serial numbers. All views are filled once in onCreate from the user
 * provider, the app provider and the device cache. The activity closes itself when a BaseEvent
 * with code "accountInfoExport" arrives on the main thread.
 */
package com.mm.android.usermodule.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.mobilecommon.base.adapter.CommonAdapter;
import com.mm.android.mobilecommon.common.ViewHolder;
import com.mm.android.mobilecommon.entity.UniDeviceInfo;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.utils.BitmapHelper;
import com.mm.android.mobilecommon.utils.CountryHelper;
import com.mm.android.mobilecommon.utils.StringHelper;
import com.mm.android.mobilecommon.widget.CircleImageView;
import com.mm.android.mobilecommon.widget.CommonTitle;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.R;
import com.mm.android.usermodule.bind.UserChangeActivity;
import com.mm.android.usermodule.support.BitFlags;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountInfoExportActivity extends BaseFragmentActivity implements View.OnClickListener,
                                                                               CommonTitle.OnTitleClickListener {

    private ListView deviceListView;
    private CircleImageView headImage;
    private TextView countryText, accountText;
    private Button exportButton;

    private UniUserInfo userInfo;

    /**
     * Holds the cached head thumbnail file, which loadHeadImage sets.
     */
    private File headImageFile;
    // 设备名称数据源
    private List<String> deviceSnCodes;
    private List<UniDeviceInfo> devices;
    // 设备名称适配器
    private CommonAdapter<String> deviceAdapter;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if(event != null && event.getCode() != null){
            if("accountInfoExport".equalsIgnoreCase(event.getCode())){
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_module_account_info_export);
        initViews();
    }

    private void initViews() {
        initTitleBar();
        deviceListView = (ListView) findViewById(R.id.account_info_device_list_lv);
        headImage = (CircleImageView) findViewById(R.id.account_info_head_img);
        countryText = (TextView) findViewById(R.id.account_info_country_tv);
        accountText = (TextView) findViewById(R.id.account_info_account_tv);
        exportButton = (Button) findViewById(R.id.user_account_apply_export);
        exportButton.setOnClickListener(this);

        // 填充头像
        userInfo = ProviderRouter.getUserProvider().getUserInfo();
        loadHeadImage();
        // 填充国家
        String country = "--";
        // The country stays "--" unless the app provider holds a country code. CountryHelper is
        // initialised with this context before it turns the user's country into a display name.
        if (!TextUtils.isEmpty(ProviderRouter.getAppProvider().getCountryCode((Context) this))) {
            CountryHelper.init(this);
            country = CountryHelper.getCountryName(ProviderRouter.getUserProvider().getUserInfo().getCountry());
        }
        countryText.setText(country);
        // 填充账号
        String account = !TextUtils.isEmpty(userInfo.getEmail())
                ? StringHelper.getSecretEmail(userInfo.getEmail())
                : StringHelper.getSecretPhone(userInfo.getPhone());
        // Email takes precedence: the masked email is shown whenever one is set, and the masked
        // phone only when it is not.
        accountText.setText(account);
        // 填充设备列表
        loadDeviceList();
    }

    private void initTitleBar() {
        CommonTitle titleBar = (CommonTitle) findViewById(R.id.title);
        titleBar.initView(R.drawable.user_module_title_back, 0, R.string.user_account_info_export);
        titleBar.setOnTitleClickListener(this);
    }

    /**
     * The thumbnail lives in a per-user "thumb" folder under external storage and is named after
     * the user id with a fixed suffix. If BitmapHelper returns no bitmap, headImage is left
     * unchanged.
     */
    private void loadHeadImage() {
        String key = String.valueOf(ProviderRouter.getUserProvider().getUserInfo().getUserId());
        headImageFile = new File(getThumbDirectory(), key + ".jpg.xxxx");
        String imagePath = ImageDownloader.Scheme.FILE.wrap(headImageFile.getPath());
        if (!TextUtils.isEmpty(imagePath)) {
            // 存在头像，显示
            Bitmap bitmap = BitmapHelper.getImage(headImageFile.getPath());
            if (null != bitmap) {
                // 圆角
                Bitmap roundBitmap = toCircleBitmap(bitmap);
                headImage.setImageBitmap(roundBitmap);
            }
        }
    }

    /**
     * Builds external storage root, a fixed folder, the user id and "thumb", ending with a
     * separator so a file name can be appended directly.
     */
    private String getThumbDirectory() {
        String userId = String.valueOf(ProviderRouter.getUserProvider().getUserId());
        String folder = Environment.getExternalStorageDirectory() + File.separator + "DMSS"
                + File.separator;
        folder = folder + userId + File.separator + "thumb" + File.separator;
        return folder;
    }

    /*
     * 原有头像显示为方形，现在需要转换为圆形
     */
    private Bitmap toCircleBitmap(Bitmap bitmap) {
        // Scales to a fixed 400 by 400 square, so non-square sources are stretched.
        int width  = 400;
        int height = 400;
        // 先重设大小
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // The circle of radius 200 centred at (200, 200) is drawn first. SRC_IN then keeps bitmap
        // pixels only where the circle is opaque, so the four corners come out transparent, which
        // the alpha channel of ARGB_8888 makes possible.
        Bitmap circleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas   canvas     = new Canvas(circleBitmap);
        final Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(width / 2, height / 2, width / 2, p1); // 抗锯齿解决边缘黑线
        // reset clears the anti-alias flag, so only the circle edge is smoothed and the bitmap is
        // drawn with the transfer mode alone.
        p1.reset();
        p1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, p1);
        return circleBitmap;
    }

    /**
     * Devices with share state 1 are skipped. If nothing remains, the list holds just the "none"
     * string, which convert shows without a number. Otherwise the row at position 0 reads "1. "
     * followed by its serial number.
     */
    private void loadDeviceList() {
        deviceSnCodes = new ArrayList<>();
        devices = ProviderRouter.getDeviceCacheProvider().getAllDevices(false, false);
        for (UniDeviceInfo device : devices) {
            if (device.getShareState() == 1) {
                continue;
            }
            deviceSnCodes.add(device.getSnCode());
        }
        if (deviceSnCodes.size() == 0) {
            deviceSnCodes.add(getString(R.string.user_account_common_none));
        }
        deviceAdapter = new CommonAdapter<String>(R.layout.user_module_common_list_item, deviceSnCodes, this) {
            @Override
            public void convert(ViewHolder holder, String s, final int position, ViewGroup parent) {
                TextView tv = (TextView) holder.findViewById(R.id.list_item);
                if (getString(R.string.user_account_common_none).equals(s)) {
                    tv.setText(getString(R.string.user_account_common_none));
                } else {
                    tv.setText((position + 1) + ". " + s);
                }
            }
        };
        deviceListView.setAdapter(deviceAdapter);
    }

    @Override
    public void onCommonTitleClick(int position) {
        if (position == 0) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // BitFlags.add sums its arguments, so usage is 1073741824 + 7 = 1073741831. start is not
        // for result; this screen finishes on the back icon or on the "accountInfoExport" event.
        if (R.id.user_account_apply_export == v.getId()) {
            int usage = BitFlags.add(1073741824, 7);
            UserChangeActivity.start(this, usage);
        }
    }
}
