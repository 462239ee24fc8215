// Stand-in for App Inventor's runtime.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;

/**
 * Extends plain Activity, unlike App Inventor's Form.
 */
public class Form extends Activity implements ComponentContainer {
    public Form $form() {
        return this;
    }

    public Context $context() {
        return this;
    }
}
