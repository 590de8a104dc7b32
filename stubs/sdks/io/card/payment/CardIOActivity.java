// Stand-in for the card.io SDK (io.card.payment.CardIOActivity): the camera card scanner screen.
// Plain local replacement: there is no camera scanner here, so the screen returns no scan.
package io.card.payment;

import android.app.Activity;
import android.os.Bundle;

/**
 * The card scanner. Started for a result, it finishes at once with RESULT_CANCELED and no
 * EXTRA_SCAN_RESULT, as when the user backs out of the camera. A scan, where one is made, is a
 * {@link CreditCard} under EXTRA_SCAN_RESULT.
 */
public class CardIOActivity extends Activity {

    /**
     * Intent extra of the result: the scanned CreditCard.
     */
    public static final String EXTRA_SCAN_RESULT = "io.card.payment.scanResult";

    /**
     * Boolean Intent extra: the scan must also capture the expiry date.
     */
    public static final String EXTRA_REQUIRE_EXPIRY = "io.card.payment.requireExpiry";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setResult(Activity.RESULT_CANCELED);
        this.finish();
    }
}
