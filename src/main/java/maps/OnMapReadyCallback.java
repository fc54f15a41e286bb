package maps;

/**
 * Callback that MapFragmentDelegate.getMapAsync takes; the map is delivered through it.
 */
public interface OnMapReadyCallback {
}
