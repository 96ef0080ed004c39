/*
 * Holds one client's connection and identity settings as plain mutable fields, each read and
 * written through a matching getter and setter with no checks, conversion or side effects. Every
 * string starts as an empty string and both ports start at -1, so a getter returns null only if
 * null was passed to its setter. The class has no synchronization, so a change made by one thread
 * is not guaranteed to be visible to another without outside synchronization.
 */
package com.lorreno.opensdk.api;

/**
 * REST API 配置类
 */
public class RestApiConfig {

	private String host = "";
	/**
	 * -1 lies outside the TCP port range 0 to 65535, so it cannot be mistaken for a real port;
	 * setPort does not enforce that range either.
	 */
	private int port = -1;
	private String clientType = "";

	private String clientID = "";
	private String clientVersion = "";
	private String project = "";
	private String pushID = "";
	private String authUserName = "";
	private String authPwdMd5 = "";
	private String clientOV = "";

	private String clientOS = "";
	private String terminalModel = "";
	private String terminalID = "";
	private String language = "";
	private String clientProtoVersion = "";

	// 自定义appid
	private String appID = "";

	// 是否https
	private int isHTTPS = 0;
	// ca证书路径
	private String caPath = "";
	// 是否使用ca证书
	private int isUseCA = 0;

	// open 接口信息
	private String lcopen_safe_code = "";
	/**
	 * The lcopen_ fields form a second host, port and CA path set beside host, port and caPath
	 * above; nothing in this class links the two sets or copies one into the other.
	 */
	private String lcopen_sdk_version = "";
	private String lcopen_api_version = "";
	private String lcopen_os_version = "";
	private String lcopen_type = "";
	private String lcopen_mac = "";
	private String lcopen_host = "";
	/**
	 * Starts at -1 like port and is kept apart from it; setting one never changes the other.
	 */
	private int lcopen_port = -1;
	private String lcopen_ca_path = "";
	private String lcopen_appId = "";
	/**
	 * Stored and returned as the exact string passed to setLcopen_appSecret; the class applies no
	 * encoding or masking.
	 */
	private String lcopen_appSecret = "";

	public String getAppID() {
		return appID;
	}

	/**
	 * Returns the value exactly as setAuthPwdMd5 stored it; no hashing or other transformation
	 * takes place in this class.
	 */
	public String getAuthPwdMd5() {
		return authPwdMd5;
	}

	public String getAuthUserName() {
		return authUserName;
	}

	public String getCaPath() {
		return caPath;
	}

	public String getClientID() {
		return clientID;
	}

	public String getClientOS() {
		return clientOS;
	}


	public String getClientOV() {
		return clientOV;
	}

	public String getClientProtoVersion() {
		return clientProtoVersion;
	}

	public String getClientType() {
		return clientType;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public String getHost() {
		return host;
	}

	/**
	 * An int rather than a boolean: it starts at 0 and setIsHTTPS stores whatever int it is given,
	 * so code reading it must decide how values other than 0 and 1 are treated.
	 */
	public int getIsHTTPS() {
		return isHTTPS;
	}

	/**
	 * Like isHTTPS, an int flag starting at 0; caPath is kept separately and is neither cleared
	 * nor checked when this flag is 0.
	 */
	public int getIsUseCA() {
		return isUseCA;
	}


	public String getLanguage() {
		return language;
	}

	public String getLcopen_api_version() {
		return lcopen_api_version;
	}

	public String getLcopen_appId() {
		return lcopen_appId;
	}

	public String getLcopen_appSecret() {
		return lcopen_appSecret;
	}

	public String getLcopen_ca_path() {
		return lcopen_ca_path;
	}

	public String getLcopen_host() {
		return lcopen_host;
	}

	public String getLcopen_mac() {
		return lcopen_mac;
	}

	public String getLcopen_os_version() {
		return lcopen_os_version;
	}

	public int getLcopen_port() {
		return lcopen_port;
	}

	public String getLcopen_safe_code() {
		return lcopen_safe_code;
	}

	public String getLcopen_sdk_version() {
		return lcopen_sdk_version;
	}

	public String getLcopen_type() {
		return lcopen_type;
	}

	public int getPort() {
		return port;
	}

	public String getProject() {
		return project;
	}

	public String getPushID() {
		return pushID;
	}

	public String getTerminalID() {
		return terminalID;
	}

	public String getTerminalModel() {
		return terminalModel;
	}

	/**
	 * Stores the reference as given; passing null replaces the empty-string default with null,
	 * which getAppID then returns, and every other setter here behaves the same way.
	 */
	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setAuthPwdMd5(String authPwdMd5) {
		this.authPwdMd5 = authPwdMd5;
	}

	public void setAuthUserName(String authUserName) {
		this.authUserName = authUserName;
	}

	public void setCaPath(String caPath) {
		this.caPath = caPath;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setClientOS(String clientOS) {
		this.clientOS = clientOS;
	}

	public void setClientOV(String clientOV) {
		this.clientOV = clientOV;
	}

	public void setClientProtoVersion(String clientProtoVersion) {
		this.clientProtoVersion = clientProtoVersion;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}


	public void setHost(String host) {
		this.host = host;
	}

	public void setIsHTTPS(int isHTTPS) {
		this.isHTTPS = isHTTPS;
	}

	public void setIsUseCA(int isUseCA) {
		this.isUseCA = isUseCA;
	}
	public void setLanguage(String language) {
		this.language = language;
	}

	public void setLcopen_api_version(String lcopen_api_version) {
		this.lcopen_api_version = lcopen_api_version;
	}

	public void setLcopen_appId(String lcopen_appId) {
		this.lcopen_appId = lcopen_appId;
	}

	public void setLcopen_appSecret(String lcopen_appSecret) {
		this.lcopen_appSecret = lcopen_appSecret;
	}

	public void setLcopen_ca_path(String lcopen_ca_path) {
		this.lcopen_ca_path = lcopen_ca_path;
	}

	public void setLcopen_host(String lcopen_host) {
		this.lcopen_host = lcopen_host;
	}

	public void setLcopen_mac(String lcopen_mac) {
		this.lcopen_mac = lcopen_mac;
	}

	public void setLcopen_os_version(String lcopen_os_version) {
		this.lcopen_os_version = lcopen_os_version;
	}

	public void setLcopen_port(int lcopen_port) {
		this.lcopen_port = lcopen_port;
	}

	public void setLcopen_safe_code(String lcopen_safe_code) {
		this.lcopen_safe_code = lcopen_safe_code;
	}

	public void setLcopen_sdk_version(String lcopen_sdk_version) {
		this.lcopen_sdk_version = lcopen_sdk_version;
	}

	public void setLcopen_type(String lcopen_type) {
		this.lcopen_type = lcopen_type;
	}

	/**
	 * No range check: 70000 or -5 is stored unchanged and later returned by getPort, and
	 * setLcopen_port behaves the same.
	 */
	public void setPort(int port) {
		this.port = port;
	}

	public void setProject(String project) {
		this.project = project;
	}
	public void setPushID(String pushID) {
		this.pushID = pushID;
	}

	public void setTerminalID(String terminalID) {
		this.terminalID = terminalID;
	}

	public void setTerminalModel(String terminalModel) {
		this.terminalModel = terminalModel;
	}

}
