package com.lorreno.common.login;

/**
 * The app's own device login, which the P2P login manager may use in place of its own.
 */
public interface INetsdkLogin {
}
