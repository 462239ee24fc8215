/*
 * An App Inventor non-visible extension that draws an icon glyph from a chosen font, followed by
 * plain text, on another component's TextView, either as its text or as its hint. The font path
 * comes from a designer property and is loaded again on every call. In the companion it is read
 * from a fixed SD card folder, otherwise from the APK assets, and any load failure falls back to
 * the default typeface. Icon and text each get a span of the nested TypefaceSpan subclass, which
 * swaps the paint's typeface and fakes any bold or italic that the new face lacks.
 */
package co.com.ixdetro.ButtonAddon;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.widget.TextView;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.ReplForm;

@DesignerComponent(category = ComponentCategory.EXTENSION, description = "",
        nonVisible = true, iconName = "https://assets.example/buttonaddon-icon.png",
        version = ButtonAddon.VERSION)
@SimpleObject(external = true)
public class ButtonAddon extends AndroidNonvisibleComponent implements Component {

    private static final String LOG_TAG = "";
    public static final int VERSION = 1;
    /**
     * Overwritten by every Set call, so it holds the most recently loaded typeface.
     */
    private Typeface font;
    private String fontPath = "";
    /**
     * Set once in the constructor when the form is a ReplForm, and chooses where the font file is
     * read from.
     */
    private boolean isRepl = false;
    private ComponentContainer container;
    private Context context;

    public ButtonAddon(ComponentContainer container) {
        super(container.$form());

        if (form instanceof ReplForm) {
            isRepl = true;
        }

        this.container = container;
        context = container.$context();
        Log.d(LOG_TAG, "ButtonAddon");
    }


    @DesignerProperty(defaultValue = "", editorType = "asset")
    @SimpleProperty
    public void TypeFontIcon(String path){
        // Only stores the path; the font is loaded when a Set function runs, so text styled
        // earlier keeps its old font.
        fontPath = path;
    }

    @SimpleFunction(description = "")
    public void SetIconAndText(AndroidViewComponent input, String iconCode, String text){

        // In the companion, assets are read from the SD card instead of the APK
        if(isRepl){
            String fontFilePath = "/mnt/sdcard/AppInventor/assets/" + fontPath;
            try{
                font =  Typeface.createFromFile(fontFilePath);
            }catch (Exception e){
                font = Typeface.DEFAULT;
            }
        }else{
            try{
                font =  Typeface.createFromAsset(context.getAssets(), fontPath);
            }catch (Exception e){
                font = Typeface.DEFAULT;
            }
        }

        // The component's view must be a TextView, such as a button or label, or the cast throws
        // ClassCastException.
        TextView textView = (TextView)input.getView();

        int iconLength = iconCode.length();
        int textLength = text.length();

        SpannableStringBuilder styledText = new SpannableStringBuilder(iconCode + text);
        // For iconCode "X" and text "Save" the icon span covers 0 to 1, and the text span below
        // covers 1 to 5.
        styledText.setSpan (new CustomTypefaceSpan("", font), 0, iconLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // An explicit default-typeface span keeps the text part in the default face even when the
        // view uses another font.
        styledText.setSpan (new CustomTypefaceSpan("", Typeface.DEFAULT), iconLength, iconLength + textLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(styledText);
    }

    @SimpleFunction(description = "")
    public void SetIconAndTextHint(AndroidViewComponent input, String iconCode, String text, int color){

        if(isRepl){
            String fontFilePath = "/mnt/sdcard/AppInventor/assets/" + fontPath;
            try{
                font =  Typeface.createFromFile(fontFilePath);
            }catch (Exception e){
                font = Typeface.DEFAULT;
            }
        }else{
            try{
                font =  Typeface.createFromAsset(context.getAssets(), fontPath);
            }catch (Exception e){
                font = Typeface.DEFAULT;
            }
        }

        TextView textView = (TextView)input.getView();

        int iconLength = iconCode.length();
        int textLength = text.length();

        SpannableStringBuilder styledText = new SpannableStringBuilder(iconCode + text);
        styledText.setSpan (new CustomTypefaceSpan("", font), 0, iconLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        styledText.setSpan (new CustomTypefaceSpan("", Typeface.DEFAULT), iconLength, iconLength + textLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // The hint is only visible while the field is empty.
        textView.setHint(styledText);
        // The color is an ARGB int and affects only the hint.
        textView.setHintTextColor(color);
    }

    public static class CustomTypefaceSpan extends TypefaceSpan {
        private final Typeface newType;

        public CustomTypefaceSpan(String family, Typeface type) {
            // The family passed to the superclass is not used for drawing, since both update
            // methods below apply newType directly.
            super(family);
            newType = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Drawing and measuring apply the same typeface, so measured widths match the drawn
            // glyphs.
            applyCustomTypeFace(ds, newType);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyCustomTypeFace(paint, newType);
        }

        // Emulates bold/italic styles the new typeface does not provide itself
        private static void applyCustomTypeFace(Paint paint, Typeface tf) {
            int oldStyle;
            Typeface old = paint.getTypeface();
            // A paint with no typeface counts as normal style, so nothing is emulated.
            if (old == null) {
                oldStyle = Typeface.NORMAL;
            } else {
                oldStyle = old.getStyle();
            }

            // Bits the old style wants but the new face lacks: old BOLD_ITALIC (3) with new NORMAL
            // (0) gives 3, so both are faked; with new BOLD (1) it gives 2, so only italic is
            // faked.
            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                // A negative skew slants the glyphs to the right, imitating italic.
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(tf);
        }
    }

}
