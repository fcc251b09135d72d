/*
 * Checks email and phone strings against Android's built-in Patterns regexes. Each check returns a
 * Value that holds whether the input is valid and an error message, which is empty when the input
 * is valid.
 */
package com.melrerix.videosuite.utils;

import android.util.Patterns;

public class CheckFields {
    /**
     * The result of a check. error is "" when valid is true, and a fixed English message
     * otherwise.
     */
    public static class Value {
        String error;
        boolean valid;

        public Value(String error, boolean valid) {
            this.error = error;
            this.valid = valid;
        }

        public String getError() {
            return error;
        }

        public boolean isValid() {
            return valid;
        }
    }

    public static Value email(String str) {
        if (isEmailValid(str)) {
            return new Value("", true);
        } else {
            return new Value("Invalid Email", false);
        }
    }

    public static Value phone(String str) {
        if (isPhoneValid(str)) {
            return new Value("", true);
        } else {
            return new Value("Invalid Phone", false);
        }
    }

    private static boolean isEmailValid(String email) {
        // matches() requires the whole string to fit the pattern, so leading or trailing spaces
        // make it invalid. A null argument throws from matcher.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private static boolean isPhoneValid(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }
}
