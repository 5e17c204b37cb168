/*
 * Binds NewsInfo items to recycled list rows: it fills the title and introduction and shows a
 * placeholder until an item's image arrives through AsyncImageLoader. Each ImageView is tagged
 * with its item's image URL, so an asynchronous result is applied only to a row that still shows
 * that URL. A loaded drawable is stored on the NewsInfo, so later binds reuse it without another
 * fetch.
 */
package com.dalritro.incu.news.List;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritro.incu.R;

import java.util.List;

public class NewsMainAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<NewsInfo> newsList;
	private ListView listView;
	private AsyncImageLoader asyncImageLoader;
	/**
	 * Holds the holder of the row bound most recently and is reassigned on every getView call.
	 */
	ListItemView listItemView = null;
	
	public NewsMainAdapter(Context context, List<NewsInfo> newsList,ListView listView) {
		this.inflater = LayoutInflater.from(context);
		this.newsList = newsList;
		this.listView = listView;
		this.asyncImageLoader = new AsyncImageLoader(); 
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.news_list_item, null);
			
			listItemView = new ListItemView();

			listItemView.image = (ImageView) convertView.findViewById(R.id.newsImg);
			listItemView.title = (TextView) convertView.findViewById(R.id.newsTitle);
			listItemView.introduction = (TextView) convertView.findViewById(R.id.newsIntroduction);
			convertView.setTag(listItemView);
		}else{
			listItemView = (ListItemView)convertView.getTag();
		}
		
		final NewsInfo newsInfo = newsList.get(position);
		listItemView.title.setText(newsInfo.getTitle());
		listItemView.introduction.setText(newsInfo.getIntroduction());
		
		String imgUrl = newsInfo.getImg();
		// Setting the tag before the load starts lets the callback find the row through
		// findViewWithTag. If the row has been recycled for another item by then, the lookup
		// misses and the drawable is neither shown nor stored.
		listItemView.image.setTag(imgUrl);
		if (!imgUrl.equals("")){
			if (newsInfo.getImage() != null) {
				listItemView.image.setImageDrawable(newsInfo.getImage());
			} else {
				listItemView.image.setImageResource(R.drawable.image_news_cell);
				// getTimes acts as a per-item retry budget: each failed fetch decrements it in
				// imagefailed, and at zero the placeholder stays with no new fetch. For example, a
				// budget of 2 allows two failed attempts across binds.
				if (newsInfo.getTimes() > 0) {
					asyncImageLoader.loadDrawable(imgUrl, new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable, String imageUrl) {
							ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
							if (imageViewByTag != null) {
								newsInfo.setImage(imageDrawable);
								imageViewByTag.setImageDrawable(imageDrawable);
							}
						}
	
						@Override
						public void imagefailed() {
							newsInfo.setTimes(newsInfo.getTimes()-1);//网络有问题级设置将要加载的次数-1
						}
					});
				}
		    }		
		} else {
			listItemView.image.setImageResource(R.drawable.image_news_cell);   //对控件作初始化，否则会加载上次的图片缓冲数据
		}
			
		return convertView;
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}
	
	public final class ListItemView{
		public ImageView image;
		public TextView title;
		public TextView introduction;
	}
}
