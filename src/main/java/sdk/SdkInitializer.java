package sdk;

import android.content.Context;

import sdkcontext.ContextProvider;

/**
 * One-time set-up of the third-party SDKs that need the application Context, run from
 * AppAmmeter.initSdk once the privacy agreement is accepted. It keeps the Context for them; a
 * second initialize is ignored.
 */
public class SdkInitializer {

    private static Context appContext;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static synchronized void initialize(Builder builder) {
        if (appContext != null || builder.provider == null) return;
        appContext = builder.provider.get();
    }



    public static class Builder {
        private ContextProvider provider;

        public Builder setup(ContextProvider provider) {
            this.provider = provider;
            return this;
        }
    }
}
