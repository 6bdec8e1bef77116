/*
 * Connects the keypad's twelve key views to NumKeyboardView's handlers and later disconnects them.
 * The constructor looks up each required view by id under source, keeps it in a field, and
 * attaches a debouncing click listener that forwards to the matching handler; the delete key also
 * gets a long-click listener. unbind must run at most once: it drops the target, then removes
 * every listener it attached and releases the stored views.
 */
package com.velritia.cashiercounter.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velritia.cashiercounter.R;

public class NumKeyboardView_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to detect a second call.
     */
    private NumKeyboardView target;

    /**
     * Each key view is held so that unbind can remove exactly the listener attached here.
     */
    private View key0View;
    private View key1View;
    private View key2View;
    private View key3View;
    private View key4View;
    private View key5View;
    private View key6View;
    private View key7View;
    private View key8View;
    private View key9View;
    private View keyDotView;
    private View keyDelView;


    /**
     * Uses the keypad itself as the root searched for every key id.
     */
    @UiThread
    public NumKeyboardView_ViewBinding(NumKeyboardView target) {
        this(target, target);
    }

    /**
     * Each lookup throws if the id is absent under source, so the keypad layout must contain all
     * twelve ids; the text passed names the handler for that error.
     */
    @UiThread
    public NumKeyboardView_ViewBinding(final NumKeyboardView target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.num_keyboard_0, "method 'numKeyboard0'");
        key0View = view;
        // DebouncingOnClickListener calls doClick only for the first of several clicks that arrive
        // in quick succession, and forwards the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.numKeyboard0(clickedView);
            }
        });
        // The same lookup, store and listener steps as for key 0, repeated for each digit.
        view = Utils.findRequiredView(source, R.id.num_keyboard_1, "method 'numKeyboard1'");
        key1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.numKeyboard1(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.num_keyboard_2, "method 'numKeyboard2'");
        key2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.numKeyboard2(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.num_keyboard_3, "method 'numKeyboard3'");
        key3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.numKeyboard3(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.num_keyboard_4, "method 'numKeyboard4'");
        key4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.numKeyboard4(clickedView);
            }
        });


        view = Utils.findRequiredView(source, R.id.num_keyboard_5, "method 'numKeyboard5'");
        key5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.numKeyboard5(clickedView);
            }
        });


        view = Utils.findRequiredView(source, R.id.num_keyboard_6, "method 'numKeyboard6'");
        key6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.numKeyboard6(clickedView);
            }
        });


        view = Utils.findRequiredView(source, R.id.num_keyboard_7, "method 'numKeyboard7'");
        key7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.numKeyboard7(clickedView);
            }
        });


        view = Utils.findRequiredView(source, R.id.num_keyboard_8, "method 'numKeyboard8'");
        key8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.numKeyboard8(clickedView);
            }
        });


        view = Utils.findRequiredView(source, R.id.num_keyboard_9, "method 'numKeyboard9'");
        key9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.numKeyboard9(clickedView);
            }
        });


        // The dot key forwards to numKeyboardDot, which inserts "." subject to the keypad's
        // decimal rules.
        view = Utils.findRequiredView(source, R.id.num_keyboard_dot, "method 'numKeyboardDot'");
        keyDotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.numKeyboardDot(clickedView);
            }
        });

        // One view serves two handlers, so the error description names both.
        view = Utils.findRequiredView(source, R.id.num_keyboard_del, "method 'numKeyboardDel' and method 'clear'");
        keyDelView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.numKeyboardDel(clickedView);
                    }
                }
        );
        // A plain long-click listener with no debouncing; the value returned by clear decides
        // whether the long press is consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View clickedView) {
                                            return target.clear(clickedView);
                                        }
                                    }
        );
    }

    /**
     * Marked CallSuper, so any overriding version must still run this teardown.
     */
    @Override
    @CallSuper
    public void unbind() {
        NumKeyboardView target = this.target;
        // A second call fails fast instead of dereferencing fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so the reference is released even if a later step throws.
        this.target = null;

        key0View.setOnClickListener(null);
        key0View = null;

        key1View.setOnClickListener(null);
        key1View = null;

        key2View.setOnClickListener(null);
        key2View = null;

        key3View.setOnClickListener(null);
        key3View = null;

        key4View.setOnClickListener(null);
        key4View = null;

        key5View.setOnClickListener(null);
        key5View = null;

        key6View.setOnClickListener(null);
        key6View = null;

        key7View.setOnClickListener(null);
        key7View = null;

        key8View.setOnClickListener(null);
        key8View = null;

        key9View.setOnClickListener(null);
        key9View = null;

        keyDotView.setOnClickListener(null);
        keyDotView = null;

        keyDelView.setOnClickListener(null);
        // The delete key is the only view with a long-click listener, so it alone needs this
        // second reset.
        keyDelView.setOnLongClickListener(null);
        keyDelView = null;

    }
}
