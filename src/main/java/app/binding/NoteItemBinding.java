package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

/** The views of one note card (layout note_item). */
public final class NoteItemBinding {
    public final MaterialCardView card;
    public final TextView date;
    public final ImageView image;
    public final TextView moreCount;
    public final ChipGroup tags;
    public final LinearLayout listContainer;
    public final TextView imagePlaceholder;
    public final TextView content;
    public final TextView reminder;
    public final TextView title;

    public NoteItemBinding(MaterialCardView card, TextView date, ImageView image, TextView moreCount,
            ChipGroup tags, LinearLayout listContainer, TextView imagePlaceholder, TextView content,
            TextView reminder, TextView title) {
        this.card = card;
        this.date = date;
        this.image = image;
        this.moreCount = moreCount;
        this.tags = tags;
        this.listContainer = listContainer;
        this.imagePlaceholder = imagePlaceholder;
        this.content = content;
        this.reminder = reminder;
        this.title = title;
    }
}
