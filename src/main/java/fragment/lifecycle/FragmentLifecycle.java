/*
 * Contract for delegating a fragment's argument saving and restoring and its attach and detach
 * callbacks. The fragment must also be taggable and state-saveable.
 */
package fragment.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import pt.soldatro.common.legacy.ui.fragments.StateSaveable;
import pt.soldatro.legacy.utils.TaggableFragment;

public interface FragmentLifecycle<T extends Fragment & TaggableFragment & StateSaveable> {
    void saveArguments(Bundle outState);
    void restoreArguments(Bundle savedState);
    void detach();
    void attach(Activity activity);
}
