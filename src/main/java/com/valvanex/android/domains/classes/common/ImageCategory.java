/*
 * Integer codes 1 through 9 for image categories; nothing here turns a code into dimensions.
 */
package com.valvanex.android.domains.classes.common;

public interface ImageCategory {

    int THUMBNAIL_70X70 =1;

    int SMALL_200X200 =2;

    int LANDSCAPE_255X144 =3;

    int BIG_350X350 =4;

    int _90X90F =5;

    int _140X140F =6;

    int _180X180F =7;

    int _500X500V =8;

    int _1000X1000V =9;
}
