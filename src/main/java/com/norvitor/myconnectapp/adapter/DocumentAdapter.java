/*
 * Lists Document entries by title and reports taps back through onClickListener. Each row comes
 * from doc_list_item. Binding sets the title and attaches a click handler to the row's main
 * layout; at tap time that handler looks up the document by the holder's current adapter position.
 */
package com.norvitor.myconnectapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.newsDetail.Document;

import java.util.List;

public class DocumentAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<Document> docList;
    private onClickListener listener;

    public DocumentAdapter(List<Document> docList, onClickListener listener) {
        this.docList = docList;
        this.listener = listener;
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        if(docList != null && docList.size() > 0) {
            return docList.size();
        }else{
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.doc_list_item, parent, false));
    }

    /**
     * Implemented by the host to receive the tapped Document.
     */
    public interface onClickListener {
        void onItemClickListener(Document option);
    }
    public class ViewHolder extends BaseViewHolder {
        TextView titleView;
        LinearLayout mainLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            mainLayout = itemView.findViewById(R.id.llMainView);


        }

        /**
         * Uses getAdapterPosition rather than the bound position, so the document picked matches
         * the row's place in the list at the moment of the tap.
         */
        private void onItemClick(View view) {
            listener.onItemClickListener(docList.get(getAdapterPosition()));
        }

        @Override
        protected void clearViews() {
            titleView.setText("");
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            Document document = docList.get(position);
            // A missing title leaves the previous text in place.
            if(document.getTitle() != null){
                titleView.setText(document.getTitle());
            }

            // Set on every bind, replacing the handler from the holder's previous item.
            mainLayout.setOnClickListener(view -> onItemClick(view));

        }

    }
}
