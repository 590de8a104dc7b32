// Stand-in for the maker's library com.zaltarix.libraries (ui): shared styling of DGTextView and DGCheckBox.
package com.zaltarix.libraries.ui.component.classes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.zaltarix.libraries.ui.component.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Styling shared by {@link DGTextView} and {@link DGCheckBox}: the font (an asset named by the
 * {@code font} attribute; the default typeface is kept when the asset is missing), and the pressed
 * and selected variants of the text color, of the background and of the compound drawables,
 * either given explicitly or darkened automatically (adjust*WhenPressed) through
 * {@link ComponentUtils}. The styleable indices are those of R.styleable.DGTextView;
 * R.styleable.DGCheckBox lists the same attributes in the same order.
 */
final class TextComponentStyle {

    /**
     * Typefaces already loaded, by font name, shared by every view.
     */
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();
    /**
     * Font names for which no asset was found, so the assets are not searched again.
     */
    private static final Set<String> MISSING_FONTS = new HashSet<>();

    private int pressedTextColor;
    private int selectedTextColor;
    private boolean adjustTextColorWhenPressed;
    private Drawable pressedBackground;
    private Drawable selectedBackground;
    private boolean adjustBackgroundWhenPressed;
    private final Drawable[] pressedDrawables = new Drawable[4];
    private final Drawable[] selectedDrawables = new Drawable[4];
    private boolean adjustDrawablesWhenPressed;

    /**
     * What the last refresh set on the view, and the plain values it was built from. When the view
     * still holds what was built, the plain value is reused, so selectors are never wrapped twice.
     */
    private ColorStateList builtTextColors;
    private int baseTextColor;
    private Drawable builtBackground;
    private Drawable baseBackground;
    private final Drawable[] builtDrawables = new Drawable[4];
    private final Drawable[] baseDrawables = new Drawable[4];

    /**
     * Reads the styling attributes and applies them (font, then the state lists) to the view.
     */
    void read(TextView view, TypedArray a) {
        this.adjustBackgroundWhenPressed = a.getBoolean(R.styleable.DGTextView_adjustBackgroundWhenPressed, false);
        this.adjustDrawablesWhenPressed = a.getBoolean(R.styleable.DGTextView_adjustDrawablesWhenPressed, false);
        this.adjustTextColorWhenPressed = a.getBoolean(R.styleable.DGTextView_adjustTextColorWhenPressed, false);
        this.pressedTextColor = a.getColor(R.styleable.DGTextView_pressedTextColor, 0);
        this.selectedTextColor = a.getColor(R.styleable.DGTextView_selectedTextColor, 0);
        this.pressedBackground = a.getDrawable(R.styleable.DGTextView_pressedBackground);
        this.selectedBackground = a.getDrawable(R.styleable.DGTextView_selectedBackground);
        // Compound drawable order of TextView: left, top, right, bottom.
        this.pressedDrawables[0] = a.getDrawable(R.styleable.DGTextView_pressedDrawableLeft);
        this.pressedDrawables[1] = a.getDrawable(R.styleable.DGTextView_pressedDrawableTop);
        this.pressedDrawables[2] = a.getDrawable(R.styleable.DGTextView_pressedDrawableRight);
        this.pressedDrawables[3] = a.getDrawable(R.styleable.DGTextView_pressedDrawableBottom);
        this.selectedDrawables[0] = a.getDrawable(R.styleable.DGTextView_selectedDrawableLeft);
        this.selectedDrawables[1] = a.getDrawable(R.styleable.DGTextView_selectedDrawableTop);
        this.selectedDrawables[2] = a.getDrawable(R.styleable.DGTextView_selectedDrawableRight);
        this.selectedDrawables[3] = a.getDrawable(R.styleable.DGTextView_selectedDrawableBottom);
        TextComponentStyle.applyFont(view, a.getString(R.styleable.DGTextView_font));
        this.refresh(view);
    }

    void setPressedTextColor(int color) {
        this.pressedTextColor = color;
    }

