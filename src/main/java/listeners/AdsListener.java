package listeners;

/** Declared by the splash screen; nothing uses it yet. */
public interface AdsListener {
}
