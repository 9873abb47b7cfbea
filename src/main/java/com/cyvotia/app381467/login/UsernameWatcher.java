/*
 * Keeps the login button enabled only while both the username and password fields hold non-blank
 * text.
 */
package com.cyvotia.app381467.login;

import android.text.Editable;
import android.text.TextWatcher;

final class UsernameWatcher implements TextWatcher {

    private LoginActivity activity;
    
    UsernameWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads both fields, not just the edited one, because the same watcher is attached to each.
     */
    public final void afterTextChanged(Editable s) {
        String username = this.activity.usernameField.getText().toString();
        String password = this.activity.passwordField.getText().toString();
        // A whitespace-only value counts as empty, matching LoginTask's constructor check.
        if ((username == null) || (username.trim().length() == 0) || (password == null) || (password.trim().length() == 0)) {
            this.activity.submitButton.setEnabled(false);
        } else {
            this.activity.submitButton.setEnabled(true);
        }
    }

    // not using; empty methods as per TextWatcher interface
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
