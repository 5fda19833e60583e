package ads;

/** Declared by the splash screen; nothing uses it yet. */
public class AdsHelper {
}
