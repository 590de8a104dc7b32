/*
 * Renders one side-menu row from a MenuItem model. getCell inflates a layout only when no recycled
 * view is passed in, choosing it by the preferred locale's language. It then calls fillMenuCell on
 * every call, so a recycled row has its title, count, colours, icons, coin amount and spinner
 * overwritten from the current item.
 */
package com.valvanex.android.application.menu.cells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AbstractCellDrawer;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;
import com.valvanex.android.application.menu.MenuItem;
import com.valvanex.android.application.settings.PreferencesManager;

import java.util.Locale;

public class MenuCellDrawer extends AbstractCellDrawer {

    /**
     * Kept to resolve the item's string and colour resource ids in fillMenuCell.
     */
    private Context context;

    public MenuCellDrawer(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getCell(View convertView, ViewGroup parent, Object model, int position) {

        // The adapter's model must be a MenuItem; any other type fails this cast with a
        // ClassCastException.
        MenuItem menuItem = (MenuItem) model;

        // The layout is chosen only at inflation, so a recycled row keeps whichever layout it was
        // first inflated with.
        if (convertView == null) {
            Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
            // Language code "ar" selects the Arabic layout; every other language gets the
            // left-aligned one.
            if (prefLocale.getLanguage().equals("ar")) {
                convertView = this.getInflater().inflate(R.layout.cell_menu_arabic, parent, false);
            } else {
                convertView = this.getInflater().inflate(R.layout.cell_menu_left, parent, false);
            }
        }

        fillMenuCell(convertView, menuItem);

        return convertView;
    }

    @SuppressLint("InlinedApi")
    private void fillMenuCell(View convertView, MenuItem menuItem) {
        // The same view ids are read whichever layout was inflated, so both layouts need to
        // provide them.
        DGTextView itemTitle = ViewHolder.get(convertView, R.id.cell_menu_left_title);
        DGImageView itemPic = ViewHolder.get(convertView, R.id.cell_menu_left_icon);
        DGTextView itemMoneyAmount = ViewHolder.get(convertView, R.id.cell_menu_left_money_amount);
        ProgressBar loader = ViewHolder.get(convertView, R.id.cell_menu_left_loader);
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(context.getString(menuItem.getTitle()));
        // Zero still shows a count and only negative values hide it: "Bookings" with 3 gives
        // "Bookings (3)", with 0 gives "Bookings (0)", with -1 gives "Bookings".
        if (menuItem.getNotifCount() >= 0) {
            strBuilder.append(" (");
            strBuilder.append(menuItem.getNotifCount());
            strBuilder.append(")");
        }
        itemTitle.setText(strBuilder.toString());

        // The normal colour is a resource id resolved through ContextCompat, while the pressed and
        // selected colours are passed on unchanged; refresh runs after all three are set.
        itemTitle.setTextColor(ContextCompat.getColor(context, menuItem.getTitleColor()));
        itemTitle.setPressedTextColor(menuItem.getTitleSelectedColor());
        itemTitle.setSelectedTextColor(menuItem.getTitleSelectedColor());
        itemTitle.refresh();

        // The active picture serves both the pressed and selected states, and the plain picture is
        // the default state.
        itemPic.setPressedImageResource(menuItem.getActivePictureRes());
        itemPic.setSelectedSrc(menuItem.getActivePictureRes());
        itemPic.setImageResource(menuItem.getPictureRes());
        // GONE, rather than INVISIBLE, frees the space when the item carries no coin text.
        if (menuItem.getMoneyCoins() != null) {
            itemMoneyAmount.setText(menuItem.getMoneyCoins());
            itemMoneyAmount.setVisibility(View.VISIBLE);
        } else {
            itemMoneyAmount.setVisibility(View.GONE);
        }
        // Both branches set visibility explicitly because a recycled view may still show the
        // previous row's spinner.
        if (menuItem.isLoading()) {
            loader.setVisibility(View.VISIBLE);
        } else {
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isEnabled(Object item) {
        return super.isEnabled(item);
    }
}
