/*
 * Plain data model of the auto-check JSON. Each ApiEntry holds an API's title, requirement text
 * and parameters, plus its callback's name, error-code choices and default parameter values.
 * AutoCheckConfigLoader fills every field.
 */
package com.telvonix.sdk.autocheck;

import java.util.List;
import java.util.Map;

public class AutoCheckConfig {
    /**
     * Indexes apis by apiName; on a duplicate name, the later entry in apis wins.
     */
    public Map<String, ApiEntry> apiMap;
    public List<ApiEntry> apis;

    public static class ApiEntry{
        public String apiName;
        public String title;
        public CallbackEntry callback;
        public RequirementEntry requirement;

        public static class CallbackEntry{
            public String callbackName;
            public String commonEventKey;
            public List<ErrorCodeEntry> errorCodes;
            public List<ApiParam>params;

            public static class ErrorCodeEntry{
                public int code;
                public String msg;
            }

        }

        public static class RequirementEntry{
            public boolean mustCall;
            public String msg;
            public List<ApiParam> params;
        }

        public static class ApiParam{
            public String field;
            public String type;
            public boolean allowEmpty;
            public String explain;
            public String defaultValue;
        }
    }
}
