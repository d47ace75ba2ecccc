/*
 * Every lifecycle callback pushes its ActivityEvent into lifecycleSubject, which is what
 * bindUntilEvent and bindToLifecycle end Rx streams against. Disposables handed to addDispose live
 * until onDestroy. Subclasses supply the layout, read their intent and set up in init(), in that
 * order.
 */
package com.hh.beikemm.app

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import butterknife.Unbinder
import com.hazz.baselibs.app.AppManager
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import org.greenrobot.eventbus.EventBus

/**
 * Base of every screen: sets the layout, binds ButterKnife views, registers in AppManager and,
 * when asked, on the EventBus, and offers its lifecycle to RxLifecycle.
 */
abstract class BaseActivity : AppCompatActivity(), LifecycleProvider<ActivityEvent> {

    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a stream bound after
     * onResume still learns that the activity is resumed.
     */
    private val lifecycleSubject = BehaviorSubject.create<ActivityEvent>()
    private var compositeDisposable: CompositeDisposable? = null
    private var unbinder: Unbinder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // CREATE is emitted before the layout and init(), so streams started in init() can already
        // bind to DESTROY.
        lifecycleSubject.onNext(ActivityEvent.CREATE)
        AppManager.getInstance().addActivity(this)
        // setContentView must come before ButterKnife.bind, which needs the inflated views. init()
        // runs last, so it sees both the bound views and the intent already read.
        setContentView(getLayoutId())
        unbinder = ButterKnife.bind(this)
        if (useEventBus()) EventBus.getDefault().register(this)
        getIntent(intent)
        init()
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun init()

    protected abstract fun getIntent(intent: Intent?)

    protected open fun useEventBus(): Boolean = false

    fun addDispose(disposable: Disposable?) {
        if (disposable == null) return
        // The composite is created on the first non-null disposable; null is ignored.
        if (compositeDisposable == null) compositeDisposable = CompositeDisposable()
        compositeDisposable?.add(disposable)
    }

    fun startActivity(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    fun startActivity(cls: Class<*>, bundle: Bundle?) {
        val intent = Intent(this, cls)
        if (bundle != null) intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun lifecycle(): Observable<ActivityEvent> = lifecycleSubject.hide()

    override fun <T> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> =
        RxLifecycle.bindUntilEvent(lifecycleSubject, event)

    override fun <T> bindToLifecycle(): LifecycleTransformer<T> =
        RxLifecycleAndroid.bindActivity(lifecycleSubject)

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(ActivityEvent.START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(ActivityEvent.RESUME)
    }

    /**
     * Teardown events are emitted before the super call, the reverse of the start events, so bound
     * streams end before the activity goes down.
     */
    override fun onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY)
        // clear() disposes everything added but leaves the composite usable.
        compositeDisposable?.clear()
        unbinder?.unbind()
        // useEventBus() is asked again here, so it should give the same answer as in onCreate for
        // register and unregister to pair up.
        if (useEventBus()) EventBus.getDefault().unregister(this)
        AppManager.getInstance().removeActivity(this)
        super.onDestroy()
    }
}
