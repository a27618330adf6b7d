package tr.com.cyriro.benimaudim.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Device helpers.
 */
public final class Tools {

    private Tools() {
    }

    /**
     * The device's own IPv4 address, read from its network interfaces without any traffic.
     *
     * @return the first address that is not a loopback one, or "" when there is none
     */
    public static String getIPAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // No interface could be read.
        }
        return "";
    }
}
