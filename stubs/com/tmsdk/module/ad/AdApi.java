package com.tmsdk.module.ad;

/**
 * Stand-in for Tencent TMSDK's ad reports (com.tmsdk; the SDK files reach them through fields whose class is not in
 * the tree), which Maven Central does not serve. The TMS service is not rebuilt: a report goes nowhere and answers
 * an empty result.
 */
public class AdApi {

    public AdAppReportResult onAdDisplay(StyleAdEntity ad) {
        return new AdAppReportResult();
    }

    public AdAppReportResult onAdAppDownloadSucceed(StyleAdEntity ad, String apkPath) {
        return new AdAppReportResult();
    }

    public AdAppReportResult onAdAppInstall(StyleAdEntity ad) {
        return new AdAppReportResult();
    }

    public AdAppReportResult onAdAppActive(StyleAdEntity ad) {
        return new AdAppReportResult();
    }
}
