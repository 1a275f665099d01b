/*
 * Abstract base whose clean takes a certificate list and a String and returns a list. The
 * companion's get returns okhttp3's own CertificateChainCleaner, not this type, built by the
 * current okhttp Platform for the given trust manager.
 */
package app.tls;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.platform.Platform;

public abstract class CertificateChainCleaner {
    public static final Companion Companion = new Companion(null);

    public abstract List<Certificate> clean(List<? extends Certificate> list, String str);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes the marker only to delegate to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final okhttp3.internal.tls.CertificateChainCleaner get(X509TrustManager x509TrustManager) {
            Intrinsics.checkNotNullParameter(x509TrustManager, "trustManager");
            // Which cleaner is built is decided by the platform object, not
            // here.
            return Platform.Companion.get().buildCertificateChainCleaner(x509TrustManager);
        }
    }
}
