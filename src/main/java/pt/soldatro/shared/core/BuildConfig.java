package pt.soldatro.shared.core;

public final class BuildConfig {
}
