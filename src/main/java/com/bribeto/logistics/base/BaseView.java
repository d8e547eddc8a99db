/*
 * Marker interface with no methods; presenters accept it as their view, and PageView and
 * PagingView extend it.
 */
package com.bribeto.logistics.base;

public interface BaseView {
}
