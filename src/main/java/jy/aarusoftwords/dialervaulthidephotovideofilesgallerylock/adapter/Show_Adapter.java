/*
 * Feeds a ViewPager one page per image path; each page is inflated from a layout and filled by
 * Glide. The inflated root view also serves as the page key. instantiateItem adds and returns it,
 * and isViewFromObject and destroyItem cast that key to RelativeLayout, so the layout's root must
 * be a RelativeLayout.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.R;

public class Show_Adapter extends PagerAdapter {

    public Show_Adapter(Context mContext, ArrayList<String> images) {
        this.mContext = mContext;
        this.images = images;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    Context mContext;
    ArrayList<String> images;
    LayoutInflater layoutInflater;

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((RelativeLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = layoutInflater.inflate(R.layout.aarusoftwords_show_adapter, container, false);
        ImageView imageView = v.findViewById(R.id.myZoomageView);
        Glide.with(mContext).load(images.get(position)).into(imageView);
        // The page has to be attached to the container here, because the pager does not add
        // returned views itself.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((RelativeLayout) object);
    }
}
