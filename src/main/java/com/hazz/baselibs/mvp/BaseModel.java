package com.hazz.baselibs.mvp;

/**
 * BaseModel
 */
public class BaseModel implements IModel {
}