    void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
    }

    /**
     * Rebuilds the text color, background and compound drawable state lists of the view from its
     * current plain values.
     */
    void refresh(TextView view) {
        Context context = view.getContext();

        // Text color
        ColorStateList currentColors = view.getTextColors();
        if (currentColors != null) {
            this.baseTextColor = currentColors == this.builtTextColors ? this.baseTextColor : currentColors.getDefaultColor();
            ColorStateList colors = null;
            if (this.pressedTextColor != 0 || this.selectedTextColor != 0) {
                colors = ComponentUtils.generateColorSelector(this.baseTextColor, this.pressedTextColor, this.selectedTextColor);
            } else if (this.adjustTextColorWhenPressed) {
                colors = ComponentUtils.generateAutoPressColorSelector(this.baseTextColor);
            }
            if (colors != null) {
                this.builtTextColors = colors;
                view.setTextColor(colors);
            }
        }

        // Background (a view without one still gets its pressed/selected backgrounds)
        Drawable currentBackground = view.getBackground();
        Drawable plainBackground = currentBackground != null && currentBackground == this.builtBackground
                ? this.baseBackground : currentBackground;
        if (plainBackground != null || this.pressedBackground != null || this.selectedBackground != null) {
            Drawable background = this.buildSelector(context, plainBackground, this.pressedBackground, this.selectedBackground,
                    this.adjustBackgroundWhenPressed);
            this.baseBackground = plainBackground;
            this.builtBackground = background;
            if (background != currentBackground) {
                int left = view.getPaddingLeft();
                int top = view.getPaddingTop();
                int right = view.getPaddingRight();
                int bottom = view.getPaddingBottom();
                view.setBackground(background);
                // A new background drawable can carry its own padding; the view keeps its own.
                view.setPadding(left, top, right, bottom);
            }
        }

        // Compound drawables
        Drawable[] current = view.getCompoundDrawables();
        boolean changed = false;
        Drawable[] drawables = new Drawable[4];
        for (int i = 0; i < 4; i++) {
            Drawable base = current[i];
            if (base != null && base == this.builtDrawables[i]) {
                base = this.baseDrawables[i];
            }
            drawables[i] = base != null
                    ? this.buildSelector(context, base, this.pressedDrawables[i], this.selectedDrawables[i], this.adjustDrawablesWhenPressed)
                    : null;
            this.baseDrawables[i] = base;
            this.builtDrawables[i] = drawables[i];
            changed |= drawables[i] != current[i];
        }
        if (changed) {
            view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * Returns the state list for a plain drawable (null for none): explicit pressed/selected
     * variants first, else an automatically darkened pressed variant when adjust is set and the
     * drawable is a color, gradient or bitmap, else the plain drawable.
     */
    private Drawable buildSelector(Context context, Drawable base, Drawable pressed, Drawable selected, boolean adjust) {
        if (pressed != null || selected != null) {
            return ComponentUtils.generateDrawableSelector(base, pressed, selected);
        }
        // ComponentUtils only darkens these three kinds; any other drawable would give an empty
        // selector, so it is kept as it is.
        if (adjust && (base instanceof ColorDrawable || base instanceof GradientDrawable || base instanceof BitmapDrawable)) {
            return ComponentUtils.generateAutoPressDrawableSelector(context, base);
        }
        return base;
    }

    /**
     * Sets the typeface loaded from the font asset with this name; a null name or a missing asset
     * keeps the current typeface.
     */
    static void applyFont(TextView view, String fontName) {
        if (fontName == null || fontName.isEmpty() || view.isInEditMode()) {
            return;
        }
        Typeface typeface = TextComponentStyle.loadTypeface(view.getContext(), fontName);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    /**
     * Loads the font asset: the name as given, or under fonts/, with .ttf or .otf added when the
     * name has no extension. Returns null when there is no such asset.
     */
    private static synchronized Typeface loadTypeface(Context context, String fontName) {
        Typeface typeface = TYPEFACES.get(fontName);
        if (typeface != null || MISSING_FONTS.contains(fontName)) {
            return typeface;
        }
        String[] candidates = fontName.contains(".")
                ? new String[]{fontName, "fonts/" + fontName}
                : new String[]{fontName + ".ttf", fontName + ".otf", "fonts/" + fontName + ".ttf", "fonts/" + fontName + ".otf"};
        for (String path : candidates) {
            try (InputStream in = context.getAssets().open(path)) {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
                break;
            } catch (IOException | RuntimeException e) {
                // Not this path: try the next one.
            }
        }
        if (typeface != null) {
            TYPEFACES.put(fontName, typeface);
        } else {
            MISSING_FONTS.add(fontName);
        }
        return typeface;
    }
}
