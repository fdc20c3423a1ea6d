/*
 * Feeds a ViewPager from three parallel arrays indexed by page position: the title, body text and
 * image resource for each page. The page count comes from the info array, so titles and images
 * must be at least that long or instantiateItem fails on the last pages. Each page view is
 * inflated from the given layout, added to the container and returned as its own key, which
 * isViewFromObject compares by identity and destroyItem removes.
 */
package com.soltevio.mcent.referearn.Pager;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevio.mcent.referearn.R;

public class WelcomePagerAdapter extends PagerAdapter{

    private final String[] info;
    private final String[] titles;
    private final int[] images;
    private int layout;

    public  WelcomePagerAdapter(int layout,int[] images,String[] info,String[] titles){
        this.layout = layout;
        this.images=images;
        this.info=info;
        this.titles = titles;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return info.length;  //this should be same as title count
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(container.getContext()).inflate(layout,container,false);
        TextView titleText = (TextView) v.findViewById(R.id.tv_title);
        TextView infoText = (TextView) v.findViewById(R.id.tv_info);
        titleText.setText(titles[position]);
        infoText.setText(info[position]);
        // Only the first page recolors its texts; the other pages keep the layout's colors because
        // every page is inflated fresh.
        if(position==0){
            int color= titleText.getResources().getColor(R.color.colorPrimary);
            titleText.setTextColor(color);
            infoText.setTextColor(color);
        }
        ImageView imageView = (ImageView) v.findViewById(R.id.iv_art);
        imageView.setImageResource(images[position]);
        container.addView(v);
        return v;
    }
}
