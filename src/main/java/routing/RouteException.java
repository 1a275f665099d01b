/*
 * Unchecked exception that gathers the connect failures of one attempt: the first IOException is
 * its cause, and each later one is attached as suppressed to that first exception and becomes the
 * last.
 */
package routing;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ExceptionsKt;

/**
 * Carries the first and the most recent connect exception; later ones are added with
 * {@link #addConnectException}.
 */
public final class RouteException extends RuntimeException {
  private final IOException firstConnectException;
  private IOException lastConnectException;

  public RouteException(IOException firstConnectException) {
    super(firstConnectException);
    Intrinsics.checkNotNullParameter(firstConnectException, "firstConnectException");
    this.firstConnectException = firstConnectException;
    // Both fields start at the same exception, so getLastConnectException returns the first one
    // until addConnectException is called.
    this.lastConnectException = firstConnectException;
  }

  public final void addConnectException(IOException e) {
    Intrinsics.checkNotNullParameter(e, "e");
    ExceptionsKt.addSuppressed(firstConnectException, e);
    lastConnectException = e;
  }

  public final IOException getFirstConnectException() {
    return firstConnectException;
  }

  public final IOException getLastConnectException() {
    return lastConnectException;
  }
}
