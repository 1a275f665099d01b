package subscribers;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import org.reactivestreams.Subscriber;

/**
 * A Flowable that emits the values of the Observable passed at construction.
 */
public final class SourceWrapper<T> extends Flowable<T> {

    private final Observable<T> source;

    public SourceWrapper(Observable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.toFlowable(BackpressureStrategy.MISSING).subscribe(subscriber);
    }

}
