/*
 * Declares a constant holding the C2D_MESSAGE permission name.
 */
package anime.wallpapers.besthd;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "anime.wallpapers.besthd.permission.C2D_MESSAGE";
    }
}
