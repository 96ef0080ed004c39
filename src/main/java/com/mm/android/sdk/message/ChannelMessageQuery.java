package com.mm.android.sdk.message;

/**
 * The message provider that ProviderRouter hands out; its calls are those of sdk.provider.ChannelMessageQuery, which some callers import.
 */
public interface ChannelMessageQuery extends com.mm.android.sdk.provider.ChannelMessageQuery {
}
