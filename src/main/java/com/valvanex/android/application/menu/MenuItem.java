/*
 * Parcelable value object for one menu entry. It holds resource ids for its title, its normal and
 * selected title colors and its normal and active pictures, plus a notification count, a coin text
 * and a loading flag. MenuFragment builds entries with the five-argument constructor. CREATOR,
 * obtained from AbstractParcelable for this class, is the Parcelable.Creator Android uses to read
 * instances back from a parcel.
 */
package com.valvanex.android.application.menu;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

/**
 * {@link MenuItem} {@link Parcelable} to represent an item into the menu
 * 
 */
public class MenuItem extends AbstractParcelable {

    public static final Parcelable.Creator<MenuItem> CREATOR = AbstractParcelable.getCreator(MenuItem.class);

    /**
     * Title string resource id
     */
    private int title;

    /**
     * Color for Menu Item
     */
    private int titleColor;
    /**
     * Color resource id for the selected state, beside titleColor for the normal one; MenuFragment
     * passes R.color ids for both.
     */
    private int titleSelectedColor;

    /**
     * Resource Id for menu
     */
    private int pictureRes;
    /**
     * Drawable resource id for the active state, paired with pictureRes for the normal one.
     */
    private int activePictureRes;

    /**
     * Notif number to display into the view
     */
    private int notifCount;

    /**
     * Coins number to display into the view
     */
    private String moneyCoins;

    /**
     * No constructor sets it; it stays false until setLoading is called.
     */
    private boolean loading;

    public MenuItem() {
        // Both constructors start the count at -1 instead of the field default 0, so an item built
        // either way carries the same initial count.
        this.notifCount = -1;
    }

    /**
     * All five arguments are resource ids: one string, two colors and two drawables. moneyCoins
     * stays null and loading false.
     */
    public MenuItem(int titleRes, int titleColor, int titleSelectedColor, int pictureRes, int activePictureRes) {
        this.title = titleRes;
        this.titleColor = titleColor;
        this.titleSelectedColor = titleSelectedColor;
        this.pictureRes = pictureRes;
        this.activePictureRes = activePictureRes;
        this.notifCount = -1;
    }

    public int getTitle() {
        return this.title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getPictureRes() {
        return this.pictureRes;
    }

    public void setPictureRes(int pictureRes) {
        this.pictureRes = pictureRes;
    }

    public int getActivePictureRes() {
        return this.activePictureRes;
    }

    public void setActivePictureRes(int activePictureRes) {
        this.activePictureRes = activePictureRes;
    }

    public int getNotifCount() {
        return this.notifCount;
    }

    public void setNotifCount(int notifCount) {
        this.notifCount = notifCount;
    }

    public String getMoneyCoins() {
        return this.moneyCoins;
    }

    public void setMoneyCoins(String moneyCoins) {
        this.moneyCoins = moneyCoins;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSelectedColor() {
        return titleSelectedColor;
    }

    public void setTitleSelectedColor(int titleSelectedColor) {
        this.titleSelectedColor = titleSelectedColor;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
