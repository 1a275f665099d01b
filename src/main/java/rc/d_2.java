package rc;

/**
 * Combines a_2 and yb.c_2 and declares no members of its own.
 */
public interface d_2<R> extends a_2<R>, yb.c_2<R> {

}
