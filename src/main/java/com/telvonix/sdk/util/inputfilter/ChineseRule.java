/*
 * Gives the range U+4E00 to U+9FA5, without brackets, for use inside a regex character class.
 */
package com.telvonix.sdk.util.inputfilter;

public class ChineseRule implements CharRule{

    @Override
    public String regex() {
        return "\\u4E00-\\u9FA5";
    }
}
