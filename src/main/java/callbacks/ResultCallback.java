package callbacks;

import config2.Environment2;

/**
 * Interface to handle calls that return a result of type Environment2
 */
public interface ResultCallback {

    void onResult(Environment2 environment);
}
