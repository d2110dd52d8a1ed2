/*
 * Stand-in for the TV projection (DLNA) device description: no device is ever found here, so no
 * Client is created by the stand-in; the type carries what the player shows about a device.
 */
package com.youku.multiscreen;

public class Client {
    private String name;
    private String manufacturer;
    private String model;
    private String devFrom;
    private int bucket;

    public String getName() {
        return name;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getDevFrom() {
        return devFrom;
    }

    public int getBucket() {
        return bucket;
    }
}
