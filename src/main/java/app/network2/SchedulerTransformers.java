package app.network2;

import io.reactivex.i;
import io.reactivex.l;
import io.reactivex.m;

public class SchedulerTransformers {
    /**
     * Generic, so one call serves any element type; every call builds a new instance.
     */
    public static <T> m<T, T> applyIoMainSchedulers() {
        return new m<T, T>() {
            @Override
            public l<T> a(i<T> upstream) {
                // The same b() result goes to both n and p.
                return upstream
                        .n(io.reactivex.y.a.b())
                        .p(io.reactivex.y.a.b())
                        .i(io.reactivex.r.b.a.a());
            }
        };
    }
}
