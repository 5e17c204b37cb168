/*
 * Binds ResearchInfo rows to list item views, reusing each recycled row through the ListItemView
 * holder kept in its tag. The list is the activity's own list object, so rows appear once the
 * activity changes it and calls notifyDataSetChanged. Images are fetched asynchronously, kept on
 * the ResearchInfo once shown, and matched back to their row by tagging the ImageView with its
 * URL.
 */
package com.dalritro.incu.research.list;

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
import com.dalritro.incu.news.List.AsyncImageLoader;

import java.util.List;

public class ResearchMainAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ResearchInfo> researchList;
	private ListView listView;
	private AsyncImageLoader asyncImageLoader;

	/**
	 * Holder for the row being bound, reassigned on each getView call.
	 */
	ListItemView listItemView=null;

	public ResearchMainAdapter(Context context, List<ResearchInfo> researchList,ListView listView) {
		this.inflater=LayoutInflater.from(context); 
		this.researchList = researchList; 
		this.listView=listView;
		asyncImageLoader=new AsyncImageLoader();
    }

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){  
			convertView = inflater.inflate(R.layout.news_list_item, null);
			listItemView=new ListItemView();
			listItemView.image=(ImageView) convertView.findViewById(R.id.newsImg);
			listItemView.title=(TextView) convertView.findViewById(R.id.newsTitle);
			listItemView.introduction=(TextView) convertView.findViewById(R.id.newsIntroduction);
			convertView.setTag(listItemView);	

		}else{
			listItemView=(ListItemView)convertView.getTag();
		}
		final ResearchInfo researchInfo=researchList.get(position);
		listItemView.title.setText(researchInfo.getTitle());
		listItemView.introduction.setText(researchInfo.getIntroduction());		
		
		String imgUrl=researchInfo.getImg();
		// The URL tag lets the callback find the view still showing this image; if that row has
		// since been recycled for another URL, findViewWithTag returns null and the image is
		// neither shown nor kept.
		listItemView.image.setTag(imgUrl);
		if(!imgUrl.equals("")){
			if (researchInfo.getImage() != null) {  
				listItemView.image.setImageDrawable(researchInfo.getImage());
			}else{
				listItemView.image.setImageResource(R.drawable.image_news_cell);
				// getTimes works as a retry budget: a load starts on each bind while it is above
				// zero, and each failure lowers it by one, so an image whose loads keep failing
				// stops being requested.
				if(researchInfo.getTimes()>0){
				asyncImageLoader.loadDrawable(imgUrl, new AsyncImageLoader.ImageCallback() {			
					@Override
					public void imageLoaded(Drawable imageDrawable,String imageUrl) {	
						ImageView imageViewByTag=(ImageView)listView.findViewWithTag(imageUrl);
						if(imageViewByTag!=null){
							researchInfo.setImage(imageDrawable);
							imageViewByTag.setImageDrawable(imageDrawable);
						}
					}
					@Override
					public void imagefailed() {
						researchInfo.setTimes(researchInfo.getTimes()-1);
					}	
				});
				}
				
			}
		}else{
			// An empty URL shows only the placeholder.
			listItemView.image.setImageResource(R.drawable.image_news_cell);
		}
		return convertView;
	}
	
	@Override
	public int getCount() {
		return researchList.size();
	}

	@Override
	public Object getItem(int position) {	
		return researchList.get(position);
	}

	
	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}
	
	public final class ListItemView {
		public ImageView image;
		public TextView title; 
		public TextView introduction;	
	}
}
