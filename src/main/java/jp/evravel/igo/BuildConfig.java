package jp.evravel.igo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
