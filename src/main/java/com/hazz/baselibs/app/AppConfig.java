/*
 * Holds the base address that network requests are built against.
 */
package com.hazz.baselibs.app;

/**
 * app config
 */
public class AppConfig {

    public static final String BASE_URL = "https://api.service.example/";

}
