package com.bun.supplier;

/**
 * Stand-in for the MSA device-id SDK (com.bun), which Maven Central does not serve: the callback this app
 * implements.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
