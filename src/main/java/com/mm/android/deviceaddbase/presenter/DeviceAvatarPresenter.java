/*
 * Uploads pictures for the device being added and then binds them to it. loadBitmapResource sets
 * uploadType, where 0 means the main picture and 1 the second, and that decides which URL pair
 * saveBitmapBytes fills after its upload. saveBitmapBytes Base64-encodes the bytes, uploads them
 * on the RxThread, and on success shows the decoded file and deletes it. recycleBitmap then sends
 * all four stored URLs to setDeviceImages, and all network work uses the serial taken from the
 * shared add info at construction.
 */
package com.mm.android.deviceaddbase.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Base64;

import com.mm.android.common.res.R;
import com.mm.android.deviceaddbase.contract.BitmapContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.entity.user.UploadImageBean;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.widget.takephoto.uitl.TFileUtils;
import com.mm.android.sdk.ProviderRouter;

public class DeviceAvatarPresenter<T extends BitmapContract.View2> extends BasePresenter<T> implements BitmapContract.Presenter {

    private String avatarUrl;
    private String smallAvatarUrl;
    private String secondAvatarUrl;
    private String secondSmallAvatarUrl;

    /**
     * While this is still -1, an upload can succeed but neither branch stores its URLs or deletes
     * the file.
     */
    private int uploadType = -1;

    private Context context;
    private RxThread rxThread;
    private String deviceSn;

    public DeviceAvatarPresenter(T t, Context context) {
        super(t);
        this.context = context;

        rxThread = new RxThread();
        // Read once, so later changes to the add info's serial are not seen here.
        deviceSn = DeviceAddManager.getAddInfo().getSn();
    }

    @Override
    public void loadBitmap() {
        // Releases the RxThread rather than loading anything.
        if (rxThread != null) {
            rxThread.uninit();
        }

    }

    @Override
    public void saveBitmapBytes(byte[] bytes, final String filePath) {
        // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output.
        final String base64Image = Base64.encodeToString(bytes, 0);

        mView.get().showProgressDialog(R.string.common_msg_wait, false);

        final LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message message) {
                mView.get().hideProgressDialog();

                // What 1 is the success message posted by doTask. Any other what is treated as a
                // failure whose obj is cast to BusinessException.
                if (message.what == 1) {
                    UploadImageBean imageBean = (UploadImageBean) message.obj;
                    if (imageBean != null) {
                        if (uploadType == 0) {
                            avatarUrl = imageBean.getAvatarUrl();
                            smallAvatarUrl = imageBean.getSmallPicUrl();

                            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                            mView.get().showBitmap(bitmap);

                            TFileUtils.delete(filePath);

                            // Only the main picture makes the bitmap area visible, while the
                            // second one goes to the preview.
                            mView.get().setBitmapVisible(true);
                        } else if (uploadType == 1) {
                            secondAvatarUrl = imageBean.getAvatarUrl();
                            secondSmallAvatarUrl = imageBean.getSmallPicUrl();

                            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                            mView.get().showBitmapPreview(bitmap);

                            TFileUtils.delete(filePath);
                        }
                    }
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException) message.obj, context), 0);
                }
            }
        };
        BaseRxOnSubscribe subscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                UploadImageBean bean = ProviderRouter.getSaasProvider().uploadImage(deviceSn, base64Image, 15000);
                handler.obtainMessage(1, bean).sendToTarget();
            }
        };
        rxThread.createThread(subscribe);
    }

    @Override
    public void recycleBitmap() {
        mView.get().showProgressDialog(R.string.common_msg_wait, false);

        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message message) {
                mView.get().hideProgressDialog();

                if (message.what == 1) {
                    // obj is the autoboxed boolean that setDeviceImages returned.
                    if ((Boolean) message.obj) {
                        mView.get().showToastInfo(R.string.commit_success);

                        mView.get().onBitmapCleared();
                    } else {
                        mView.get().showToastInfo(R.string.commit_failed);
                    }
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException) message.obj, context), 0);
                }
            }
        };
        BaseRxOnSubscribe subscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // The second pair falls back to empty strings when no second picture was uploaded.
                // The main pair is passed as stored.
                boolean result = ProviderRouter.getSaasProvider().setDeviceImages(deviceSn, avatarUrl, (secondAvatarUrl == null ? "" : secondAvatarUrl), smallAvatarUrl, (secondSmallAvatarUrl == null ? "" : secondSmallAvatarUrl), 15000);
                handler.obtainMessage(1, result).sendToTarget();
            }
        };
        rxThread.createThread(subscribe);
    }

    @Override
    public void loadBitmapResource(int type) {
        uploadType = type;
    }
}
