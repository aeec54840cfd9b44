/*
 * Compiles the TextFilter's pattern once and, as an Android InputFilter, keeps or drops each
 * inserted chunk by whole match.
 */
package com.telvonix.sdk.util.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 按 TextFilter 的规则过滤输入：新输入的文本整段匹配才保留，否则丢弃。
 */
public class RegexFilter implements InputFilter {

    /**
     * Null when the TextFilter has no rules, and then every input is kept.
     */
    private final Pattern pattern;

    public RegexFilter(TextFilter textFilter) {
        pattern = textFilter.pattern == null ? null : Pattern.compile(textFilter.pattern);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (pattern == null) {
            // Returning null tells Android to keep the source text unchanged.
            return null;
        }
        // A deletion has an empty source; returning "" for it still removes the text.
        if (pattern.matcher(source.subSequence(start, end)).matches()) {
            return null;
        }
        // Returning "" replaces the whole inserted chunk, so with a digits-only pattern pasting
        // "12a" drops all three characters, not just "a".
        return "";
    }
}
