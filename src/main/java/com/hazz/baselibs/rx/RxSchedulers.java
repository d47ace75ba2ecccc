package com.hazz.baselibs.rx;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换: requests run on the io scheduler and report on the main thread; the D variants also end
 * the stream when the activity or fragment is destroyed.
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> applySchedulersActD(LifecycleProvider<?> lifecycleProvider) {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) lifecycleProvider).<T>bindUntilEvent(ActivityEvent.DESTROY));
    }

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> applySchedulersFragmentD(LifecycleProvider<?> lifecycleProvider) {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<FragmentEvent>) lifecycleProvider).<T>bindUntilEvent(FragmentEvent.DESTROY));
    }
}
