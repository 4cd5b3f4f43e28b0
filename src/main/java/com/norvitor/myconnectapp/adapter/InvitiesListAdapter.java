/*
 * Lists email addresses and styles every row in one of two ways, chosen by isInviteMode, which is
 * fixed at construction. Rows are bound directly in onBindViewHolder on a plain
 * RecyclerView.ViewHolder rather than through BaseViewHolder.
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

public class InvitiesListAdapter extends RecyclerView.Adapter<InvitiesListAdapter.MyViewHolder> {
    private onClickListener listener;
    private List<Email> mEmails;
    MyConnectApplication app;
    private ArrayList<FilterCategories> selectedArrayList;
    /**
     * Set once in the constructor and applied to all rows: true shows the email icon, false shows
     * the status icon.
     */
    boolean isInviteMode;

    public InvitiesListAdapter(MyConnectApplication application, List<Email> mEmail1, boolean isInviteMode1, onClickListener clickListener) {
        mEmails = mEmail1;
        app = application;
        listener = clickListener;
        isInviteMode=isInviteMode1;
        selectedArrayList =new ArrayList<>();
        // The email list must be non-null here, since size() is called on it.
        Log.d("dev_size",""+mEmail1.size());
    }
    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (mEmails != null && mEmails.size() > 0) {
            Log.d("dev_position",""+mEmails.size());
            return mEmails.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Email email=mEmails.get(position);
        Log.d("dev_email_adap",""+email.getEmail());
        // When the email is null the title is not set, so a recycled row keeps the text it last
        // showed.
        if (email.getEmail() != null)
            holder.title.setText(email.getEmail());

        // In invite mode a row gets a white background, grey text and the email icon. Otherwise it
        // gets a light grey background, black text and the status icon in place of the email icon.
        if (isInviteMode)
        {
            holder.statusIcon.setVisibility(View.GONE);
            holder.emailIcon.setVisibility(View.VISIBLE);
            holder.mainView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.title.setTextColor(app.getResources().getColor(R.color.grey));

        }
        else
        {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.emailIcon.setVisibility(View.GONE);
            holder.mainView.setBackgroundColor(Color.parseColor("#f8f8f8"));
            holder.title.setTextColor(app.getResources().getColor(R.color.text_color_black));
        }

    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.invities_email_list_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout mainView;
        ImageView statusIcon;
        ImageView emailIcon;


        public MyViewHolder(View view) {
            super(view);
            setIsRecyclable(true);
            title = view.findViewById(R.id.title);
            mainView = view.findViewById(R.id.llMainView);
            statusIcon= view.findViewById(R.id.img_status);
            emailIcon= view.findViewById(R.id.img_email);


        }
    }

    public interface onClickListener {
        public void onItemClickListener(Email categories);
    }
}
