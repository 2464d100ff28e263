/*
 * Wraps HobbyRepository.fetchBootstrap in an Observable that runs the blocking call on the IO
 * scheduler and delivers its single ApiResponse on the Android main thread; each subscription
 * makes a new call.
 */
package unnamed;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedLoader {

    /**
     * Fetch the hobby list.
     */
    public Observable<ApiResponse> fetchDefault() {
        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                ApiResponse response = HobbyRepository.fetchBootstrap();
                subscriber.onNext(response);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
