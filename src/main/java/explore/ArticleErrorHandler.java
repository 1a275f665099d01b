package explore;

import of.Logger;

/**
 * Shared stateless error callback that only logs the message.
 */
final class ArticleErrorHandler extends lc.n_2 implements kc.l_2 {
    public static final ArticleErrorHandler INSTANCE = new ArticleErrorHandler();

    ArticleErrorHandler() {
        super(1);
    }

    public final void handle(Throwable e) {
        Logger.INSTANCE.log("Error while getting article thingies " + e.getMessage());
    }

    /**
     * Called with each error. An argument that is not a Throwable fails the cast.
     */
    @Override
    public Object o(Object o) {
        handle((Throwable) o);
        return yb.x_2.a;
    }
}
