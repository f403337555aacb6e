/*
 * Holds the package-scoped C2D_MESSAGE permission name as a constant.
 */
package fenvevik.laroche.com;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "fenvevik.laroche.com.permission.C2D_MESSAGE";
    }
}
