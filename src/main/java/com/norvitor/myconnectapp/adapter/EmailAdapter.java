/*
 * Lists a user's email addresses in one of two looks, chosen once at construction by selectable.
 * In the selectable look the status icon is hidden and an email icon is shown on a white
 * background. Otherwise the status icon is visible and is the only click target: a tap reports the
 * email to onClickListener and redraws the whole list. Holders come from email_list_item and are
 * bound directly in onBindViewHolder.
 */
package com.norvitor.myconnectapp.adapter;

import android.graphics.Color;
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
import com.norvitor.myconnectapp.profile.Email;
import com.norvitor.myconnectapp.skillsDetail.FilterCategories;

import java.util.ArrayList;
import java.util.List;

public class EmailAdapter extends RecyclerView.Adapter<EmailAdapter.MyViewHolder> {
    private List<Email> mEmails;
    private onClickListener listener;
    MyConnectApplication application;
    private ArrayList<FilterCategories> selectedArrayList;
    boolean selectable;
    /**
     * The size log dereferences mEmails, so the list passed in must not be null here, though
     * getItemCount accepts null.
     */
    public EmailAdapter(MyConnectApplication application, List<Email> mEmails, boolean selectable, onClickListener listener) {
    this.mEmails = mEmails;
        this.application = application;
        this.listener = listener;
        this.selectable = selectable;
        this.selectedArrayList = new ArrayList<>();
        Log.d("dev_size", ""+mEmails.size());

    }

    /**
     * Refreshes every row after notifying the listener, so any change the listener made to the
     * list is shown.
     */
    private void onItemClick(int position, View view) {
        listener.onItemClickListener(mEmails.get(position));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; the size is logged on each call.
        if((mEmails != null) && (mEmails.size() > 0)){
            Log.d("dev_position", ""+mEmails.size());
            return mEmails.size();
        }else {
            return 0;
        }
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Email email = mEmails.get(position);
        Log.d("dev_email_adap", ""+email.getEmail());
        // A null address leaves the text from the holder's previous binding.
        if (email.getEmail() != null) {
            holder.emailText.setText(email.getEmail());
        }
        // Selectable rows hide their status icon, so they cannot fire the click handler set at the
        // end of this method.
        if (selectable) {
            holder.statusIcon.setVisibility(View.GONE);
            holder.emailIcon.setVisibility(View.VISIBLE);
            holder.mainLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.emailText.setTextColor(application.getResources().getColor(R.color.grey));
        } else {
            // Non-selectable rows show the status icon on a fixed background color, with black
            // text.
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.emailIcon.setVisibility(View.GONE);
            holder.mainLayout.setBackgroundColor(Color.parseColor("#f8f8f8"));
            holder.emailText.setTextColor(application.getResources().getColor(R.color.text_color_black));

        }


        // Captures the bound position; the whole-list refresh after each click rebinds every row
        // with current positions.
        holder.statusIcon.setOnClickListener(view -> onItemClick(position, view));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView emailText;
        LinearLayout mainLayout;
        ImageView statusIcon, emailIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(true);
            emailText = itemView.findViewById(R.id.title);
            mainLayout = itemView.findViewById(R.id.llMainView);
            statusIcon = itemView.findViewById(R.id.img_status);
            emailIcon = itemView.findViewById(R.id.img_email);
        }
    }

    /**
     * Receives the email whose status icon was tapped.
     */
    public interface onClickListener {
        void onItemClickListener(Email option);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.email_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

}
