/*
 * Wraps two blocking calls in Observables: reading image albums through ImageAlbumLoader, and
 * sending a path through HobbyRepository. Each call runs on an RxJava IO thread and hands its
 * single result to the Android main thread. Nothing runs until a subscriber attaches, and each new
 * subscription repeats the work.
 */
package unnamed;

import android.content.Context;

import com.belrelia.tunhuoji.model.ImageAlbumModel;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumRepository {

    /**
     * The Context is captured and used on the IO thread when the load runs, not when this method
     * is called.
     */
    public static Observable<List<ImageAlbumModel>> loadAlbums(final Context context) {
        return Observable.create(new Observable.OnSubscribe<List<ImageAlbumModel>>() {
            @Override
            public void call(Subscriber<? super List<ImageAlbumModel>> subscriber) {
                List<ImageAlbumModel> albums = ImageAlbumLoader.loadAlbums(context);
                subscriber.onNext(albums);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * jsonPath is passed unchanged to HobbyRepository.sendFeedback; the result is emitted once on
     * the main thread.
     */
    public static Observable<ApiResponse> fetchConfig(final String jsonPath) {
        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                ApiResponse response = HobbyRepository.sendFeedback(jsonPath);
                subscriber.onNext(response);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
