/*
 * Builds ARouter's route table by hand. register creates an instance, addAll calls route once per
 * path, and route files each RouteMeta under a group taken from its path. register then hands each
 * group to ARouter as a separate route group, in the order in which each group first appeared.
 * register must run before any caller looks up these paths.
 */
package com.mm.android.direct.gdmssphone;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.DeviceFunctionCombineActivity;
import com.mm.android.devicemodule.provider.DMSSDeviceCompatibleProviderImpl;
import com.mm.android.devicemodule.provider.DMSSDeviceFunProviderImpl;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The one place where the program registers its ARouter paths, each to the class that its caller expects.
 * Paths stay as the callers write them, stray spaces included. ARouter groups a route by the first segment
 * of its path, so the routes are handed over one group at a time.
 */
final class AppRoutes {

    /**
     * Maps a group name to its routes, keyed by path. The outer LinkedHashMap keeps the order of
     * groups, and the inner HashMap keeps no order of paths.
     */
    private final Map<String, Map<String, RouteMeta>> groups = new LinkedHashMap<>();

    private AppRoutes() {
    }

    static void register() {
        AppRoutes routes = new AppRoutes();
        routes.addAll();
        for (final Map<String, RouteMeta> group : routes.groups.values()) {
            // Each lambda copies one group's routes into the map ARouter passes in; a path already
            // there is overwritten.
            ARouter.getInstance().addRouteGroup(atlas -> atlas.putAll(group));
        }
    }

