/*
 * Serializable record of one device event, holding an int id plus string fields for times, types,
 * solved state, rating and handling user. Every field is private and reached only through a
 * matching getter and setter. None of them validates or converts input, so times and flags come
 * back as exactly the strings the caller stored.
 */
package com.mm.android.mobilecommon.entity.message;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
 * removing or retyping a field changes it for previously serialized instances.
 */
public class BreakMsgBean implements Serializable {
	private int id;
	private String appraise; // 好评
	private String handlingTime;// 处理用时
	private String deviceId;
	private String userName;
	/**
	 * Kept as a String rather than a boolean, so any text is accepted and returned unchanged,
	 * including null.
	 */
	private String solved;
	private String abnormalBeginTime;
	private String deviceType;
	private String abnormalHandleTime;
	private String abnormalType;
	private String exceptionType;

	private String handleUser;// 负责人

	public String getHandleUser() {
		return handleUser;
	}

	public void setHandleUser(String handleUser) {
		this.handleUser = handleUser;
	}

	public String getAbnormalType() {
		return abnormalType;
	}

	public void setAbnormalType(String abnormalType) {
		this.abnormalType = abnormalType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAppraise() {
		return appraise;
	}

	public void setAppraise(String appraise) {
		this.appraise = appraise;
	}

	public String getHandlingTime() {
		return handlingTime;
	}

	public void setHandlingTime(String handlingTime) {
		this.handlingTime = handlingTime;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSolved() {
		return solved;
	}

	public void setSolved(String solved) {
		this.solved = solved;
	}

	public String getAbnormalBeginTime() {
		return abnormalBeginTime;
	}

	public void setAbnormalBeginTime(String abnormalBeginTime) {
		this.abnormalBeginTime = abnormalBeginTime;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getAbnormalHandleTime() {
		return abnormalHandleTime;
	}

	public void setAbnormalHandleTime(String abnormalHandleTime) {
		this.abnormalHandleTime = abnormalHandleTime;
	}

	public String getExceptionType() {
		return exceptionType;
	}

	public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}

}
