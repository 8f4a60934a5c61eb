/*
 * Backs a RecyclerView of plain square views, each filled with one colour from the array; a tap
 * calls the registered listener with that colour's string. The array sets the item count. The
 * listener is read only when a tap happens, so it can be set or replaced at any time.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.adapter;

import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.widget.ImageUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

// The text colours: one swatch per colour; a tap hands on the colour string.
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String color);
    }

    private final String[] colors;
    private final Context context;
    private OnRecyclerViewItemClickListener listener;

    public ColorAdapter(String[] colors, Context context) {
        this.colors = colors;
        this.context = context;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View swatch = new View(context);
        // 40 dp converted to pixels for this screen; the 4-pixel margins below are raw pixels, not
        // dp.
        int size = ImageUtils.dpToPx(context, 40);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(4, 4, 4, 4);
        swatch.setLayoutParams(params);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the swatch.
        return new RecyclerView.ViewHolder(swatch) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String color = colors[position];
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything else, so every entry must parse.
        holder.itemView.setBackgroundColor(Color.parseColor(color));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, color);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
