package subscribers;

import eb.c_2;
import jb.d_2;

public final class ValueSubscriber<T> extends SubscriberBase<T, T>  implements d_2<T> {

    final d_2<? super T> self = this;

    public ValueSubscriber(c_2<T> observable) {
        super(observable);
    }

    /**
     * Every value is accepted and dropped; this subscriber takes no action per item.
     */
    @Override
    public void accept(T value) { }

}
