// Stand-in for App Inventor's runtime.
package com.google.appinventor.components.annotations;

/**
 * Unlike App Inventor's annotation, members here have no defaults.
 */
public @interface DesignerComponent {
    com.google.appinventor.components.common.ComponentCategory category();
    String description();
    boolean nonVisible();
    String iconName();
    int version();
}
