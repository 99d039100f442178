/*
 * Builds one driver summary view: it inflates the driver layout, loads the avatar through
 * Universal Image Loader with the app-wide display options, and adds starCount star icons in a
 * row.
 */
package com.fenretix.tjdaijia.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.base.BaseAct;
import com.fenretix.tjdaijia.base.MyApp;

public class ViewUtils {

    /**
     * starCount is the number of star icons added, 0 or less adds none; path is appended to a fixed server
     * base URL.
     */
    public static View getDriverView(Context context,int starCount,String path){
        //头像
        View driverView = View.inflate(context, R.layout.index_driver_info, null);
        LinearLayout ll_star = (LinearLayout) driverView.findViewById(R.id.ll_start);
        ImageView iv_logo= (ImageView) driverView.findViewById(R.id.iv_logo);
        // path is appended to the base as given, with no encoding or separator handling.
        ImageLoader.getInstance().displayImage("http://203.0.113.10:8071/"+path,iv_logo, MyApp.displayOptions);
        //动态添加星星
        int starSize = BaseAct.dip2px(context, 18);
        // One params object is shared by every star, so each star is starSize square with 2 dp
        // right and bottom margins.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(starSize, starSize);
        param.setMargins(0, 0, BaseAct.dip2px(context, 2), BaseAct.dip2px(context, 2));
        for (int i = 0; i < starCount; i++) {
            ImageView star = new ImageView(context);
            star.setLayoutParams(param);
            star.setScaleType(ImageView.ScaleType.CENTER_CROP);
            star.setImageResource(R.mipmap.star);
            ll_star.addView(star);
        }
        return driverView;
    }
}
