/*
 * Binds attending users into rows that show a profile picture and a full name. Each row's
 * ViewHolder reads its AttendingList entry from the adapter's list by position and takes the
 * picture and name from the entry's user detail. When there is no picture, it loads a placeholder
 * icon through Glide. The constructor keeps the list, application and listener that all rows
 * share.
 */
package com.norvitor.myconnectapp.adapter;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.eventDetail.AttendingList;
import com.norvitor.myconnectapp.eventDetail.UsersDetail;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * @info : Lists the attending users with their profile picture and name.
 **/
public class UserListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Glide context for the profile picture loads.
     */
    MyConnectApplication application;

    private List<AttendingList> mAttendingLists;
    private onClickListener listener;

    /**
     * The list must be non-null here because its size is logged, even though getItemCount accepts
     * null.
     */
    public UserListAdapter(MyConnectApplication application, List<AttendingList> mAttendingLists,
                           onClickListener listener) {
        this.mAttendingLists = mAttendingLists;
        this.application = application;
        this.listener = listener;

        Log.d("orin_size", "" + mAttendingLists.size());

    }

    /**
     * @info : Number of attending users in the list.
     */
    @Override
    public int getItemCount() {

        // Stays zero for a null or empty list.
        int size = 0;

        if (mAttendingLists != null && mAttendingLists.size() > 0) {

            Log.d("orin_position", "" + mAttendingLists.size());
            size = mAttendingLists.size();
        }

        return size;
    }

    /**
     * @info : Inflates the row for one user.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    /**
     * Receives the user detail of a chosen attendee.
     */
    public interface onClickListener {
        void onItemClickListener(UsersDetail mItem);
    }

    public class ViewHolder extends BaseViewHolder {

        TextView titleView;
        ImageView imageView;

        /**
         * Looks up the title and image views once per row, so binding does not search the layout
         * again.
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        public ViewHolder(View view) {

            super(view);
            titleView = (TextView) (view.findViewById(R.id.title));
            LinearLayout mainView = (LinearLayout) (view.findViewById(R.id.llMainView));
            imageView = (ImageView) (view.findViewById(R.id.image));


        }

        /**
         * Clears the name so a recycled row does not show the previous attendee.
         */
        @Override
        protected void clearViews() {

            titleView.setText("");

        }

        @Override
        public void onBind(int position) {

            super.onBind(position);

            AttendingList mItem = mAttendingLists.get(position);
            Log.d("orin_position", "" + mItem.getmUsersDetail().getFirstName());


            // Placeholder shown when the user has no profile picture.
            Integer drawableResourceId = R.drawable.ic_icontag;

            // A picture value that is null or empty falls back to the placeholder; only a
            // non-empty value is loaded.
            if (mItem.getmUsersDetail().getProfile_pic() != null) {
                if (mItem.getmUsersDetail().getProfile_pic().toString().length() > 0) {
                    Glide.with(application).load(mItem.getmUsersDetail().getProfile_pic()).into(imageView);
                } else {
                    Glide.with(application).load(drawableResourceId).into(imageView);
                }
            } else {
                Glide.with(application).load(drawableResourceId).into(imageView);
            }
            // The name is set only when a first name exists, and it is shown as the first and last
            // names joined by a single space.
            if (mItem.getmUsersDetail().getFirstName() != null) {
                titleView.setText(mItem.getmUsersDetail().getFirstName() + " " + mItem.getmUsersDetail().getLastName());
            }

        }
    }
}