    private void addAll() {
        // [shared]
        route(RouteType.PROVIDER, "/apiModule/provider/P2PProvider", com.mm.android.sdk.p2p.P2PServerListProvider.class);
        route(RouteType.PROVIDER, "/apiModule/provider/StatisticsProvider", com.mm.android.sdk.statistics.PlayStatisticsProvider.class);
        route(RouteType.PROVIDER, "/EventCollectionModule/provider/EventCollectionProvider", com.mm.android.sdk.statistics.EventCollector.class);

        // [cloud]
        route(RouteType.PROVIDER, "/SaasModule/provider/SaasProvider", com.mm.android.cloud.CloudServiceImpl.class);
        route(RouteType.PROVIDER, "/SaasModule/provider/DCloudProvider", com.mm.android.cloud.CloudDeviceService.class);
        route(RouteType.PROVIDER, "/LogicModule/provider/DeviceCacheProvider", com.cloud.provider.DeviceCacheProvider.class);

        // [shell]
        route(RouteType.PROVIDER, "/commonModule/provider/APPProvider", com.mm.android.phone.provider.AppProvider.class);
        route(RouteType.PROVIDER, "/MainModule/provider/DMSSLocalDataProvider", com.mm.android.bridge.AppConfigBridge.class);
        route(RouteType.PROVIDER, "/MainModule/provider/DMSSMainProvider", com.mm.android.bridge.NavigationBridge.class);
        route(RouteType.PROVIDER, "/MainModule/provider/DMSSCompatibleProvider", com.mm.android.phone.ModuleNavigator.class);
        route(RouteType.PROVIDER, "/apiModule/provider/ChannelCacheProvider", com.mm.android.base.provider.ChannelInfoProvider.class);
        route(RouteType.PROVIDER, "/apiModule/provider/AccountCustomProvider", com.mm.android.base.provider.AccountProvider.class);
        // The same class is registered under two groups, so callers using either path reach it.
        route(RouteType.PROVIDER, "/LogicModule/provider/AccountCustomProvider", com.mm.android.base.provider.AccountProvider.class);
        route(RouteType.PROVIDER, "/apiModule/provider/RecordProvider", com.mm.android.base.provider.RecordProvider.class);
        route(RouteType.PROVIDER, "/apiModule/provider/DeviceProvider", com.mm.android.base.provider.DeviceInfoProvider.class);
        route(RouteType.ACTIVITY, "/app/activity/MainActivity", com.mm.android.phone.main.CCTVMainActivity.class);

        // [user]
        route(RouteType.PROVIDER, "/UserModule/provider/UserProvider", com.mm.android.usermodule.provider.UserProvider.class);
        route(RouteType.ACTIVITY, "/UserModule/activity/UserLoginActivity", com.mm.android.usermodule.login.UserLoginActivity.class);
        route(RouteType.ACTIVITY, "/UserModule/activity/AccountInfoExportActivity", com.mm.android.usermodule.account.AccountInfoExportActivity.class);
        route(RouteType.ACTIVITY, "/UserModule/activity/AccountCancellationActivity", com.mm.android.usermodule.account.AccountCancellationActivity.class);

        // [devices]
        route(RouteType.PROVIDER, "/DMSSDeviceModule/provider/DMSSDeviceFunProvider", DMSSDeviceFunProviderImpl.class);
        route(RouteType.PROVIDER, "/DMSSDeviceModule/provider/DMSSDeviceCompatibleProvider", DMSSDeviceCompatibleProviderImpl.class);
        // The space after "activity/" is part of the path, so callers must include it; a lookup
        // without it finds no route.
        route(RouteType.ACTIVITY, "/DeviceModule/activity/ DeviceFunctionCombineActivity", DeviceFunctionCombineActivity.class);

        // [hubs]

        // [add]
        route(RouteType.ACTIVITY, "/deviceaddmodule/activity/AddDeviceActivity", com.mm.android.deviceaddphone.activity.AddDeviceActivity.class);
        route(RouteType.PROVIDER, "/deviceaddmodule/provider/DeviceAddProvider", com.mm.android.deviceaddbase.provider.AddDeviceRouter.class);

        // [messages]
        route(RouteType.PROVIDER, "/MessageModule/provider/MessageProvider", com.mm.android.messagemodule.provider.MessageProvider.class);
        route(RouteType.PROVIDER, "/MessageModule/provider/PushConfigProvider", com.mm.android.messagemodule.provider.PushConfigProviderImpl.class);
        route(RouteType.ACTIVITY, "/MainModule/activity/PushEventsTabActivity", com.mm.android.messagemodule.phone.EventsTabActivity.class);
        // Two paths lead to the same events activity, each as its own route.
        route(RouteType.ACTIVITY, "/MainModule/activity/DoorPushEventsTabActivityPath", com.mm.android.messagemodule.phone.EventsTabActivity.class);

        // [play]
        route(RouteType.PROVIDER, "/DMSSPlayModule/provider/DMSSPlayCompatibleProvider", com.mm.android.playmodule.provider.DMSSPlayCompatibleProviderImpl.class);
        route(RouteType.PROVIDER, "/playModule/provider/CloudRecordDownloadProvider", com.mm.android.playmodule.provider.CloudRecordDownloadProviderImpl.class);
        route(RouteType.PROVIDER, "/playModule/provider/DecodeProvider", com.mm.android.playmodule.provider.DecodeProviderImpl.class);
        // These paths also contain a space after "activity/", which callers must match exactly.
        route(RouteType.ACTIVITY, "/DMSSPlayModule/activity/ DoorCallingActivity", com.mm.android.playphone.preview.door.DoorCallingActivity.class);
        route(RouteType.ACTIVITY, "/DMSSPlayModule/activity/ DMSSFilePlayActivity", com.mm.android.playphone.pfile.DMSSFilePlayActivity.class);
    }

    private void route(RouteType type, String path, Class<?> destination) {
        // The group is the text between the first and second slash:
        // "/apiModule/provider/P2PProvider" gives "apiModule". A path without a second slash makes
        // indexOf return -1, and substring then throws.
        String group = path.substring(1, path.indexOf('/', 1));
        Map<String, RouteMeta> routes = groups.get(group);
        // The first route of a group creates that group's map.
        if (routes == null) {
            routes = new HashMap<>();
            groups.put(group, routes);
        }
        // Adding the same path again replaces the earlier RouteMeta. The remaining arguments pass
        // no parameter-type map, priority -1 and extra Integer.MIN_VALUE.
        routes.put(path, RouteMeta.build(type, destination, path, group, null, -1, Integer.MIN_VALUE));
    }
}
