/*
 * Both fields are read-only through this class; Result reads 0 and Message null until something
 * fills them.
 */
package com.mm.android.mobilecommon.nosaas.base;

/**
 * The common head of a server reply: its result code (20000 on success) and message.
 */
public class BaseResponse {
    private int Result;
    private String Message;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }
}
