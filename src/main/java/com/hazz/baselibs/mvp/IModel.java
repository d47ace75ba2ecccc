package com.hazz.baselibs.mvp;

/**
 * IModel 基类 model
 */
public interface IModel {
}
