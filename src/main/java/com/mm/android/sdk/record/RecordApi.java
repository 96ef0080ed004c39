package com.mm.android.sdk.record;

/**
 * The record provider as the app's own module declares it; the contract is RecordProvider.
 */
public interface RecordApi extends RecordProvider {
}
