package pt.soldatro.shared;

public final class BuildConfig {
}
