/*
 * Platform codes: 1 for iOS, 2 for Android.
 */
package com.valvanex.android.domains.classes.common;

public interface OSType {

    int IOS=1;

    int ANDROID=2;
}
