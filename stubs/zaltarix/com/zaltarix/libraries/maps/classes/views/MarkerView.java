// Stand-in for the maker's library com.zaltarix.libraries (maps): the view drawn for a marker.
package com.zaltarix.libraries.maps.classes.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zaltarix.libraries.maps.interfaces.models.IGeolocalizable;
import com.zaltarix.libraries.maps.interfaces.views.IMarkerViewListener;

/**
 * View of one marker. The constructor inflates the layout (the one given, else getLayoutRes())
 * into the view and then calls init(). The map sets the model, the listener to tell of changes,
 * and reuses views by their reuse identifier.
 */
public class MarkerView extends FrameLayout {

    private IGeolocalizable model;
    private IMarkerViewListener viewListener;
    private String reuseIdentifier;

    public MarkerView(Context context) {
        super(context);
        this.setUp(context, null, this.getLayoutRes());
    }

    public MarkerView(Context context, int layoutRes) {
        super(context);
        this.setUp(context, null, layoutRes);
    }

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setUp(context, attrs, this.getLayoutRes());
    }

    public MarkerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setUp(context, attrs, this.getLayoutRes());
    }

    private void setUp(Context aContext, AttributeSet anAttrs, int aLayoutRes) {
        if (aLayoutRes != 0) {
            LayoutInflater.from(aContext).inflate(aLayoutRes, this, true);
        }
        this.init(aContext, anAttrs);
    }

    /**
     * Called once the layout is inflated; subclasses look up their child views here.
     */
    protected void init(Context context, AttributeSet attrs) {
    }

    /**
     * Layout inflated when the constructor gets none; 0 = none.
     */
    public int getLayoutRes() {
        return 0;
    }

    public IGeolocalizable getModel() {
        return this.model;
    }

    public void setModel(IGeolocalizable aModel) {
        this.model = aModel;
    }

    public IMarkerViewListener getViewListener() {
        return this.viewListener;
    }

    public void setViewListener(IMarkerViewListener aViewListener) {
        this.viewListener = aViewListener;
    }

    public String getReuseIdentifier() {
        return this.reuseIdentifier;
    }

    public void setReuseIdentifier(String aReuseIdentifier) {
        this.reuseIdentifier = aReuseIdentifier;
    }
}
