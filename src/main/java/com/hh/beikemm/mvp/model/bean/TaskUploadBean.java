/*
 * Serializable wrapper around a local image File. SingleImageActivity reads it through
 * getSerializableExtra.
 */
package com.hh.beikemm.mvp.model.bean;

import java.io.File;
import java.io.Serializable;

public class TaskUploadBean implements Serializable {

    /**
     * "imageFile": {
     * "property1": {},
     * "property2": {}
     * }
     */

    public File imageFile;
}
