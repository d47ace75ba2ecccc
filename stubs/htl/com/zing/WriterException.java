package htl.com.zing;

/**
 * Stand-in for the flattened ZXing repackage htl.com.zing, which Maven Central does not serve: wraps
 * com.google.zxing.WriterException.
 */
public class WriterException extends Exception {
    public WriterException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
