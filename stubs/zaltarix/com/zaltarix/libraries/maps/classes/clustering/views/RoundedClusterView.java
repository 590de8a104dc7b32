// Stand-in for the maker's library com.zaltarix.libraries (maps): round cluster view showing its size.
package com.zaltarix.libraries.maps.classes.clustering.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltarix.libraries.maps.interfaces.clustering.models.ICluster;

/**
 * A filled circle with the number of markers of the cluster in white.
 */
public class RoundedClusterView extends ClusterView {

    private static final int SIZE_DP = 40;

    private GradientDrawable circle;
    private TextView sizeTextView;

    public RoundedClusterView(Context context) {
        super(context);
        int size = Math.round(RoundedClusterView.SIZE_DP * context.getResources().getDisplayMetrics().density);
        this.circle = new GradientDrawable();
        this.circle.setShape(GradientDrawable.OVAL);
        this.circle.setColor(Color.DKGRAY);
        this.sizeTextView = new TextView(context);
        this.sizeTextView.setGravity(Gravity.CENTER);
        this.sizeTextView.setTextColor(Color.WHITE);
        this.sizeTextView.setTypeface(Typeface.DEFAULT_BOLD);
        this.sizeTextView.setBackground(this.circle);
        this.addView(this.sizeTextView, new FrameLayout.LayoutParams(size, size));
    }

    /**
     * Fill colour of the circle, as a colour resource.
     */
    public void setColor(int aColorRes) {
        this.circle.setColor(ContextCompat.getColor(this.getContext(), aColorRes));
    }

    @Override
    public void setCluster(ICluster<?> aCluster) {
        super.setCluster(aCluster);
        this.sizeTextView.setText(aCluster != null ? Integer.toString(aCluster.getSize()) : "");
    }
}
