/*
 * A plain holder for one ad's fields, with no checks on the values it holds; sign can only be set
 * through the seven-argument constructor, and the no-argument constructor leaves every String
 * field null and every int field 0.
 */
package com.drabevia.sdk.mdsdk.common;

/**
 * Stand-in for the offer-wall SDK (com.drabevia.sdk.mdsdk), which Maven Central does not serve: one ad of the wall
 * (or of its market and TMS tasks), with the getters and setters this app and the SDK files in this tree call.
 */
public class AdData {
    private String id;
    private String name;
    private String logo;
    private String description;
    private String price;
    private boolean sign;
    private String download_link;
    private String package_name;
    private String from;
    private String type;
    private String size;
    private String uprice;
    private String exchange;
    private String usign_price_total;
    private String uprice_all;
    private String price_all_exdw;
    private String sign_price_total_exdw;
    private String mUniqueKey;
    private String activities;
    private String sign_activities;
    private String sign_description;
    private String rank;
    private String market_package;
    private int duration;
    private int sign_duration;
    private int installed;
    private int task_type;
    private int timeout;
    private int status;

    public AdData() {
    }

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

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /** Whether this is a sign-in (return visit) task rather than a first install. */
    public boolean isSign() {
        return sign;
    }

    /** The page the ad opens. */
    public String getDownload_link() {
        return download_link;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUprice(String uprice) {
        this.uprice = uprice;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setUsign_price_total(String usign_price_total) {
        this.usign_price_total = usign_price_total;
    }

    public void setUprice_all(String uprice_all) {
        this.uprice_all = uprice_all;
    }

    public void setPrice_all_exdw(String price_all_exdw) {
        this.price_all_exdw = price_all_exdw;
    }

    public void setSign_price_total_exdw(String sign_price_total_exdw) {
        this.sign_price_total_exdw = sign_price_total_exdw;
    }

    public String getmUniqueKey() {
        return mUniqueKey;
    }

    public void setmUniqueKey(String mUniqueKey) {
        this.mUniqueKey = mUniqueKey;
    }

    /** The task's activities to visit, comma separated. */
    public String getActivities() {
        return activities;
    }

    public String getSign_activities() {
        return sign_activities;
    }

    public String getSign_description() {
        return sign_description;
    }

    /** Seconds to spend in the app. */
    public int getDuration() {
        return duration;
    }

    public int getSign_duration() {
        return sign_duration;
    }

    public int getInstalled() {
        return installed;
    }

    public void setInstalled(int installed) {
        this.installed = installed;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public String getRank() {
        return rank;
    }

    public String getMarketPackage() {
        return market_package;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
