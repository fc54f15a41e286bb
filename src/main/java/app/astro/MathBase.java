package app.astro;

/**
 * Base of the constant holders in this package; it declares nothing itself.
 */
public abstract class MathBase {
}
