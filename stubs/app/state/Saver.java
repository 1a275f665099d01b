/*
 * Stand-in for Compose's Saver interface (Compose's Android artifacts are not served): turns a
 * value into a saveable one and back.
 */
package app.state;

public interface Saver<Original, Saveable> {

    Saveable save(SaverScope scope, Original value);

    Original restore(Saveable value);
}
