package com.tmsdk;

/**
 * Stand-in for Tencent TMSDK (com.tmsdk), which Maven Central does not serve: the configuration base the SDK files
 * extend.
 */
public abstract class AbsTMSConfig {

    public abstract String getServerAddress();
}
