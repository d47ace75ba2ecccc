package com.tmsdk.module.coin;

/**
 * Stand-in for Tencent TMSDK (com.tmsdk), which Maven Central does not serve: one kind of task, which the SDK files
 * only pass on.
 */
public class CoinTaskType {
}
