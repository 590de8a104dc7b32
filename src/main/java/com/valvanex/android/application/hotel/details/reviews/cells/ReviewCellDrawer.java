/*
 * Renders each ReviewCellHolder row as a title, a coloured progress bar and a "score/10" label.
 * getCell inflates a cell only when no recycled view is passed in. fillReviewCell then overwrites
 * every styled property, because a recycled view still carries the previous row's text, colours
 * and padding. The bar colour follows the same score bands as the fragment's global icon, and the
 * global row stands apart through its text colour and a larger bottom padding.
 */
package com.valvanex.android.application.hotel.details.reviews.cells;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AbstractCellDrawer;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;

public class ReviewCellDrawer extends AbstractCellDrawer {

    /**
     * Text color for the global review line
     */
    private static final int TEXT_GLOBAL_COLOR = R.color.l_darkskyeblue;

    /**
     * Text color for others lines
     */
    private static final int TEXT_NORMAL_COLOR = R.color.l_steel;

    /**
     * The context
     */
    private Context context;

    /**
     * Default constructor
     *
     * @param context The current context
     */
    public ReviewCellDrawer(Context context) {
        super(context);
        // Kept so fillReviewCell can resolve colour resources.
        this.context = context;
    }

    @Override
    public View getCell(View convertView, ViewGroup parent, Object model, int position) {
        if (convertView == null) {
            convertView = this.getInflater().inflate(R.layout.cell_review, parent, false);
        }
        // The cast relies on the adapter holding only ReviewCellHolder items, which is what the
        // fragment's buildItems supplies.
        this.fillReviewCell(convertView, (ReviewCellHolder) model);
        return convertView;
    }

    /**
     * Fill a review cell
     *
     * @param convertView The cell
     * @param model       The model
     */
    private void fillReviewCell(View convertView, ReviewCellHolder model) {
        // A null model leaves the cell as it was inflated or as it was last filled.
        if (model != null) {
            DGTextView titleLabel = (DGTextView) ViewHolder.get(convertView, R.id.cell_review_title);
            titleLabel.setText(model.getTitle());

            // Grape remains only for negative scores. Otherwise 3 gives faded red, 5 gives squash
            // and 9 gives asparagus.
            int globalBarColor = ContextCompat.getColor(this.context,R.color.l_grape);
            if (model.getScore() >= 0 && model.getScore() <= 3) {
                globalBarColor = ContextCompat.getColor(this.context,R.color.l_fadedred);
            }
            else if (model.getScore() > 3 && model.getScore() <= 6) {
                globalBarColor = ContextCompat.getColor(this.context,R.color.l_squash);
            }
            else if (model.getScore() > 6) {
                globalBarColor = ContextCompat.getColor(this.context,R.color.l_asparagus);
            }
            ProgressBar progressBar = (ProgressBar) ViewHolder.get(convertView, R.id.cell_review_progress_bar);
            // SRC_IN keeps the drawable's shape but replaces its colour with the band colour.
            progressBar.getProgressDrawable().setColorFilter(globalBarColor, PorterDuff.Mode.SRC_IN);
            // The integer score becomes the progress value directly, so how full the bar looks
            // depends on the bar's maximum set in the layout.
            progressBar.setProgress(model.getScore());

            DGTextView scoreLabel = (DGTextView) ViewHolder.get(convertView, R.id.cell_review_score);
            scoreLabel.setText(model.getScore() + "/10");
            int textColor;
            if (model.isGlobal() == true) {
                textColor = TEXT_GLOBAL_COLOR;
                // Padding values are in pixels. Both branches set all four sides, so a recycled
                // cell never keeps the global row's 75-pixel bottom gap.
                convertView.setPadding(20, 10, 20, 75);
            }
            else {
                textColor = TEXT_NORMAL_COLOR;
                convertView.setPadding(20, 10, 20, 10);
            }
            // The constants hold resource ids, not colour values, so they are resolved to colours
            // here.
            titleLabel.setTextColor(ContextCompat.getColor(this.context,textColor));
            scoreLabel.setTextColor(ContextCompat.getColor(this.context,textColor));
        }
    }
}
