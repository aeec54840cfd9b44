/*
 * Turns keywords into a regex that accepts one or more allowed characters, and hands it out
 * wrapped in an InputFilter array for a text field. Builder.allow adds a CharRule for each keyword
 * it finds, and build passes the list to the private constructor, whose buildPattern joins the
 * rules' ranges into one character class.
 */
package com.telvonix.sdk.util.inputfilter;

import android.text.InputFilter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TextFilter {

    public static class Builder{

        private final List<CharRule> rules = new ArrayList<>();

        public Builder allow(String str){
            if (!TextUtils.isEmpty(str)){
                // These are substring checks, so "number,letter" adds two rules, and a word passed
                // again repeats its range.
                if (str.contains("number")){
                    rules.add(new NumberRule());
                }
                if (str.contains("chinese")){
                    rules.add(new ChineseRule());
                }
                if (str.contains("letter")){
                    rules.add(new LetterRule());
                }
            }
            return this;
        }

        public TextFilter build(){
            return new TextFilter(rules);
        }
    }



    final String pattern;

    private TextFilter(List<CharRule> rules){
        pattern = buildPattern(rules);
    }

    private String buildPattern(List<CharRule> rules){
        // With no rules the pattern is null, not "^[]+$".
        if (rules.isEmpty()) return null;
        StringBuilder sb = new StringBuilder("^[");
        for (CharRule rule : rules) {
            sb.append(rule.regex());
        }
        sb.append("]+$");
        return sb.toString();
    }

    /**
     * 获取过滤器
     */
    public InputFilter[] getFilters(){
        return new InputFilter[]{
                // 过滤输入内容
                new RegexFilter(this)
        };
    }
}
