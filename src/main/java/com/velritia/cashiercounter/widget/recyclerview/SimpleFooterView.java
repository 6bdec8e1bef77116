/*
 * Load-more footer that inflates a layout with a progress bar and a text view into itself and
 * switches between them. The loading state shows only the bar. Both error methods show only the
 * text, each with its own fixed message.
 */
package com.velritia.cashiercounter.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velritia.cashiercounter.R;

/**
 * 上拉加载更多提示视图
 */
public class SimpleFooterView extends BaseFooterView {
    private ProgressBar progressBar;
    private TextView messageView;

    public SimpleFooterView(Context context) {
        this(context, null);
    }

    public SimpleFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Full parent width and content height, so the footer spans the whole list row.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating with this as root attaches the layout's children to this frame, and the
        // returned view is this, so the lookups below search inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_footer_view, this);
        progressBar = (ProgressBar) view.findViewById(R.id.footer_view_progressbar);
        messageView = (TextView) view.findViewById(R.id.footer_view_tv);
    }

    /**
     * show loading mode
     */
    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
    }

    /**
     * hide the progress bar
     */
    @Override
    public void hideLoading() {
        // Only the bar is hidden; the message keeps whatever visibility it had.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * display message mode
     */
    public void showMessage() {
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(CharSequence error) {
        // The bar is hidden and the text shown before the text is set, so the footer ends in
        // message mode. The fixed text is shown whatever error is passed in.
        showMessage();
        messageView.setText("啊哦，好像哪里不对劲!");
    }

    @Override
    public void showNetworkError(boolean showLoadFailed) {
        showMessage();
        messageView.setText("网络连接不通畅!");
    }

}
