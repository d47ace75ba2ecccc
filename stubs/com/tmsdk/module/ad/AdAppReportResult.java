package com.tmsdk.module.ad;

/**
 * Stand-in for Tencent TMSDK (com.tmsdk), which Maven Central does not serve: the answer to an ad report, which the
 * SDK files only pass on as JSON.
 */
public class AdAppReportResult {
}
