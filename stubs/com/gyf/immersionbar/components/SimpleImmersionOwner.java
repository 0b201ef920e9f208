// Stand-in for ImmersionBar (com.gyf.immersionbar, support-library line not on Maven Central): a fragment that sets up the status bar.
package com.gyf.immersionbar.components;

public interface SimpleImmersionOwner {
    /** Sets up the status bar for the fragment. */
    void initImmersionBar();

    /** Whether initImmersionBar should run. */
    boolean immersionBarEnabled();
}
