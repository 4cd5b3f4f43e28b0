/*
 * Builds one banner page per job, showing its image, recruiter, capitalized type, title and a
 * salary line, and passes the job's id to the listener when the page's view button is tapped.
 * instantiateItem inflates each page, fills it from the list entry at that position, adds it to
 * the container and returns the page view itself as the key. isViewFromObject matches that key and
 * destroyItem removes it. The view fields are reassigned on every instantiateItem call, so after
 * several pages are built they point at the latest page's views. The button colour comes from the
 * application's stored user data.
 */
package com.norvitor.myconnectapp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.model.JobBanner.JobBannerList;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Currency;
import java.util.List;

/**
 * @info: Pager of job banners. The view button passes the id
 * of the respective job to the listener.
 **/
public class ViewpagerAdapterJobs extends PagerAdapter {
    /**
     * Receives the id of the job whose view button was tapped.
     */
    private onClickListener listener;

    /**
     * Salary line of the page being built; because the field outlives each call, it is reset
     * before every salary computation.
     */
    String salaryText = "";
    View viewTypeView, viewTypeHeadingView;
    LinearLayout layout;
    ImageView imageView;
    TextView titleView, typeView, categoryView, buttonView, salaryView;
    /**
     * Taken from the context in the constructor; used for Glide loads, the button colour and the
     * data source factory.
     */
    MyConnectApplication application;
    private LayoutInflater layoutInflater;
    private Context context;
    private List<JobBannerList> mBannerLists;

    /**
     * Here we are setting up Setting up all the parameters including ITems array
     */
    public ViewpagerAdapterJobs(Context context, List<JobBannerList> mBannerLists, onClickListener listener) {

        this.context = context;
        this.mBannerLists = mBannerLists;
        application = MyConnectApplication.getMyApplication(context);

        this.listener = listener;
    }

    /**
     * @info : Data source factory provided by the application.
     */
    private DataSource.Factory buildDataSourceFactory() {

        return application.buildDataSourceFactory();
    }

    /**
     * @info: Number of job banners.
     */
    @Override
    public int getCount() {

        // The list must be non-null, since its size is read directly.
        return mBannerLists.size();
    }

    /**
     * @info: Removing The corresponding view from the ContainerView.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // The object is the page view returned by instantiateItem, so it can be cast and removed.
        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

        // A page matches its key because instantiateItem returns the view itself.
        return view.equals(object);

    }

    /**
     * @info: Builds the banner page for the job at the given position.
     */
    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated with attachToRoot false and added to the container by hand further
        // down.
        layoutInflater = (LayoutInflater) LayoutInflater.from(context);
        View v = layoutInflater.inflate(R.layout.job_banner, container, false);


        JobBannerList mItem = mBannerLists.get(position);
        titleView = v.findViewById(R.id.title);
        imageView = (ImageView) (v.findViewById(R.id.image));
        typeView = v.findViewById(R.id.type);
        categoryView = v.findViewById(R.id.category);
        viewTypeView = v.findViewById(R.id.viewType);
        buttonView = v.findViewById(R.id.btnView);
        salaryView = v.findViewById(R.id.salary);
        // The stored value must be a colour string that Color.parseColor accepts, such as #RRGGBB,
        // or this throws IllegalArgumentException.
        buttonView.setBackgroundColor(Color.parseColor(((MyConnectApplication) application).getUserDataDomain(Dataholder.COLOR)));
        viewTypeHeadingView = v.findViewById(R.id.viewTypeHeading);
        Log.d("orin_job", mItem.getMinSalary() + ".." + mItem.getMaxSalary() + ".." + mItem.getSalaryPeriod());
        // Uses the mobile thumbnail when it is non-empty, and otherwise the full image; when both
        // are missing, no image is loaded.
        if (mItem.getMobile_thumbnail() != null && mItem.getMobile_thumbnail().length() > 0) {
            Glide.with(application).load(mItem.getMobile_thumbnail()).into(imageView);
        } else {
            if (mItem.getImage() != null) {
                Glide.with(application).load(mItem.getImage()).into(imageView);
            }
        }
        LinearLayout.LayoutParams layoutParams = null;
        // Recruiter names longer than 32 characters are cut to their first 33 plus "...", so a
        // 40-character name shows as 36 characters; names of 32 characters or fewer are shown
        // whole.
        if (mItem.getRecruiter().length() > 30) {
            if (mItem.getRecruiter().length() > 32) {
                typeView.setText(mItem.getRecruiter().substring(0, 33) + "...");
                typeView.measure(0, 0);
            } else {
                typeView.setText(mItem.getRecruiter());
                typeView.measure(0, 0);
            }

            // The heading underline is 3 pixels high and as wide as the recruiter text; measure(0,
            // 0) passes an UNSPECIFIED spec, which gives the text's natural width.
            layoutParams = new LinearLayout.LayoutParams(typeView.getMeasuredWidth(), 3);
            layoutParams.setMargins(55, 10, 0, 0);
        } else {
            typeView.setText(mItem.getRecruiter());

            typeView.measure(0, 0);

            layoutParams = new LinearLayout.LayoutParams(typeView.getMeasuredWidth(), 3);
            layoutParams.setMargins(55, 10, 0, 0);
        }
        viewTypeHeadingView.setLayoutParams(layoutParams);
        // Capitalizes only the first letter of the type, so "FULL_TIME" becomes "Full_time"; an
        // empty type gives empty text.
        SpannableString spanString = new SpannableString(mItem.getType().isEmpty() ? "" : mItem.getType().substring(0, 1).toUpperCase() + mItem.getType().substring(1).toLowerCase());
        categoryView.setText(spanString);

