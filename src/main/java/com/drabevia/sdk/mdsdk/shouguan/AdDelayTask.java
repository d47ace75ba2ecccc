/*
 * Runnable that, when run, submits the manager's current ad through the manager's submitTask
 * method.
 */
package com.drabevia.sdk.mdsdk.shouguan;

class AdDelayTask implements Runnable {

   final MdVideoAdManager manager;

   AdDelayTask(MdVideoAdManager manager) {
      this.manager = manager;
   }

   public void run() {
      this.manager.submitTask(this.manager.currentAd);
   }
}
