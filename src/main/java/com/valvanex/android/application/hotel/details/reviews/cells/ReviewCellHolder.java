package com.valvanex.android.application.hotel.details.reviews.cells;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;

/**
 * Row model for the reviews list. It is both Parcelable and Serializable.
 */
public class ReviewCellHolder extends AbstractParcelable implements Serializable {

    /**
     * The identifier
     */
    private static final long serialVersionUID = 1L;

    /**
     * Parcelable requires a public static CREATOR. This one is obtained from
     * AbstractParcelable.getCreator.
     */
    public static final Parcelable.Creator<ReviewCellHolder> CREATOR = AbstractParcelable.getCreator(ReviewCellHolder.class);

    /**
     * Title
     */
    private String title;
    /**
     * Score
     */
    private int score;
    /**
     * Is the global rating of the hotel ?
     */
    private boolean isGlobal;


    /**
     * Leaves isGlobal false, so rows built this way are drawn as supplier rows.
     */
    public ReviewCellHolder(String title, int score) {
        this.title = title;
        this.score = score;
    }

    public ReviewCellHolder(String title, int score, boolean isGlobal) {
        this(title, score);
        this.isGlobal = isGlobal;
    }

    /**
     * This getter returns the title
     * @return  title
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * This setter sets the title
     * @param title        the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This getter returns the score
     * @return  score
     */
    public int getScore() {
        return this.score;
    }

    /**
     * This setter sets the score
     * @param score        the score to set
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * This getter returns the global rating
     * @return  global
     */
    public boolean isGlobal() {
        return this.isGlobal;
    }

    /**
     * This setter sets the global rating
     * @param isGlobal     the global to set
     */
    public void setIsGlobal(boolean isGlobal) {
        this.isGlobal = isGlobal;
    }
}
