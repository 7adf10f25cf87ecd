/*
 * Supplies an RxJava transformer, applied with compose(), that subscribes and disposes on the io
 * scheduler and delivers emissions on the Android main thread.
 */
package app.network2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class SchedulerTransformers {
    /**
     * Each call builds a new transformer; the type parameter lets one method serve any Observable
     * element type.
     */
    public static <T> ObservableTransformer<T, T> applyIoMainSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The io scheduler serves both subscribing and unsubscribing.
                return upstream
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }
}
