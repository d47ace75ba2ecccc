/*
 * Inherits FileProvider unchanged; being a separate subclass lets it be registered as its own
 * provider.
 */
package com.hh.beikemm.utils;

import androidx.core.content.FileProvider;

public class RuiShiAdProvider extends FileProvider {
}
