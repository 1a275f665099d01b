/*
 * Passes source values to the subscriber, dropping those that arrive while the subscriber has no
 * outstanding request; each dropped value goes to accept, which does nothing.
 */
package subscribers;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscriber;

public final class ValueSubscriber<T> extends SubscriberBase<T, T>  implements Consumer<T> {

    final Consumer<? super T> self = this;

    public ValueSubscriber(Flowable<T> observable) {
        super(observable);
    }

    @Override
    public void accept(T value) { }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.onBackpressureDrop(self).subscribe(subscriber);
    }

}
