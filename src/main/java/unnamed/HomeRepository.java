/*
 * Exposes home-screen data as Observables that work on an RxJava IO thread and deliver one value
 * on the Android main thread. fetchIndex triggers the network call in HomeApi, which refreshes
 * ListCache. The four list methods only read ListCache and make no request, so they return
 * whatever the last index or hot-list fetch stored. A caller wanting fresh lists therefore has to
 * let fetchIndex emit before subscribing to them.
 */
package unnamed;

import com.belrelia.tunhuoji.model.BannerModel;
import com.belrelia.tunhuoji.model.DiscountModel;
import com.belrelia.tunhuoji.model.MainHotListModel;
import com.belrelia.tunhuoji.model.QualityModel;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeRepository {

    /**
     * Work is deferred until subscription, and each subscriber causes another
     * HobbyRepository.fetchVersion call.
     */
    public Observable<ApiResponse> fetchSettings() {
        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                ApiResponse response = HobbyRepository.fetchVersion();
                subscriber.onNext(response);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse> fetchIndex() {
        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                // HomeApi.fetchIndex catches exceptions itself, so a failure arrives here as an
                // ApiResponse with code "111" rather than through onError.
                ApiResponse response = HomeApi.fetchIndex();
                subscriber.onNext(response);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<BannerModel>> fetchBanners() {
        return Observable.create(new Observable.OnSubscribe<List<BannerModel>>() {
            @Override
            public void call(Subscriber<? super List<BannerModel>> subscriber) {
                // Reads the cache only, so the result is as recent as the last fetchIndex that
                // parsed a model.
                List<BannerModel> list = ListCache.load(BannerModel.class);
                subscriber.onNext(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<DiscountModel>> fetchDiscounts() {
        return Observable.create(new Observable.OnSubscribe<List<DiscountModel>>() {
            @Override
            public void call(Subscriber<? super List<DiscountModel>> subscriber) {
                List<DiscountModel> list = ListCache.load(DiscountModel.class);
                subscriber.onNext(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<QualityModel>> fetchQualities() {
        return Observable.create(new Observable.OnSubscribe<List<QualityModel>>() {
            @Override
            public void call(Subscriber<? super List<QualityModel>> subscriber) {
                List<QualityModel> list = ListCache.load(QualityModel.class);
                subscriber.onNext(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<MainHotListModel>> fetchHotLists() {
        return Observable.create(new Observable.OnSubscribe<List<MainHotListModel>>() {
            @Override
            public void call(Subscriber<? super List<MainHotListModel>> subscriber) {
                // HomeApi.fetchHotListPage also saves this type, so its pages feed this cache as
                // well as fetchIndex does.
                List<MainHotListModel> list = ListCache.load(MainHotListModel.class);
                subscriber.onNext(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
