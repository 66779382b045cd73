package app.lock.op;

public interface GatewayController {

    /**
     * Returns false when the command was not started. The callback's expected type depends on the
     * command.
     */
    boolean execute(LockOperation command, Object callback, Object... arguments);


    interface GatewayListener {
        // what: 1 connecting, 2 initialized, 3 initialization failed, 4 timed out, 5 finished
        void onEvent(int what, Object... data);
    }
}
