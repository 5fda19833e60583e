/*
 * A public static flag that any code may set; it is false until then.
 */
package ads;

/** Whether ads are licensed away, as the splash last read it. */
public class AdsLicense {
    public static boolean licensed = false;
}
