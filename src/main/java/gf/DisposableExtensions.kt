@file:JvmName("DisposableExtensions")

package gf

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Subscribes with an item handler and an error handler (in that order). Java calls it as
 * DisposableExtensions.subscribeBy(source, onNext, onError).
 */
fun <T> Observable<T>.subscribeBy(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    subscribe({ onNext(it) }, { onError(it) })

/**
 * Hands the subscription to the composite that disposes of it with its owner.
 */
fun Disposable.addTo(composite: CompositeDisposable): Disposable {
    composite.add(this)
    return this
}
