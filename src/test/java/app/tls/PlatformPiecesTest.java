/*
 * Checks two platform pieces under Robolectric. A certificate chain cleaner can be built from the
 * default trust manager. An Android10Platform, given a plain SSL socket, accepts the TLS setup
 * call, reports no selected protocol and permits cleartext to the host, and f.buildIfSupported()
 * returns null.
 */
package app.tls;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.security.KeyStore;
import java.util.Collections;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformPiecesTest {

    @Test
    public void cleanerComesFromThePlatform() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the default trust store; its first manager is then
        // cast to X509TrustManager.
        factory.init((KeyStore) null);

        assertNotNull(CertificateChainCleaner.Companion.get((X509TrustManager) factory.getTrustManagers()[0]));
    }

    @Test
    public void androidPlatformFindsNoAdapterForAPlainSocketAndAnswersCleartext() throws Exception {
        od.Android10Platform platform = new od.Android10Platform();
        // The socket is unconnected, so no handshake has run when the selected protocol is read.
        SSLSocket socket = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();

        platform.configureTlsExtensions(socket, "example.com", Collections.singletonList(Protocol.HTTP_2));

        assertNull(platform.getSelectedProtocol(socket));
        assertTrue(platform.isCleartextTrafficPermitted("example.com"));
        assertNull(od.Android10Platform.f.buildIfSupported());
    }
}
