package app.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/** Emits one value on the main thread after a pause. */
public class RxDelay {

    public static <T> Observable<T> emitAfter(long ms, T value) {
        return Observable.just(value).delay(ms, TimeUnit.MILLISECONDS, RxSchedulers.mainThread());
    }
}
