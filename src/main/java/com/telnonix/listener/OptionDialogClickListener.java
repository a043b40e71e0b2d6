package com.telnonix.listener;

/**
 * Click listener to get click events
 */

public interface OptionDialogClickListener {

    void okClick();

    void cancelClick();

    /**
     * Reports the chosen option by its position, apart from ok and cancel.
     */
    void optionSelect(int position);
}
