/*
 * Allows ASCII digits 0 to 9 only, not other Unicode digits.
 */
package com.telvonix.sdk.util.inputfilter;

public class NumberRule implements CharRule{

    @Override
    public String regex() {
        // A bare character range, spliced inside the brackets TextFilter builds.
        return "0-9";
    }
}
