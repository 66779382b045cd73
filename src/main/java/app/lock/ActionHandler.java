package app.lock;

public interface ActionHandler {
    /**
     * 调用发表事件
     *
     * @param operation      ：事件
     * @param callbackObject ：回调
     * @param params         ：参数
     */
    boolean execute(DeviceEvent operation, Object callbackObject, Object... params);

    /**
     * Step 5 follows every finished or timed-out connect attempt, coming after step 2, 3 or 4.
     */
    interface StepListener {
        /**
         * 操作事件callback，不包含SCAN事件
         *
         * @param step   1:连接事件，2:连接结束，3:连接失败，4:开始超时，5:结束超时
         */
        void onStep(int step, Object... params);
    }
}
