/*
 * DialogFragment base that implements LoadingView with a ChoiceWidget made from the host activity
 * in onCreate. onCreateView is final and only defers to DialogFragment. getDialog falls back to
 * building a titleless, fullscreen, transparent-background dialog with the fragment animation
 * style when the fragment has no dialog of its own.
 */
package com.velritia.cashiercounter.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.widget.ChoiceWidget;
import com.velritia.cashiercounter.widget.ToastUtil;

/**
 * DialogFragment base. loadingHelper stays null until onCreate runs, so loading calls made before
 * that throw.
 */
public class BaseDialogFragment extends DialogFragment implements LoadingView {

    private ChoiceWidget loadingHelper;

    /**
     * Two-outcome callback: onPositive carries a value of type T, and onNegative carries none.
     */
    public interface DialogActionListener<T> {

        void onPositive(T data);

        void onNegative();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingHelper = new ChoiceWidget(this.getActivity());
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Final, so subclasses cannot supply their content by overriding this method.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void showLoading() {
        loadingHelper.show();
    }

    @Override
    public void hideLoading() {
        loadingHelper.hide();
    }

    @Override
    public void showLoadingMessage(String msg) {
        loadingHelper.show(msg);
    }

    @Override
    public void showToast(String msg) {
        // getContext() is the fragment's host context, so the toast needs the fragment to be
        // attached.
        ToastUtil.show(this.getContext(), msg);
    }

    @Override
    public boolean isLoading() {
        return loadingHelper.isShowing();
    }

    @Override
    public ChoiceWidget getLoadingHelper() {
        return loadingHelper;
    }

    @Override
    public Dialog getDialog() {
        // Returns the fragment's own dialog when one exists.
        Dialog shown = super.getDialog();
        if (shown != null) {
            return shown;
        }
        // The fallback is not stored, so each call made while the fragment has no dialog builds a
        // new one.
        Dialog dialog = new Dialog(this.getContext());
        Window window = dialog.getWindow();
        if (window != null) {
            // requestFeature must come before any content is set on the window; that holds here
            // because the dialog has just been created.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.windowAnimations = R.style.Dialog_FragmentAnim;
            window.setAttributes(attributes);
        }
        return dialog;
    }

}
