/*
 * Supplies one shared transformer that subscribes on the IO scheduler and delivers results on the
 * Android main thread, typically applied with compose().
 */
package rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    private ObservableTransformer transformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable observable) {
            return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    private RxSchedulers() {

    }

    public static RxSchedulers getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final RxSchedulers instance = new RxSchedulers();
    }


    /**
     * Returns its argument unchanged. It only gives the raw transformer a generic type through an
     * unchecked conversion.
     */
    public static <T> ObservableTransformer<T, T> wrapTransformer(ObservableTransformer transformer) {
        return transformer;
    }

    public ObservableTransformer getTransformer() {
        return transformer;
    }


}
