/*
 * Tests run ButtonAddon inside Robolectric activities and check the spans it leaves on a button's
 * text or a text box's hint. The typeface helper finds the CustomTypefaceSpan over an exact range
 * and reads the typeface that span puts on a fresh TextPaint. The family helper turns that
 * typeface into the font name Robolectric recorded for it. Each test sets the font with
 * TypeFontIcon before it adds icon and text, as Screen1 does.
 */
package co.com.ixdetro.ButtonAddon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.Button;

import co.com.ixdetro.ButtonAddon.ButtonAddon.CustomTypefaceSpan;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.ReplForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ButtonAddonTest {
    private static Typeface typeface(CharSequence text, int start, int end) {
        Spanned spanned = (Spanned) text;
        for (CustomTypefaceSpan span : spanned.getSpans(0, spanned.length(), CustomTypefaceSpan.class)) {
            if (spanned.getSpanStart(span) == start && spanned.getSpanEnd(span) == end) {
                TextPaint paint = new TextPaint();
                span.updateDrawState(paint);
                return paint.getTypeface();
            }
        }
        throw new AssertionError("no span over [" + start + ", " + end + ")");
    }

    private static String family(Typeface typeface) {
        // Reads the family name from Robolectric's shadow, which here is the font file name the
        // typeface was made from.
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }

    /**
     * The screen class decides whether the addon runs under a plain Form or under a ReplForm. The
     * button is never added to a layout, because only its text is read.
     */
    private static CharSequence setIconAndText(Class<? extends Form> screen, String font, String iconCode) {
        Form form = Robolectric.buildActivity(screen).setup().get();
        ButtonAddon buttonAddon = new ButtonAddon(form);
        buttonAddon.TypeFontIcon(font);
        Button button = new Button(form);
        buttonAddon.SetIconAndText(Screen1.component(button), iconCode, " Play");
        return button.getText();
    }

    @Test
    public void builtAppButtonShowsIconInAssetFont() {
        CharSequence text = Robolectric.buildActivity(Screen1.class).setup().get().button.getText();
        assertEquals("\uf04b Play", text.toString());
        assertEquals("fontawesome-webfont.ttf", family(typeface(text, 0, 1)));
        // The text after the icon still gets its own span, which carries the default typeface.
        assertSame(Typeface.DEFAULT, typeface(text, 1, 6));
    }

    @Test
    public void builtAppTextBoxHintShowsIconInAssetFontAndColor() {
        Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
        CharSequence hint = screen.textBox.getHint();
        assertEquals("\uf002 Search", hint.toString());
        assertEquals("fontawesome-webfont.ttf", family(typeface(hint, 0, 1)));
        assertSame(Typeface.DEFAULT, typeface(hint, 1, 8));
        assertEquals(0xFF808080, screen.textBox.getCurrentHintTextColor());
    }

    @Test
    public void companionLoadsFontFromFileInsteadOfAssets() {
        // Under ReplForm the missing font still yields a typeface named after the file. Under a
        // plain Form the same name falls back to the default typeface, as the next test shows.
        assertEquals("missing.ttf", family(typeface(setIconAndText(ReplForm.class, "missing.ttf", "\uf04b"), 0, 1)));
    }

    @Test
    public void wrongFontOrEmptyIconStillShowsText() {
        CharSequence text = setIconAndText(Form.class, "missing.ttf", "\uf04b");
        assertEquals("\uf04b Play", text.toString());
        assertSame(Typeface.DEFAULT, typeface(text, 0, 1));
        text = setIconAndText(Form.class, "missing.ttf", "");
        assertEquals(" Play", text.toString());
        // An empty icon still leaves a zero-length span at 0, and " Play" is five characters, so
        // the text span covers 0 to 5.
        assertSame(Typeface.DEFAULT, typeface(text, 0, 0));
        assertSame(Typeface.DEFAULT, typeface(text, 0, 5));
    }

    /**
     * Applies one span to both the draw paint and the measure paint, each starting from the old
     * typeface. Both must end up with the icon typeface and the expected fake bold flag and skew.
     */
    private static void assertFakes(Typeface old, Typeface icon, boolean fakeBold, float skew) {
        TextPaint[] paints = {new TextPaint(), new TextPaint()};
        paints[0].setTypeface(old);
        paints[1].setTypeface(old);
        CustomTypefaceSpan span = new CustomTypefaceSpan("", icon);
        span.updateDrawState(paints[0]);
        span.updateMeasureState(paints[1]);
        for (TextPaint paint : paints) {
            assertSame(icon, paint.getTypeface());
            assertEquals(fakeBold, paint.isFakeBoldText());
            assertEquals(skew, paint.getTextSkewX(), 0f);
        }
    }

    // Robolectric's default Paint keeps no fake bold flag; the native one does.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void spanFakesOnlyTheStylesTheIconTypefaceLacks() {
        Typeface regular = Typeface.create("icon", Typeface.NORMAL);
        // A bold old style over a regular icon font fakes bold only, and italic fakes only a skew
        // of -0.25. An icon font that is already bold italic needs nothing faked. A null old
        // typeface fakes nothing.
        assertFakes(Typeface.defaultFromStyle(Typeface.BOLD), regular, true, 0f);
        assertFakes(Typeface.defaultFromStyle(Typeface.ITALIC), regular, false, -0.25f);
        assertFakes(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC), regular, true, -0.25f);
        assertFakes(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC), Typeface.create("icon", Typeface.BOLD_ITALIC), false, 0f);
        assertFakes(null, regular, false, 0f);
    }
}
