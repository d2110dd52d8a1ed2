/*
 * Gives OkHttp a Dns whose lookups always resolve the host held by the supplied MtopRequest,
 * returning all of that host's addresses.
 */
package com.youku.network.call;

import com.youku.network.MtopRequest;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

class DnsResolver implements Dns {

    final CallConfig callFactory;
    final MtopRequest hostInfo;

    DnsResolver(CallConfig sourceCall, MtopRequest hostInfo) {
        this.callFactory = sourceCall;
        this.hostInfo = hostInfo;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {

        // 忽略传入的hostname，按hostInfo提供的主机解析
        return Arrays.asList(InetAddress.getAllByName(this.hostInfo.getHost()));

    }


}
