/*
 * Reuses StickerAdapter's thumbnail views and adds a background that marks one position as
 * selected.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.adapter;

import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

// The effect thumbnails; the chosen one shows on the selected background.
public class EffectAdapter extends StickerAdapter {
    /**
     * Starts at 0, so the first thumbnail is marked until another position is chosen.
     */
    private int selected = 0;

    public EffectAdapter(Context context, ArrayList<Integer> thumbs) {
        super(context, thumbs);
    }

    /**
     * Only stores the index; the marks change when the list next asks for views, for example after
     * notifyDataSetChanged.
     */
    public void selectedPosition(int position) {
        selected = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setBackgroundResource(position == selected ? R.drawable.bg_select : R.drawable.bg_unselect);
        return view;
    }
}
