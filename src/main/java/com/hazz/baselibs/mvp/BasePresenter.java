/*
 * Base for presenters: the model comes from createModel in the constructor, while the view and
 * lifecycle provider are attached later and the view is cleared on detach.
 */
package com.hazz.baselibs.mvp;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * BasePresenter: holds the model it creates, the attached view and the view's lifecycle provider.
 */
public abstract class BasePresenter<M extends IModel, V extends IView> {

    protected M model;
    protected V view;
    protected LifecycleProvider<?> lifecycleProvider;

    public BasePresenter() {
        // createModel runs inside the base constructor, before a subclass's field initializers, so
        // an override must not read the subclass's fields.
        model = createModel();
    }

    @SuppressWarnings("unchecked")
    public void attachView(IView view, LifecycleProvider<?> lifecycleProvider) {
        // Because of erasure this cast is not checked here; a view that is not a V fails later,
        // where it is used as one.
        this.view = (V) view;
        this.lifecycleProvider = lifecycleProvider;
    }

    public void detachView() {
        view = null;
    }

    protected abstract M createModel();

    /**
     * 请求参数转 json 请求体
     */
    protected RequestBody getBody(Map<String, ?> map) {
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
    }
}
