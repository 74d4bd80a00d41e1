package pt.soldatro.configuration;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int androidx_startup = 2131886249;

        private string() {
        }
    }
}
