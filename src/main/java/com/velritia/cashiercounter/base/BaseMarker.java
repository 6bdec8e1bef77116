package com.velritia.cashiercounter.base;

/**
 * base marker
 * <p/>
 * 不声明任何方法的标记接口
 */
public interface BaseMarker {
}
