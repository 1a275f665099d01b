/*
 * Checks the failed-route record and the route exception. A route added as failed reports a
 * failure until it is cleared. An exception built from one IOException keeps that one as the first
 * and the latest added as the last. Each one added later is attached to the first as a suppressed
 * exception, in the order added.
 */
package routing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.util.Collections;

import javax.net.SocketFactory;

import okhttp3.Address;
import okhttp3.Authenticator;
import okhttp3.ConnectionSpec;
import okhttp3.Dns;
import okhttp3.Protocol;
import okhttp3.Route;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Under Robolectric: Kotlin's addSuppressed asks android.os.Build for the SDK level.
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    @Test
    public void failedRoutesRecordClearAndReportAFailure() {
        // Null SSL socket factory, hostname verifier and certificate pinner, with only the
        // cleartext spec, make a plain HTTP address on port 80.
        Address address = new Address("example.com", 80, Dns.SYSTEM, SocketFactory.getDefault(), null, null, null,
                Authenticator.NONE, null, Collections.singletonList(Protocol.HTTP_1_1),
                Collections.singletonList(ConnectionSpec.CLEARTEXT), ProxySelector.getDefault());
        // createUnresolved builds the socket address without a DNS lookup.
        Route route = new Route(address, Proxy.NO_PROXY, InetSocketAddress.createUnresolved("example.com", 80));
        FailedRoutes failedRoutes = new FailedRoutes();

        failedRoutes.addFailure(route);
        assertTrue(failedRoutes.hasFailure(route));
        failedRoutes.clearFailure(route);
        assertFalse(failedRoutes.hasFailure(route));
    }

    @Test
    public void routeExceptionKeepsTheFirstAndLastWithTheOthersSuppressed() {
        IOException first = new IOException("first");
        IOException second = new IOException("second");
        IOException third = new IOException("third");
        RouteException exception = new RouteException(first);

        exception.addConnectException(second);
        exception.addConnectException(third);

        assertSame(first, exception.getFirstConnectException());
        assertSame(third, exception.getLastConnectException());
        // The suppressed list holds only the ones added after construction, so the first itself
        // never appears in it.
        assertArrayEquals(new Throwable[]{second, third}, first.getSuppressed());
    }
}
