/*
 * Maps server envelopes to onSuccess and onFailure for a subscriber that implements Observer
 * directly rather than a disposable observer. A failed envelope with code "0005" logs the session
 * out once per instance and shows a dialog that cannot be cancelled and leads to the login screen,
 * hosted by the activity given at construction. Stream errors reach onFailure with code
 * "Throwable" and a flag for connection-type failures. The order of onNext handling matches the
 * NoView variant: logout and dialog first, then onFailure.
 */
package com.hh.beikemm.network;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.hazz.baselibs.mvp.IView;
import com.hazz.baselibs.net.BaseHttpResult;
import com.hazz.baselibs.net.exception.ServerException;
import com.hh.beikemm.app.UserSession;
import com.hh.beikemm.mvp.ui.activity.LoginActivity;
import com.hh.beikemm.utils.Utils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/*
 *@描述     网络请求错误的基类
 */
public abstract class UserBaseObserver<T> implements Observer<BaseHttpResult<T>> {

    public abstract void onSuccess(T result);

    /**
     * @param msg     错误信息
     * @param errCode 错误码
     */
    public abstract void onFailure(String msg, String errCode, boolean isNetWorkError);

    private IView mView;

    /**
     * Once true, this instance never shows the expired-login dialog or calls loginOut again, even
     * for further "0005" responses.
     */
    private boolean isShowDialog = false;

    private AppCompatActivity activity;

    public UserBaseObserver(IView view, AppCompatActivity activity) {
        this.mView = view;
        this.activity = activity;
    }

    /**
     * The Disposable is dropped here, so this observer keeps no handle with which the request
     * could be cancelled.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseHttpResult<T> tBaseHttpResult) {
        if (tBaseHttpResult.isSuccess()) {
            onSuccess(tBaseHttpResult.getData());
        } else {
            // Both conditions are needed: code "0005" and the dialog not yet shown by this
            // instance; otherwise only onFailure runs.
            if ("0005".equals(tBaseHttpResult.getCode()) && !isShowDialog) {
                isShowDialog = true;
                // Logout comes first, so the session is cleared whether or not the user confirms
                // the dialog.
                UserSession.INSTANCE.loginOut();
                //登陆失效 提示dialog
                MessageDialog.show(this.activity, "", "当前账号已失效,请重新登录")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // The login screen opens only when Utils.isFastClick returns true for
                            // this view id; on false the click returns true without navigating.
                            if (Utils.isFastClick(v.getId())) {
                                Intent intent = new Intent(activity, LoginActivity.class);
                                // CLEAR_TASK with NEW_TASK removes every activity in the task, so
                                // LoginActivity becomes the only screen left.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                activity.startActivity(intent);
                            } else {
                                //双击事件
                                return true;
                            }
                            return false;

                        }
                    }).setCancelable(false);
            }
            // Reached for "0005" as well, after the dialog is set up, so callers always receive
            // desc and code of a failed envelope.
            onFailure(tBaseHttpResult.getDesc(), tBaseHttpResult.getCode(), false);
        }
    }

    @Override
    public void onError(Throwable e) {
        // instanceof matches these six types and their subclasses; those set isNetWorkError true,
        // and everything else sets it false.
        if (e instanceof ConnectException
            || e instanceof TimeoutException
            || e instanceof NetworkErrorException
            || e instanceof UnknownHostException
            || e instanceof SocketException
            || e instanceof SocketTimeoutException) {
            onFailure(ServerException.handleException(e).getMessage(), "Throwable", true);
        } else {
            onFailure(ServerException.handleException(e).getMessage(), "Throwable", false);
        }
    }

    @Override
    public void onComplete() {

    }


}
