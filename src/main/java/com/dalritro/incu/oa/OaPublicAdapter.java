/*
 * Turns a list of OaPublicInfo entries into list rows, inflating one oa_list row per entry.
 * getView reuses a recycled row when one is passed in, taking the cached ListOaPublicView holder
 * from the row's tag instead of looking up the child views again. It then fills in the pin icon,
 * the bracketed type, the title, the department and the creation text. getCount, getItem and
 * getItemId all read straight from the list reference passed to the constructor.
 */
package com.dalritro.incu.oa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.incu.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class OaPublicAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<OaPublicInfo> oapublicList;

    public OaPublicAdapter(Context context, List<OaPublicInfo> oapublicList) {
        inflater = LayoutInflater.from(context);
        this.oapublicList = oapublicList;
    }

    public final class ListOaPublicView {
        public ImageView topImage;
        public TextView type;// 公文类型
        public TextView adTitle;// 公文标题
        public TextView creator;// 发布单位
        public TextView createTime;// 发布日期
    }

    /**
     * A field rather than a local, so it holds the holder of whichever row was bound last; getView
     * always sets it before reading it.
     */
    private ListOaPublicView listOaPublicView = null;

    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");

    private String creatorStirng = " 单位：";
    private String createdStirng = "   发布时间：";
    /**
     * leftSign opens and rightSign closes the type label, giving " 【X】" for type X.
     */
    private String leftSign = " 【";
    private String rightSign = "】";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no recycled row, a new row is inflated and its child views are cached in a holder
        // stored as the row's tag, so later reuse of this row skips findViewById.
        if (convertView == null) {
            listOaPublicView = new ListOaPublicView();

            convertView = inflater.inflate(R.layout.oa_list, null);

            listOaPublicView.topImage = (ImageView) convertView.findViewById(R.id.topImg);
            listOaPublicView.type = (TextView) convertView.findViewById(R.id.type);
            listOaPublicView.adTitle = (TextView) convertView.findViewById(R.id.adTitle);
            listOaPublicView.creator = (TextView) convertView.findViewById(R.id.creator);
            listOaPublicView.createTime = (TextView) convertView.findViewById(R.id.createTime);
            convertView.setTag(listOaPublicView);
        } else {
            // A recycled row can only have come from the branch above, so its tag is always a
            // ListOaPublicView.
            listOaPublicView = (ListOaPublicView) convertView.getTag();
        }
        OaPublicInfo oaPublicInfo = oapublicList.get(position);
        // Only an isTop of exactly 1 shows the pin image, and any other value sets it to GONE;
        // both branches are needed because a recycled row still carries the visibility of the
        // entry it showed before.
        if (oaPublicInfo.getIsTop() == 1) {
            listOaPublicView.topImage.setVisibility(View.VISIBLE);
        } else {
            listOaPublicView.topImage.setVisibility(View.GONE);
        }
        // For a type of X the label reads " 【X】".
        listOaPublicView.type.setText(leftSign + oaPublicInfo.getType() + rightSign);
        listOaPublicView.adTitle.setText(oaPublicInfo.getTitle());
        listOaPublicView.creator.setText(creatorStirng + oaPublicInfo.getCreateDept());
        // The created text is shown as stored; OaPublicListJSONData has already cut it down to
        // characters 5 through 9 of the server value.
        listOaPublicView.createTime.setText(createdStirng + oaPublicInfo.getCreated());
        return convertView;
    }

    @Override
    public int getCount() {
        return oapublicList.size();
    }

    @Override
    public Object getItem(int position) {
        return oapublicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable if the list changes.
        return position;
    }

}
