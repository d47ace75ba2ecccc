/*
 * The fragment pushes each FragmentEvent into lifecycleSubject, which is what bindUntilEvent and
 * bindToLifecycle end Rx streams against. It must live in a BaseActivity, which it keeps as
 * baseActivity. A presenter is created and attached in onViewCreated with the fragment as both
 * view and lifecycle provider, and it is detached in onDestroy. EventBus registration follows the
 * view's lifetime, while disposables live until onDestroy.
 */
package com.hh.beikemm.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.mvp.IView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import org.greenrobot.eventbus.EventBus

/**
 * Base of the tab pages: inflates the layout, creates the presenter before init() and offers its
 * lifecycle to RxLifecycle.
 */
abstract class BaseFragment<P : BasePresenter<*, *>> : Fragment(), IView, LifecycleProvider<FragmentEvent> {

    protected lateinit var mPresenter: P
    protected lateinit var mContext: Context
    lateinit var baseActivity: BaseActivity
    protected var mRootView: View? = null

    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()
    private var compositeDisposable: CompositeDisposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The host must be a BaseActivity; any other host makes this cast throw
        // ClassCastException.
        baseActivity = context as BaseActivity
        lifecycleSubject.onNext(FragmentEvent.ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view itself. setFaQuanTag
        // runs after inflation, so an override can already use mRootView.
        mRootView = inflater.inflate(getLayoutId(), container, false)
        setFaQuanTag()
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
        // A new presenter is made each time a view is created, so when the view is recreated it
        // replaces the previous one. Init() runs after it is attached.
        mPresenter = createPresenter()
        mPresenter.attachView(this, this)
        // Registration here pairs with unregistration in onDestroyView, so the two follow the
        // view's lifetime rather than the fragment's.
        if (useEventBus()) EventBus.getDefault().register(this)
        init()
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun createPresenter(): P

    protected abstract fun init()

    /**
     * This should give the same answer each time, since both register and unregister ask it.
     */
    protected abstract fun useEventBus(): Boolean

    open fun setFaQuanTag() {}

    fun addDispose(disposable: Disposable?) {
        if (disposable == null) return
        if (compositeDisposable == null) compositeDisposable = CompositeDisposable()
        compositeDisposable?.add(disposable)
    }

    fun startActivity(cls: Class<*>) {
        startActivity(Intent(mContext, cls))
    }

    override fun lifecycle(): Observable<FragmentEvent> = lifecycleSubject.hide()

    override fun <T> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> =
        RxLifecycle.bindUntilEvent(lifecycleSubject, event)

    override fun <T> bindToLifecycle(): LifecycleTransformer<T> =
        RxLifecycleAndroid.bindFragment(lifecycleSubject)

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentEvent.START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(FragmentEvent.RESUME)
    }

    /**
     * Teardown events are emitted before the super call, the reverse of the start events, so bound
     * streams end first.
     */
    override fun onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
    }

    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        if (useEventBus()) EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        compositeDisposable?.clear()
        // If no view was ever created, mPresenter was never assigned and reading it would throw;
        // the check skips detach in that case.
        if (this::mPresenter.isInitialized) mPresenter.detachView()
        super.onDestroy()
    }

    override fun onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
    }
}
