/*
 * Runs image work off the main thread: uploading a list of files through UserRequest and
 * compressing a bitmap through BitmapCompressor. Each runs on an RxJava IO thread, with its single
 * result delivered on the Android main thread.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImageRepository {

    public Observable<ApiResponse> uploadImages(final List<File> files) {
        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                ApiResponse response = UserRequest.uploadImages(files);
                subscriber.onNext(response);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Bitmap> compressBitmap(final Bitmap bitmap) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // The default CompressConfig is passed together with a max-size setting of 622,
                // and the compressed bitmap is emitted in place of the input.
                Bitmap compressedBitmap = BitmapCompressor.compress(bitmap, CompressConfig.defaults(), CompressConfig.withMaxSize(622));
                subscriber.onNext(compressedBitmap);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
