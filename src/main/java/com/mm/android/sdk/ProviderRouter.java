/*
 * Looks up each module's provider through ARouter. Every getter builds a fixed path, calls
 * navigation() and casts the result to a contract interface, so modules depend on these interfaces
 * instead of on each other's classes. The class holds no fields, so each call is a fresh lookup,
 * and ARouter must be initialized before any getter runs. getSaasProvider alone chains two
 * lookups, reading the platform from the app provider first. The later getters add no routes of
 * their own.
 */
package com.mm.android.sdk;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.cloudapi.DeviceCloudApi;
import com.mm.android.routing.contract.CloudRecordDownloadProvider;
import com.mm.android.routing.contract.CompatibleProvider;
import com.mm.android.routing.contract.DeviceAddProvider;
import com.mm.android.routing.contract.DMSSDeviceCompatibleProvider;
import com.mm.android.routing.contract.DMSSDeviceFunProvider;
import com.mm.android.routing.contract.DMSSLocalDataProvider;
import com.mm.android.routing.contract.DMSSMainProvider;
import com.mm.android.routing.contract.DMSSPlayCompatibleProvider;
import com.mm.android.routing.contract.DecodeProvider;
import com.mm.android.routing.contract.FuncControlProvider;
import com.mm.android.routing.contract.P2PProvider;
import com.mm.android.routing.contract.AppProvider;
import com.mm.android.sdk.channel.ChannelCacheProvider;
import com.mm.android.sdk.device.DeviceCacheProvider;
import com.mm.android.sdk.device.DeviceProvider;
import com.mm.android.sdk.statistics.EventCollectionProvider;
import com.mm.android.sdk.statistics.StatisticsProvider;
import com.mm.android.sdk.message.ChannelMessageQuery;
import com.mm.android.sdk.message.PushConfigProvider;
import com.mm.android.sdk.record.RecordProvider;
import com.mm.android.sdk.user.AccountCustomProvider;
import com.mm.android.sdk.user.AccountProvider;

public class ProviderRouter
{

	public static RecordProvider getRecordProvider()
	{
		// The cast passes a null navigation result through unchanged, so callers can receive null.
		// An object that does not implement RecordProvider throws ClassCastException here instead,
		// and the same holds for every getter below.
		return (RecordProvider)ARouter.getInstance().build("/apiModule/provider/RecordProvider").navigation();
	}

	public static P2PProvider getP2PProvider()
	{
		return (P2PProvider)ARouter.getInstance().build("/apiModule/provider/P2PProvider").navigation();
	}

	public static ChannelCacheProvider getChannelCacheProvider()
	{
		return (ChannelCacheProvider)ARouter.getInstance().build("/apiModule/provider/ChannelCacheProvider").navigation();
	}

	public static DeviceProvider getDeviceProvider()
	{
		return (DeviceProvider)ARouter.getInstance().build("/apiModule/provider/DeviceProvider").navigation();
	}

	public static DeviceCacheProvider getDeviceCacheProvider()
	{
		// This getter uses the /LogicModule group while getDeviceProvider uses /apiModule. ARouter
		// takes the first path segment as the group, so each prefix must match the group the
		// provider registered under.
		return (DeviceCacheProvider)ARouter.getInstance().build("/LogicModule/provider/DeviceCacheProvider").navigation();
	}

	public static AppProvider getAppProvider()
	{
		// The path is matched exactly as written, upper-case APP included. getSaasProvider and
		// three alias getters all depend on it.
		return (AppProvider)ARouter.getInstance().build("/commonModule/provider/APPProvider").navigation();
	}

	public static FuncControlProvider getFuncControlProvider()
	{
		return (FuncControlProvider)ARouter.getInstance().build("/commonModule/provider/FuncControlProvider").navigation();
	}

	public static StatisticsProvider getStatisticsProvider()
	{
		return (StatisticsProvider)ARouter.getInstance().build("/apiModule/provider/StatisticsProvider").navigation();
	}

	// platform 101 is served by the DCloud provider, every other one by the Saas provider
	public static DeviceCloudApi getSaasProvider()
	{
		// Example: a getPlatform() of 101 navigates /SaasModule/provider/DCloudProvider, while 100
		// or any other value navigates /SaasModule/provider/SaasProvider. If getAppProvider()
		// returns null, getPlatform() throws NullPointerException before either route is built.
		return getAppProvider().getPlatform() == 101 ? (DeviceCloudApi)ARouter.getInstance().build("/SaasModule/provider/DCloudProvider").navigation() : (DeviceCloudApi)ARouter.getInstance().build("/SaasModule/provider/SaasProvider").navigation();
	}

	public static AccountProvider getUserProvider()
	{
		return (AccountProvider)ARouter.getInstance().build("/UserModule/provider/UserProvider").navigation();
	}

	public static AccountCustomProvider getApiAccountCustomProvider()
	{
		// This returns the same AccountCustomProvider type as getLogicAccountCustomProvider, but
		// through the /apiModule route instead of /LogicModule, so the two can return different
		// implementations.
		return (AccountCustomProvider)ARouter.getInstance().build("/apiModule/provider/AccountCustomProvider").navigation();
	}

	public static ChannelMessageQuery getMessageProvider()
	{
		return (ChannelMessageQuery)ARouter.getInstance().build("/MessageModule/provider/MessageProvider").navigation();
	}

	public static AccountCustomProvider getLogicAccountCustomProvider()
	{
		return (AccountCustomProvider)ARouter.getInstance().build("/LogicModule/provider/AccountCustomProvider").navigation();
	}

	public static PushConfigProvider getPushConfigProvider()
	{
		return (PushConfigProvider)ARouter.getInstance().build("/MessageModule/provider/PushConfigProvider").navigation();
	}

