/*
 * Holds the endpoint addresses for the user-task, monitor, batch-submit and order-ok requests; the
 * fields are public and non-final, so any code can reassign them.
 */
package com.drabevia.sdk.mdsdk.shouguan;

public class SgApiUrls {
   public static String userTaskUrl = "https://service.example/api/sgtask/usertask";
   public static String monitorUrl = "https://service.example/api/sgtask/monitor";
   public static String submitBatchTaskUrl = "https://service.example/api/sgtask/submitbatchtask";
   public static String orderOkUrl = "https://service.example/api/sgtask/orderok";
}
