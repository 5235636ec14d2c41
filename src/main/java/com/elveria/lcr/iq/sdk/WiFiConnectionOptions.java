package com.elveria.lcr.iq.sdk;

/**
 * A device reached over TCP at host and port.
 */
public class WiFiConnectionOptions extends ConnectionOptions {
    private final String host;
    private final Integer port;

    public WiFiConnectionOptions(String host, Integer port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() { return host; }
    public Integer getPort() { return port; }
}
