package org.ixbedor.trial.waves;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
