/*
 * Re-exports java.lang.Math's E and PI as constants so code extending this abstract class can use
 * them unqualified.
 */
package app.astro;

public abstract class MathConstants extends MathBase {

	//#################################################################################
	// static final fields
	//#################################################################################

	public static final double E = Math.E;
	public static final double PI = Math.PI;

}
