/*
 * Holds the app's C2D_MESSAGE permission name as a constant for code.
 */
package jp.evravel.igo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "jp.evravel.igo.permission.C2D_MESSAGE";
    }
}
