package com.telvonix.sdk.util.inputfilter;

/**
 * 允许输入的一类字符
 */
public interface CharRule {

    /**
     * 字符范围，不带方括号，由 TextFilter 拼进同一个字符类，如 "0-9"
     */
    String regex();
}
