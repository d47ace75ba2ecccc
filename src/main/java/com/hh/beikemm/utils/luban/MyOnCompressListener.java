package com.hh.beikemm.utils.luban;

import java.io.File;

/**
 * Receives the compressed image; the file is null when compression failed.
 */
public class MyOnCompressListener {

    public void onSuccess(File file) {
    }
}
