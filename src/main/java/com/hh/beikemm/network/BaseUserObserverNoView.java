/*
 * Maps server envelopes and stream errors to onSuccess and onFailure. It also reacts to the
 * expired-login code "0005": it logs the session out and shows a dialog that cannot be cancelled,
 * whose OK button opens the login screen. The activity passed to the constructor hosts that dialog
 * and starts the login screen, so it must still be alive when a response arrives. isShowDialog
 * limits the dialog to once per observer instance, and onFailure still runs afterwards.
 */
package com.hh.beikemm.network;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.hazz.baselibs.net.BaseHttpResult;
import com.hazz.baselibs.net.exception.ServerException;
import com.hh.beikemm.app.UserSession;
import com.hh.beikemm.mvp.ui.activity.LoginActivity;
import com.hh.beikemm.utils.Utils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseUserObserverNoView<T> extends DisposableObserver<BaseHttpResult<T>> {

    public abstract void onSuccess(T result);

    /**
     * @param msg     错误信息
     * @param errCode 错误码
     */
    public abstract void onFailure(String msg, String errCode, boolean isNetWorkError);

    /**
     * Set when the "0005" dialog is shown and never reset, so later "0005" responses on this
     * instance skip logout and go only to onFailure.
     */
    private boolean isShowDialog = false;

    /**
     * Used both as the dialog's host and as the context for the login Intent.
     */
    private AppCompatActivity activity;

    public BaseUserObserverNoView(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(BaseHttpResult<T> tBaseHttpResult) {
        if (tBaseHttpResult.isSuccess()) {
            onSuccess(tBaseHttpResult.getData());
        } else {
            // Only code "0005" with the flag still false triggers logout and the dialog; every
            // other failure code goes straight to onFailure.
            if ("0005".equals(tBaseHttpResult.getCode()) && !isShowDialog) {
                isShowDialog = true;
                // The session is cleared before the dialog appears, so the logout happens even if
                // the user never presses OK.
                UserSession.INSTANCE.loginOut();
                //登陆失效 提示dialog
                MessageDialog.show(this.activity, "", "当前账号已失效,请重新登录")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // LoginActivity is started only when Utils.isFastClick returns true
                            // for this view id; otherwise the listener returns true, the case the
                            // code marks as a double click.
                            if (Utils.isFastClick(v.getId())) {
                                Intent intent = new Intent(activity, LoginActivity.class);
                                // NEW_TASK together with CLEAR_TASK finishes every activity in the
                                // task and makes LoginActivity its new root, so Back cannot return
                                // to screens of the logged-out session.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                activity.startActivity(intent);
                            } else {
                                //双击事件
                                return true;
                            }
                            return false;
                        }
                    })
                    .setCancelable(false);
            }
            // Runs for every failed envelope, "0005" included, so subscribers still get desc and
            // code after the dialog is shown.
            onFailure(tBaseHttpResult.getDesc(), tBaseHttpResult.getCode(), false);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ConnectException
            || e instanceof TimeoutException
            || e instanceof NetworkErrorException
            || e instanceof UnknownHostException
            || e instanceof SocketException
            || e instanceof SocketTimeoutException) {
            // Connection, timeout, unknown-host and socket errors, including their subclasses, set
            // isNetWorkError to true.
            onFailure(ServerException.handleException(e).getMessage(), "Throwable", true);
        } else {
            onFailure(ServerException.handleException(e).getMessage(), "Throwable", false);
        }
    }

    @Override
    public void onComplete() {

    }


}
