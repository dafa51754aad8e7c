/*
 * Tests VpnDetector.isVpnConnected against mocked network interfaces. A helper mocks one interface
 * with a name, a point-to-point flag and an up flag, and exposes it as the only interface the
 * system reports. The test then checks which combinations count as a VPN and that a failing
 * interface lookup yields false.
 */
package valtavia;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import org.junit.Test;
import org.mockito.MockedStatic;

public class VpnDetectorTest {

    /**
     * The static mock only lives inside the try block; closing it restores the real
     * NetworkInterface so calls that follow are not affected.
     */
    private static boolean connectedWith(String name, boolean pointToPoint, boolean up) throws Exception {
        NetworkInterface networkInterface = mock(NetworkInterface.class);
        when(networkInterface.getName()).thenReturn(name);
        when(networkInterface.isPointToPoint()).thenReturn(pointToPoint);
        when(networkInterface.isUp()).thenReturn(up);
        try (MockedStatic<NetworkInterface> interfaces = mockStatic(NetworkInterface.class)) {
            interfaces.when(NetworkInterface::getNetworkInterfaces)
                    .thenReturn(Collections.enumeration(Collections.singletonList(networkInterface)));
            return VpnDetector.isVpnConnected();
        }
    }

    @Test
    public void isVpnConnectedOnlyForUpPointToPointVpnInterfaces() throws Exception {
        // The first three names pass only because point-to-point and up are both true; each of the
        // next three cases breaks one condition.
        assertEquals(true, connectedWith("tun0", true, true));
        assertEquals(true, connectedWith("ppp0", true, true));
        assertEquals(true, connectedWith("ipsec0", true, true));
        assertEquals(false, connectedWith("tun0", true, false));
        assertEquals(false, connectedWith("ppp0", false, true));
        assertEquals(false, connectedWith("eth0", true, true));
        // A SocketException from the lookup must come back as false rather than escape from the
        // detector.
        try (MockedStatic<NetworkInterface> interfaces = mockStatic(NetworkInterface.class)) {
            interfaces.when(NetworkInterface::getNetworkInterfaces).thenThrow(new SocketException("no interfaces"));
            assertEquals(false, VpnDetector.isVpnConnected());
        }
    }
}
