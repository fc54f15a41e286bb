package app.astro;

public abstract class MathConstants extends MathBase {

	//#################################################################################
	// static final fields
	//#################################################################################

	public static final double E = Math.E;
	/**
	 * Both are constant variables, so their values are inlined into classes that read them.
	 */
	public static final double PI = Math.PI;

}
