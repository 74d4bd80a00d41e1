package com.oblera.crossdomain;

public final class R {
    private R() {
    }
}
