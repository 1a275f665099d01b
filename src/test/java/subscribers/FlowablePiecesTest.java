/*
 * Checks that SourceWrapper passes on an Observable's values and its completion, and that
 * ValueSubscriber over range(1, 5) delivers only the 2 values first requested. A later request for
 * 3 more adds no values, yet the stream still completes.
 */
package subscribers;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import org.junit.Test;

public class FlowablePiecesTest {

    @Test
    public void sourceWrapperEmitsTheObservablesValues() {
        new SourceWrapper<>(Observable.just(1, 2, 3)).test().assertValues(1, 2, 3).assertComplete();
    }

    @Test
    public void valueSubscriberPassesWhatIsRequestedAndDropsTheRest() {
        new ValueSubscriber<>(Flowable.range(1, 5)).test(2).assertValues(1, 2).requestMore(3).assertValues(1, 2)
                .assertComplete();
    }
}