	public static DecodeProvider getDecodeProvider()
	{
		// The decoder and cloud record download providers sit under the lower-case /playModule
		// group, which is distinct from the /DMSSPlayModule group used by
		// getDMSSPlayCompatibleProvider.
		return (DecodeProvider)ARouter.getInstance().build("/playModule/provider/DecodeProvider").navigation();
	}

	public static CloudRecordDownloadProvider getCloudRecordDownloadProvider()
	{
		return (CloudRecordDownloadProvider)ARouter.getInstance().build("/playModule/provider/CloudRecordDownloadProvider").navigation();
	}

	public static DMSSLocalDataProvider getDMSSLocalDataProvider()
	{
		return (DMSSLocalDataProvider)ARouter.getInstance().build("/MainModule/provider/DMSSLocalDataProvider").navigation();
	}

	public static DMSSMainProvider getDMSSMainProvider()
	{
		return (DMSSMainProvider)ARouter.getInstance().build("/MainModule/provider/DMSSMainProvider").navigation();
	}

	public static CompatibleProvider getDMSSCompatibleProvider()
	{
		return (CompatibleProvider)ARouter.getInstance().build("/MainModule/provider/DMSSCompatibleProvider").navigation();
	}

	public static DMSSPlayCompatibleProvider getDMSSPlayCompatibleProvider()
	{
		return (DMSSPlayCompatibleProvider)ARouter.getInstance().build("/DMSSPlayModule/provider/DMSSPlayCompatibleProvider").navigation();
	}

	public static DMSSDeviceCompatibleProvider getDMSSDeviceCompatibleProvider()
	{
		return (DMSSDeviceCompatibleProvider)ARouter.getInstance().build("/DMSSDeviceModule/provider/DMSSDeviceCompatibleProvider").navigation();
	}

	public static DMSSDeviceFunProvider getDMSSDeviceFunProvider(){
		return (DMSSDeviceFunProvider)ARouter.getInstance().build("/DMSSDeviceModule/provider/DMSSDeviceFunProvider").navigation();
	}

	public static DeviceAddProvider getDeviceAddProvider() {
		return (DeviceAddProvider) ARouter.getInstance().build("/deviceaddmodule/provider/DeviceAddProvider").navigation();
	}

	public static EventCollectionProvider getEventCollectionProvider() {
		return (EventCollectionProvider)ARouter.getInstance().build("/EventCollectionModule/provider/EventCollectionProvider").navigation();
	}

	// The getters below are the other names the callers use for the providers above; each resolves
	// the same route as the getter it stands beside.

	public static DMSSLocalDataProvider getInstance() {
		// Returns the DMSSLocalDataProvider, not a ProviderRouter, and the four getters after it
		// resolve the same route.
		return getDMSSLocalDataProvider();
	}

	public static DMSSLocalDataProvider getLocalDataProvider() {
		return getDMSSLocalDataProvider();
	}

	public static DMSSLocalDataProvider getCore() {
		return getDMSSLocalDataProvider();
	}

	public static DMSSLocalDataProvider getUiProvider() {
		return getDMSSLocalDataProvider();
	}

	public static DMSSLocalDataProvider getPlatformProvider() {
		return getDMSSLocalDataProvider();
	}

	public static AccountCustomProvider getAccountProvider() {
		// Only the /apiModule AccountCustomProvider comes back here; the /LogicModule one needs
		// getLogicAccountCustomProvider.
		return getApiAccountCustomProvider();
	}

	public static DeviceCloudApi getDeviceApi() {
		// Delegating to getSaasProvider means the result switches on platform 101 too, as
		// getInitProvider and getMessageService do.
		return getSaasProvider();
	}

	public static DeviceCloudApi getInitProvider() {
		return getSaasProvider();
	}

	public static DMSSPlayCompatibleProvider getPlayProvider() {
		return getDMSSPlayCompatibleProvider();
	}

	public static DMSSPlayCompatibleProvider getPlayCompatibleProvider() {
		return getDMSSPlayCompatibleProvider();
	}

	public static DMSSPlayCompatibleProvider getSnapshotProvider() {
		return getDMSSPlayCompatibleProvider();
	}

	/** The alarm message queries of the cloud. */
	public static DeviceCloudApi getMessageService() {
		return getSaasProvider();
	}

	public static ChannelMessageQuery getPushMessageProvider() {
		// Resolves the MessageProvider route, not the PushConfigProvider route that
		// getPushConfigProvider uses.
		return getMessageProvider();
	}

	public static DMSSDeviceFunProvider getFunModuleProvider() {
		return getDMSSDeviceFunProvider();
	}

	public static AppProvider getErrorCodeProvider() {
		// Returns the whole AppProvider, whose two getErrorMessage overloads take an int code and
		// return a String.
		return getAppProvider();
	}

	public static AppProvider getCommonProvider() {
		return getAppProvider();
	}

	public static AppProvider getSettingProvider() {
		return getAppProvider();
	}

	public static AccountProvider getCloudProvider() {
		// Resolves /UserModule/provider/UserProvider as an AccountProvider and leaves the
		// DeviceCloudApi routes of getSaasProvider untouched.
		return getUserProvider();
	}

	public static StatisticsProvider getPlayStatistics() {
		// Uses the same /apiModule StatisticsProvider route, since this class declares no
		// play-specific statistics route.
		return getStatisticsProvider();
	}

	public static CompatibleProvider getCompatibleProvider() {
		return getDMSSCompatibleProvider();
	}

	public static DMSSMainProvider getMainProvider() {
		return getDMSSMainProvider();
	}

	public static DeviceProvider getDeviceInfoProvider() {
		return getDeviceProvider();
	}

	public static ChannelCacheProvider getChannelProvider() {
		return getChannelCacheProvider();
	}
}
