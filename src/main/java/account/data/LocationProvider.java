/*
 * Contract for location sources: connect(context) starts a source and stop() releases it.
 */
package account.data;

import android.content.Context;

public interface LocationProvider {

  void connect(Context context);

  void stop();

}
