package com.hazz.baselibs.mvp;

/**
 * IView 基类 view
 */

public interface IView {
    /**
     * 错误回调
     */
    void showError(String errorMessage, boolean isNetworkError);
}
