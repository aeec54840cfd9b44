/*
 * Allows ASCII letters only, in both cases; accented letters fall outside the range.
 */
package com.telvonix.sdk.util.inputfilter;

public class LetterRule implements CharRule{

    @Override
    public String regex() {
        // A bare character range, spliced inside the brackets TextFilter builds.
        return "a-zA-Z";
    }
}
