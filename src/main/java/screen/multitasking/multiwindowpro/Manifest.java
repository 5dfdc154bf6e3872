/*
 * Holds the platform FLASHLIGHT permission name as a string constant that code can refer to.
 */
package screen.multitasking.multiwindowpro;

public final class Manifest {
    public static final class permission {
        public static final String FLASHLIGHT="android.permission.FLASHLIGHT";
    }
}
