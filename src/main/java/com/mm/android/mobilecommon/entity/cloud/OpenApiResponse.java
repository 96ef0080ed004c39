/*
 * Wraps one OpenApiResult in a field named result, with a plain getter and setter.
 */
package com.mm.android.mobilecommon.entity.cloud;

public class OpenApiResponse {
	OpenApiResult result;

	public OpenApiResult getResult() {
		return result;
	}

	public void setResult(OpenApiResult result) {
		this.result = result;
	}

}
