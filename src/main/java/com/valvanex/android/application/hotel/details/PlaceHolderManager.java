/*
 * Picks a random placeholder drawable by building a resource name and resolving it in the app's
 * package. hotel_image_ and hotel_thumb_ take a suffix from 1 to 4, and room_image_ and
 * room_thumb_ from 1 to 2, since nextInt(n) gives 0..n-1 and 1 is added. getIdentifier returns 0
 * when no resource has that name. All four methods share one Random.
 */
package com.valvanex.android.application.hotel.details;

import android.content.Context;

import java.util.Random;

public class PlaceHolderManager {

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
