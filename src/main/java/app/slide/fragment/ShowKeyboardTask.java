/*
 * Focuses the given view and then asks the input method manager to show the soft keyboard for it.
 * toggleKeyboard posts it with a 100 ms delay.
 */
package app.slide.fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ShowKeyboardTask implements Runnable {
    public final InputMethodManager inputMethodManager;
    public final View view;

    public ShowKeyboardTask(View view, InputMethodManager inputMethodManager) {
        this.view = view;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final void run() {
        view.requestFocus();
        inputMethodManager.showSoftInput(view, 0);
    }
}
