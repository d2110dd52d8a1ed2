/*
 * Stores and looks up IPlayerService instances by service name.
 */
package com.youku.oneplayer.api;

public interface PlayerServiceProvider {
    IPlayerService getService(String serviceName);

    void setService(String serviceName, IPlayerService service);
}
