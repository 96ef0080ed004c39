package com.telberen.client;

/**
 * What a request's createResponse() gives the cloud client: it reads the reply's text into itself.
 */
public abstract class TelberenResponse {

	/**
	 * Reads the reply; true when the server answered with success.
	 */
	public abstract boolean parse(String reply);
}
