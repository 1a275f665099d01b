package routing;

import fd.f0_2;

import java.util.LinkedHashSet;
import java.util.Set;

import lc.m_2;

/**
 * Remembers failed routes until their failure is cleared.
 */
public final class FailedRoutes {
    /**
     * Insertion order is kept. Adding a route already present changes nothing, and clearing an
     * absent route does nothing.
     */
    private final Set<f0_2> failedRoutes = new LinkedHashSet<>();

    /**
     * All three methods lock this object, so the set is only touched under that monitor.
     */
    public final synchronized void clearFailure(f0_2 route) {
        m_2.f(route, "route");
        failedRoutes.remove(route);
    }

    public final synchronized void addFailure(f0_2 failedRoute) {
        m_2.f(failedRoute, "failedRoute");
        failedRoutes.add(failedRoute);
    }

    public final synchronized boolean hasFailure(f0_2 route) {
        m_2.f(route, "route");
        return failedRoutes.contains(route);
    }
}
