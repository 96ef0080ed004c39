/*
 * code and msg are package-private with no setters, so only same-package code or reflection-based
 * parsing can assign them.
 */
package com.mm.android.mobilecommon.entity.cloud;

/**
 * The result part of an open-API reply: its code and message.
 */
public class OpenApiResult {
	String code;
	String msg;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
