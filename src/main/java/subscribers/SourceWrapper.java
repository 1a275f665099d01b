package subscribers;

import eb.c_2;
import eb.f_2;

/**
 * Keeps the source passed at construction in a final field and adds nothing else.
 */
public final class SourceWrapper<T> extends c_2<T> {

    private final f_2<T> source;

    public SourceWrapper(f_2<T> source) {
        this.source = source;
    }

}
