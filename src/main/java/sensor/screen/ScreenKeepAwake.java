/*
 * Keeps the activity's screen awake while the accelerometer shows motion. start forces the
 * keep-screen-on flag and samples the sensor about every 250 ms into a MotionFilter. Until the
 * filter has enough data the screen stays on; after that it stays on only while getMotion exceeds
 * 0.2. stop unregisters the listener and clears the flag.
 */
package sensor.screen;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

public class ScreenKeepAwake implements SensorEventListener {
    private boolean active = false;     // true: ignore sensor data, and always screen on.
    private MotionFilter motionFilter = new MotionFilter(120, 3);
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Activity activity;
    private long lastEventTimestamp = 0;
    /**
     * Cached flag state; setScreenOn touches the window only when the requested state differs from
     * it.
     */
    private boolean screenOn = false;

    public ScreenKeepAwake(Activity activity) {
        this.activity = activity;
    }

    private void updateScreenState() {
        if (active || !motionFilter.hasEnoughData()) {
            setScreenOn(true);
            return;
        }

        setScreenOn(motionFilter.getMotion() > 0.2f);
    }

    public void start() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        }

        if (accelerometer == null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        // Resetting the cache first makes setScreenOn(true) add the flag even if it was believed
        // to be set already.
        screenOn = false;
        setScreenOn(true);
        motionFilter.reset();
        // Sampling period in microseconds.
        sensorManager.registerListener(this, accelerometer, 250000);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        setScreenOn(false);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // event.timestamp is in nanoseconds, and dividing by 1,000,000 gives milliseconds, so
        // events less than 250 ms apart are dropped; with lastEventTimestamp at 0, the first event
        // passes.
        if( (event.timestamp - lastEventTimestamp) / 1000000L < 250) {
            return;
        }

        motionFilter.add(event.values);
        lastEventTimestamp = event.timestamp;
        updateScreenState();
    }

    private void setScreenOn(boolean on) {
        if(on == screenOn)
            return;

        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        screenOn = on;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
