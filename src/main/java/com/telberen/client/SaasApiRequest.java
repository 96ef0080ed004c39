/*
 * Holds the three parts of one outgoing call: the API name, the JSON body and the version id. A
 * subclass's build() fills them through buildSaasApi, and the getters hand them out afterwards.
 */
package com.telberen.client;

/**
 * Base of the SaaS request beans. A bean's build() hands its API name (the package path after
 * com.telberen.client.api. and its class name), its data as JSON and its API version to buildSaasApi;
 * the cloud client sends that body under that name and reads the reply with createResponse().
 */
public abstract class SaasApiRequest {

	private String apiName;
	private String body;
	private String versionId;

	public abstract boolean build();

	public abstract TelberenResponse createResponse();

	protected boolean buildSaasApi(String apiName, String json, String versionId) {
		this.apiName = apiName;
		this.body = json;
		this.versionId = versionId;
		// The fields are stored before the check, so a false return still leaves them set, and
		// versionId is never checked.
		return apiName != null && apiName.length() > 0 && json != null;
	}

	public String getApiName() {
		return apiName;
	}

	public String getBody() {
		return body;
	}

	public String getVersionId() {
		return versionId;
	}
}
