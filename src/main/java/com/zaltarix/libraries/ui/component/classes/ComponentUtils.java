package com.zaltarix.libraries.ui.component.classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import com.zaltarix.libraries.foundation.classes.utils.ApiUtils;

import java.lang.reflect.Field;

/**
 * <p>ComponentUtils is a toolbox to help you to manage component as button or image.</p>
 */
public class ComponentUtils {

    /**
     * Each RGB channel of a pressed variant is divided by this ratio and truncated, which keeps
     * about 53% of its value. Alpha is never changed. For example, 255 becomes 134 and 200 becomes
     * 105.
     */
    public static final float AUTO_PRESS_EFFECT_RATIO = (float) 1.89;

    /**
     * Create a StateListDrawable to change a button image when it's pressed or selected
     * @param normal normal of the button
     * @param pressed pressed of the button
     * @return the StateListDrawable
     */
    @SuppressLint("InlinedApi")
    public static StateListDrawable generateDrawableSelector(Drawable normal, Drawable pressed) {
        // StateListDrawable uses the first entry whose states match. The specific states therefore
        // go first, and the empty state set, which matches everything, must be added last as the
        // fallback.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // state_hovered is only added from Ice Cream Sandwich on.
        if (ApiUtils.hasApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
            states.addState(new int[]{android.R.attr.state_hovered}, pressed);
        }
        states.addState(new int[]{android.R.attr.state_checked}, pressed);
        states.addState(new int[]{android.R.attr.state_selected}, pressed);
        states.addState(new int[]{}, normal);
        return states;
    }

