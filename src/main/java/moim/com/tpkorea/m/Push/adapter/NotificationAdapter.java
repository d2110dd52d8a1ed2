/*
 * Binds each Notification to a row of item_push_notice_layout, reusing rows the list recycles.
 */
package moim.com.tpkorea.m.Push.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.etc.model.Notification;

/**
 * List adapter for notice rows: title, date and a "new" marker when isNew is "1".
 */
public class NotificationAdapter extends ArrayAdapter<Notification> {

    public NotificationAdapter(Context context, int resource, List<Notification> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The header is hidden once, at inflation. Recycled rows keep it hidden because nothing
        // here shows it again.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_push_notice_layout, parent, false);
            convertView.findViewById(R.id.header).setVisibility(View.GONE);
        }
        // Every other field is set on each call, because a recycled row still holds the previous
        // item's text and marker.
        Notification item = getItem(position);
        ((TextView) convertView.findViewById(R.id.contents)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.date)).setText(item.getRegDate());
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(R.mipmap.ic_launcher);
        // Only the exact string "1" shows the marker; null or any other value hides it.
        convertView.findViewById(R.id.newIcon).setVisibility("1".equals(item.getIsNew()) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
