/*
 * Decodes a thumbnail bitmap from a URL on an RxJava IO thread and delivers it on the Android main
 * thread, once per subscription.
 */
package unnamed;

import android.graphics.Bitmap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ThumbnailRepository {

    public static Observable<Bitmap> loadThumbnail(final String url) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                //加载略缩图
                Bitmap bitmap = BitmapDecoder.decodeSampled(url, 512, 512);
                // The bitmap is emitted exactly as decodeSampled returned it for 512 by 512
                // bounds; no further scaling happens here.
                subscriber.onNext(bitmap);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
