package htl.com.zing;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the flattened ZXing repackage htl.com.zing, which Maven Central does not serve: only the members
 * this app calls, handed on to com.google.zxing.qrcode.QRCodeWriter.
 */
public class QRCodeWriter {
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints)
            throws WriterException {
        Map<com.google.zxing.EncodeHintType, Object> zxingHints = new EnumMap<>(com.google.zxing.EncodeHintType.class);
        if (hints != null) {
            for (Map.Entry<EncodeHintType, ?> e : hints.entrySet()) {
                zxingHints.put(com.google.zxing.EncodeHintType.valueOf(e.getKey().name()), e.getValue());
            }
        }
        try {
            return new BitMatrix(new com.google.zxing.qrcode.QRCodeWriter().encode(contents,
                    com.google.zxing.BarcodeFormat.valueOf(format.name()), width, height, zxingHints));
        } catch (com.google.zxing.WriterException e) {
            throw new WriterException(e);
        }
    }
}
