/*
 * Groups int identifiers for drawable resources as named constants, one field per drawable.
 */
package res;

public abstract class Drawables {

	//#################################################################################
	// static final fields
	//#################################################################################

	public static final int abc_vector_test = 2131165275;
	/**
	 * Each literal-initialised static final int is a compile-time constant, so the Java compiler
	 * copies its value into every class that reads it; changing a value here only reaches those
	 * classes when they are recompiled.
	 */
	public static final int notification_action_background = 2131165464;
	public static final int notification_bg = 2131165465;
	public static final int notification_bg_low = 2131165466;
	public static final int notification_bg_low_normal = 2131165467;
	public static final int notification_bg_low_pressed = 2131165468;
	public static final int notification_bg_normal = 2131165469;
	public static final int notification_bg_normal_pressed = 2131165470;
	public static final int notification_icon_background = 2131165471;
	public static final int notification_template_icon_bg = 2131165472;
	public static final int notification_template_icon_low_bg = 2131165473;
	public static final int notification_tile_bg = 2131165474;
	public static final int notify_panel_notification_icon_bg = 2131165475;

}
