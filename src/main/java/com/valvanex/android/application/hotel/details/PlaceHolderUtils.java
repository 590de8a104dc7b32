/*
 * Returns a random placeholder drawable ID, resolved by name in the app's package. The suffix runs
 * from 1 to 4 for hotel images and thumbs and from 1 to 2 for room images and thumbs (nextInt(n) +
 * 1). HotelDetailsTabletViewPagerPage takes its hotel placeholders from here, and a name with no
 * matching drawable yields 0.
 */
package com.valvanex.android.application.hotel.details;

import android.content.Context;

import java.util.Random;

public class PlaceHolderUtils {

    private static Random random = new Random();

    public static int getRandomHotelImage(Context context) {
        return context.getResources().getIdentifier("hotel_image_" + (random.nextInt(4) + 1), "drawable", context.getPackageName());
    }

    public static int getRandomHotelThumb(Context context) {
        return context.getResources().getIdentifier("hotel_thumb_" + (random.nextInt(4) + 1), "drawable", context.getPackageName());
    }

    public static int getRandomRoomImage(Context context) {
        return context.getResources().getIdentifier("room_image_" + (random.nextInt(2) + 1), "drawable", context.getPackageName());
    }

    public static int getRandomRoomThumb(Context context) {
        return context.getResources().getIdentifier("room_thumb_" + (random.nextInt(2) + 1), "drawable", context.getPackageName());
    }

}
