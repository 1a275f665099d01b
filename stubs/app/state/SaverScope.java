/*
 * Stand-in for Compose's SaverScope (Compose's Android artifacts are not served): the receiver a
 * Saver's save step runs in.
 */
package app.state;

public interface SaverScope {
}
