/*
 * Backs a RecyclerView of square images, one per drawable id in the array; a tap calls the
 * listener with the item's current adapter position and the id at that position. The listener is
 * set through setListner and read only at tap time.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.adapter;

import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.widget.ImageUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

// The beard list: one picture per drawable; a tap hands on its position and drawable.
public class RecyclerResAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onImageClick(int position, int resId);
    }

    private final Context context;
    private final int[] resIds;
    private final boolean isUnlocked;
    private OnItemClickListener listener;

    public RecyclerResAdapter(Context context, int[] resIds, boolean isUnlocked) {
        this.context = context;
        this.resIds = resIds;
        this.isUnlocked = isUnlocked;
    }

    public void setListner(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // 56 dp turned into pixels, so the squares keep their size across screen densities.
        int size = ImageUtils.dpToPx(context, 56);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(resIds[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind, so it stays
                // right after items move; NO_POSITION, while an item is being removed or awaits
                // layout, drops the tap.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onImageClick(pos, resIds[pos]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return resIds.length;
    }
}
