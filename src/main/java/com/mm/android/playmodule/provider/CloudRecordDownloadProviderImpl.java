package com.mm.android.playmodule.provider;

import com.mm.android.mobilecommon.base.BaseProvider;
import com.mm.android.routing.contract.CloudRecordDownloadProvider;

/**
 * The play module's provider for downloading cloud records; its contract carries no calls of its
 * own beyond the provider's start and stop.
 */
public class CloudRecordDownloadProviderImpl extends BaseProvider implements CloudRecordDownloadProvider {
}
