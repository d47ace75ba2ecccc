package com.bun.supplier;

/**
 * Stand-in for the MSA device-id SDK (com.bun), which Maven Central does not serve: the ids this app reads.
 */
public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
