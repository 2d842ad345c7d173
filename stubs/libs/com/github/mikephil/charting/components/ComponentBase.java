/*
 * Stand-in for MPAndroidChart's (v2) com.github.mikephil.charting.components.ComponentBase, which
 * no registry here serves: a part of the chart that can be switched on and off.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
