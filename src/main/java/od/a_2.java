package od;

import android.annotation.SuppressLint;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import fd.a0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import pd.k_2;

/**
 * Platform variant that hands socket work to the first adapter claiming the socket; a_3 builds it
 * only when supported is true.
 */
public final class a_2 extends j_2 {

    public static final a_3 f = new a_3(null);
    /**
     * Evaluated once at class load and never rechecked; requires j_2.c.h() and API level 29 or
     * above.
     */
    private static final boolean supported = j_2.c.h() && Build.VERSION.SDK_INT >= 29;
    private final List<k_2> adapters;

    public a_2() {
        List<k_2> arrayList;
        // Candidate order is priority order, since e and g stop at the first adapter whose a()
        // accepts the socket.
        Iterable candidates = zb.q_2.l(new k_2[]{pd.a_2.a.a(), new pd.j_2(pd.f_2.g.d()), new pd.j_2(pd.i_2.b.a()), new pd.j_2(pd.g_2.b.a())});
        arrayList = new ArrayList<>();
        // only the adapters that report themselves as usable are kept
        for (Object obj : candidates) {
            if (((k_2) obj).b()) {
                arrayList.add((k_2) obj);
            }
        }
        // May end up empty; then e configures nothing and g returns null.
        this.adapters = arrayList;
    }

    public static final boolean p() {
        return supported;
    }

    @Override
    public rd.c_2 c(X509TrustManager trustManager) {
        Intrinsics.checkNotNullParameter(trustManager, "trustManager");
        rd.c_2 cleaner = pd.b_2.d.a(trustManager);
        // Falls back to the superclass result only when pd.b_2.d.a yields null for this trust
        // manager.
        return cleaner == null ? super.c(trustManager) : cleaner;
    }

    @Override
    public void e(SSLSocket sslSocket, String hostname, List<? extends a0_2> protocols) {
        k_2 candidate;
        // hostname is not checked and may be null; it is passed unchanged to the chosen adapter.
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        Iterator<k_2> it = this.adapters.iterator();
        while (true) {
            if (!it.hasNext()) {
                candidate = null;
                break;
            }
            candidate = it.next();
            if (candidate.a(sslSocket)) {
                break;
            }
        }
        k_2 selected = candidate;
        // When no adapter claims the socket, the call returns without configuring it.
        if (selected != null) {
            selected.d(sslSocket, hostname, protocols);
        }
    }

    @Override
    public String g(SSLSocket sslSocket) {
        k_2 candidate;
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        Iterator<k_2> it = this.adapters.iterator();
        while (true) {
            if (!it.hasNext()) {
                candidate = null;
                break;
            }
            candidate = it.next();
            if (candidate.a(sslSocket)) {
                break;
            }
        }
        k_2 selected = candidate;
        // No adapter claims the socket, so null is returned without asking any adapter.
        if (selected == null) {
            return null;
        }
        return selected.c(sslSocket);
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean i(String hostname) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }

    public static final class a_3 {
        private a_3() {
        }

        public a_3(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final j_2 a() {
            // Returns null when unsupported, so callers must check the result before use.
            if (b()) {
                return new a_2();
            }
            return null;
        }

        public final boolean b() {
            return a_2.p();
        }
    }
}
