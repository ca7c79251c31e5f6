/*
 * Binds language names and flag resources, matched by index, into rows, and tracks one selection
 * in the static selectedPosition and the selectedRadio field. onBindViewHolder draws each row's
 * checked state from selectedPosition. A tap goes through selectLanguage, which moves the check,
 * has the NativeAdManager show its pending ad in adContainer and reports to the hosting screen.
 * The row count comes from names, so flags needs at least as many entries.
 */
package language;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.screens.NativeAdManager;
import com.dalrovia.android.R;
import listeners.LanguageSelectionListener;

/**
 * One row per language: flag, name and a radio button. Only the tapped row's radio is checked.
 * context must implement LanguageSelectionListener.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {

    /**
     * Position of the tapped language. -1 until a row is tapped; every new adapter resets it.
     */
    public static int selectedPosition = -1;

    public String[] names;
    public TypedArray flags;
    public Context context;
    public LinearLayout adContainer;
    public NativeAdManager adLoader;
    /**
     * The radio currently checked, unchecked when another row is tapped.
     */
    public RadioButton selectedRadio;

    public LanguageAdapter(String[] names, TypedArray flags, Context context, LinearLayout adContainer, NativeAdManager adLoader) {
        this.names = names;
        this.flags = flags;
        this.context = context;
        this.adContainer = adContainer;
        this.adLoader = adLoader;
        selectedPosition = -1;
    }

    @NonNull
    @Override
    public LanguageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.language_item, parent, false);
        return new LanguageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageHolder holder, int position) {
        holder.nameView.setText(names[position]);
        // getResourceId returns the default 0 when the entry is missing or is not a resource, and
        // setImageResource(0) then clears the image.
        holder.flagView.setImageResource(flags.getResourceId(position, 0));
        // Setting the checked state on every bind clears a check that a recycled holder carried
        // over from another row.
        holder.radioButton.setChecked(position == selectedPosition);
        // Binding the selected position re-records its radio, so after scrolling selectedRadio
        // points at the holder now showing that row.
        if (position == selectedPosition) {
            selectedRadio = holder.radioButton;
        }

        // The radio is not clickable in the layout, so a tap on it reaches the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(holder);
            }
        });
    }

    /**
     * Checks the tapped row, shows the preloaded native ad and reports "lang_clicked", so the
     * screen reloads the language ad on its next resume.
     */
    public void selectLanguage(LanguageHolder holder) {
        // getAdapterPosition gives the holder's current position, not the one bound when the
        // listener was made. It is -1 (NO_POSITION) while the row is being removed.
        selectedPosition = holder.getAdapterPosition();
        Log.e("TAG", "language selected " + selectedPosition);

        // Unchecking the previous radio directly avoids a rebind. selectedRadio is null on the
        // first tap.
        if (selectedRadio != null) {
            selectedRadio.setChecked(false);
        }
        holder.radioButton.setChecked(true);
        selectedRadio = holder.radioButton;

        if (adLoader != null) {
            adLoader.showPendingAd(adContainer);
        }
        ((LanguageSelectionListener) context).setLastAction("lang_clicked");
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public class LanguageHolder extends RecyclerView.ViewHolder {

        public ImageView flagView;
        public TextView nameView;
        public RadioButton radioButton;

        public LanguageHolder(View view) {
            super(view);
            flagView = view.findViewById(R.id.language_flag);
            nameView = view.findViewById(R.id.language_name);
            radioButton = view.findViewById(R.id.language_radio);
        }
    }
}
