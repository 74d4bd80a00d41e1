/*
 * Signals a dependency cycle, keeping the fetchers in the cycle and listing them in the message.
 */
package app.di2;

import java.util.Arrays;
import java.util.List;

public class DependencyCycleException extends DependencyException {
    private final List<CategoryFetcher<?>> dependencies;

    public DependencyCycleException(List<CategoryFetcher<?>> dependencies) {
        // The list must be non-null, because it is turned into an array before the field is set.
        super("Dependency cycle detected: " + Arrays.toString(dependencies.toArray()));
        this.dependencies = dependencies;
    }
}
