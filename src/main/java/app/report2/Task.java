package app.report2;

/**
 * A unit of work to run, similar to {@code java.lang.Runnable}.
 */
public interface Task {
    /**
     * Runs the unit of work; takes no arguments and returns nothing.
     */
    public void execute();
}
