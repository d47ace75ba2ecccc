package com.drabevia.sdk.mdsdk.common;

/**
 * Stand-in for the MiDong offer-wall SDK (com.drabevia.sdk.mdsdk), which Maven Central does not serve: one ad of
 * the wall, with the getters this app and the SDK files in this tree read.
 */
public class AdData {
    private final String id;
    private final String name;
    private final String logo;
    private final String description;
    private final String price;
    private final boolean sign;
    private final String download_link;

    public AdData(String id, String name, String logo, String description, String price, boolean sign,
                  String downloadLink) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.description = description;
        this.price = price;
        this.sign = sign;
        this.download_link = downloadLink;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    /** Whether this is a sign-in (return visit) task rather than a first install. */
    public boolean isSign() {
        return sign;
    }

    /** The page the ad opens. */
    public String getDownload_link() {
        return download_link;
    }
}
