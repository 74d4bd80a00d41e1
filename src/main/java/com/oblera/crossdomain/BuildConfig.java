package com.oblera.crossdomain;

public final class BuildConfig {
}
