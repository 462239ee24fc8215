/*
 * Builds a vertical layout holding a button and a text box, then drives the addon the way a
 * compiled screen would. It sets the asset font first, then the button's icon and text, then the
 * hint's icon, text and grey colour. The tests read the button and textBox fields after setup.
 */
package co.com.ixdetro.ButtonAddon;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Form;

// The example app: what App Inventor's compiled screen does with the extension.
public class Screen1 extends Form {
    Button button;
    EditText textBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        button = new Button(this);
        textBox = new EditText(this);
        layout.addView(button);
        layout.addView(textBox);
        setContentView(layout);

        ButtonAddon buttonAddon = new ButtonAddon(this);
        buttonAddon.TypeFontIcon("fontawesome-webfont.ttf");
        buttonAddon.SetIconAndText(component(button), "\uf04b", " Play");
        buttonAddon.SetIconAndTextHint(component(textBox), "\uf002", " Search", 0xFF808080);
    }

    /**
     * Wraps any TextView so that getView returns it, and the wrapper holds no other state. The
     * tests use the same wrapper for a loose Button.
     */
    static AndroidViewComponent component(final TextView view) {
        return new AndroidViewComponent() {
            @Override
            public View getView() {
                return view;
            }
        };
    }
}
