package com.cyrato.ammeter.api;

import com.cyrato.ammeter.db2.entity.Terminal;

import f.a.u.f_2;

public final class TerminalResultFunction implements f_2<ApiResult, ApiResult> {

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
