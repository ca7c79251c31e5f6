/*
 * Adapts a list of PromoApp into RecyclerView cells. onCreateViewHolder inflates promo_item,
 * PromoHolder looks up the icon and name views once, and onBindViewHolder fills them for a
 * position and sets the tap action. The list is held by reference and its size drives
 * getItemCount, so changes to it need a notify call.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovia.android.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of promoted apps in the launch screen's header. Each cell shows the app's icon and name;
 * a tap opens the app's store page.
 */
public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.PromoHolder> {

    public Context context;
    public List<PromoApp> apps;

    public PromoAdapter(Context context, List<PromoApp> apps) {
        this.context = context;
        this.apps = apps;
    }

    @NonNull
    @Override
    public PromoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.promo_item, parent, false);
        return new PromoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PromoHolder holder, int position) {
        PromoApp app = apps.get(position);
        holder.nameView.setText(app.getName());
        // The icon is loaded from the URL given in promo.json.
        Picasso.with(context).load(app.getIcon()).into(holder.iconView);

        // The listener is replaced on every bind, because a recycled holder may now show another
        // app. It captures this position's app.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "crosspromo clicked " + app.getPackageName());
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + app.getPackageName())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class PromoHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;

        public PromoHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.promo_icon);
            nameView = view.findViewById(R.id.promo_name);
        }
    }
}
