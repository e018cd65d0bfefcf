package com.tornerel.library;

public final class R$string {
    public static final int app_name = 2131755081;

    private R$string() {
    }
}
