/*
 * Passes the order completion outcome to the checker's activity on its UI thread; the no-argument
 * failure does nothing.
 */
package com.drabevia.sdk.mdsdk;

class OrderCallback implements CommonCallBack {
  final TaskProgressChecker owner;

  OrderCallback(TaskProgressChecker owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(String result) {
    owner.activity.runOnUiThread(new CompleteTaskRunnable(this));
  }

  @Override
  public void onFailure(String error) {
    owner.activity.runOnUiThread(new ToastRunnable(this, error));
  }

  @Override
  public void onFailure() {

  }
}
