/*
 * Empty interface that declares no methods and no behaviour.
 */
package com.drabevia.sdk.mdsdk.shouguan;

public interface Marker {
}
