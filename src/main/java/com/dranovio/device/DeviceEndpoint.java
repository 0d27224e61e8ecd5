/*
 * Holds a device's uid, port, channel and address, and counts two endpoints as equal when their
 * uid strings match.
 */
package com.dranovio.device;

import java.net.InetAddress;

public final class DeviceEndpoint {
    public String uid;
    public int port;
    public int channel;
    public InetAddress address;

    @Override
    public final boolean equals(Object obj) {
        return ((DeviceEndpoint) obj).uid.equals(this.uid);
    }
}