    /**
     * Create a StateListDrawable to change a button image when it's pressed or selected
     * @param normal normal of the button
     * @param pressed pressed of the button
     * @param selected selected of the button
     * @return the StateListDrawable
     */
    @SuppressLint("InlinedApi")
    public static StateListDrawable generateDrawableSelector(Drawable normal, Drawable pressed, Drawable selected) {
        StateListDrawable states = new StateListDrawable();
        // A null pressed or selected drawable adds no entries for its states, so those states fall
        // back to normal.
        if (pressed != null) {
            states.addState(new int[]{android.R.attr.state_pressed}, pressed);
            if (ApiUtils.hasApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
                states.addState(new int[]{android.R.attr.state_hovered}, pressed);
            }
        }
        if (selected != null) {
            states.addState(new int[]{android.R.attr.state_checked}, selected);
            states.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        states.addState(new int[]{}, normal);
        return states;
    }

    /**
     * Create a ColorStateList to change a color when view is pressed or selected
     * @param color base color
     * @param pressedColor pressed color
     * @param selectedColor color when view is selected
     * @return the ColorStateList
     */
    public static ColorStateList generateColorSelector(int color, int pressedColor, int selectedColor) {
        int[][] states;
        int[] colors;
        // The arrays are sized in a first pass and filled in a second. Both passes must test the
        // same conditions in the same order, or an index goes out of range or a slot stays null.
        // The count starts at 1 for the default entry: with pressed and selected given on Ice
        // Cream Sandwich it is 1 + 1 + 1 + 2 = 5.
        int size = 1;

        // A color of 0 means "not given" here, so fully transparent black cannot be used as a
        // pressed or selected color.
        if (pressedColor != 0) {
            size++;
        }
        if (pressedColor != 0 && ApiUtils.hasApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
            size++;
        }
        if (selectedColor != 0) {
            size += 2;
        }

        states = new int[size][];
        colors = new int[size];
        size = 0;

        if (pressedColor != 0) {
            states[size] = new int[]{android.R.attr.state_pressed};
            colors[size] = pressedColor;
            size++;
        }
        if (pressedColor != 0 && ApiUtils.hasApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
            states[size] = new int[]{android.R.attr.state_hovered};
            colors[size] = pressedColor;
            size++;
        }
        if (selectedColor != 0) {
            states[size] = new int[]{android.R.attr.state_checked};
            colors[size] = selectedColor;
            size++;
            states[size] = new int[]{android.R.attr.state_selected};
            colors[size] = selectedColor;
            size++;
        }
        // The default entry is always last, so it only applies when no state above matches.
        states[size] = new int[]{};
        colors[size] = color;

        return new ColorStateList(states, colors);
    }

    /**
     * Create a StateListDrawable to change a button image when it's pressed, it's
     * automatically create a version of the base source more dark
     * @param context context
     * @param drawable base source
     * @return the StateListDrawable
     */
    @SuppressLint("NewApi")
    public static StateListDrawable generateAutoPressDrawableSelector(Context context, Drawable drawable) {
        return ApiUtils.hasApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                ? generateAutoPressDrawableSelector(context, drawable, new int[]{android.R.attr.state_pressed, android.R.attr.state_hovered})
                : generateAutoPressDrawableSelector(context, drawable, new int[]{android.R.attr.state_pressed});
    }

    /**
     * Create a StateListDrawable that shows a darker version of the base source for the given states
     * @param context context
     * @param drawable base source (ColorDrawable, GradientDrawable or BitmapDrawable)
     * @param forStates states that use the darker version
     * @return the StateListDrawable
     */
    @SuppressLint("NewApi")
    public static StateListDrawable generateAutoPressDrawableSelector(Context context, Drawable drawable, int[] forStates) {
        StateListDrawable states = new StateListDrawable();
        // Only ColorDrawable, GradientDrawable and BitmapDrawable are handled. Any other drawable
        // gives a selector with no states.
        if (drawable instanceof ColorDrawable) {
            ColorDrawable cd = (ColorDrawable)drawable;
            // If the color cannot be read, c stays 0 and the pressed variant is fully transparent.
            int c = 0;
            if (ApiUtils.hasApi(Build.VERSION_CODES.HONEYCOMB)) {
                c = cd.getColor();
            } else {
                // getColor() is not available, read the color from the internal state
                try {
                    Field field = cd.getClass().getDeclaredField("mState");
                    field.setAccessible(true);
                    Object object = field.get(cd);
                    field = object.getClass().getDeclaredField("mUseColor");
                    field.setAccessible(true);
                    c = field.getInt(object);
                } catch (Exception e) {}
            }
            int r = (int)(Color.red(c) / AUTO_PRESS_EFFECT_RATIO);
            int g = (int)(Color.green(c) / AUTO_PRESS_EFFECT_RATIO);
            int b = (int)(Color.blue(c) / AUTO_PRESS_EFFECT_RATIO);
            int a = Color.alpha(c);

            ColorDrawable cdPressed = new ColorDrawable(Color.argb(a, r, g, b));
            for (int state : forStates) {
                states.addState(new int[]{state}, cdPressed);
            }
            states.addState(new int[]{}, cd);

        } else if (drawable instanceof GradientDrawable) {
            // Each value stays 0 when its field cannot be read (a gradient has no solid color).
            // With c at 0 the fill, and with strokeC at 0 the stroke, is left as copied.
            int c = 0, strokeC = 0, strokeWidth = 0;
            GradientDrawable gd = (GradientDrawable)drawable;
            GradientDrawable gdPressed = new GradientDrawable();

            // Copy the gradient state and read the fill and stroke colors from its internal fields
            try {
                Field field = gd.getClass().getDeclaredField("mGradientState");
                field.setAccessible(true);
                Object state = field.get(gd);
                field.set(gdPressed, state);

                // The field holding the fill color depends on the API level: mSolidColors from M,
                // mColorStateList on Lollipop, and a plain mSolidColor int before that. Stroke
                // color and width are only read from M on.
                if (ApiUtils.hasApi(Build.VERSION_CODES.LOLLIPOP)) {
                    if (ApiUtils.hasApi(Build.VERSION_CODES.M)) {
                        field = state.getClass().getDeclaredField("mSolidColors");
                    } else {
                        field = state.getClass().getDeclaredField("mColorStateList");
                    }
                    field.setAccessible(true);
                    Object object = field.get(state);
                    field = object.getClass().getDeclaredField("mDefaultColor");
                    field.setAccessible(true);
                    c = field.getInt(object);

                    if (ApiUtils.hasApi(Build.VERSION_CODES.M)) {
                        field = state.getClass().getDeclaredField("mStrokeColors");
                        field.setAccessible(true);
                        object = field.get(state);
                        field = object.getClass().getDeclaredField("mDefaultColor");
                        field.setAccessible(true);
                        strokeC = field.getInt(object);

                        field = state.getClass().getDeclaredField("mStrokeWidth");
                        field.setAccessible(true);
                        strokeWidth = field.getInt(state);
                    }
                } else {
                    field = state.getClass().getDeclaredField("mSolidColor");
                    field.setAccessible(true);
                    c = field.getInt(state);
                }
            } catch (Exception e) {}

            int r = (int)(Color.red(c) / AUTO_PRESS_EFFECT_RATIO);
            int g = (int)(Color.green(c) / AUTO_PRESS_EFFECT_RATIO);
            int b = (int)(Color.blue(c) / AUTO_PRESS_EFFECT_RATIO);
            int a = Color.alpha(c);

            // gdPressed shares the state object taken from gd, and mutate() gives it its own copy.
            // It must run before setColor, or the base drawable would be darkened too.
            gdPressed.mutate();
            if (c != 0) {
                gdPressed.setColor(Color.argb(a, r, g, b));
            }

            if (ApiUtils.hasApi(Build.VERSION_CODES.M) && strokeC != 0) {
                r = (int)(Color.red(strokeC) / AUTO_PRESS_EFFECT_RATIO);
                g = (int)(Color.green(strokeC) / AUTO_PRESS_EFFECT_RATIO);
                b = (int)(Color.blue(strokeC) / AUTO_PRESS_EFFECT_RATIO);
                a = Color.alpha(strokeC);
                gdPressed.setStroke(strokeWidth, Color.argb(a, r, g, b));
            }

            for (int state : forStates) {
                states.addState(new int[]{state}, gdPressed);
            }
            states.addState(new int[]{}, gd);

        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable)drawable;
            Bitmap b = bd.getBitmap();
            int w = b.getWidth();
            int h = b.getHeight();
            // ARGB_8888 keeps the per-pixel alpha, which is copied unchanged.
            Bitmap dest = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            // This holds every pixel at once: w * h ints, for example 1,000,000 ints (4 MB) for a
            // 1000x1000 bitmap. The row stride is w.
            int[] pixels = new int[w * h];
            b.getPixels(pixels, 0, w, 0, 0, w, h);

            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = Color.argb(
                        Color.alpha(pixels[i]),
                        (int) (Color.red(pixels[i]) / AUTO_PRESS_EFFECT_RATIO),
                        (int) (Color.green(pixels[i]) / AUTO_PRESS_EFFECT_RATIO),
                        (int) (Color.blue(pixels[i]) / AUTO_PRESS_EFFECT_RATIO));
            }

            dest.setPixels(pixels, 0, w, 0, 0, w, h);
            BitmapDrawable bdPressed = new BitmapDrawable(context.getResources(), dest);

            for (int state : forStates) {
                states.addState(new int[]{state}, bdPressed);
            }
            states.addState(new int[]{}, bd);
        }
        return states;
    }

    /**
     * Create a ColorStateList to change a color when view is pressed
     * @param color base color
     * @return the ColorStateList
     */
    public static ColorStateList generateAutoPressColorSelector(int color) {
        int r = (int) (Color.red(color) / AUTO_PRESS_EFFECT_RATIO);
        int g = (int) (Color.green(color) / AUTO_PRESS_EFFECT_RATIO);
        int b = (int) (Color.blue(color) / AUTO_PRESS_EFFECT_RATIO);
        int a = Color.alpha(color);
        int c = Color.argb(a, r, g, b);
        // Passing 0 as the selected color adds no selected entries, so only pressed (and hovered
        // from Ice Cream Sandwich) use the darker color.
        return generateColorSelector(color, c, 0);
    }
}
