/*
 * Backs a RecyclerView of TextViews that each show the same sample in one font loaded from the
 * app's assets; a tap calls the listener with that font's asset path. The array sets the item
 * count, and the listener is checked only at tap time, so it can be set or replaced later.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// The text fonts: sample text in each asset font; a tap hands on the font's asset path.
public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String font);
    }

    private final String[] fonts;
    private final Context context;
    private OnRecyclerViewItemClickListener listener;

    public FontAdapter(String[] fonts, Context context) {
        this.fonts = fonts;
        this.context = context;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setText("Abc");
        // 24 is in scaled pixels; the padding below is in raw pixels.
        textView.setTextSize(24);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(16, 8, 16, 8);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind loads a new Typeface from this asset path; Typeface.createFromAsset throws if
        // the asset is missing or is not a font.
        final String font = fonts[position];
        ((TextView) holder.itemView).setTypeface(Typeface.createFromAsset(context.getAssets(), font));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, font);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }
}
