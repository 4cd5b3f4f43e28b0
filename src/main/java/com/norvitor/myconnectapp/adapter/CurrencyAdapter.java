/*
 * A single-choice currency picker, with the chosen symbol held in the static Dataholder.Currency.
 * onBindViewHolder derives each row's checked flag, colour and font from that value, so the choice
 * survives rebinding and recreating the adapter. A tap toggles the row: selecting stores the
 * symbol and highlights it with the domain COLOR, and tapping the selected row again clears it to
 * "". After each tap the other items are unchecked, selectedArrayList is rebuilt, the listener is
 * called and the whole list is rebound.
 */
package com.norvitor.myconnectapp.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.JobDetail.Currency;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.utils.Dataholder;

import java.util.ArrayList;
import java.util.List;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.MyViewHolder> {
    MyConnectApplication application;

    private List<Currency> mCurrencyList;
    /**
     * The same instance is cleared and refilled on every tap, so the listener receives one shared
     * list holding zero or one currency.
     */
    private ArrayList<Currency> selectedArrayList;
    private onClickListener listener;

    public interface onClickListener {
        void onItemClickListener(Currency currency, ArrayList<Currency> currencyArrayList);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout container;


        public MyViewHolder(View view) {
            super(view);
            setIsRecyclable(true);
            title = view.findViewById(R.id.tvTitle);
            container = view.findViewById(R.id.llMainView);


        }
    }


    public CurrencyAdapter(MyConnectApplication application, List<Currency> currencyList, onClickListener onClickListener) {

        this.mCurrencyList = currencyList;
        this.application = application;
        this.listener = onClickListener;
        this.selectedArrayList = new ArrayList<>();
        Log.d("dev_size", "" + mCurrencyList.size());
    }


    private void toggleSelection(Currency countryModel, MyViewHolder holder, int position, View view) {

        // For example, tapping an unselected currency checks it and stores its symbol, and tapping
        // it again unchecks it and resets Dataholder.Currency to "".
        if (countryModel.getChecked()) {
            Dataholder.Currency = "";
            countryModel.setChecked(false);
            holder.title.setTextColor(application.getResources().getColor(R.color.text_color_black));
            Typeface typeFace = ResourcesCompat.getFont(application, R.font.inter_medium);
            holder.title.setTypeface(typeFace);
        } else {
            countryModel.setChecked(true);
            // The domain COLOR value goes through Color.parseColor, so it must be a valid colour
            // string.
            holder.title.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            Dataholder.Currency = countryModel.getCurrencyNameSymbol();
            Typeface typeFace = ResourcesCompat.getFont(application, R.font.inter_semibold);
            holder.title.setTypeface(typeFace);

        }

        selectedArrayList.clear();
        for (int i = 0; i < mCurrencyList.size(); i++) {
            // Reference comparison, so only the tapped object keeps its flag and the rest are
            // forced false.
            if (mCurrencyList.get(i) != countryModel) {
                mCurrencyList.get(i).setChecked(false);
            }
            if (mCurrencyList.get(i).getChecked()) {
                selectedArrayList.add(mCurrencyList.get(i));
            }
        }
        // Uses the position captured at bind time, which is the tapped item as long as the list
        // has not changed since then.
        listener.onItemClickListener(mCurrencyList.get(position), selectedArrayList);
        // Only the tapped holder is restyled directly, so rebinding every row is what resets the
        // previously highlighted one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mCurrencyList != null && mCurrencyList.size() > 0) {
            return mCurrencyList.size();
        }
        return 0;

    }


    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        Currency currency = mCurrencyList.get(i);

        // Dataholder.Currency must be non-null here; rows whose symbol equals it are marked
        // checked, and all others unchecked.
        if (Dataholder.Currency.equals(currency.getCurrencyNameSymbol())) {
            currency.setChecked(true);
            viewHolder.title.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            Typeface typeFace = ResourcesCompat.getFont(application, R.font.inter_semibold);
            viewHolder.title.setTypeface(typeFace);
        } else {
            currency.setChecked(false);
            viewHolder.title.setTextColor(application.getResources().getColor(R.color.text_color_black));
            Typeface typeFace = ResourcesCompat.getFont(application, R.font.inter_medium);
            viewHolder.title.setTypeface(typeFace);
        }

        if (currency.getCurrencyNameSymbol() != null) {
            viewHolder.title.setText(currency.getCurrencyNameSymbol());
        }
        // The lambda captures this bind's item, holder and index, and it is replaced on each
        // rebind.
        viewHolder.container.setOnClickListener(view -> toggleSelection(currency, viewHolder, i, view));

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.currency_list_item, viewGroup, false);

        return new MyViewHolder(view);
    }


}
