/*
 * Soft-keyboard helpers keyed on a View: each method ignores a null view, looks up
 * InputMethodManager from the view's own context, and skips the call when that service is
 * unavailable.
 */
package com.qf.kxapp.activity.action;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @desc   : 软键盘相关意向
 */
public interface KeyboardAction {

    default void showKeyboard(View view) {
        if (view == null) {
            return;
        }

        InputMethodManager manager = ((InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager != null) {
            manager.showSoftInput(view, 0);
        }
    }

    default void hideKeyboard(View view) {
        if (view == null) {
            return;
        }

        InputMethodManager manager = ((InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager != null) {
            // Hiding uses the view's window token, so the view must be attached to a window for
            // this to take effect.
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    default void toggleSoftInput(View view) {
        if (view == null) {
            return;
        }

        InputMethodManager manager = ((InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager != null) {
            // The view is only used to reach the service; the toggle itself acts on whichever
            // input window is current.
            manager.toggleSoftInput(0, 0);
        }
    }
}
