package app.callback;

/**
 * Told the new turns-ratio coefficient (in hundredths) once TurnsRatioDialog has saved it.
 */
public interface OnCoefficientChangedListener {

    void onCoefficientChanged(int coefficient);
}
