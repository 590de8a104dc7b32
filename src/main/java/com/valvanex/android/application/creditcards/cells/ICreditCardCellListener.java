/*
 * Callbacks from a saved-card row, each identified by its position.
 */
package com.valvanex.android.application.creditcards.cells;

public interface ICreditCardCellListener {

    void onCardDefaultClick(int position);
    void onCardEditClick(int position);

}
