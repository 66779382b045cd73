package sensor.screen;

/**
 * Keeps the last samples of a sensor (one float per axis) and tells how much it moved over them.
 */
public class MotionFilter {
    private final float[][] samples;
    private final int axes;
    private int count = 0;
    private int next = 0;

    public MotionFilter(int size, int axes) {
        this.samples = new float[size][axes];
        this.axes = axes;
    }

    public void reset() {
        count = 0;
        next = 0;
    }

    public void add(float[] values) {
        System.arraycopy(values, 0, samples[next], 0, axes);
        next = (next + 1) % samples.length;
        if (count < samples.length) {
            count++;
        }
    }

    /**
     * True once the window is full.
     */
    public boolean hasEnoughData() {
        return count == samples.length;
    }

    /**
     * Mean change between consecutive samples, summed over the axes.
     */
    public float getMotion() {
        if (count < 2) {
            return 0f;
        }
        int first = (next - count + samples.length) % samples.length;
        float sum = 0f;
        for (int i = 1; i < count; i++) {
            float[] prev = samples[(first + i - 1) % samples.length];
            float[] cur = samples[(first + i) % samples.length];
            for (int a = 0; a < axes; a++) {
                sum += Math.abs(cur[a] - prev[a]);
            }
        }
        return sum / (count - 1);
    }
}
