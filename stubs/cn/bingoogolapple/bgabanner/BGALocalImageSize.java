/** Stand-in for BGABanner (cn.bingoogolapple.bgabanner; the served 2.1.7 lacks these members): only the members this app calls. */
package cn.bingoogolapple.bgabanner;

/**
 * Size bounds for decoding local images. BGABanner only samples an image down while it stays at
 * least the max size, so it never gets near the min size, which is not kept.
 */
public class BGALocalImageSize {
    final int maxWidth;
    final int maxHeight;

    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }
}
