/*
 * Holds a port range and a flags bit mask for port allocation. Each flag is a distinct power of
 * two, so flags are combined with bitwise OR; for example, DISABLE_UDP | DISABLE_TCP is 9. Both
 * ports default to 0 and the flags default to 0.
 */
package org.webrtc;

public class PortAllocator {

    public static final int PORTALLOCATOR_DISABLE_UDP = 1;
    public static final int PORTALLOCATOR_DISABLE_STUN = 2;
    public static final int PORTALLOCATOR_DISABLE_RELAY = 4;
    public static final int PORTALLOCATOR_DISABLE_TCP = 8;
    public static final int PORTALLOCATOR_ENABLE_SHARED_SOCKET = 256;
    public static final int PORTALLOCATOR_ENABLE_STUN_RETRANSMIT_ATTRIBUTE = 512;
    public static final int PORTALLOCATOR_DISABLE_ADAPTER_ENUMERATION = 1024;
    public static final int PORTALLOCATOR_DISABLE_DEFAULT_LOCAL_CANDIDATE = 2048;
    public static final int PORTALLOCATOR_DISABLE_UDP_RELAY = 4096;
    public static final int PORTALLOCATOR_DISABLE_COSTLY_NETWORKS = 8192;
    public static final int PORTALLOCATOR_ENABLE_IPV6_ON_WIFI = 16384;
    public static final int PORTALLOCATOR_ENABLE_ANY_ADDRESS_PORTS = 32768;
    public static final int PORTALLOCATOR_ENABLE_IPV6 = 64;
    public static final int PORTALLOCATOR_DISABLE_LINK_LOCAL_NETWORKS = 65536;

    public static final int kDefaultPortAllocatorFlags = 0;

    private int min_port_ = 0;
    private int max_port_ = 0;
    private int flags_ = kDefaultPortAllocatorFlags;

    /**
     * Rejects min greater than max and keeps the old range; equal bounds are accepted, and
     * negative values are not checked.
     */
    public boolean setPortRange(int min_port, int max_port) {
        if(min_port > max_port)
            return false;

        this.min_port_ = min_port;
        this.max_port_ = max_port;
        return true;
    }

    public int min_port() { return min_port_;}
    public int max_port() { return max_port_;}

    /**
     * Replaces the whole mask, so a caller adding one flag must OR it into flags() first.
     */
    public void set_flags(int flags) { flags_ = flags;};
    public int flags() {return flags_;}
}
