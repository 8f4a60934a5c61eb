/*
 * Subclasses the platform Gallery without adding behaviour; the three constructors only forward,
 * which lets layouts inflate it from XML.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

// A horizontal list of adapter items.
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
