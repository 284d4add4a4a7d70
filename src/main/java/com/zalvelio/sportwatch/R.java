package com.zalvelio.sportwatch;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820654;

        private string() {
        }
    }
}