        categoryView.measure(0, 0);

        // Same underline as the recruiter heading, sized to the type text, with a smaller left
        // margin.
        layoutParams = new LinearLayout.LayoutParams(categoryView.getMeasuredWidth(), 3);
        layoutParams.setMargins(25, 10, 0, 0);
        viewTypeView.setLayoutParams(layoutParams);


        titleView.setText(mItem.getPositionTitle());
        // The lambda captures this page's position, so the button reports the job the page was
        // built for.
        buttonView.setOnClickListener(v1 -> onBannerClick(position, v1));


        // Example with min "1000", max "2000", currency USD in a US locale and period "monthly":
        // the text grows to "$ 1000 - ", then gains " $ 2000" and " a month", giving "$ 1000 -  $
        // 2000 a month".
        salaryText = "";
        if (mItem.getMinSalary() != null) {

            // Only the exact text "0" counts as absent; other text, such as "0.00", is shown as it
            // is.
            if (!mItem.getMinSalary().equalsIgnoreCase("0")) {
                salaryText += getCurrencySymbol(mItem.getCurrency()) + " ";
                salaryText += mItem.getMinSalary();
                // The dash is added only when a non-zero maximum will follow.
                if (mItem.getMaxSalary() != null && !mItem.getMaxSalary().equalsIgnoreCase("0")) {
                    salaryText += " - ";
                }
            }
        }

        // A maximum on its own yields text with a leading space, such as " $ 2000".
        if (mItem.getMaxSalary() != null) {

            if (!mItem.getMaxSalary().equalsIgnoreCase("0")) {
                salaryText += " " + getCurrencySymbol(mItem.getCurrency()) + " ";
                salaryText += mItem.getMaxSalary();
            }
        }

        // The period is appended only when both bounds are non-null and not both "0", so a minimum
        // on its own shows without a period.
        if (mItem.getMinSalary() != null && mItem.getMaxSalary() != null) {
            if (!(mItem.getMinSalary().equalsIgnoreCase("0") && mItem.getMaxSalary().equalsIgnoreCase("0"))) {
                if (mItem.getSalaryPeriod() != null) {
                    if (mItem.getSalaryPeriod().equalsIgnoreCase("daily")) {
                        salaryText += " a day";
                    } else if (mItem.getSalaryPeriod().equalsIgnoreCase("hourly")) {
                        salaryText += " an hour";
                    } else if (mItem.getSalaryPeriod().equalsIgnoreCase("weekly")) {
                        salaryText += " a week";
                    } else if (mItem.getSalaryPeriod().equalsIgnoreCase("monthly")) {
                        salaryText += " a month";
                    } else if (mItem.getSalaryPeriod().equalsIgnoreCase("yearly")) {
                        salaryText += " a year";
                    } else {
                        // An unrecognised period is appended as given.
                        salaryText += " " + mItem.getSalaryPeriod();
                    }
                }
            }
        }


        // An empty salary line hides the view entirely, so it takes no space.
        if (salaryText.length() > 0) {
            salaryView.setText(salaryText);
            salaryView.setVisibility(View.VISIBLE);
        } else {
            salaryView.setVisibility(View.GONE);
        }

        // The adapter must add each page to the container itself before returning it.
        container.addView(v);

        return v;

    }

    /**
     * Returns the currency's symbol for the default locale. For a null or unknown code
     * Currency.getInstance throws, and the code itself is returned instead, or an empty string for
     * null.
     */
    public String getCurrencySymbol(String currencyCode) {
        try {
            Currency currency = Currency.getInstance(currencyCode);
            return currency.getSymbol();
        } catch (Exception e) {
            Log.w("orin_job", "Currency symbol unavailable", e);
        }
        return currencyCode != null ? currencyCode : "";
    }

    private void onBannerClick(int position, View v) {

        // Reads the job from the list at click time, so the list must still hold an entry at that
        // position.
        listener.onItemClickListener(mBannerLists.get(position).getId());

    }

    /**
     * Converts dp to pixels using the system display density, where 160 dpi is one pixel per dp,
     * so 10 dp at 480 dpi gives 30 px.
     */
    public static int convertDpToPixel(float dp) {
        return Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }

    private Uri getMedia(String mediaName) {
        // A valid URL is parsed as it is; any other name is treated as a file in the app's raw
        // resources and turned into an android.resource URI.
        if (URLUtil.isValidUrl(mediaName)) {
            // Media name is an external URL.
            return Uri.parse(mediaName);
        } else {
            // Media name is a raw resource embedded in the app.
            return Uri.parse("android.resource://" + context.getPackageName() + "/raw/" +
                    mediaName);
        }
    }

    /**
     * @info: Receives the id of the clicked job.
     */
    public interface onClickListener {
        void onItemClickListener(String mBannerId);
    }

    public void showView() {

        layout.setVisibility(View.VISIBLE);
    }

    public void hideView() {

    }
}
