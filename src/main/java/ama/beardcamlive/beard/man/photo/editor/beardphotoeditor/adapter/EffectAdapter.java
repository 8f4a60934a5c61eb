package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.adapter;

import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

// The effect thumbnails; the chosen one shows on the selected background.
public class EffectAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> thumbs;
    private int selected = 0;

    public EffectAdapter(Context context, ArrayList<Integer> thumbs) {
        this.context = context;
        this.thumbs = thumbs;
    }

    public void selectedPosition(int position) {
        selected = position;
    }

    @Override
    public int getCount() {
        return thumbs.size();
    }

    @Override
    public Object getItem(int position) {
        return thumbs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setImageResource(thumbs.get(position));
        imageView.setBackgroundResource(position == selected ? R.drawable.bg_select : R.drawable.bg_unselect);
        return imageView;
    }
}
