/*
 * Lists travel whole in both directions, with no per-server calls, so changing one server means
 * passing the full list.
 */
package com.mm.android.routing.contract;

import com.mm.android.mobilecommon.base.IBaseProvider;
import com.mm.android.mobilecommon.entity.ServerInfo;

import java.util.List;

/**
 * The P2P servers the app knows, kept between runs.
 */
public interface P2PProvider extends IBaseProvider {
    List<ServerInfo> getServerList();

    void saveServerList(List<ServerInfo> servers);

    void updateServerList(List<ServerInfo> servers);
}
