package pt.soldatro.shared.analytics;

public final class BuildConfig {
}
