/*
 * Keeps player services in a name-keyed HashMap: setService replaces any earlier service under the
 * same name, and getService returns null for a name never set.
 */
package com.youku.oneplayer;

import com.youku.kubus.Keep;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.oneplayer.api.PlayerServiceProvider;

import java.util.HashMap;
import java.util.Map;

@Keep
public class DefaultPlayerServiceProvider implements PlayerServiceProvider {
    private Map<String, IPlayerService> mServices = new HashMap<>();

    @Override
    public IPlayerService getService(String serviceName) {
        return mServices.get(serviceName);
    }

    @Override
    public void setService(String serviceName, IPlayerService service) {
        mServices.put(serviceName, service);
    }
}
