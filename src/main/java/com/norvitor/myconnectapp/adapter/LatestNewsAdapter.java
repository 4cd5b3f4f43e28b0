/*
 * Shows news-feed posts as cards inflated from latest_news_list_item. Binding is handed to
 * BaseViewHolder.onBind, which ViewHolder overrides to fill in the creator name and picture, the
 * title, and either a banner image or a text description. Which of the two layouts is used depends
 * on whether the post carries any media entries. A tap resolves the item through
 * getAdapterPosition when it happens and passes it to the onClickListener given to the
 * constructor.
 */
package com.norvitor.myconnectapp.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.model.LatestNews.LatestNewsList;
import com.bumptech.glide.Glide;

import java.util.Currency;
import java.util.List;

public class LatestNewsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<LatestNewsList> mLatestNewsList;
    MyConnectApplication application;

    private onClickListener listener;

    public LatestNewsAdapter(List<LatestNewsList> mLatestNewsList, MyConnectApplication application, onClickListener listener) {
        this.mLatestNewsList = mLatestNewsList;
        this.application = application;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.latest_news_list_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public interface onClickListener {
        void onItemClickListener(LatestNewsList news);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        // All binding logic lives in ViewHolder.onBind, so the adapter only forwards the position.
        viewHolder.onBind(i);
    }

    @Override
    public int getItemCount() {
        if (mLatestNewsList != null && mLatestNewsList.size() > 0) {
            return mLatestNewsList.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView creatorImage, newsImage;
        TextView creatorName, titleText, descriptionText, readMoreText;
        CardView cardView;
        View overlayView;

        public ViewHolder(View itemView) {
            super(itemView);
            creatorImage = itemView.findViewById(R.id.creator_img);
            creatorName = itemView.findViewById(R.id.creator);
            titleText = itemView.findViewById(R.id.title);
            descriptionText = itemView.findViewById(R.id.description);
            newsImage = itemView.findViewById(R.id.image);
            overlayView = itemView.findViewById(R.id.view);
            readMoreText = itemView.findViewById(R.id.readMore);
            cardView = itemView.findViewById(R.id.llMainView);
        }

        private void onItemClick(View view) {
            // Reading the position at click time keeps the tap pointing at the right item after
            // the list shifts. NO_POSITION occurs while a holder is being removed or a layout is
            // pending, and taps in that state are dropped.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClickListener(mLatestNewsList.get(getAdapterPosition()));
            }
        }

        @Override
        protected void clearViews() {
            // Only text is reset here. Text colors and description visibility are set again by
            // both branches of onBind.
            creatorName.setText("");
            titleText.setText("");
            descriptionText.setText("");
            titleText.setText("");
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            // getNewsFeed(), getCreator() and getData() are dereferenced without null checks, so
            // every item must carry a feed with a creator and a non-null data list.
            LatestNewsList item = mLatestNewsList.get(position);
            Log.d("jdoe_image", "" + item.getNewsFeed().getCreator().getName());
            if (item.getNewsFeed().getCreator().getProfilePic() != null) {
                Glide.with(application)
                        .load(item.getNewsFeed().getCreator().getProfilePic())
                        .into(creatorImage);
            }

            // Items with media show a banner layout; text-only items show the description
            if (item.getNewsFeed().getData().size() > 0) {
                // Only the first media entry is shown, and its thumbnail URL is preferred over the
                // full image.
                if (item.getNewsFeed().getData().get(0).getImageThumbnailUrl() != null) {
                    Glide.with(application)
                            .load(item.getNewsFeed().getData().get(0).getImageThumbnailUrl())
                            .into(newsImage);
                } else {
                    Glide.with(application)
                            .load(item.getNewsFeed().getData().get(0).getImage())
                            .into(newsImage);
                }
                // The banner layout uses a dark overlay and white text over the image, and hides
                // the description and read-more views.
                overlayView.setBackground(application.getResources().getDrawable(R.drawable.bannerblackoverlay));
                creatorName.setTextColor(application.getResources().getColor(R.color.white));
                titleText.setTextColor(application.getResources().getColor(R.color.white));
                descriptionText.setVisibility(View.GONE);
                readMoreText.setVisibility(View.GONE);
                // A null title clears the field, so a recycled holder does not keep the previous
                // post's title.
                if (item.getNewsFeed().getTitle() == null) {
                    titleText.setText("");
                }
                if (item.getNewsFeed().getTitle() != null) {
                    // The non-greedy regex removes anything between angle brackets, so "<b>Hi</b>
                    // all" becomes "Hi all". Entities such as &amp; are left as they are.
                    titleText.setText(""+(item.getNewsFeed().getTitle().replaceAll("\\<.*?\\>", "")));
                }
            } else {
                // The text-only layout switches to a white background with black text for the
                // creator, title and description.
                overlayView.setBackground(application.getResources().getDrawable(R.drawable.white_bg));
                creatorName.setTextColor(application.getResources().getColor(R.color.text_color_black));
                titleText.setTextColor(application.getResources().getColor(R.color.text_color_black));
                descriptionText.setTextColor(application.getResources().getColor(R.color.text_color_black));
                descriptionText.setVisibility(View.VISIBLE);
                readMoreText.setVisibility(View.VISIBLE);
                // Read more stays visible only when the description is longer than 85 characters:
                // a 100-character description shows it, an 85-character one does not. This
                // overrides the VISIBLE set just above.
                if (item.getNewsFeed().getDescription() != null && item.getNewsFeed().getDescription().length() > 85) {
                    readMoreText.setVisibility(View.VISIBLE);
                } else {
                    readMoreText.setVisibility(View.GONE);
                }
                if (item.getNewsFeed().getTitle() != null) {
                    // In this branch the title is shown as received; only the description passes
                    // through the tag-stripping regex.
                    titleText.setText(""+(item.getNewsFeed().getTitle()));
                }
                if (item.getNewsFeed().getDescription() != null) {
                    descriptionText.setText(""+(item.getNewsFeed().getDescription().replaceAll("\\<.*?\\>", "")));
                }
            }

            if (item.getNewsFeed().getCreator().getName() != null) {
                creatorName.setText(item.getNewsFeed().getCreator().getName());
            }

            // The listener is set on each bind, and onItemClick reads the current position when
            // tapped.
            cardView.setOnClickListener(view -> onItemClick(view));
        }
    }

    /**
     * Returns the default-locale symbol for an ISO 4217 code. When the code is rejected, the input
     * is returned unchanged, including null.
     */
    public String getCurrencySymbol(String currency) {
        try {
            Currency c = Currency.getInstance(currency);
            return c.getSymbol();
        } catch (Exception e) {
            return currency;
        }
    }
}
