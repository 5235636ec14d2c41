/*
 * Shows customers in a list that the user can narrow by typing the start of a user name. Every
 * row, getItemCount and getItem read filteredList, while objDatum stays the source that the filter
 * searches. Android's Filter runs performFiltering on a worker thread, then publishResults swaps
 * the new list into filteredList and redraws the rows. A tap on a row reports its index in the
 * filtered list through AdapterConnect.
 */
package com.zennebex.intellitankdriver.Adapters;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.intellitankdriver.Api_Interface.AdapterConnect;
import com.zennebex.intellitankdriver.Pojo.CustomerList.Datum;
import com.zennebex.intellitankdriver.R;

import java.util.ArrayList;
import java.util.List;

public class Adap_SelectCustomer extends RecyclerView.Adapter<Adap_SelectCustomer.ViewHolder> implements Filterable {


    /**
     * The full, unfiltered entries. Each filter pass searches this list and never changes it.
     */
    private List<Datum> objDatum;
    /**
     * The rows shown now. It starts as a copy of every entry and is replaced as a whole by each
     * filter result.
     */
    private List<Datum> filteredList;
    private AdapterConnect objConnect;
    private CustomFilter mFilter;


    public Adap_SelectCustomer(List<Datum> objDatum, AdapterConnect objConnect) {
        this.objDatum = objDatum;
        this.objConnect = objConnect;

        filteredList = new ArrayList<>();
        filteredList.addAll(objDatum);

        // getFilter returns this one instance on every call, so it is shared by all callers.
        mFilter = new CustomFilter(Adap_SelectCustomer.this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.list_item_selectcustomer, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // With both names present and a non-empty company, the row reads user/company with only
        // the company bold, for example user Sam and company Northfield give Sam/Northfield. An
        // empty company, or a null company with a user name, shows the user name alone.
        if (filteredList.get(position) != null) {
            if (filteredList.get(position).getUserName() != null
                    && filteredList.get(position).getCompanyName() != null)


                if (filteredList.get(position).getCompanyName().length() > 0) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder();

                    String userName = filteredList.get(position).getUserName();
                    SpannableString Usn = new SpannableString(userName);
                    Usn.setSpan(new StyleSpan(Typeface.NORMAL), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(Usn);
                    ssb.append("/");

                    String name = filteredList.get(position).getCompanyName();
                    SpannableString ss = new SpannableString(name);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(ss);
                    holder.txt_name.setText(ssb);
                } else {
                    holder.txt_name.setText(filteredList.get(position).getUserName());
                }


            else if (filteredList.get(position).getUserName() != null) {
                holder.txt_name.setText(filteredList.get(position).getUserName());
            }

        }

        if (filteredList.get(position).getUserType() != null) {
            holder.txt_userType.setText(filteredList.get(position).getUserType());
        }

    }


    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    /**
     * Indexes filteredList, so a position from a row tap maps to the visible filtered entry, not
     * to objDatum.
     */
    public Datum getItem(int position) {
        return filteredList.get(position);
    }

    @Override
    public Filter getFilter() {

        return mFilter;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatTextView txt_name;
        AppCompatTextView txt_userType;
        LinearLayout objLinear_main;


        public ViewHolder(View itemView) {
            super(itemView);

            txt_name = (AppCompatTextView) itemView.findViewById(R.id.Id_list_item_txt_name);
            txt_userType = (AppCompatTextView) itemView.findViewById(R.id.Id_list_item_txt_userTYpe);

            objLinear_main = (LinearLayout) itemView.findViewById(R.id.Id_main_linear);
            objLinear_main.setOnClickListener(ViewHolder.this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.Id_main_linear:
                    // The index is the row's place in filteredList at tap time, so the receiver
                    // must resolve it through getItem.
                    objConnect.Connect(getAdapterPosition());
                    break;


            }
        }
    }


    public class CustomFilter extends Filter {
        private Adap_SelectCustomer mAdapter;

        private CustomFilter(Adap_SelectCustomer mAdapter) {
            super();
            this.mAdapter = mAdapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            final List<Datum> list = new ArrayList<>();
            final FilterResults results = new FilterResults();
            // An empty query brings back every entry, including entries whose user name is null.
            if (charSequence.length() == 0) {
                list.addAll(objDatum);
            } else {
                // The match ignores case and is on a prefix, so " Jo" becomes "jo" and matches
                // "John" but not "Ajo". A query of only spaces trims to empty and lets through
                // every entry with a non-null user name.
                final String filterPattern = charSequence.toString().toLowerCase().trim();

                for (Datum datum : objDatum) {
                    if (datum.getUserName() != null
                            && datum.getUserName().toLowerCase().startsWith(filterPattern)) {
                        list.add(datum);
                    }
                }
                // A fresh list is built in both branches and handed to publishResults.
            }
            results.values = list;
            results.count = list.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The cast holds because performFiltering stores an ArrayList as the values.
            filteredList = (ArrayList<Datum>) filterResults.values;
            // The whole list is refreshed because filtering can change both the row count and
            // which rows are shown.
            mAdapter.notifyDataSetChanged();

        }
    }



}
