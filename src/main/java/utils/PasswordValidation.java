/*
 * Three independent checks. Each scans the password only until the first matching character and
 * returns false for null or empty input. None of them looks at the length.
 */
package utils;

/**
 * The rules a new password is checked against; each is shown to the user on its own line.
 */
public class PasswordValidation {

    public static boolean passwordContainOneCapital(String password) {
        if (password == null) {
            return false;
        }
        for (int i = 0; i < password.length(); i++) {
            // Character.isUpperCase is Unicode-aware, so "É" counts as a capital just as "A" does.
            if (Character.isUpperCase(password.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean passwordContainLowerCase(String password) {
        if (password == null) {
            return false;
        }
        for (int i = 0; i < password.length(); i++) {
            if (Character.isLowerCase(password.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A digit, or any character that is neither a letter nor white space, e.g. "!" or "_".
     */
    public static boolean passwordContainNumberOrSpecialChar(String password) {
        if (password == null) {
            return false;
        }
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // Letters and white space never count and everything else does, so "pass word" fails
            // while "pass_word" and "pass1" pass.
            if (Character.isDigit(c) || (!Character.isLetter(c) && !Character.isWhitespace(c))) {
                return true;
            }
        }
        return false;
    }
}
