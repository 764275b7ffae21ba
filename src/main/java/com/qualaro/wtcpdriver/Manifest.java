package com.qualaro.wtcpdriver;

public final class Manifest {
    public static final class permission {
        /**
         * The full name, including the package prefix, is needed because Android matches
         * permissions by exact string.
         */
        public static final String JPUSH_MESSAGE = "com.qualaro.wtcpdriver.permission.JPUSH_MESSAGE";
    }
}
