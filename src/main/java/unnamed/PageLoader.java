/*
 * Wraps three blocking ArticleApi requests in Observables. Each runs its call on the IO scheduler
 * only when subscribed and delivers the single ApiResponse on the Android main thread; every new
 * subscription repeats the request.
 */
package unnamed;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PageLoader {

    /**
     * Load a page of comments for an article.
     */
    public static Observable<ApiResponse> loadPage(final String articleId, final int page, final boolean isRefresh) {
        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                // page and isRefresh are passed through unchanged, so any paging arithmetic is
                // left to ArticleApi.getArticleComments.
                ApiResponse response = ArticleApi.getArticleComments(articleId, page, isRefresh);
                subscriber.onNext(response);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Load an article detail.
     */
    public static Observable<ApiResponse> loadByKey(final String key) {
        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                subscriber.onNext(ArticleApi.getArticleDetail(key));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Load tips of the given type.
     */
    public static Observable<ApiResponse> loadByType(final int type) {
        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                subscriber.onNext(ArticleApi.getTips(type));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
