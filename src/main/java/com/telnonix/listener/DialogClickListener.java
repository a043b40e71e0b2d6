package com.telnonix.listener;

/**
 * Click listener to get click events
 */

public interface DialogClickListener {

    /**
     * Each button in the dialog maps to its own callback: ok, cancel or rate us.
     */
    void okClick();

    void cancelClick();

    void rateUsClick();
}
