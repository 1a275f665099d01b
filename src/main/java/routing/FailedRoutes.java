/*
 * Keeps a synchronized set of routes marked as failed: addFailure records a route, clearFailure
 * forgets it, and hasFailure reports whether it is still recorded.
 */
package routing;

import okhttp3.Route;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * Remembers failed routes until their failure is cleared.
 */
public final class FailedRoutes {
    /**
     * Insertion-ordered set, so adding a route twice stores it once and a single clearFailure
     * removes it.
     */
    private final Set<Route> failedRoutes = new LinkedHashSet<>();

    public final synchronized void clearFailure(Route route) {
        Intrinsics.checkNotNullParameter(route, "route");
        failedRoutes.remove(route);
    }

    public final synchronized void addFailure(Route failedRoute) {
        Intrinsics.checkNotNullParameter(failedRoute, "failedRoute");
        failedRoutes.add(failedRoute);
    }

    public final synchronized boolean hasFailure(Route route) {
        Intrinsics.checkNotNullParameter(route, "route");
        return failedRoutes.contains(route);
    }
}
