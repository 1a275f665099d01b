package app.tls;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.X509TrustManager;

import lc.g_2;
import lc.m_2;

import tlsplatform.j_2;

public abstract class CertificateChainCleaner {
    /**
     * Shared factory. The constructor argument is ignored, so passing null is fine.
     */
    public static final a_2 a = new a_2(null);

    public abstract List<Certificate> clean(List<? extends Certificate> list, String str);

    public static final class a_2 {
        private a_2() {
        }

        public a_2(g_2 marker) {
            this();
        }

        public final CertificateChainCleaner a(X509TrustManager x509TrustManager) {
            m_2.f(x509TrustManager, "trustManager");
            // Which cleaner is built is decided by the tlsplatform.j_2.c platform object, not
            // here.
            return j_2.c.g().c(x509TrustManager);
        }
    }
}
