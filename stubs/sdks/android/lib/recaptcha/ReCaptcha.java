// Stand-in for the android-recaptcha library (android.lib.recaptcha.ReCaptcha): a view that shows
// a captcha challenge and checks the user's answer. Plain local replacement: the challenge is made
// and checked on the device, no captcha server and no network.
package android.lib.recaptcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * An image view showing a captcha: a short random word drawn as its image. The answer is checked
 * against the word shown, ignoring case; each word answers one check only. Callbacks come on the
 * main thread.
 */
public class ReCaptcha extends ImageView {

    private static final String LETTERS = "abcdefghjkmnpqrstuvwxyz";
    private static final int WORD_LENGTH = 6;
    private static final int IMAGE_WIDTH = 300;
    private static final int IMAGE_HEIGHT = 57;

    private final SecureRandom random = new SecureRandom();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The word shown, or null when no challenge is open.
     */
    private String challenge;

    public ReCaptcha(Context context) {
        super(context);
    }

    public ReCaptcha(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The language of the challenge. The challenge here is a word of Latin letters with no
     * instructions, the same in every language, so this changes nothing.
     */
    public void setLanguageCode(String languageCode) {
    }

    /**
     * Makes a new word, draws it as this view's image and reports it shown. The key names the
     * site the captcha is for.
     */
    public void showChallengeAsync(String publicKey, final OnShowChallengeListener listener) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String word = ReCaptcha.this.newWord();
                ReCaptcha.this.setImageBitmap(ReCaptcha.this.draw(word));
                ReCaptcha.this.challenge = word;
                listener.onChallengeShown(true);
            }
        });
    }

    /**
     * Checks the answer against the word shown, ignoring case and surrounding spaces, and closes
     * the challenge. With no challenge open the answer is wrong.
     */
    public void verifyAnswerAsync(String privateKey, final String answer, final OnVerifyAnswerListener listener) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String word = ReCaptcha.this.challenge;
                ReCaptcha.this.challenge = null;
                boolean success = word != null && answer != null && word.equalsIgnoreCase(answer.trim());
                listener.onAnswerVerified(success);
            }
        });
    }

    /**
     * The word of the open challenge, or null when none is open (as a person reads it off the
     * image).
     */
    public String getChallenge() {
        return this.challenge;
    }

    private String newWord() {
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < ReCaptcha.WORD_LENGTH; i++) {
            word.append(ReCaptcha.LETTERS.charAt(this.random.nextInt(ReCaptcha.LETTERS.length())));
        }
        return word.toString();
    }

    private Bitmap draw(String word) {
        Bitmap bitmap = Bitmap.createBitmap(ReCaptcha.IMAGE_WIDTH, ReCaptcha.IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(ReCaptcha.IMAGE_HEIGHT * 0.6f);
        float x = ReCaptcha.IMAGE_HEIGHT * 0.3f;
        for (int i = 0; i < word.length(); i++) {
            // Each letter sits a little higher or lower, as captcha text does.
            float y = ReCaptcha.IMAGE_HEIGHT * (0.62f + (this.random.nextFloat() - 0.5f) * 0.2f);
            String letter = word.substring(i, i + 1).toUpperCase(Locale.ROOT);
            canvas.drawText(letter, x, y, paint);
            x += paint.measureText(letter) + ReCaptcha.IMAGE_HEIGHT * 0.15f;
        }
        return bitmap;
    }

    /**
     * Told whether a challenge could be shown.
     */
    public interface OnShowChallengeListener {

        void onChallengeShown(boolean shown);
    }

    /**
     * Told whether the answer was right.
     */
    public interface OnVerifyAnswerListener {

        void onAnswerVerified(boolean success);
    }
}
