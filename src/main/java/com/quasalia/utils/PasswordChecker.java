package com.quasalia.utils;

/** A password holds only letters, digits and the keyboard's symbols (no spaces or other characters). */
public class PasswordChecker {

    public static boolean isValid(String password) {
        return password != null && password.matches("[\\x21-\\x7E]+");
    }
}
