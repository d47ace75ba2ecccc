package htl.com.zing;

/**
 * Stand-in for the flattened ZXing repackage htl.com.zing, which Maven Central does not serve: only the members
 * this app calls, on a wrapped com.google.zxing.common.BitMatrix.
 */
public class BitMatrix {
    private final com.google.zxing.common.BitMatrix matrix;

    BitMatrix(com.google.zxing.common.BitMatrix matrix) {
        this.matrix = matrix;
    }

    public boolean get(int x, int y) {
        return matrix.get(x, y);
    }
}
