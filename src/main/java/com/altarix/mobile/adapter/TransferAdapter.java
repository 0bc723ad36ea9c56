/*
 * Binds UserList items into assignment_debt_v1 rows, caching a ViewHolder as each row's tag. Each
 * row shows only the loan name joined to its code and the annual rate. A null list is ignored by
 * the constructor and by setdata, so the adapter keeps its previous list, which starts empty.
 * setdata swaps the list without calling notifyDataSetChanged.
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
import com.altarix.mobile.domain.UserList;

import java.util.ArrayList;
import java.util.List;

public class  TransferAdapter extends BaseAdapter{
	private List<UserList> userlist = new ArrayList<UserList>();
	private LayoutInflater inflater;
	private Context context;
	private ViewHolder holder;
	
	public TransferAdapter(Context context, List<UserList> userlist) {
		super();
		if (null != userlist) {
			this.userlist = userlist;
		}
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return userlist.size(); 
	}

	@Override
	public Object getItem(int position) {
		return userlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Only the name and rate views are looked up; the other holder fields stay null.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.assignment_debt_v1, null);
			holder = new ViewHolder();
			holder.loanProName = (TextView) convertView.findViewById(R.id.text1);
			holder.loanProAnnualReve = (TextView) convertView.findViewById(R.id.nhsy);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserList item = userlist.get(position);
		// The name and code are joined with no separator, so a name "Loan" and code "A01" show as
		// LoanA01.
		holder.loanProName.setText(item.getLoanProName() + item.getLoanProCode());
		// The rate is shown as bare text with no percent sign.
		holder.loanProAnnualReve.setText(item.getLoanProAnnualReve()+"");
		return convertView;
	}

	private class ViewHolder {
		private ImageView logo_imageview;
		private TextView loanProName;
		private TextView loanProCode;
		private TextView loanProAnnualReve;
		private TextView loanProCapital;
		private TextView loanProTerm;///项目期限
		private TextView loanProNextInterest;//赎回价
	}
	
	public void setdata(List<UserList> userlist) {
		if (null != userlist) {
			this.userlist = userlist;
		}
	}

}
