package pt.soldatro.adinsertionshared;

public final class BuildConfig {
}
