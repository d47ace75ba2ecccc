package com.sigmob.windad;

/**
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), which Maven Central does not serve: the error type this
 * app's callbacks receive (the stand-in never fails).
 */
public class WindAdError {
}
