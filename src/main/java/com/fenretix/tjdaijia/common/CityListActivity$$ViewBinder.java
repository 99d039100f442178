/*
 * Wires the three location-header views of CityListActivity from the layout by id into the
 * activity's fields, and sets them back to null on unbind.
 */
package com.fenretix.tjdaijia.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;

public class CityListActivity$$ViewBinder<T extends com.fenretix.tjdaijia.common.CityListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // Each lookup is required, so a layout without one of these ids fails at bind time, and
        // the message names the field.
        target.mTvCityState = finder.castView(finder.findRequiredView(source, R.id.tv_city_state, "field 'mTvCityState'"), R.id.tv_city_state, "field 'mTvCityState'");
        target.mTvCity = finder.castView(finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'"), R.id.tv_city, "field 'mTvCity'");
        target.mIvUpdate = finder.castView(finder.findRequiredView(source, R.id.iv_update, "field 'mIvUpdate'"), R.id.iv_update, "field 'mIvUpdate'");
    }


    @Override
    public void unbind(T target) {

        target.mTvCityState = null;
        target.mTvCity = null;
        target.mIvUpdate = null;
    }
}
