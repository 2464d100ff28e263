package unnamed;

import rx.Subscriber;

/**
 * Hands each emitted result to call(); an error is logged instead of crashing the stream's
 * subscriber.
 */
public abstract class ResultSubscriber<T> extends Subscriber<T> {

    public abstract void call(T result);

    @Override
    public void onNext(T result) {
        call(result);
    }

    @Override
    public void onError(Throwable e) {
        // An error ends the stream, so after it neither call() nor onCompleted runs.
        LogUtil.error("ResultSubscriber", e);
    }

    @Override
    public void onCompleted() {
        // the streams here emit once and need nothing at the end
    }
}
