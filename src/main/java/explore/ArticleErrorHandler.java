/*
 * Logs a failed article load: the Kotlin one-argument function form passes the Throwable to
 * handle, which writes its message through the logger and then returns Unit.
 */
package explore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import logging.Logger;

final class ArticleErrorHandler extends Lambda implements Function1 {
    public static final ArticleErrorHandler INSTANCE = new ArticleErrorHandler();

    ArticleErrorHandler() {
        super(1);
    }

    public final void handle(Throwable e) {
        Logger.Companion.log("Error while getting article thingies " + e.getMessage());
    }

    /**
     * The argument is cast to Throwable, so passing any other type raises ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        handle((Throwable) o);
        return Unit.INSTANCE;
    }
}
