/*
 * Shows a list of bank rows, each an icon and a name, from three parallel arrays passed at
 * construction. The row count comes from bankNameAllString, while getView reads the icon and the
 * displayed name at the same index from bankNameIcon and bankNameString, so those two arrays must
 * be at least as long. Each row is inflated once and then reused through a holder stored in the
 * view's tag.
 */
package com.altarix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altarix.mobile.R;

/**
 * 银行卡列表适配器
 */
@SuppressWarnings("unused")
public class BankListAdapter extends BaseAdapter {
    private String[] bankNameString,bankNameAllString;
    private Integer[] bankNameIcon;
    private LayoutInflater mInflater;
    /**
     * Holds the views of the row being bound; getView reassigns it on every call, so it carries no
     * state from one row to the next.
     */
    ViewHolderShop holder = null;
    private Context context;

    public BankListAdapter(Context context, String[] bankNameAllString,String[] bankNameString, Integer[] bankNameIcon) {
        this.mInflater = LayoutInflater.from(context);
        this.context=context;
        this.bankNameAllString = bankNameAllString;
        this.bankNameString = bankNameString;
        this.bankNameIcon = bankNameIcon;
    }

    @Override
    public int getCount() {

        return bankNameAllString.length;
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {


        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            holder = new ViewHolderShop();
            convertView = mInflater.inflate(R.layout.bank_item, null);
            holder.bankIcon = (ImageView) convertView.findViewById(R.id.bankIcon);
            holder.bankText = (TextView) convertView.findViewById(R.id.bankText);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolderShop) convertView.getTag();
        }

        // The icon is applied as the view's background, not as its image source, so each
        // bankNameIcon entry must be a drawable resource id.
        holder.bankIcon.setBackgroundResource(bankNameIcon[position]);
        holder.bankText.setText(bankNameString[position]);

        return convertView;
    }

    public class ViewHolderShop {
        public ImageView bankIcon;
        public TextView bankText;
    }
}
