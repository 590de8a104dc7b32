package com.zaltarix.libraries.ui.component;

/**
 * The type Resource R class
 */
public final class R {

    /**
     * The type Styleable
     */
    public static final class styleable {
        /**
         * <p>
         * Included attributes are:
         * <ul>
         * <li>{@link #DGButton_adjustBackgroundWhenPressed com.zaltarix.libraries.ui.component:adjustBackgroundWhenPressed}</li>
         * <li>{@link #DGButton_adjustDrawablesWhenPressed com.zaltarix.libraries.ui.component:adjustDrawablesWhenPressed}</li>
         * <li>{@link #DGButton_adjustTextColorWhenPressed com.zaltarix.libraries.ui.component:adjustTextColorWhenPressed}</li>
         * <li>{@link #DGButton_font com.zaltarix.libraries.ui.component:font}</li>
         * <li>{@link #DGButton_pressedBackground com.zaltarix.libraries.ui.component:pressedBackground}</li>
         * <li>{@link #DGButton_pressedDrawableBottom com.zaltarix.libraries.ui.component:pressedDrawableBottom}</li>
         * <li>{@link #DGButton_pressedDrawableLeft com.zaltarix.libraries.ui.component:pressedDrawableLeft}</li>
         * <li>{@link #DGButton_pressedDrawableRight com.zaltarix.libraries.ui.component:pressedDrawableRight}</li>
         * <li>{@link #DGButton_pressedDrawableTop com.zaltarix.libraries.ui.component:pressedDrawableTop}</li>
         * <li>{@link #DGButton_pressedTextColor com.zaltarix.libraries.ui.component:pressedTextColor}</li>
         * <li>{@link #DGButton_selectedBackground com.zaltarix.libraries.ui.component:selectedBackground}</li>
         * <li>{@link #DGButton_selectedDrawableBottom com.zaltarix.libraries.ui.component:selectedDrawableBottom}</li>
         * <li>{@link #DGButton_selectedDrawableLeft com.zaltarix.libraries.ui.component:selectedDrawableLeft}</li>
         * <li>{@link #DGButton_selectedDrawableRight com.zaltarix.libraries.ui.component:selectedDrawableRight}</li>
         * <li>{@link #DGButton_selectedDrawableTop com.zaltarix.libraries.ui.component:selectedDrawableTop}</li>
         * <li>{@link #DGButton_selectedTextColor com.zaltarix.libraries.ui.component:selectedTextColor}</li>
         * </ul>
         * </p>
         *
         * @see #DGButton_adjustBackgroundWhenPressed
         * @see #DGButton_adjustDrawablesWhenPressed
         * @see #DGButton_adjustTextColorWhenPressed
         * @see #DGButton_font
         * @see #DGButton_pressedBackground
         * @see #DGButton_pressedDrawableBottom
         * @see #DGButton_pressedDrawableLeft
         * @see #DGButton_pressedDrawableRight
         * @see #DGButton_pressedDrawableTop
         * @see #DGButton_pressedTextColor
         * @see #DGButton_selectedBackground
         * @see #DGButton_selectedDrawableBottom
         * @see #DGButton_selectedDrawableLeft
         * @see #DGButton_selectedDrawableRight
         * @see #DGButton_selectedDrawableTop
         * @see #DGButton_selectedTextColor
         */
        public static final int[] DGButton = {
                R.attr.adjustBackgroundWhenPressed, R.attr.adjustDrawablesWhenPressed,
                R.attr.adjustTextColorWhenPressed, R.attr.font,
                R.attr.pressedBackground, R.attr.pressedDrawableBottom,
                R.attr.pressedDrawableLeft, R.attr.pressedDrawableRight,
                R.attr.pressedDrawableTop, R.attr.pressedTextColor,
                R.attr.selectedBackground, R.attr.selectedDrawableBottom,
                R.attr.selectedDrawableLeft, R.attr.selectedDrawableRight,
                R.attr.selectedDrawableTop, R.attr.selectedTextColor
        };
        /**
         * <p>
         * Included attributes are:
         * <ul>
         * <li>{@link #DGCheckBox_adjustBackgroundWhenPressed com.zaltarix.libraries.ui.component:adjustBackgroundWhenPressed}</li>
         * <li>{@link #DGCheckBox_adjustDrawablesWhenPressed com.zaltarix.libraries.ui.component:adjustDrawablesWhenPressed}</li>
         * <li>{@link #DGCheckBox_adjustTextColorWhenPressed com.zaltarix.libraries.ui.component:adjustTextColorWhenPressed}</li>
         * <li>{@link #DGCheckBox_font com.zaltarix.libraries.ui.component:font}</li>
         * <li>{@link #DGCheckBox_pressedBackground com.zaltarix.libraries.ui.component:pressedBackground}</li>
         * <li>{@link #DGCheckBox_pressedDrawableBottom com.zaltarix.libraries.ui.component:pressedDrawableBottom}</li>
         * <li>{@link #DGCheckBox_pressedDrawableLeft com.zaltarix.libraries.ui.component:pressedDrawableLeft}</li>
         * <li>{@link #DGCheckBox_pressedDrawableRight com.zaltarix.libraries.ui.component:pressedDrawableRight}</li>
         * <li>{@link #DGCheckBox_pressedDrawableTop com.zaltarix.libraries.ui.component:pressedDrawableTop}</li>
         * <li>{@link #DGCheckBox_pressedTextColor com.zaltarix.libraries.ui.component:pressedTextColor}</li>
         * <li>{@link #DGCheckBox_selectedBackground com.zaltarix.libraries.ui.component:selectedBackground}</li>
         * <li>{@link #DGCheckBox_selectedDrawableBottom com.zaltarix.libraries.ui.component:selectedDrawableBottom}</li>
         * <li>{@link #DGCheckBox_selectedDrawableLeft com.zaltarix.libraries.ui.component:selectedDrawableLeft}</li>
         * <li>{@link #DGCheckBox_selectedDrawableRight com.zaltarix.libraries.ui.component:selectedDrawableRight}</li>
         * <li>{@link #DGCheckBox_selectedDrawableTop com.zaltarix.libraries.ui.component:selectedDrawableTop}</li>
         * <li>{@link #DGCheckBox_selectedTextColor com.zaltarix.libraries.ui.component:selectedTextColor}</li>
         * </ul>
         * </p>
         * @see #DGCheckBox_adjustBackgroundWhenPressed
         * @see #DGCheckBox_adjustDrawablesWhenPressed
         * @see #DGCheckBox_adjustTextColorWhenPressed
         * @see #DGCheckBox_font
         * @see #DGCheckBox_pressedBackground
         * @see #DGCheckBox_pressedDrawableBottom
         * @see #DGCheckBox_pressedDrawableLeft
         * @see #DGCheckBox_pressedDrawableRight
         * @see #DGCheckBox_pressedDrawableTop
         * @see #DGCheckBox_pressedTextColor
         * @see #DGCheckBox_selectedBackground
         * @see #DGCheckBox_selectedDrawableBottom
         * @see #DGCheckBox_selectedDrawableLeft
         * @see #DGCheckBox_selectedDrawableRight
         * @see #DGCheckBox_selectedDrawableTop
         * @see #DGCheckBox_selectedTextColor
         */
        public static final int[] DGCheckBox = {
                R.attr.adjustBackgroundWhenPressed, R.attr.adjustDrawablesWhenPressed,
                R.attr.adjustTextColorWhenPressed, R.attr.font,
                R.attr.pressedBackground, R.attr.pressedDrawableBottom,
                R.attr.pressedDrawableLeft, R.attr.pressedDrawableRight,
                R.attr.pressedDrawableTop, R.attr.pressedTextColor,
                R.attr.selectedBackground, R.attr.selectedDrawableBottom,
                R.attr.selectedDrawableLeft, R.attr.selectedDrawableRight,
                R.attr.selectedDrawableTop, R.attr.selectedTextColor
        };
        /**
         * <p>
         * Included attributes are:
         * <ul>
         * <li>{@link #DGEditText_font com.zaltarix.libraries.ui.component:font}</li>
         * </ul>
         * </p>
         * @see #DGEditText_font
         */
        public static final int[] DGEditText = {
                R.attr.font
        };
        /**
         * <p>
         * Included attributes are:
         * <ul>
         * <li>{@link #DGImageView_adjustSrcWhenPressed com.zaltarix.libraries.ui.component:adjustSrcWhenPressed}</li>
         * <li>{@link #DGImageView_adjustSrcWhenSelected com.zaltarix.libraries.ui.component:adjustSrcWhenSelected}</li>
         * <li>{@link #DGImageView_borderColor com.zaltarix.libraries.ui.component:borderColor}</li>
         * <li>{@link #DGImageView_circleImage com.zaltarix.libraries.ui.component:circleImage}</li>
         * <li>{@link #DGImageView_cornerRadius com.zaltarix.libraries.ui.component:cornerRadius}</li>
         * <li>{@link #DGImageView_dgBorderWidth com.zaltarix.libraries.ui.component:dgBorderWidth}</li>
         * <li>{@link #DGImageView_forceSquare com.zaltarix.libraries.ui.component:forceSquare}</li>
         * <li>{@link #DGImageView_innerCornerRadius com.zaltarix.libraries.ui.component:innerCornerRadius}</li>
         * <li>{@link #DGImageView_pressedBorderColor com.zaltarix.libraries.ui.component:pressedBorderColor}</li>
         * <li>{@link #DGImageView_pressedSrc com.zaltarix.libraries.ui.component:pressedSrc}</li>
         * <li>{@link #DGImageView_selectedSrc com.zaltarix.libraries.ui.component:selectedSrc}</li>
         * </ul>
         * </p>
         *
         * @see #DGImageView_adjustSrcWhenPressed
         * @see #DGImageView_adjustSrcWhenSelected
         * @see #DGImageView_borderColor
         * @see #DGImageView_circleImage
         * @see #DGImageView_cornerRadius
         * @see #DGImageView_dgBorderWidth
         * @see #DGImageView_forceSquare
         * @see #DGImageView_innerCornerRadius
         * @see #DGImageView_pressedBorderColor
         * @see #DGImageView_pressedSrc
         * @see #DGImageView_selectedSrc
         */
        public static final int[] DGImageView = {
                R.attr.circleImage, R.attr.forceSquare,
                R.attr.adjustSrcWhenPressed, R.attr.adjustSrcWhenSelected,
                R.attr.cornerRadius, R.attr.innerCornerRadius,
                R.attr.dgBorderWidth, R.attr.borderColor,
                R.attr.pressedBorderColor, R.attr.pressedSrc,
                R.attr.selectedSrc
        };
        /**
         * <p>
         * Included attributes are:
         * <ul>
         * <li>{@link #DGRadioButton_adjustBackgroundWhenPressed com.zaltarix.libraries.ui.component:adjustBackgroundWhenPressed}</li>
         * <li>{@link #DGRadioButton_adjustDrawablesWhenPressed com.zaltarix.libraries.ui.component:adjustDrawablesWhenPressed}</li>
         * <li>{@link #DGRadioButton_adjustTextColorWhenPressed com.zaltarix.libraries.ui.component:adjustTextColorWhenPressed}</li>
         * <li>{@link #DGRadioButton_font com.zaltarix.libraries.ui.component:font}</li>
         * <li>{@link #DGRadioButton_pressedBackground com.zaltarix.libraries.ui.component:pressedBackground}</li>
         * <li>{@link #DGRadioButton_pressedDrawableBottom com.zaltarix.libraries.ui.component:pressedDrawableBottom}</li>
         * <li>{@link #DGRadioButton_pressedDrawableLeft com.zaltarix.libraries.ui.component:pressedDrawableLeft}</li>
         * <li>{@link #DGRadioButton_pressedDrawableRight com.zaltarix.libraries.ui.component:pressedDrawableRight}</li>
         * <li>{@link #DGRadioButton_pressedDrawableTop com.zaltarix.libraries.ui.component:pressedDrawableTop}</li>
         * <li>{@link #DGRadioButton_pressedTextColor com.zaltarix.libraries.ui.component:pressedTextColor}</li>
         * <li>{@link #DGRadioButton_selectedBackground com.zaltarix.libraries.ui.component:selectedBackground}</li>
         * <li>{@link #DGRadioButton_selectedDrawableBottom com.zaltarix.libraries.ui.component:selectedDrawableBottom}</li>
         * <li>{@link #DGRadioButton_selectedDrawableLeft com.zaltarix.libraries.ui.component:selectedDrawableLeft}</li>
         * <li>{@link #DGRadioButton_selectedDrawableRight com.zaltarix.libraries.ui.component:selectedDrawableRight}</li>
         * <li>{@link #DGRadioButton_selectedDrawableTop com.zaltarix.libraries.ui.component:selectedDrawableTop}</li>
         * <li>{@link #DGRadioButton_selectedTextColor com.zaltarix.libraries.ui.component:selectedTextColor}</li>
         * </ul>
         * </p>
         *
         * @see #DGRadioButton_adjustBackgroundWhenPressed
         * @see #DGRadioButton_adjustDrawablesWhenPressed
         * @see #DGRadioButton_adjustTextColorWhenPressed
         * @see #DGRadioButton_font
         * @see #DGRadioButton_pressedBackground
         * @see #DGRadioButton_pressedDrawableBottom
         * @see #DGRadioButton_pressedDrawableLeft
         * @see #DGRadioButton_pressedDrawableRight
         * @see #DGRadioButton_pressedDrawableTop
         * @see #DGRadioButton_pressedTextColor
         * @see #DGRadioButton_selectedBackground
         * @see #DGRadioButton_selectedDrawableBottom
         * @see #DGRadioButton_selectedDrawableLeft
         * @see #DGRadioButton_selectedDrawableRight
         * @see #DGRadioButton_selectedDrawableTop
         * @see #DGRadioButton_selectedTextColor
         */
        public static final int[] DGRadioButton = {
                R.attr.adjustBackgroundWhenPressed, R.attr.adjustDrawablesWhenPressed,
                R.attr.adjustTextColorWhenPressed, R.attr.font,
                R.attr.pressedBackground, R.attr.pressedDrawableBottom,
                R.attr.pressedDrawableLeft, R.attr.pressedDrawableRight,
                R.attr.pressedDrawableTop, R.attr.pressedTextColor,
                R.attr.selectedBackground, R.attr.selectedDrawableBottom,
                R.attr.selectedDrawableLeft, R.attr.selectedDrawableRight,
                R.attr.selectedDrawableTop, R.attr.selectedTextColor
        };
        /**
         * <p>
         * Included attributes are:
         * <ul>
         * <li>{@link #DGTextView_adjustBackgroundWhenPressed com.zaltarix.libraries.ui.component:adjustBackgroundWhenPressed}</li>
         * <li>{@link #DGTextView_adjustDrawablesWhenPressed com.zaltarix.libraries.ui.component:adjustDrawablesWhenPressed}</li>
         * <li>{@link #DGTextView_adjustTextColorWhenPressed com.zaltarix.libraries.ui.component:adjustTextColorWhenPressed}</li>
         * <li>{@link #DGTextView_font com.zaltarix.libraries.ui.component:font}</li>
         * <li>{@link #DGTextView_pressedBackground com.zaltarix.libraries.ui.component:pressedBackground}</li>
         * <li>{@link #DGTextView_pressedDrawableBottom com.zaltarix.libraries.ui.component:pressedDrawableBottom}</li>
         * <li>{@link #DGTextView_pressedDrawableLeft com.zaltarix.libraries.ui.component:pressedDrawableLeft}</li>
         * <li>{@link #DGTextView_pressedDrawableRight com.zaltarix.libraries.ui.component:pressedDrawableRight}</li>
         * <li>{@link #DGTextView_pressedDrawableTop com.zaltarix.libraries.ui.component:pressedDrawableTop}</li>
         * <li>{@link #DGTextView_pressedTextColor com.zaltarix.libraries.ui.component:pressedTextColor}</li>
         * <li>{@link #DGTextView_selectedBackground com.zaltarix.libraries.ui.component:selectedBackground}</li>
         * <li>{@link #DGTextView_selectedDrawableBottom com.zaltarix.libraries.ui.component:selectedDrawableBottom}</li>
         * <li>{@link #DGTextView_selectedDrawableLeft com.zaltarix.libraries.ui.component:selectedDrawableLeft}</li>
         * <li>{@link #DGTextView_selectedDrawableRight com.zaltarix.libraries.ui.component:selectedDrawableRight}</li>
         * <li>{@link #DGTextView_selectedDrawableTop com.zaltarix.libraries.ui.component:selectedDrawableTop}</li>
         * <li>{@link #DGTextView_selectedTextColor com.zaltarix.libraries.ui.component:selectedTextColor}</li>
         * </ul>
         * </p>
         *
         * @see #DGTextView_adjustBackgroundWhenPressed
         * @see #DGTextView_adjustDrawablesWhenPressed
         * @see #DGTextView_adjustTextColorWhenPressed
         * @see #DGTextView_font
         * @see #DGTextView_pressedBackground
         * @see #DGTextView_pressedDrawableBottom
         * @see #DGTextView_pressedDrawableLeft
         * @see #DGTextView_pressedDrawableRight
         * @see #DGTextView_pressedDrawableTop
         * @see #DGTextView_pressedTextColor
         * @see #DGTextView_selectedBackground
         * @see #DGTextView_selectedDrawableBottom
         * @see #DGTextView_selectedDrawableLeft
         * @see #DGTextView_selectedDrawableRight
         * @see #DGTextView_selectedDrawableTop
         * @see #DGTextView_selectedTextColor
         */
        public static final int[] DGTextView = {
                R.attr.adjustBackgroundWhenPressed, R.attr.adjustDrawablesWhenPressed,
                R.attr.adjustTextColorWhenPressed, R.attr.font,
                R.attr.pressedBackground, R.attr.pressedDrawableBottom,
                R.attr.pressedDrawableLeft, R.attr.pressedDrawableRight,
                R.attr.pressedDrawableTop, R.attr.pressedTextColor,
                R.attr.selectedBackground, R.attr.selectedDrawableBottom,
                R.attr.selectedDrawableLeft, R.attr.selectedDrawableRight,
                R.attr.selectedDrawableTop, R.attr.selectedTextColor
        };

        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:adjustBackgroundWhenPressed.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#adjustBackgroundWhenPressed}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:adjustBackgroundWhenPressed
         */
        public static final int DGButton_adjustBackgroundWhenPressed = 0;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:adjustDrawablesWhenPressed.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#adjustDrawablesWhenPressed}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:adjustDrawablesWhenPressed
         */
        public static final int DGButton_adjustDrawablesWhenPressed = 1;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:adjustTextColorWhenPressed.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#adjustTextColorWhenPressed}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:adjustTextColorWhenPressed
         */
        public static final int DGButton_adjustTextColorWhenPressed = 2;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:font.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#font}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:font
         */
        public static final int DGButton_font = 3;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedBackground.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedBackground}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedBackground
         */
        public static final int DGButton_pressedBackground = 4;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedDrawableBottom.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedDrawableBottom}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedDrawableBottom
         */
        public static final int DGButton_pressedDrawableBottom = 5;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedDrawableLeft.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedDrawableLeft}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedDrawableLeft
         */
        public static final int DGButton_pressedDrawableLeft = 6;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedDrawableRight.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedDrawableRight}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedDrawableRight
         */
        public static final int DGButton_pressedDrawableRight = 7;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedDrawableTop.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedDrawableTop}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedDrawableTop
         */
        public static final int DGButton_pressedDrawableTop = 8;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedTextColor.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedTextColor}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedTextColor
         */
        public static final int DGButton_pressedTextColor = 9;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedBackground.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedBackground}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedBackground
         */
        public static final int DGButton_selectedBackground = 10;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedDrawableBottom.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedDrawableBottom}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedDrawableBottom
         */
        public static final int DGButton_selectedDrawableBottom = 11;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedDrawableLeft.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedDrawableLeft}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedDrawableLeft
         */
        public static final int DGButton_selectedDrawableLeft = 12;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedDrawableRight.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedDrawableRight}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedDrawableRight
         */
        public static final int DGButton_selectedDrawableRight = 13;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedDrawableTop.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedDrawableTop}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedDrawableTop
         */
        public static final int DGButton_selectedDrawableTop = 14;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedTextColor.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedTextColor}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedTextColor
         */
        public static final int DGButton_selectedTextColor = 15;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:adjustBackgroundWhenPressed.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#adjustBackgroundWhenPressed}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:adjustBackgroundWhenPressed
         */
        public static final int DGCheckBox_adjustBackgroundWhenPressed = 0;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:adjustDrawablesWhenPressed.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#adjustDrawablesWhenPressed}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:adjustDrawablesWhenPressed
         */
        public static final int DGCheckBox_adjustDrawablesWhenPressed = 1;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:adjustTextColorWhenPressed.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#adjustTextColorWhenPressed}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:adjustTextColorWhenPressed
         */
        public static final int DGCheckBox_adjustTextColorWhenPressed = 2;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:font.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#font}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:font
         */
        public static final int DGCheckBox_font = 3;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedBackground.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedBackground}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedBackground
         */
        public static final int DGCheckBox_pressedBackground = 4;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedDrawableBottom.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedDrawableBottom}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedDrawableBottom
         */
        public static final int DGCheckBox_pressedDrawableBottom = 5;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedDrawableLeft.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedDrawableLeft}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedDrawableLeft
         */
        public static final int DGCheckBox_pressedDrawableLeft = 6;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedDrawableRight.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedDrawableRight}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedDrawableRight
         */
        public static final int DGCheckBox_pressedDrawableRight = 7;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedDrawableTop.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedDrawableTop}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedDrawableTop
         */
        public static final int DGCheckBox_pressedDrawableTop = 8;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedTextColor.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedTextColor}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedTextColor
         */
        public static final int DGCheckBox_pressedTextColor = 9;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedBackground.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedBackground}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedBackground
         */
        public static final int DGCheckBox_selectedBackground = 10;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedDrawableBottom.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedDrawableBottom}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedDrawableBottom
         */
        public static final int DGCheckBox_selectedDrawableBottom = 11;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedDrawableLeft.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedDrawableLeft}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedDrawableLeft
         */
        public static final int DGCheckBox_selectedDrawableLeft = 12;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedDrawableRight.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedDrawableRight}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedDrawableRight
         */
        public static final int DGCheckBox_selectedDrawableRight = 13;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedDrawableTop.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedDrawableTop}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedDrawableTop
         */
        public static final int DGCheckBox_selectedDrawableTop = 14;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedTextColor.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedTextColor}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedTextColor
         */
        public static final int DGCheckBox_selectedTextColor = 15;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:font.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#font}
         * attribute's value can be found in {@link #DGEditText}.
         *
         * @attr name com.zaltarix.libraries.ui.component:font
         */
        public static final int DGEditText_font = 0;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:adjustSrcWhenPressed.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#adjustSrcWhenPressed}
         * attribute's value can be found in {@link #DGImageView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:adjustSrcWhenPressed
         */
        public static final int DGImageView_adjustSrcWhenPressed = 2;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:adjustSrcWhenSelected.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#adjustSrcWhenSelected}
         * attribute's value can be found in {@link #DGImageView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:adjustSrcWhenSelected
         */
        public static final int DGImageView_adjustSrcWhenSelected = 3;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:borderColor.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#borderColor}
         * attribute's value can be found in {@link #DGImageView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:borderColor
         */
        public static final int DGImageView_borderColor = 7;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:circleImage.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#circleImage}
         * attribute's value can be found in {@link #DGImageView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:circleImage
         */
        public static final int DGImageView_circleImage = 0;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:cornerRadius.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#cornerRadius}
         * attribute's value can be found in {@link #DGImageView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:cornerRadius
         */
        public static final int DGImageView_cornerRadius = 4;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:dgBorderWidth.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#dgBorderWidth}
         * attribute's value can be found in {@link #DGImageView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:dgBorderWidth
         */
        public static final int DGImageView_dgBorderWidth = 6;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:forceSquare.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#forceSquare}
         * attribute's value can be found in {@link #DGImageView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:forceSquare
         */
        public static final int DGImageView_forceSquare = 1;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:innerCornerRadius.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#innerCornerRadius}
         * attribute's value can be found in {@link #DGImageView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:innerCornerRadius
         */
        public static final int DGImageView_innerCornerRadius = 5;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedBorderColor.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedBorderColor}
         * attribute's value can be found in {@link #DGImageView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedBorderColor
         */
        public static final int DGImageView_pressedBorderColor = 8;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedSrc.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedSrc}
         * attribute's value can be found in {@link #DGImageView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedSrc
         */
        public static final int DGImageView_pressedSrc = 9;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedSrc.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedSrc}
         * attribute's value can be found in {@link #DGImageView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedSrc
         */
        public static final int DGImageView_selectedSrc = 10;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:adjustBackgroundWhenPressed.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#adjustBackgroundWhenPressed}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:adjustBackgroundWhenPressed
         */
        public static final int DGRadioButton_adjustBackgroundWhenPressed = 0;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:adjustDrawablesWhenPressed.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#adjustDrawablesWhenPressed}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:adjustDrawablesWhenPressed
         */
        public static final int DGRadioButton_adjustDrawablesWhenPressed = 1;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:adjustTextColorWhenPressed.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#adjustTextColorWhenPressed}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:adjustTextColorWhenPressed
         */
        public static final int DGRadioButton_adjustTextColorWhenPressed = 2;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:font.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#font}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:font
         */
        public static final int DGRadioButton_font = 3;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedBackground.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedBackground}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedBackground
         */
        public static final int DGRadioButton_pressedBackground = 4;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedDrawableBottom.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedDrawableBottom}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedDrawableBottom
         */
        public static final int DGRadioButton_pressedDrawableBottom = 5;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedDrawableLeft.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedDrawableLeft}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedDrawableLeft
         */
        public static final int DGRadioButton_pressedDrawableLeft = 6;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedDrawableRight.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedDrawableRight}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedDrawableRight
         */
        public static final int DGRadioButton_pressedDrawableRight = 7;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedDrawableTop.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedDrawableTop}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedDrawableTop
         */
        public static final int DGRadioButton_pressedDrawableTop = 8;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedTextColor.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedTextColor}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedTextColor
         */
        public static final int DGRadioButton_pressedTextColor = 9;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedBackground.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedBackground}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedBackground
         */
        public static final int DGRadioButton_selectedBackground = 10;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedDrawableBottom.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedDrawableBottom}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedDrawableBottom
         */
        public static final int DGRadioButton_selectedDrawableBottom = 11;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedDrawableLeft.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedDrawableLeft}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedDrawableLeft
         */
        public static final int DGRadioButton_selectedDrawableLeft = 12;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedDrawableRight.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedDrawableRight}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedDrawableRight
         */
        public static final int DGRadioButton_selectedDrawableRight = 13;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedDrawableTop.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedDrawableTop}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedDrawableTop
         */
        public static final int DGRadioButton_selectedDrawableTop = 14;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedTextColor.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedTextColor}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedTextColor
         */
        public static final int DGRadioButton_selectedTextColor = 15;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:adjustBackgroundWhenPressed.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#adjustBackgroundWhenPressed}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:adjustBackgroundWhenPressed
         */
        public static final int DGTextView_adjustBackgroundWhenPressed = 0;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:adjustDrawablesWhenPressed.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#adjustDrawablesWhenPressed}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:adjustDrawablesWhenPressed
         */
        public static final int DGTextView_adjustDrawablesWhenPressed = 1;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:adjustTextColorWhenPressed.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#adjustTextColorWhenPressed}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:adjustTextColorWhenPressed
         */
        public static final int DGTextView_adjustTextColorWhenPressed = 2;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:font.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#font}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:font
         */
        public static final int DGTextView_font = 3;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedBackground.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedBackground}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedBackground
         */
        public static final int DGTextView_pressedBackground = 4;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedDrawableBottom.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedDrawableBottom}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedDrawableBottom
         */
        public static final int DGTextView_pressedDrawableBottom = 5;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedDrawableLeft.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedDrawableLeft}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedDrawableLeft
         */
        public static final int DGTextView_pressedDrawableLeft = 6;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedDrawableRight.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedDrawableRight}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedDrawableRight
         */
        public static final int DGTextView_pressedDrawableRight = 7;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedDrawableTop.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedDrawableTop}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedDrawableTop
         */
        public static final int DGTextView_pressedDrawableTop = 8;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:pressedTextColor.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#pressedTextColor}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:pressedTextColor
         */
        public static final int DGTextView_pressedTextColor = 9;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedBackground.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedBackground}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedBackground
         */
        public static final int DGTextView_selectedBackground = 10;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedDrawableBottom.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedDrawableBottom}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedDrawableBottom
         */
        public static final int DGTextView_selectedDrawableBottom = 11;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedDrawableLeft.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedDrawableLeft}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedDrawableLeft
         */
        public static final int DGTextView_selectedDrawableLeft = 12;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedDrawableRight.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedDrawableRight}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedDrawableRight
         */
        public static final int DGTextView_selectedDrawableRight = 13;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedDrawableTop.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedDrawableTop}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedDrawableTop
         */
        public static final int DGTextView_selectedDrawableTop = 14;
        /**
         * The index of the attribute com.zaltarix.libraries.ui.component:selectedTextColor.
         * This symbol is the offset where the {@link com.zaltarix.libraries.ui.component.R.attr#selectedTextColor}
         * attribute's value can be found in {@link #DGButton}, {@link #DGCheckBox}, {@link #DGRadioButton}, {@link #DGTextView}.
         *
         * @attr name com.zaltarix.libraries.ui.component:selectedTextColor
         */
        public static final int DGTextView_selectedTextColor = 15;
    }

    /**
     * The type Style
     */
    public static final class style {
        /**
         * The resource id style DialogAnimationFadeInFadeOut
         */
        public static final int DialogAnimationFadeInFadeOut = 2131427522;
        /**
         * The resource id style DialogAnimationSlideUpSlideDown
         */
        public static final int DialogAnimationSlideUpSlideDown = 2131427523;
        /**
         * The resource id style WebViewDialogTheme
         */
        public static final int WebViewDialogTheme = 2131427607;
        /**
         * The resource id style fullScreenDialogTheme
         */
        public static final int fullScreenDialogTheme = 2131427683;
    }

    /**
     * The type String
     */
    public static final class string {
        /**
         * The resource id value arrow_left
         */
        public static final int arrow_left = 2131231381;
        /**
         * The resource id value arrow_right
         */
        public static final int arrow_right = 2131231382;
        /**
         * The resource id value cancel
         */
        public static final int cancel = 2131230890;
        /**
         * The resource id value environment_type_debug
         */
        public static final int environment_type_debug = 2131231387;
        /**
         * The resource id value environment_type_production
         */
        public static final int environment_type_production = 2131231388;
        /**
         * The resource id value environment_type_test
         */
        public static final int environment_type_test = 2131231389;
        /**
         * The resource id value toast_worker_back_title
         */
        public static final int toast_worker_back_title = 2131231342;
    }

    /**
     * The type Layout
     */
    public static final class layout {
        /**
         * The resource id layout activity_default
         */
        public static final int activity_default = 2130968603;
        /**
         * The resource id layout fragment_webview_dialog
         */
        public static final int fragment_webview_dialog = 2130968782;
    }

    /**
     * The type Integer
     */
    public static final class integer {
        /**
         * The resource id value animation_duration
         */
        public static final int animation_duration = 2131492869;
        /**
         * The resource id value card_flip_time_full
         */
        public static final int card_flip_time_full = 2131492871;
        /**
         * The resource id value card_flip_time_half
         */
        public static final int card_flip_time_half = 2131492872;
    }

    /**
     * The type Id
     */
    public static final class id {
        /**
         * The resource id value fragment_root_view
         */
        public static final int fragment_root_view = 2131689597;
        /**
         * The resource id value fragment_webview_dialog_cancel
         */
        public static final int fragment_webview_dialog_cancel = 2131690355;
        /**
         * The resource id value fragment_webview_dialog_next
         */
        public static final int fragment_webview_dialog_next = 2131690356;
        /**
         * The resource id value fragment_webview_dialog_previous
         */
        public static final int fragment_webview_dialog_previous = 2131690357;
        /**
         * The resource id value fragment_webview_dialog_reload
         */
        public static final int fragment_webview_dialog_reload = 2131690358;
        /**
         * The resource id value fragment_webview_dialog_title
         */
        public static final int fragment_webview_dialog_title = 2131690359;
        /**
         * The resource id value fragment_webview_dialog_top_bar
         */
        public static final int fragment_webview_dialog_top_bar = 2131690354;
        /**
         * The resource id value fragment_webview_dialog_webview
         */
        public static final int fragment_webview_dialog_webview = 2131690360;
        /**
         * The resource id value navigation_main_layout_id
         */
        public static final int navigation_main_layout_id = 2131689479;
        /**
         * The resource id value navigation_tmp_layout_id
         */
        public static final int navigation_tmp_layout_id = 2131689480;
        /**
         * The resource id value presented_fragment_container
         */
        public static final int presented_fragment_container = 2131689485;
        /**
         * The resource id value splash_image_fragment_image_view
         */
        public static final int splash_image_fragment_image_view = 2131689488;
        /**
         * The resource id value splash_version_fragment_text_view
         */
        public static final int splash_version_fragment_text_view = 2131689489;
        /**
         * The resource id value webview
         */
        public static final int webview = 2131689498;
    }

    /**
     * The type Drawable
     */
    public static final class drawable {
        /**
         * The resource id drawable ic_reloader
         */
        public static final int ic_reloader = 2130838099;
    }

    /**
     * The type Color
     */
    public static final class color {
        /**
         * The resource id value black
         */
        public static final int black = 2131623946;
        /**
         * The resource id value blue
         */
        public static final int blue = 2131623947;
        /**
         * The resource id value brown
         */
        public static final int brown = 2131623954;
        /**
         * The resource id value cyan
         */
        public static final int cyan = 2131624001;
        /**
         * The resource id value dark_gray
         */
        public static final int dark_gray = 2131624002;
        /**
         * The resource id value gray
         */
        public static final int gray = 2131624009;
        /**
         * The resource id value green
         */
        public static final int green = 2131624010;
        /**
         * The resource id value light_gray
         */
        public static final int light_gray = 2131624055;
        /**
         * The resource id value magenta
         */
        public static final int magenta = 2131624056;
        /**
         * The resource id value orange
         */
        public static final int orange = 2131624069;
        /**
         * The resource id value purple
         */
        public static final int purple = 2131624084;
        /**
         * The resource id value red
         */
        public static final int red = 2131624085;
        /**
         * The resource id value tab_bar_badge_color_bg
         */
        public static final int tab_bar_badge_color_bg = 2131624096;
        /**
         * The resource id value tab_bar_badge_color_text
         */
        public static final int tab_bar_badge_color_text = 2131624097;
        /**
         * The resource id value transparent
         */
        public static final int transparent = 2131624098;
        /**
         * The resource id value webview_dialog_top_bar_bg
         */
        public static final int webview_dialog_top_bar_bg = 2131624099;
        /**
         * The resource id value white
         */
        public static final int white = 2131624100;
        /**
         * The resource id value yellow
         */
        public static final int yellow = 2131624101;
    }

    /**
     * The type Bool
     */
    public static final class bool {
        /**
         * The resource id value tablet
         */
        public static final int tablet = 2131296260;
    }

    /**
     * The type Attr
     */
    public static final class attr {
        /**
         * The resource id attr adjustBackgroundWhenPressed
         */
        public static final int adjustBackgroundWhenPressed = 2130771968;
        /**
         * The resource id attr adjustDrawablesWhenPressed
         */
        public static final int adjustDrawablesWhenPressed = 2130771969;
        /**
         * The resource id attr adjustSrcWhenPressed
         */
        public static final int adjustSrcWhenPressed = 2130772034;
        /**
         * The resource id attr adjustSrcWhenSelected
         */
        public static final int adjustSrcWhenSelected = 2130772035;
        /**
         * The resource id attr adjustTextColorWhenPressed
         */
        public static final int adjustTextColorWhenPressed = 2130771970;
        /**
         * The resource id attr borderColor
         */
        public static final int borderColor = 2130772039;
        /**
         * The resource id attr circleImage
         */
        public static final int circleImage = 2130772032;
        /**
         * The resource id attr cornerRadius
         */
        public static final int cornerRadius = 2130772036;
        /**
         * The resource id attr dgBorderWidth
         */
        public static final int dgBorderWidth = 2130772038;
        /**
         * The resource id attr font
         */
        public static final int font = 2130771972;
        /**
         * The resource id attr forceSquare
         */
        public static final int forceSquare = 2130772033;
        /**
         * The resource id attr innerCornerRadius
         */
        public static final int innerCornerRadius = 2130772037;
        /**
         * The resource id attr pressedBackground
         */
        public static final int pressedBackground = 2130771975;
        /**
         * The resource id attr pressedBorderColor
         */
        public static final int pressedBorderColor = 2130772040;
        /**
         * The resource id attr pressedDrawableBottom
         */
        public static final int pressedDrawableBottom = 2130771976;
        /**
         * The resource id attr pressedDrawableLeft
         */
        public static final int pressedDrawableLeft = 2130771977;
        /**
         * The resource id attr pressedDrawableRight
         */
        public static final int pressedDrawableRight = 2130771978;
        /**
         * The resource id attr pressedDrawableTop
         */
        public static final int pressedDrawableTop = 2130771979;
        /**
         * The resource id attr pressedSrc
         */
        public static final int pressedSrc = 2130772041;
        /**
         * The resource id attr pressedTextColor
         */
        public static final int pressedTextColor = 2130771980;
        /**
         * The resource id attr selectedBackground
         */
        public static final int selectedBackground = 2130771981;
        /**
         * The resource id attr selectedDrawableBottom
         */
        public static final int selectedDrawableBottom = 2130771982;
        /**
         * The resource id attr selectedDrawableLeft
         */
        public static final int selectedDrawableLeft = 2130771983;
        /**
         * The resource id attr selectedDrawableRight
         */
        public static final int selectedDrawableRight = 2130771984;
        /**
         * The resource id attr selectedDrawableTop
         */
        public static final int selectedDrawableTop = 2130771985;
        /**
         * The resource id attr selectedSrc
         */
        public static final int selectedSrc = 2130772042;
        /**
         * The resource id attr selectedTextColor
         */
        public static final int selectedTextColor = 2130771986;
    }

    /**
     * The type Anim
     */
    public static final class anim {
        /**
         * The resource id animation card_flip_left_in
         */
        public static final int card_flip_left_in = 2131034122;
        /**
         * The resource id animation card_flip_left_out
         */
        public static final int card_flip_left_out = 2131034123;
        /**
         * The resource id animation card_flip_right_in
         */
        public static final int card_flip_right_in = 2131034124;
        /**
         * The resource id animation card_flip_right_out
         */
        public static final int card_flip_right_out = 2131034125;
        /**
         * The resource id animation slide_down
         */
        public static final int slide_down = 2131034129;
        /**
         * The resource id animation slide_in_left
         */
        public static final int slide_in_left = 2131034130;
        /**
         * The resource id animation slide_in_right
         */
        public static final int slide_in_right = 2131034131;
        /**
         * The resource id animation slide_out_left
         */
        public static final int slide_out_left = 2131034132;
        /**
         * The resource id animation slide_out_right
         */
        public static final int slide_out_right = 2131034133;
        /**
         * The resource id animation slide_up
         */
        public static final int slide_up = 2131034134;
    }
}
