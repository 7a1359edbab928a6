package com.evveria.app;

public final class Manifest { 
    public static final class permission { 
        /**
         * Permission name scoped to the com.evveria.app package.
         */
        public static final String app="getui.permission.GetuiService.com.mszz.app";
    } 
}
