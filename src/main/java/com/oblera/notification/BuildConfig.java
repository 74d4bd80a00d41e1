package com.oblera.notification;

public final class BuildConfig {
}
