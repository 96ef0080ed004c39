/*
 * Presents one break message and its fix confirmation. The BreakMsgBean comes either straight from
 * the launching Intent or, when the screen is opened from a notification, from a fetch by id on a
 * worker thread; showBreakMsg then formats its fields into the view. submitConfirm reports the
 * break as fixed, sending the user's nickname and contact. Both background calls follow one
 * pattern: doTask runs the provider call and posts what 1 with the result to an LCBusinessHandler.
 * That handler hides the progress dialog and applies the result; any other what is treated as
 * carrying a BusinessException and shown as an error tip.
 */
package com.mm.android.message.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.message.contract.BreakMsgContract;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.messagemodule.provider.EventTypeProvider;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.message.BreakMsgBean;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.mm.android.sdk.ProviderRouter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BreakMsgPresenterImpl<T extends BreakMsgContract.View2> extends BasePresenter<T> implements BreakMsgContract.Presenter {
	/**
	 * Null until dispatchIntentData or the fetch sets it; while null, showBreakMsg does nothing
	 * and getBreakMsg returns null.
	 */
	private BreakMsgBean breakMsg;
	private Context context;

	public BreakMsgPresenterImpl(T view, Context context) {
		super(view);
		this.context = context;
	}
	
	@Override
	public void dispatchIntentData(Intent intent) {
		super.dispatchIntentData(intent);
		if (intent!=null){
			// A notification launch carries only the message id under "msgId", so the bean must be
			// fetched; other launches pass the whole bean under "breakMsgBean".
			boolean fromNotification = intent.getBooleanExtra("fromNotification", false);
			LogHelper.d("blue", "fromNotification = "+fromNotification, null);
			if (fromNotification){
				String id = intent.getStringExtra("msgId");
				LogHelper.d("blue", "fromNotification id = "+id, null);
				loadBreakMsg(id);
			}else {
				breakMsg = (BreakMsgBean) intent.getSerializableExtra("breakMsgBean");
				showBreakMsg();
			}
		}
	}

	/**
	 * Shows the wait dialog, then runs getBreakMsgById on an RxThread with 15000 as its final
	 * argument; the result comes back through the handler on the handler's thread.
	 */
	private void loadBreakMsg(final String id){
		mView.get().showProgressDialog(MessageModuleResources.string.common_msg_wait,false);
		final LCBusinessHandler handler = new LCBusinessHandler(context) {
			@Override
			public void handleBusiness(Message msg) {
				mView.get().hideProgressDialog();
				// On what 1 the fetched bean is stored before showBreakMsg reads it.
				if (msg.what==1){
					breakMsg = (BreakMsgBean)msg.obj;
					showBreakMsg();
				}else{
					mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException)msg.obj,context), Toast.LENGTH_SHORT);
				}
			}
		};
		BaseRxOnSubscribe  baseRxOnSubscribe = new BaseRxOnSubscribe( handler) {
			@Override
			public void doTask() throws BusinessException {
				BreakMsgBean breakMsgBean = ProviderRouter.getSaasProvider().getBreakMsgById(id, 15000);
				handler.obtainMessage(1, breakMsgBean).sendToTarget();
			}
		};
		RxThread rxThread = new RxThread();
		rxThread.createThread(baseRxOnSubscribe);
	}
	
	private void showBreakMsg(){
		if (breakMsg!=null){
			// Looks the device up by serial in the DeviceDao for the user name from
			// getUsername(3); with no match, the raw device id is shown as the name.
			DeviceEntity de = DeviceDao.getInstance(ProviderRouter.getAppProvider().getAppContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3))
					.getDeviceBySN(breakMsg.getDeviceId());
			mView.get().setDeviceName(de==null?breakMsg.getDeviceId():de.getDeviceName());	
			// EventTypeProvider turns the exception type code into a displayable event name.
			String eventType = EventTypeProvider.instance().getEventTypeName(context, breakMsg.getExceptionType());
			mView.get().setEventType(eventType);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The begin time string is parsed with Long.valueOf and read as milliseconds since the
			// epoch, in the default time zone. Unlike the two fields below, it is not checked for
			// emptiness first.
			String abTime = format.format(new Date(Long.valueOf(breakMsg.getAbnormalBeginTime())));
			mView.get().setAbnormalTime(abTime);
			// Handle time and handling duration are optional: an empty string yields an empty
			// label instead of being parsed.
			String handleTime = !TextUtils.isEmpty(breakMsg.getAbnormalHandleTime())?format.format(new Date(Long.valueOf(breakMsg.getAbnormalHandleTime()))):"";
			mView.get().setHandleTime(handleTime);
			String handleDuration = !TextUtils.isEmpty(breakMsg.getHandlingTime())?TimeUtils.coverLongTimeToStr(Long.valueOf(breakMsg.getHandlingTime())):"";
			mView.get().setHandlingDuration(handleDuration);
			mView.get().setEvaluation(breakMsg.getSolved(), breakMsg.getAppraise());
		}
	}

	@Override
	public BreakMsgBean getBreakMsg() {
		return breakMsg;
	}
	
	/**
	 * Expects breakMsg to be set already, since doTask reads its id. A true result hides the
	 * confirm button and then refreshes the view; false shows the confirm-failed toast.
	 */
	@Override
	public void submitConfirm(){
		mView.get().showProgressDialog(MessageModuleResources.string.common_msg_wait,false);
		final LCBusinessHandler handler = new LCBusinessHandler(context) {
			@Override
			public void handleBusiness(Message msg) {
				mView.get().hideProgressDialog();
				if (msg.what==1){
					Boolean result = (Boolean)msg.obj;
					if (result){
						mView.get().hideConfirmButton();
						mView.get().refreshAfterConfirm();
					}else{
						mView.get().showToastInfo(MessageModuleResources.string.confirm_fix_failed, Toast.LENGTH_SHORT);
					}
				}else{
					mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException)msg.obj,context), Toast.LENGTH_SHORT);
				}
			}
		};


		BaseRxOnSubscribe  baseRxOnSubscribe = new BaseRxOnSubscribe( handler) {
			@Override
			public void doTask() throws BusinessException {
				UniUserInfo userInfo = ProviderRouter.getUserProvider().getUserInfo();
				String userName = userInfo.getNickName();
				// The email is used whenever it is non-empty; otherwise the phone number is sent
				// as contact.
				String contactInfo = !TextUtils.isEmpty(userInfo.getEmail())?userInfo.getEmail():userInfo.getPhone();
				boolean result = ProviderRouter.getSaasProvider().confirmBreakMsgFixed(
						String.valueOf(breakMsg.getId()), "", userName, contactInfo, 15000);
				handler.obtainMessage(1,result).sendToTarget();
			}
		};
		RxThread rxThread = new RxThread();
		rxThread.createThread(baseRxOnSubscribe);
	}
}
