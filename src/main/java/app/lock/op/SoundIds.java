/*
 * Maps the connect and unlock sounds to raw audio resource ids.
 */
package app.lock.op;

import com.cyrato.ammeter.R;

public final class SoundIds {
	
	public final static int
			sound_for_connect = R.raw.a3_ring_connect,
			sound_for_unlock = R.raw.b2_ring_unlock;
}
