package zalvotia.net.eightscale;

/**
 * Flags and intent keys shared by the eight-electrode scale's screens.
 */
public class BaseConfig {
    /**
     * Raised by the host when the bound device changes; MainFragment reloads it when shown again.
     */
    public static boolean ISCHANGEDEVICE = false;
    /**
     * OtherActivity's page: 2 device settings, 3 themes, 4 personal info, 5 reminders.
     */
    public static final String TO_OTHER_ACTIVITY_TYPE = "to_other_activity_type";
    public static final String SETTING_TO_OTHER_PARAMETER_1 = "setting_to_other_parameter_1";
}
