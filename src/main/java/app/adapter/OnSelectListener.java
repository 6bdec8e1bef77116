/*
 * Callback that receives a chosen item and its list position.
 */
package app.adapter;

/**
 * 选择监听器
 */
public interface OnSelectListener<T> {

    void onSelect(T bean, int position);
}
