/*
 * Supplies OkHttp's TLS platform hooks for Android API 29 and later. The constructor probes a
 * fixed list of socket adapters once and keeps those that report support; configureTlsExtensions
 * and getSelectedProtocol then route each SSLSocket to the first kept adapter that matches it.
 * Certificate chain cleaning prefers the Android cleaner and falls back to the base Platform one,
 * and cleartext checks go to the system NetworkSecurityPolicy. The companion a_3 creates an
 * instance only when the static supported flag is true.
 */
package od;

import android.annotation.SuppressLint;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner;
import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.Android10SocketAdapter;
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter;
import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import okhttp3.internal.tls.CertificateChainCleaner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;


public final class Android10Platform extends Platform {

    /**
     * Companion instance; its buildIfSupported is the factory path that checks the API level.
     */
    public static final a_3 f = new a_3(null);
    /**
     * Evaluated once at class load and never rechecked; requires Platform.Companion.isAndroid() and API level 29 or
     * above.
     */
    private static final boolean supported = Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29;
    /**
     * Filled once in the constructor and never changed; it may be empty, in which case TLS
     * extension setup does nothing and getSelectedProtocol returns null.
     */
    private final List<SocketAdapter> adapters;

    public Android10Platform() {
        List<SocketAdapter> arrayList;
        // Candidate order is priority order, since configureTlsExtensions and getSelectedProtocol stop at the first adapter whose matchesSocket()
        // accepts the socket.
        Iterable candidates = kotlin.collections.CollectionsKt.listOfNotNull(new SocketAdapter[]{Android10SocketAdapter.Companion.buildIfSupported(), new DeferredSocketAdapter(AndroidSocketAdapter.Companion.getPlayProviderFactory()), new DeferredSocketAdapter(ConscryptSocketAdapter.Companion.getFactory()), new DeferredSocketAdapter(BouncyCastleSocketAdapter.Companion.getFactory())});
        arrayList = new ArrayList<>();
        // only the adapters that report themselves as usable are kept
        for (Object obj : candidates) {
            if (((SocketAdapter) obj).isSupported()) {
                arrayList.add((SocketAdapter) obj);
            }
        }
        this.adapters = arrayList;
    }

    public static final boolean isSupported() {
        return supported;
    }

    @Override
    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        Intrinsics.checkNotNullParameter(trustManager, "trustManager");
        // A null result means the Android cleaner is unavailable for this trust manager, so the
        // base Platform implementation is used instead.
        CertificateChainCleaner cleaner = AndroidCertificateChainCleaner.Companion.buildIfSupported(trustManager);
        return cleaner == null ? super.buildCertificateChainCleaner(trustManager) : cleaner;
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
        SocketAdapter candidate;
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        // Linear search for the first adapter whose matchesSocket accepts the socket; if the list
        // runs out without a match, candidate is null.
        Iterator<SocketAdapter> it = this.adapters.iterator();
        while (true) {
            if (!it.hasNext()) {
                candidate = null;
                break;
            }
            candidate = it.next();
            if (candidate.matchesSocket(sslSocket)) {
                break;
            }
        }
        SocketAdapter selected = candidate;
        // With no matching adapter the socket is left unconfigured and no error is raised.
        if (selected != null) {
            selected.configureTlsExtensions(sslSocket, hostname, protocols);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        SocketAdapter candidate;
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        Iterator<SocketAdapter> it = this.adapters.iterator();
        while (true) {
            if (!it.hasNext()) {
                candidate = null;
                break;
            }
            candidate = it.next();
            if (candidate.matchesSocket(sslSocket)) {
                break;
            }
        }
        SocketAdapter selected = candidate;
        // Null is returned when no kept adapter matches this socket.
        if (selected == null) {
            return null;
        }
        return selected.getSelectedProtocol(sslSocket);
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean isCleartextTrafficPermitted(String hostname) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }

    public static final class a_3 {
        private a_3() {
        }

        public a_3(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns null on older Android or off Android, so callers must handle null.
         */
        public final Platform buildIfSupported() {
            if (b()) {
                return new Android10Platform();
            }
            return null;
        }

        /**
         * Same value as isSupported, fixed at class load.
         */
        public final boolean b() {
            return Android10Platform.isSupported();
        }
    }
}
