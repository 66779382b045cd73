/*
 * Pass-through Rx mapping step that records each API result against the terminal given at
 * construction via ApiClient.setTerminal, then returns that same result object unchanged.
 */
package com.cyrato.ammeter.api;

import com.cyrato.ammeter.db2.entity.Terminal;

import io.reactivex.rxjava3.functions.Function;

import api.ApiResult;

public final class TerminalResultFunction implements Function<ApiResult, ApiResult> {

    private final Terminal terminal;

    public TerminalResultFunction(Terminal terminal) {
        this.terminal = terminal;
    }

    @Override
    public ApiResult apply(ApiResult apiResult) throws Exception {
        ApiClient.setTerminal(terminal, apiResult);
        return apiResult;
    }
}
