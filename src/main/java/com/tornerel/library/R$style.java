package com.tornerel.library;

public final class R$style {
    public static final int LiveActivityStyle = 2131820764;

    private R$style() {
    }
}
