package com.telberen.client;

/**
 * The SaaS client's logger, held by TrustAllX509TrustManager; nothing logs through it.
 */
public class BaseLogger {
}
