/*
 * Holds a shared do-nothing listener instance and a check that rejects non-positive ints,
 * returning the value unchanged when it passes.
 */
package app.check;

import app.function.BiListener;

public final class Preconditions {

    static final BiListener<Object, Object> NO_OP = new NoOpListener();

    public static int requirePositive(int i, String name) {
        if (i <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + i);
        }
        return i;
    }

    static final class NoOpListener implements BiListener<Object, Object> {
    }
}
