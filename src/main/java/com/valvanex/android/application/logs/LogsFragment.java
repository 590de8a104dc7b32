/*
 * Shows the lines kept by the shared FileLogWriter in a text view and offers a navigation bar
 * button that clears them. onCreateView finds the text view and calls draw, which renders the
 * current list. The delete button clears the writer, which also saves the empty list to disk, and
 * then redraws.
 */
package com.valvanex.android.application.logs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.valvanex.android.R;

/**
 * {@link AbstractFragment} to display logs contents from {@link FileLogWriter}
 * 
 */
public class LogsFragment extends AbstractFragment {

    /**
     * Set in onCreateView; draw needs it to be non-null.
     */
    private TextView tv;

    public static LogsFragment newInstance() {
        return DependencyInjectorHelper.inject(LogsFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.tv = this.searchView(R.id.fragment_logs_text, v, TextView.class);
        this.draw();
        return v;
    }

    private void draw() {
        StringBuilder sb = new StringBuilder();
        // Walks the live list from the end so the newest line appears at the top, each followed by
        // a blank line. Example: stored [a, b] renders as "b", blank line, "a", blank line.
        for (int i = FileLogWriter.getSharedInstance().getMessages().size() - 1; i >= 0; i--) {
            sb.append(FileLogWriter.getSharedInstance().getMessages().get(i));
            sb.append("\n\n");
        }
        this.tv.setText(sb.toString());
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem item = new NavigationBarItem();
        item.setTitle(R.string.menu_logs);

        LayoutInflater inflater = LayoutInflater.from(context);

        ImageView img = (ImageView) inflater.inflate(R.layout.top_bar_img_button_view, null);
        img.setImageResource(R.drawable.map_cancel_button);
        // The image button's click routes back to this fragment's delete handler.
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleDeleteClick();
            }
        });
        item.setRightBarViews(img);

        return item;
    }

    private void handleDeleteClick() {
        // The clear persists an empty list before the redraw, so the text view ends up empty.
        FileLogWriter.getSharedInstance().clear();
        this.draw();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_logs;
    }
}
