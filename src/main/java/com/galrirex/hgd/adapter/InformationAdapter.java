/*
 * Shows information items as list rows with title, stock name and time, and opens an item's URL in
 * BaseWebViewActivity when its row is tapped. A null list is replaced with an empty one, so the
 * count and item lookups need no null checks.
 */
package com.galrirex.hgd.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.bean.InformationBean;
import com.galrirex.hgd.ui.BaseWebViewActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class InformationAdapter extends BaseAdapter {

	private Context context;
	private List<InformationBean> infos;

	public InformationAdapter(Context context, List<InformationBean> infos) {
		this.infos = infos;
		// Replacing null here is what lets getCount and getItem use the list directly.
		if (null == infos) {
			this.infos = new ArrayList<InformationBean>();
		}
		this.context = context;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfromationHolder holder;
		// Rows are inflated and their views looked up once, then reused through the tag.
		if (convertView == null) {
			holder = new InfromationHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_information_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.stockname = (TextView) convertView.findViewById(R.id.stockname);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (InfromationHolder) convertView.getTag();
		}
		holder.title.setText(infos.get(position).getTitle());
		holder.stockname.setText(infos.get(position).getStockname());
		holder.time.setText(infos.get(position).getCreatedtime());
		// A new listener is made on each bind, capturing this position's URL, so a recycled row
		// opens the item it now shows rather than the earlier one.
		convertView.setOnClickListener(new InformationClickListener(infos.get(position).getUrl()));
		return convertView;
	}
	
	private class InfromationHolder {
		private TextView title;
		private TextView stockname;
		private TextView time;
	}
	
	private class InformationClickListener implements View.OnClickListener{
		private String url;
		
		public InformationClickListener(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View view) {
			// The URL travels to the web view activity as the "url" extra, started from the
			// adapter's context.
			Intent intent = new Intent(context,BaseWebViewActivity.class);
			intent.putExtra("url", url);
			context.startActivity(intent);
		}
	}

}
