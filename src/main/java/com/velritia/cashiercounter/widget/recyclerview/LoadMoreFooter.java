package com.velritia.cashiercounter.widget.recyclerview;

/**
 * Contract for the footer states that SwipeRecyclerView switches between: loading, message and
 * error.
 */
public interface LoadMoreFooter {
    /**
     * show error mode
     */
    void showError(CharSequence errorText);

    /**
     * show message mode
     */
    void showNetworkError(boolean showLoadError);

    /**
     * loading
     */
    void showLoading();

    /**
     * hide
     */
    void hideLoading();
}
