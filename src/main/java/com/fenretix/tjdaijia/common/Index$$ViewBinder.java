/*
 * Generated ButterKnife binder for the Index activity: bind looks up every annotated view in the
 * inflated layout, casts it into the matching package-visible field of the target, and attaches a
 * debounced click listener to each view whose onClick the activity declares. Every click listener
 * forwards to the single target.onClick, which then branches on the view id. unbind only nulls the
 * fields again, in the same order bind filled them. bind must run after the layout is set, because
 * each lookup is a required one.
 */
package com.fenretix.tjdaijia.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.fenretix.tjdaijia.R;

/**
 * Typed on T extends Index so the same binder also serves subclasses; it assigns the target's
 * fields directly, so those fields must stay non-private in Index.
 */
public class Index$$ViewBinder<T extends Index> implements ButterKnife.ViewBinder<T> {
  /**
   * Walks the views in a fixed order, reusing one local variable; for clickable views the listener
   * is attached to the same view just cast into the field. source is whatever holds the views,
   * here the activity after setContentView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted description if the id is not in
    // the layout, so renaming an id in XML without updating Index breaks binding at startup rather
    // than leaving a null field.
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    // castView casts the found view to the field's declared type (TextureMapView here); if the XML
    // uses an incompatible widget class the cast fails and the quoted description is used in the
    // message.
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.top_iv_back, "field 'mTopIvBack'");
    target.mTopIvBack = finder.castView(view, R.id.top_iv_back, "field 'mTopIvBack'");
    // When a view has both a field and a click handler the description names both, so a missing
    // view reports which binding needed it.
    view = finder.findRequiredView(source, R.id.top_rl_back, "field 'mTopRlBack' and method 'onClick'");
    target.mTopRlBack = finder.castView(view, R.id.top_rl_back, "field 'mTopRlBack'");
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still being handled, so double taps do not open two screens or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All clickable views share one handler; Index.onClick decides what to do from p0.getId(),
        // so a new clickable view also needs a case there.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_ll_title, "field 'mTopLlTitle' and method 'onClick'");
    target.mTopLlTitle = finder.castView(view, R.id.top_ll_title, "field 'mTopLlTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_tv_right, "field 'mTopTvRight'");
    target.mTopTvRight = finder.castView(view, R.id.top_tv_right, "field 'mTopTvRight'");
    view = finder.findRequiredView(source, R.id.top_iv_share, "field 'mTopIvShare' and method 'onClick'");
    target.mTopIvShare = finder.castView(view, R.id.top_iv_share, "field 'mTopIvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // top_rl_share gets a listener too, but the activity's onClick has no case for its id and
    // falls through to its default branch.
    view = finder.findRequiredView(source, R.id.top_rl_share, "field 'mTopRlShare' and method 'onClick'");
    target.mTopRlShare = finder.castView(view, R.id.top_rl_share, "field 'mTopRlShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mTopView = finder.castView(view, R.id.top_view, "field 'mTopView'");
    view = finder.findRequiredView(source, R.id.ll_start, "field 'mLlStart'");
    target.mLlStart = finder.castView(view, R.id.ll_start, "field 'mLlStart'");
    view = finder.findRequiredView(source, R.id.tv_index_city_name, "field 'mTvCityName'");
    target.mTvCityName = finder.castView(view, R.id.tv_index_city_name, "field 'mTvCityName'");
    // et_start and et_end are bound as clickable text views; tapping them opens the address search
    // rather than editing in place.
    view = finder.findRequiredView(source, R.id.et_start, "field 'mEtStart' and method 'onClick'");
    target.mEtStart = finder.castView(view, R.id.et_start, "field 'mEtStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_end, "field 'mEtEnd' and method 'onClick'");
    target.mEtEnd = finder.castView(view, R.id.et_end, "field 'mEtEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_end, "field 'mLlEnd'");
    target.mLlEnd = finder.castView(view, R.id.ll_end, "field 'mLlEnd'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tv_mili, "field 'mTvMili'");
    target.mTvMili = finder.castView(view, R.id.tv_mili, "field 'mTvMili'");
    view = finder.findRequiredView(source, R.id.ll_yugu, "field 'mLlYugu'");
    target.mLlYugu = finder.castView(view, R.id.ll_yugu, "field 'mLlYugu'");
    // btn_go's handler is where order creation or resuming an ongoing order starts.
    view = finder.findRequiredView(source, R.id.btn_go, "field 'mBtnGo' and method 'onClick'");
    target.mBtnGo = finder.castView(view, R.id.btn_go, "field 'mBtnGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_call, "field 'mBtnCall' and method 'onClick'");
    target.mBtnCall = finder.castView(view, R.id.btn_call, "field 'mBtnCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_call, "field 'mLlCall'");
    target.mLlCall = finder.castView(view, R.id.ll_call, "field 'mLlCall'");
    // The field is named SlidingPane with a capital letter, matching the id and the field name in
    // Index; the binder writes it under that exact name.
    view = finder.findRequiredView(source, R.id.SlidingPane, "field 'SlidingPane'");
    target.SlidingPane = finder.castView(view, R.id.SlidingPane, "field 'SlidingPane'");
    view = finder.findRequiredView(source, R.id.rl_shop, "field 'mRlShop' and method 'onClick'");
    target.mRlShop = finder.castView(view, R.id.rl_shop, "field 'mRlShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.re_location, "field 'mRlLocation' and method 'onClick'");
    target.mRlLocation = finder.castView(view, R.id.re_location, "field 'mRlLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.index_view, "field 'mIndexView'");
    target.mIndexView = finder.castView(view, R.id.index_view, "field 'mIndexView'");
    // The view bound as parent is the anchor the activity uses to show its advert popup.
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    // The avatar image is clickable; in Index the click opens a sheet for taking or choosing a new
    // picture.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onClick'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.et_sex, "field 'etSex'");
    target.etSex = finder.castView(view, R.id.et_sex, "field 'etSex'");
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
    target.ivEdit = finder.castView(view, R.id.iv_edit, "field 'ivEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_package, "field 'rlPackage' and method 'onClick'");
    target.rlPackage = finder.castView(view, R.id.rl_package, "field 'rlPackage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dingdan, "field 'rlDingdan' and method 'onClick'");
    target.rlDingdan = finder.castView(view, R.id.rl_dingdan, "field 'rlDingdan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivMessageNum is declared as a TextView in Index even though its name suggests an image, and
    // castView follows the declared field type.
    view = finder.findRequiredView(source, R.id.iv_message_num, "field 'ivMessageNum'");
    target.ivMessageNum = finder.castView(view, R.id.iv_message_num, "field 'ivMessageNum'");
    view = finder.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onClick'");
    target.rlMessage = finder.castView(view, R.id.rl_message, "field 'rlMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onClick'");
    target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_custom_view, "field 'mRlCustomView'");
    target.mRlCustomView = finder.castView(view, R.id.rl_custom_view, "field 'mRlCustomView'");
    view = finder.findRequiredView(source, R.id.index_custom_view, "field 'mIndexCustomView'");
    target.mIndexCustomView = finder.castView(view, R.id.index_custom_view, "field 'mIndexCustomView'");
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'mEdPhoneNum'");
    target.mEdPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'mEdPhoneNum'");
    // btn_one_key_call lives in the logged-out panel; clicking it sends the user to the login
    // screen.
    view = finder.findRequiredView(source, R.id.btn_one_key_call, "field 'mBtnOneKeyCall' and method 'onClick'");
    target.mBtnOneKeyCall = finder.castView(view, R.id.btn_one_key_call, "field 'mBtnOneKeyCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start, "field 'mTvStart' and method 'onClick'");
    target.mTvStart = finder.castView(view, R.id.tv_start, "field 'mTvStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end, "field 'mTvEnd' and method 'onClick'");
    target.mTvEnd = finder.castView(view, R.id.tv_end, "field 'mTvEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvContact and plMessage are bound without click handlers; plMessage is the progress layout
    // shown briefly in onCreate.
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact'");
    target.tvContact = finder.castView(view, R.id.tv_contact, "field 'tvContact'");
    view = finder.findRequiredView(source, R.id.pl_message, "field 'plMessage'");
    target.plMessage = finder.castView(view, R.id.pl_message, "field 'plMessage'");
  }

  /**
   * Releases references to the views after the activity is gone so the target no longer holds the
   * view tree; listeners attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    // Clearing mMapView is harmless after Index.onDestroy, which has already nulled this field
    // itself.
    target.mMapView = null;
    target.mTopIvBack = null;
    target.mTopRlBack = null;
    target.mTopLlTitle = null;
    target.mTopTvRight = null;
    target.mTopIvShare = null;
    target.mTopRlShare = null;
    target.mTopView = null;
    target.mLlStart = null;
    target.mTvCityName = null;
    target.mEtStart = null;
    target.mEtEnd = null;
    target.mLlEnd = null;
    target.mTvMoney = null;
    target.mTvMili = null;
    target.mLlYugu = null;
    target.mBtnGo = null;
    target.mBtnCall = null;
    target.mLlCall = null;
    target.SlidingPane = null;
    target.mRlShop = null;
    target.mRlLocation = null;
    target.mIndexView = null;
    target.parent = null;
    target.ivLogo = null;
    target.tvSex = null;
    target.etSex = null;
    target.ivEdit = null;
    target.rlPackage = null;
    target.rlDingdan = null;
    target.ivMessageNum = null;
    target.rlMessage = null;
    target.rlSetting = null;
    target.mRlCustomView = null;
    target.mIndexCustomView = null;
    target.mEdPhoneNum = null;
    target.mBtnOneKeyCall = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.tvContact = null;
    target.plMessage = null;
  }
}
