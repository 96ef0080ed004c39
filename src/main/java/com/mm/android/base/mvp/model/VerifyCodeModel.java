package com.mm.android.base.mvp.model;

/** The validation code of an account change; the helper keeps one per screen. */
public class VerifyCodeModel {
}
