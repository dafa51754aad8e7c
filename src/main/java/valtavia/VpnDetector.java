package valtavia;

import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Networking helpers for VPN shortcut.
 */
public abstract class VpnDetector {

    /**
     * Best-effort VPN connectivity check via active network interfaces.
     * Looks for point-to-point interfaces that are up and whose names start with tun, ppp or ipsec.
     */
    public static boolean isVpnConnected() {
        // Any failure while listing interfaces, including a null enumeration, ends in the catch
        // and reports no VPN.
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                final String name = networkInterface.getName().toLowerCase();
                // A name prefix alone is not enough: the interface must also be point-to-point and
                // up, so a matching interface that is down is skipped.
                if (name.startsWith("tun") && networkInterface.isPointToPoint() && networkInterface.isUp()) {
                    return true;
                }
                if (name.startsWith("ppp") && networkInterface.isPointToPoint() && networkInterface.isUp()) {
                    return true;
                }
                if (name.startsWith("ipsec") && networkInterface.isPointToPoint() && networkInterface.isUp()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
