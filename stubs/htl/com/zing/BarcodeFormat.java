package htl.com.zing;

/**
 * Stand-in for the flattened ZXing repackage htl.com.zing, which Maven Central does not serve: only the members
 * this app calls; each maps by name to com.google.zxing.BarcodeFormat.
 */
public enum BarcodeFormat {
    QR_CODE
}
