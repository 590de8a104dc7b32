package com.valvanex.android.application.blur;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Blurs pictures for the blurred backgrounds (profile picture, hotel photos) with a box blur in
 * plain Java: each pixel becomes the average of the pixels within the radius, first along its row,
 * then along its column. The work runs on a background thread and the result is handed back on the
 * main thread.
 */
public final class BlurUtils {

    /**
     * Receives the blurred picture, on the main thread; null when there was nothing to blur.
     */
    public interface IBlurAsyncTaskListener {
        void onBlurFinished(Bitmap bitmap);
    }

    private static final Executor EXECUTOR = Executors.newFixedThreadPool(1, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "BlurUtils");
            // The blur never keeps the process alive.
            thread.setDaemon(true);
            return thread;
        }
    });

    private BlurUtils() {
    }

    /**
     * Blurs the bitmap with the given radius in pixels and calls the listener on the main thread.
     * When canReuseInBitmap is true and the bitmap is mutable, the blurred pixels are written into
     * it and it is handed back; otherwise a new bitmap is made and the source is left unchanged.
     * A radius below 1 gives an unblurred copy.
     */
    public static void doBlurAsync(final Bitmap bitmap, final int radius, final boolean canReuseInBitmap,
                                   final IBlurAsyncTaskListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBlurFinished(null);
                    }
                }
            });
            return;
        }

        // The pixels are read here, so the caller may recycle the source once this returns unless
        // it asked for it to be reused.
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (radius >= 1) {
                    int[] buffer = new int[pixels.length];
                    for (int y = 0; y < height; y++) {
                        boxBlurLine(pixels, buffer, y * width, 1, width, radius);
                    }
                    for (int x = 0; x < width; x++) {
                        boxBlurLine(buffer, pixels, x, width, height, radius);
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap result;
                        if (canReuseInBitmap && bitmap.isMutable() && !bitmap.isRecycled()) {
                            result = bitmap;
                        } else {
                            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        }
                        result.setPixels(pixels, 0, width, 0, 0, width, height);
                        if (listener != null) {
                            listener.onBlurFinished(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Averages each pixel of one line (a row or a column, given by its first index, the step
     * between its pixels and its length) with its neighbours within the radius, channel by
     * channel. Pixels past the ends count as copies of the end pixels.
     */
    private static void boxBlurLine(int[] source, int[] target, int offset, int step, int length, int radius) {
        int window = 2 * radius + 1;
        int sumA = 0;
        int sumR = 0;
        int sumG = 0;
        int sumB = 0;
        for (int i = -radius; i <= radius; i++) {
            int color = source[offset + clamp(i, length) * step];
            sumA += color >>> 24;
            sumR += (color >> 16) & 0xFF;
            sumG += (color >> 8) & 0xFF;
            sumB += color & 0xFF;
        }
        for (int i = 0; i < length; i++) {
            target[offset + i * step] = ((sumA / window) << 24) | ((sumR / window) << 16) | ((sumG / window) << 8) | (sumB / window);

            // Slides the window one pixel on: the pixel leaving it goes out of the sums and the
            // one entering it comes in.
            int leaving = source[offset + clamp(i - radius, length) * step];
            int entering = source[offset + clamp(i + radius + 1, length) * step];
            sumA += (entering >>> 24) - (leaving >>> 24);
            sumR += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
            sumG += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
            sumB += (entering & 0xFF) - (leaving & 0xFF);
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }
}
