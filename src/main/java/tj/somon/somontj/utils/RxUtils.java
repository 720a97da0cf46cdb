/*
 * Builds retry handlers for both Observable and Flowable. Each upstream error becomes a delayed
 * tick that makes retryWhen resubscribe, until the count runs out and the error itself passes on
 * and ends the stream.
 */
package tj.somon.somontj.utils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Flowable;
import io.reactivex.Observable;

/** Retry policies for retryWhen. */
public final class RxUtils {
    private RxUtils() {
    }

    /** Resubscribes after [delay] up to [times] times; the error after that ends the stream. */
    public static Observable<Long> retryCount(Observable<? extends Throwable> errors, int times, long delay, TimeUnit unit) {
        // The counter is shared by every error of this one retry chain. With times 2, the first
        // and second errors each retry after the delay, and the third is rethrown.
        AtomicInteger count = new AtomicInteger();
        return errors.flatMap(error -> count.incrementAndGet() <= times
                ? Observable.timer(delay, unit)
                : Observable.<Long>error(error));
    }

    public static Flowable<Long> retryCount(Flowable<? extends Throwable> errors, int times, long delay, TimeUnit unit) {
        AtomicInteger count = new AtomicInteger();
        return errors.flatMap(error -> count.incrementAndGet() <= times
                ? Flowable.timer(delay, unit)
                : Flowable.<Long>error(error));
    }
}
