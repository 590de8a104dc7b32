package com.valvanex.android.application.test;

import android.os.Parcelable;
import android.text.Spannable;

/**
 * Simple test list item
 */
public class DialogTestListItem extends TestListItem {

    /**
     * Each subclass declares its own CREATOR because Parcelable looks the field up on the concrete
     * class; this keeps the type DialogTestListItem on restore.
     */
    public static final Parcelable.Creator<DialogTestListItem> CREATOR = getCreator(DialogTestListItem.class);

    /**
     * There are no setters, so the dialog fields are set only by the constructor.
     */
    private String dialogTitle;
    private int dialogIconRes;
    private Spannable dialogText;
    private String dialogFramedText;
    private String dialogValidateText;

    /**
     * Constructor
     *
     * @param title             of the item
     * @param dialogTitle       of the dialog
     * @param dialogIconRes     of the dialog
     * @param dialogText        of the dialog
     * @param dialogFramedText  of the dialog
     * @param dialogValidateText of the dialog
     */
    public DialogTestListItem(String title, String dialogTitle, int dialogIconRes, Spannable dialogText, String dialogFramedText, String dialogValidateText) {
        // The item title is reused as the navigation bar title, and the layout is 0, so this item
        // carries no layout resource.
        super(title, title, 0);
        this.dialogTitle = dialogTitle;
        this.dialogIconRes = dialogIconRes;
        this.dialogText = dialogText;
        this.dialogFramedText = dialogFramedText;
        this.dialogValidateText = dialogValidateText;
    }

    /**
     *
     * @return dialogTitle
     */
    public String getDialogTitle() {
        return dialogTitle;
    }

    /**
     *
     * @return dialogIconRes
     */
    public int getDialogIconRes() {
        return dialogIconRes;
    }

    /**
     *
     * @return dialogText spannable text
     */
    public Spannable getDialogText() {
        return dialogText;
    }

    /**
     *
     * @return dialogFramedText text
     */
    public String getDialogFramedText() {
        return dialogFramedText;
    }

    /**
     *
     * @return dialogValidateText text
     */
    public String getDialogValidateText() {
        return dialogValidateText;
    }
}
