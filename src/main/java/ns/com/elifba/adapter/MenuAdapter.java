/*
 * List adapter for the lesson chooser. getView fills a recycled or newly inflated row with the
 * lesson's Title and colours it by comparing its position with selectedPosition. The selection
 * starts at row 0 and changes only through setSelectedTag; this adapter does not notify the list
 * itself, so the caller must refresh the list after a change.
 */
package ns.com.elifba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import ns.com.elifba.R;
import ns.com.elifba.model.EnglishMenuModel;

/**
 * A row per lesson with its Title; the selected row is coloured apart.
 */
public class MenuAdapter extends BaseAdapter {

    ArrayList<EnglishMenuModel> menuItems;
    Context context;
    int layout;
    int selectedPosition = 0;

    public MenuAdapter(ArrayList<EnglishMenuModel> menuItems, Context context, int layout) {
        this.menuItems = menuItems;
        this.context = context;
        this.layout = layout;
    }

    /**
     * Selects the row whose Tag is tag; when no row has it, the selection stays where it was.
     */
    public void setSelectedTag(String tag) {
        for (int i = 0; i < menuItems.size(); i++) {
            // The loop does not stop at the first match, so if several rows share the tag, the
            // last of them is selected.
            if (menuItems.get(i).Tag.equals(tag)) {
                selectedPosition = i;
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        TextView txtMenuTitle = (TextView) convertView.findViewById(R.id.txtMenuTitle);
        txtMenuTitle.setText(menuItems.get(position).Title);
        // The background is set on every call, not only for the selected row, because a recycled
        // row may still carry the selected colour from its earlier position.
        convertView.setBackgroundResource(position == selectedPosition ? R.color.SelectedRowColor : R.color.DialogColor);
        return convertView;
    }
}
