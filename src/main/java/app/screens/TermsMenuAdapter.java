/*
 * Feeds a list view with menu rows, each showing the title and icon of one OverflowMenuItem. Rows
 * are reused through a holder kept in the view's tag, so the child views are looked up once per
 * inflated row.
 */
package app.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrovia.android.R;

import java.util.List;

public class TermsMenuAdapter extends BaseAdapter {
    public LayoutInflater inflater;

    public List<OverflowMenuItem> items;

    public TermsMenuAdapter(Context applicationContext, List<OverflowMenuItem> items) {
        inflater = LayoutInflater.from(applicationContext);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public OverflowMenuItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0, so callers cannot tell items apart by id.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItemHolder menuItemHolder;
        // A recycled row already carries its holder in the tag, so only new rows are inflated and
        // looked up.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.terms_and_policy_menu, null);
            menuItemHolder = new MenuItemHolder(convertView);
            convertView.setTag(menuItemHolder);
        } else {
            menuItemHolder = (MenuItemHolder) convertView.getTag();
        }

        menuItemHolder.titleView.setText(getItem(position).getTitle());
        menuItemHolder.iconView.setImageResource(getItem(position).getIconRes());
        return convertView;
    }

    public class MenuItemHolder {

        public TextView titleView;
        public ImageView iconView;

        public MenuItemHolder(View view) {
            titleView = view.findViewById(R.id.itemNav_txt);
            iconView = view.findViewById(R.id.policyview);
        }
    }
}
