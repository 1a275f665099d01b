package subscribers;

import io.reactivex.Flowable;

/**
 * A Flowable operator over an upstream Flowable, which it keeps in source.
 */
public abstract class SubscriberBase<T, R> extends Flowable<R> {

    protected final Flowable<T> source;

    SubscriberBase(Flowable<T> source) {
        this.source = source;
    }
}
