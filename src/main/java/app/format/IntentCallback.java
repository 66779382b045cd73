/*
 * Contract for resetting state and pulling a token string from an Intent.
 */
package app.format;

import android.content.Intent;

public interface IntentCallback {
    void reset();
    String parseToken(Intent intent);
}
