package com.app.meiyuan.mvp.framework.base;

/**
 * -------------------
 * Description:
 * Base Model
 * -------------------
 */
public interface BaseModel {
}
