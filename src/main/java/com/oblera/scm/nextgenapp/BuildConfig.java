package com.oblera.scm.nextgenapp;

public final class BuildConfig {
}
