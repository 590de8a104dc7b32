/*
 * Shows each Photo of the carousel as an ImageView holding the photo's drawable resource, reusing
 * a recycled ImageView when one is passed in.
 */
package com.valvanex.android.application.loading;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Carousel adapter of the loading screen: one image per Photo, showing its drawable (the supplier
 * logos).
 */
public class PhotoCarouselAdapter extends CarouselAdapter<Photo> {

    public PhotoCarouselAdapter(Context context, List<Photo> photos) {
        super(context, photos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A null or non-image convertView fails this test, so a new view is made.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(this.getContext());
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Set on every call, since a reused view still shows its previous item's image.
        imageView.setImageResource(this.getItem(position).res);
        return imageView;
    }
}
