/*
 * Creates one page view per banner on demand and hands that view back to the ViewPager as the
 * page's key. isViewFromObject matches by identity and destroyItem removes the same view, so these
 * three methods rely on the key being the view itself. The banner list is kept as the reference
 * passed in, so later changes to it show only after notifyDataSetChanged.
 */
package com.solrinex.nintyyx.Pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.Constent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The dashboard's banner slider. Each page loads Constent.IMG_URL + the banner's image name;
 * the logo shows while loading and when loading fails.
 */
public class GameInfoAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> bannerList;

    public GameInfoAdapter(Context context, ArrayList<String> bannerList) {
        this.context = context;
        this.bannerList = bannerList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is then never called.
        return (bannerList != null ? bannerList.size() : 0);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, so the single addView below is what puts the page into the
        // pager.
        View view = LayoutInflater.from(context).inflate(R.layout.row_game_info_pager_layout, container, false);
        ImageView sliderImage = view.findViewById(R.id.slider_image);
        Picasso.get()
                .load(Constent.IMG_URL + bannerList.get(position))
                .placeholder(R.drawable.img_logo)
                .error(R.drawable.img_logo)
                .into(sliderImage);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
