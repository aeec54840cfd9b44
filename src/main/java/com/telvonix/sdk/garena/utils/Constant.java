/*
 * Groups fixed string keys, one error code and two integer type values as public static constants
 * in nested classes; nothing here holds state or runs logic.
 */
package com.telvonix.sdk.garena.utils;

/**
 * 常量
 */
public class Constant {

    /**
     * 参数key
     */
    public static class ParamKey {
        public static final String ERR_CODE = "errCode";
        public static final String ERR_MSG = "errMsg";
        public static final String DATA = "data";
        public static final String TOKENL = "tokenL";
        public static final String ID = "id";
        public static final String META = "meta";
    }

    /**
     * 错误码
     */
    public static class ErrCode {
        public static final int BINDING_ACCOUNT_EXISTS = 15191;//该账号已绑定其他游戏账号
    }

    /**
     * Two distinct type values, 1 and 2, for the protocol kinds.
     */
    public static class Login{
        public static final int TYPE_PROTOCOL_USER = 1;
        public static final int TYPE_PROTOCOL_PRIVATE = 2;
    }
}
