package app.lock.remote;

import io.reactivex.functions.Function;

public final class ResultSyncMapper implements Function {

    public static final ResultSyncMapper INSTANCE = new ResultSyncMapper();

    private ResultSyncMapper() {}

    /**
     * Hands the result to TTLockRemoteImpl.checkResult and returns it unchanged. The input must be an
     * ApiResult.
     */
    @Override
    public final Object apply(Object r) throws Exception {
        TTLockRemoteImpl.checkResult((ApiResult) r);
        return r;
    }

}
