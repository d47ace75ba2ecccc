package com.tmsdk.module.coin;

/**
 * Stand-in for Tencent TMSDK (com.tmsdk), which Maven Central does not serve: the request of a task list (the SDK
 * files set nothing in it).
 */
public class CoinRequestInfo {
}
