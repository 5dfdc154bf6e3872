package screen.multitasking.multiwindowpro;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
