package pt.soldatro.core;

public final class BuildConfig {
}
