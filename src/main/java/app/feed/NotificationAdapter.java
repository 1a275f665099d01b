/*
 * Shows a list of BeltavelNotification items in a RecyclerView, one notification_item row per
 * entry. Each row's title and message text come from the push title and push message. There is a
 * single view type, and nothing here changes the list or announces changes to it.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import common.ViewInflater;
import app.config.ResourceIds;

import se.beltavel.beltavel.R;
import se.beltavel.beltavel.models.BeltavelNotification;

public final class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private final List<BeltavelNotification> notifications;

    /**
     * The unchecked cast stores the caller's list object itself. It is only read here.
     */
    public NotificationAdapter(List<? extends BeltavelNotification> seenNotifications) {
        this.notifications = (List<BeltavelNotification>) seenNotifications;
    }

    public static final class NotificationViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;

        public NotificationViewHolder(View view) {
            super(view);
            this.itemView = view;
        }

        /**
         * Looks up both TextViews on every bind and overwrites their text, so a reused row shows
         * nothing left over from its previous notification.
         */
        public final void bind(BeltavelNotification notification) {
            ((TextView) this.itemView.findViewById(ResourceIds.notificationTitle)).setText(notification.getPushTitle());
            ((TextView) this.itemView.findViewById(ResourceIds.notificationMessage)).setText(notification.getPushMessage());
        }
    }

    @Override
    public int getItemCount() {
        return this.notifications.size();
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        holder.bind(this.notifications.get(position));
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return new  NotificationViewHolder(ViewInflater.inflate$default(parent, R.layout.notification_item, false, 2, null));
    }
}
