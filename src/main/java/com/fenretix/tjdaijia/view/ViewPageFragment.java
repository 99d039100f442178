/*
 * Shows a looping image banner that advances on its own. The URLs in the arguments bundle are
 * loaded with Glide into two rows of ImageViews, with one dot per image built under the pager. The
 * adapter reports a near-endless page count and maps each page index back to an image.
 * onCreateView must run initData before it sets the adapter, because the adapter and the dots both
 * use the arrays initData fills. Each page selection moves the highlighted dot and re-posts one
 * Runnable that moves to the next page after 8 seconds, and onDestroyView removes that pending
 * Runnable.
 */
package com.fenretix.tjdaijia.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenretix.tjdaijia.R;

/**
 * 点击进入详情viewpager
 *
 */
public class ViewPageFragment extends Fragment implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;//页卡内容
    /**
     * Holds two rows of count views each, indexed [row][image]. Pages switch rows every count
     * pages, so once count is 2 or more, the current page and the pages on each side of it map to
     * different view instances.
     */
    private ImageView[][] imageViews;//图片组
    private ImageView[] points; //底部小点图片
    private LinearLayout layout;//底部小点布局
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private ImageOnClick imageListener;
    Runnable autoScrollTask;
    /**
     * Holds the last selected pager position, not an image index, so the automatic step always
     * moves on from wherever the user last swiped.
     */
    private int selectPosition = 0;//记录当前位置
    private Context context;
    private String[] images;
    /**
     * Holds the number of images, used as the modulus that turns any pager position into an image
     * index.
     */
    private int count;
    /**
     * Bound to the looper of the thread that constructs the fragment, and used only to delay
     * autoScrollTask.
     */
    private Handler handler = new Handler() {
    };

    /**
     * Stores the URLs under the "images" key that onCreateView reads back, and setArguments keeps
     * them when the fragment is recreated.
     */
    public static ViewPageFragment getInstance(String[] imageUrls) {
        ViewPageFragment fragment = new ViewPageFragment();
        Bundle args = new Bundle();
        args.putStringArray("images", imageUrls);
        fragment.setArguments(args);
        return fragment;
    }

    public static ViewPageFragment getInstance(String[] imageUrls, View.OnClickListener listener) {
        ViewPageFragment fragment = new ViewPageFragment();
        Bundle args = new Bundle();
        args.putStringArray("images", imageUrls);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.viewpager_image, null);
        // Uses the application context, so the views and Glide requests made in initData follow
        // the application lifecycle rather than this fragment's.
        context = getActivity().getApplicationContext();
        images = getArguments().getStringArray("images");
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        layout = (LinearLayout) view.findViewById(R.id.bt_layout);
        // 初始化加载小点
        initData();
        viewPager.setAdapter(new MyPagerAdapter(imageViews));
        viewPager.setOnPageChangeListener(this);
        // imageViews.length is the number of rows, 2, so the pager opens at position 2; with 3
        // images that is row 0, image 2.
        viewPager.setCurrentItem(imageViews.length * 1);
        // Moves one page past the last selection, and the onPageSelected this triggers posts the
        // task again, which keeps the cycle going.
        autoScrollTask = new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(selectPosition + 1);
            }
        };
        // Schedules only the first tick here; every later tick is scheduled from onPageSelected.
        handler.postDelayed(autoScrollTask, 8 * 1000);
        return view;
    }

    private void initData() {
        count = images.length;//图片数量
        imageViews = new ImageView[2][];//2行
        imageViews[0] = new ImageView[count];
        imageViews[1] = new ImageView[count];
        points = new ImageView[count];
        // With no URLs, the arrays stay empty and no dots are added.
        if (count > 0) {
            // 通过循环将图片装入ImageView数组中
            for (int j = 0; j < 2; j++) {
                for (int i = 0; i < count; i++) {
                    // Each row gets its own view for image i, loaded by a separate Glide request,
                    // with banner_more shown while loading and on failure.
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setLayoutParams(mParams);
                    imageViews[j][i] = imageView;
                    Glide.with(context).load(images[i]).placeholder(R.mipmap.banner_more).error(R.mipmap.banner_more).fitCenter().dontAnimate().into(imageViews[j][i]);
                    // Builds the dots only on the first row pass, which gives one dot per image,
                    // with dot 0 highlighted as dian_02.
                    if (j == 0) {
                        points[i] = new ImageView(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 10, 10, 10);
                        points[i].setLayoutParams(params);
                        if (i == 0) {
                            points[i].setImageResource(R.drawable.dian_02);
                        } else {
                            points[i].setImageResource(R.drawable.dian_01);
                        }
                        layout.addView(points[i]);
                    }
                }
            }
        }
    }



    @Override
    public void onDestroyView() {
        // The pager goes with the view, so auto-scroll stops here.
        handler.removeCallbacks(autoScrollTask);
        super.onDestroyView();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Stores the raw position rather than an image index, because the next automatic step is
        // position + 1.
        selectPosition = arg0;
        setPointImage(arg0);
        // 调用
        handler.removeCallbacks(autoScrollTask);
        // Rebuilds the task when a selection arrives while autoScrollTask is still null.
        if (null == autoScrollTask) {
            autoScrollTask = new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(selectPosition + 1);
                }
            };
        }
        // Restarting the 8-second delay on every selection means a manual swipe postpones the next
        // automatic move.
        handler.postDelayed(autoScrollTask, 8 * 1000);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * 设置被选中的小点
     */
    private void setPointImage(int position) {
        // For example, position 7 with 3 images lights dot 1.
        int selectItem = position % count;
        for (int i = 0; i < points.length; i++) {
            if (i == selectItem) {
                points[i].setImageResource(R.drawable.dian_02);
            } else {
                points[i].setImageResource(R.drawable.dian_01);
            }
        }
    }

    /**
     * 绑定适配器，填充数据
     *
     */
    public class MyPagerAdapter extends PagerAdapter {

        /**
         * Holds the fragment's image views, indexed [row][image].
         */
        private View[][] views;

        public MyPagerAdapter(View[][] views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object arg2) {
            // With one image, the page two away from a destroyed page still shows the same view, so
            // the view stays in the pager.
            if (count != 1) {
                ((ViewPager) container).removeView(views[(position / count % 2)][position % count]);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view;
            // With count 1, position / count % 2 is position % 2, so pages alternate between the
            // two rows' single views, and the pages on both sides of the current one share a view.
            if (count == 1) {
                view = views[(position / count % 2)][0];
            } else {
                view = views[(position / count % 2)][position % count];
            }
            // An earlier page may have attached this view already, as with one image. Calling
            // addView on a view that has a parent throws, so the view is left where it is.
            if (view.getParent() == null) {
                ((ViewPager) container).addView(view);
            }
            // A new listener is made for each page so it reports that page's image index. It reads
            // imageListener on click, so setImageListener takes effect even after the pages exist.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageListener != null)
                        imageListener.onClick(position % count);
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            // Allows practically endless forward paging, since every position is reduced modulo
            // count to an image.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so identity is the match.
            return arg0 == arg1;
        }

        public View[][] getViews() {
            return views;
        }
    }

    public interface ImageOnClick {
        void onClick(int position);
    }

    public ImageOnClick getImageListener() {
        return imageListener;
    }

    public void setImageListener(ImageOnClick imageListener) {
        this.imageListener = imageListener;
    }

    /**
     * Returns 0 until onCreateView sets viewPager, and getHeight is also 0 before the first
     * layout.
     */
    public int getHight() {
        int hight = 0;
        if (viewPager != null) {
            hight = viewPager.getHeight();
        }
        return hight;

    }
}
