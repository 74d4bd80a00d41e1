package pt.soldatro.adinsertionprivate;

public final class BuildConfig {
}
