/*
 * Base class for the app's dialog fragments. Subclasses supply a layout id and an init() hook: the
 * base inflates the layout, calls init() once the view exists, and sizes the window in onStart
 * through the overridable changeSize. show() uses isAdded together with the addPending flag, which
 * onCreate clears, so one instance is never added twice. Both show and dismiss allow state loss.
 * Rx subscriptions passed to addDispose go into a lazily created CompositeDisposable, which is
 * cleared in onDestroy.
 */
package com.hh.beikemm.mvp.ui.dialog

import android.app.Dialog
import android.app.FragmentManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.hh.beikemm.R
import com.trello.rxlifecycle2.components.RxDialogFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseDialogFragment : RxDialogFragment() {

    /**
     * Set by show() until the add has run (onCreate), while isAdded is still false.
     */
    private var addPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The add transaction has run by now, so isAdded takes over guarding later show() calls.
        // setStyle works here because onCreate runs before the dialog is created.
        addPending = false
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every dialog starts non-cancelable. Subclasses that want to be cancelable turn it back
        // on in init(), which runs later, from onViewCreated.
        isCancelable = false
        return inflater?.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onStart() {
        super.onStart()
        // The dialog is shown by onStart, so window settings made here apply. A null dialog or
        // window skips sizing.
        dialog?.let {
            val window = it.window
            if (window != null) {
                changeSize(it, window)
            }
        }
    }

    /**
     * The default fills the screen. Overrides call super first and then replace size or gravity,
     * so the subclass settings win.
     */
    open fun changeSize(dialog: Dialog, window: Window) {
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.setGravity(Gravity.CENTER)
    }

    abstract fun getLayoutId(): Int

    abstract fun init()

    /**
     * Throws IllegalStateException instead of returning null, for example when no Bundle was set
     * by a factory method.
     */
    fun requireArguments(): Bundle = arguments ?: throw IllegalStateException("Fragment $this has no arguments.")

    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView.")

    /**
     * A null manager makes show() silently do nothing.
     */
    override fun show(manager: FragmentManager?, tag: String?) {
        if (manager == null) {
            return
        }
        val ft = manager.beginTransaction()
        // If the fragment is already added, or its add is still pending, repeated show() calls
        // add nothing.
        if (isAdded || addPending) return
        // The flag is set before committing because the commit runs asynchronously. isAdded stays
        // false until the transaction executes, so a second show() in that gap would otherwise add
        // this instance again.
        addPending = true
        ft.add(this, tag)
        //commitAllowingStateLoss()方法，允许在activity保存状态后提交事务
        ft.commitAllowingStateLoss()
    }

    override fun dismiss() {
        //防止activity恢复状态时出现状态异常(java.lang.IllegalStateException: Can not perform this action after onSaveInstanceState)
        dismissAllowingStateLoss()
    }

    private lateinit var compositeDisposable: CompositeDisposable

    fun addDispose(disposable: Disposable?) {
        if (disposable == null) {
            return
        }
        // The container is created on the first non-null disposable, so unDispose does nothing
        // when none was registered.
        if (!this::compositeDisposable.isInitialized) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable.add(disposable)
    }

    fun unDispose() {
        if (this::compositeDisposable.isInitialized) {
            compositeDisposable.clear()
        }
    }

    override fun onDestroy() {
        // Disposing first stops pending subscriptions, such as CoinDialog's timer, from calling
        // back into a fragment that is being destroyed.
        unDispose()
        super.onDestroy()
    }

}
