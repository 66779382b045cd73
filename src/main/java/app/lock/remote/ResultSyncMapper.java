package app.lock.remote;

import f.a.u.f_2;

public final class ResultSyncMapper implements f_2 {

    public static final ResultSyncMapper INSTANCE = new ResultSyncMapper();

    private ResultSyncMapper() {}

    /**
     * Hands the result to TTLockRemoteImpl.syncBack and returns it unchanged. The input must be an
     * ApiResult.
     */
    @Override
    public final Object apply(Object r) throws Exception {
        TTLockRemoteImpl.syncBack((ApiResult) r);
        return r;
    }

}
