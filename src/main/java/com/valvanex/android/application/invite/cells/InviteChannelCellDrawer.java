/*
 * Fills list rows from InviteChannelCellHolder models for the invite channel list. A row layout is
 * inflated only when no recycled view is passed in. The icon, label and background are then
 * applied to it. Each resource is applied only when its id is positive, so a zero id leaves
 * whatever a recycled row last showed.
 */
package com.valvanex.android.application.invite.cells;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AbstractCellDrawer;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;

public class InviteChannelCellDrawer extends AbstractCellDrawer {

    /**
     * Kept to turn the model's colour resource id into an actual colour value.
     */
    private Context context;

    public InviteChannelCellDrawer(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getCell(View convertView, ViewGroup parent, Object model, int index) {
        if (convertView == null) {
            convertView = this.getInflater().inflate(R.layout.cell_invite_channel, parent, false);
        }
        // The model is cast without a check, so any other object type throws ClassCastException.
        this.fillInviteChannelCell(convertView, (InviteChannelCellHolder) model);
        return convertView;
    }

    private void fillInviteChannelCell(View convertView, InviteChannelCellHolder model) {
        if (model != null) {
            // A zero id means no icon is set, and the recycled view keeps its previous image.
            if (model.getIconRes() > 0) {
                DGImageView icon = (DGImageView) ViewHolder.get(convertView, R.id.cell_invite_channel_icon);
                icon.setImageResource(model.getIconRes());
            }
            // Text and colour are applied together; if either id is zero, neither changes.
            if (model.getLabelRes() > 0 && model.getLabelColorRes() > 0) {
                DGTextView label = (DGTextView) ViewHolder.get(convertView, R.id.cell_invite_channel_label);
                label.setText(model.getLabelRes());
                label.setTextColor(ContextCompat.getColor(context, model.getLabelColorRes()));
            }

            // Both branches set a background, so a recycled row never keeps the rounded bottom of
            // a former last row.
            if (model.isLast()) {
                convertView.setBackgroundResource(R.drawable.white_bottom_rounded_bg);
            } else {
                convertView.setBackgroundResource(R.color.white);
            }
        }
    }
}
