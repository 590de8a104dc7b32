/*
 * Supplier ids as compile-time int constants. The switches in Supplier and SupplierBackup branch
 * on them, so each value must stay unique and constant.
 */
package com.valvanex.android.domains.classes.suppliers;

public interface SupplierIdentifiable {

    int VALVANEX = -1;
    int TRAVEL_NOW = 1;
    int BOOKING_COM = 2;
    int EASY_TO_BOOK = 3;
    int HOTELS_4_U = 4;
    int HOSTEL_BOOKERS = 5;
    int EXPEDIA = 6;
    int AGODA = 7;
    int GET_A_ROOM = 8;
    int VENERE = 9;
    int C_TRIP = 10;
    int E_LONG = 11;
    int SKOOSH = 16;
    int PRICE_U_ROOM = 18;
    int TOTAL_STAY = 19;
    int AMOMA = 13;
}
