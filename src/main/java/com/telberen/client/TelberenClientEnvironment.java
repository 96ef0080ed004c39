/*
 * Static, non-instantiable holder of fixed client settings: one shared BaseLogger, a CA switch
 * that always returns 0 and a CA path that always returns an empty string.
 */
package com.telberen.client;

/**
 * Settings of the SaaS client that the ssl helpers read. No CA file is configured, so the CA switch is off
 * and TrustAllX509TrustManager checks the server's chain against the system's trusted CAs.
 */
public final class TelberenClientEnvironment {

	private static final BaseLogger LOGGER = new BaseLogger();

	private TelberenClientEnvironment() {
	}

	public static BaseLogger getLogger() {
		return LOGGER;
	}

	public static int getCaSwitch() {
		return 0;
	}

	public static String getCaPath() {
		return "";
	}
}
