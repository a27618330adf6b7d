/*
 * Feeds an expandable side menu from a list of MenuItem groups, each holding its own MenuItem
 * children. Counts, items and ids are read straight from that nested list on each call, so changes
 * to it show up on the next redraw. Group rows change colour and arrow to reflect expansion, while
 * child rows show only a title. The two colours are resolved once in the constructor and shared by
 * all group rows.
 */
package tr.com.cyriro.benimaudim.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.model.MenuItem;

public class MenuAdapter extends BaseExpandableListAdapter {

    private LayoutInflater layoutInflater;

    private ArrayList<MenuItem> menuItems;

    /**
     * Resolved once from resources so getGroupView does no lookup per row.
     */
    private int colorWhite, colorRed;

    public MenuAdapter(Context context, ArrayList<MenuItem> menuItems) {

        this.menuItems = menuItems;

        this.layoutInflater = LayoutInflater.from(context);

        Resources resources = context.getResources();

        this.colorWhite = ResourcesCompat.getColor(resources, R.color.colorWhite, null);
        this.colorRed = ResourcesCompat.getColor(resources, R.color.red, null);
    }

    /**
     * Ids come from MenuItem.getId, so the list can keep expansion state tied to items only if
     * those ids don't repeat.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupCount() {
        return menuItems.size();
    }

    /**
     * A group with an empty child list reports zero, which getGroupView also uses to drop the
     * arrow.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return menuItems.get(groupPosition).getChildItems().size();
    }

    @Override
    public MenuItem getGroup(int groupPosition) {
        return menuItems.get(groupPosition);
    }

    @Override
    public MenuItem getChild(int groupPosition, int childPosition) {
        return menuItems.get(groupPosition).getChildItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return menuItems.get(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return menuItems.get(groupPosition).getChildItems().get(childPosition).getId();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupHolder holder;

        if (convertView == null) {
            convertView = this.layoutInflater.inflate(R.layout.row_menu_group, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        MenuItem group = getGroup(groupPosition);
        // Groups without children never show the expanded style, even if the list reports them
        // expanded.
        boolean hasChild = !group.getChildItems().isEmpty();

        holder.title.setText(group.getTitle());

        // Each branch sets the background, text colour and arrow, because a recycled row keeps all
        // three from its last use. For example, an expanded group with children gets a white
        // background, red text and an up arrow, and a collapsed one gets a red background, white
        // text and a down arrow.
        if (isExpanded && hasChild) {

            convertView.setBackgroundColor(this.colorWhite);
            holder.title.setTextColor(this.colorRed);
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_black, 0);

        } else {

            convertView.setBackgroundColor(this.colorRed);
            holder.title.setTextColor(this.colorWhite);
            // Zero removes the drawable, so a childless group shows no arrow.
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, hasChild ? R.drawable.ic_arrow_down_white : 0, 0);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder holder;

        if (convertView == null) {
            convertView = this.layoutInflater.inflate(R.layout.row_menu_child, parent, false);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        holder.title.setText(getChild(groupPosition, childPosition).getTitle());


        return convertView;
    }

    private static class GroupHolder {

        TextView title;

        GroupHolder(View view) {
            this.title = view.findViewById(R.id.textview_menu_group);
        }
    }

    private static class ChildHolder {

        TextView title;

        ChildHolder(View view) {
            this.title = view.findViewById(R.id.textview_menu_child);
        }
    }
}
