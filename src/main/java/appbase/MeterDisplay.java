package appbase;

import android.app.Application;

/**
 * Base class of the application (AppAmmeter). It adds nothing to android.app.Application; the app
 * installs its secondary-dex support in attachBaseContext (MeterContext.install).
 */
public class MeterDisplay extends Application {
}
