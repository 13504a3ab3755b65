/*
 * Integer ids for srl_classics_* entries; the fields are not final, so code may reassign them at
 * runtime.
 */
package unnamed;

public abstract class SmartRefreshIds {
    public static int srl_classics_arrow = 0x7F0A041B;
    public static int srl_classics_center = 0x7F0A041C;
    public static int srl_classics_progress = 0x7F0A041E;
    public static int srl_classics_title = 0x7F0A041F;
    public static int srl_classics_update = 0x7F0A0420;
}
