/*
 * Holds typed references to the twenty-five views of the fragment_main layout under a FrameLayout
 * root, so callers reach them as fields instead of searching the tree themselves. inflate builds
 * the tree and hands its root to bind. bind is the only caller of the private constructor: it
 * looks up each id in a fixed order, and either passes every result to the constructor or throws
 * on the first id it cannot find. No returned instance holds a null field, and no field changes
 * after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.customview.HHAtMostGridView;
import com.zenvirix.customview.banner.view.BannerView;
import com.zenvirix.view.AutoHeightViewPager;
import com.sunfusheng.marqueeview.MarqueeView;

public final class MainFragmentBinding {
  /**
   * Kept private and exposed through getRootView. It is the same object bind received, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerView bannerHomeTop;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final HHAtMostGridView gvTypes;

  @NonNull
  public final ImageView ivScanner;

  @NonNull
  public final ImageView ivScannerTop;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llGoods;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSearchFu;

  @NonNull
  public final LinearLayout llStorePlay;

  @NonNull
  public final HHAtMostGridView lvGoods;

  @NonNull
  public final MarqueeView mvMultiText;

  @NonNull
  public final RadioButton rbPlayList;

  @NonNull
  public final RadioButton rbRecomment;

  @NonNull
  public final RadioGroup rgColumnInfo;

  /**
   * rlTop is bound to R.id.rl_top and typed as a LinearLayout. A view of another container type at
   * that id would throw ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout rlTop;

  @NonNull
  public final RecyclerView rvHorizontal;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvChooseCity;

  @NonNull
  public final TextView tvChooseCityTop;

  @NonNull
  public final TextView tvGoodsRecom;

  @NonNull
  public final TextView tvMoreArticle;

  @NonNull
  public final TextView tvTop;

  /**
   * viewPager is looked up under R.id.viewpage, so search the layout for that name rather than the
   * field name.
   */
  @NonNull
  public final AutoHeightViewPager viewPager;

  /**
   * Only bind calls this, after every lookup has returned a non-null view. It just stores the
   * references.
   */
  private MainFragmentBinding(@NonNull FrameLayout rootView, @NonNull BannerView bannerHomeTop,
      @NonNull FrameLayout frame, @NonNull HHAtMostGridView gvTypes,
      @NonNull ImageView ivScanner, @NonNull ImageView ivScannerTop, @NonNull LinearLayout ll,
      @NonNull LinearLayout llGoods, @NonNull LinearLayout llNotice, @NonNull LinearLayout llSearch,
      @NonNull LinearLayout llSearchFu, @NonNull LinearLayout llStorePlay,
      @NonNull HHAtMostGridView lvGoods, @NonNull MarqueeView mvMultiText,
      @NonNull RadioButton rbPlayList, @NonNull RadioButton rbRecomment,
      @NonNull RadioGroup rgColumnInfo, @NonNull LinearLayout rlTop,
      @NonNull RecyclerView rvHorizontal, @NonNull ScrollView scrollView,
      @NonNull TextView tvChooseCity, @NonNull TextView tvChooseCityTop,
      @NonNull TextView tvGoodsRecom, @NonNull TextView tvMoreArticle, @NonNull TextView tvTop,
      @NonNull AutoHeightViewPager viewPager) {
    this.rootView = rootView;
    this.bannerHomeTop = bannerHomeTop;
    this.frame = frame;
    this.gvTypes = gvTypes;
    this.ivScanner = ivScanner;
    this.ivScannerTop = ivScannerTop;
    this.ll = ll;
    this.llGoods = llGoods;
    this.llNotice = llNotice;
    this.llSearch = llSearch;
    this.llSearchFu = llSearchFu;
    this.llStorePlay = llStorePlay;
    this.lvGoods = lvGoods;
    this.mvMultiText = mvMultiText;
    this.rbPlayList = rbPlayList;
    this.rbRecomment = rbRecomment;
    this.rgColumnInfo = rgColumnInfo;
    this.rlTop = rlTop;
    this.rvHorizontal = rvHorizontal;
    this.scrollView = scrollView;
    this.tvChooseCity = tvChooseCity;
    this.tvChooseCityTop = tvChooseCityTop;
    this.tvGoodsRecom = tvGoodsRecom;
    this.tvMoreArticle = tvMoreArticle;
    this.tvTop = tvTop;
    this.viewPager = viewPager;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. A given parent only supplies layout params for the root.
    // Attaching is done by the explicit addView below, so bind always receives the inflated root
    // rather than the parent, which inflate would return if attachToRoot were true.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Lookups run in declaration order and stop at the first miss. With both ll_goods and tv_top
    // absent, id still holds R.id.ll_goods when the break leaves the block, so only that name is
    // reported.
    missingId: {
      id = R.id.banner_home_top;
      // findViewById searches rootView and its descendants, so a deeply nested view is still
      // found. The assignment casts to BannerView; a view of another type under this id throws
      // ClassCastException rather than breaking out.
      BannerView bannerHomeTop = rootView.findViewById(id);
      if (bannerHomeTop == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.gv_types;
      HHAtMostGridView gvTypes = rootView.findViewById(id);
      if (gvTypes == null) {
        break missingId;
      }

      id = R.id.iv_scanner;
      ImageView ivScanner = rootView.findViewById(id);
      if (ivScanner == null) {
        break missingId;
      }

      id = R.id.iv_scanner_top;
      ImageView ivScannerTop = rootView.findViewById(id);
      if (ivScannerTop == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_goods;
      LinearLayout llGoods = rootView.findViewById(id);
      if (llGoods == null) {
        break missingId;
      }

      id = R.id.ll_notice;
      LinearLayout llNotice = rootView.findViewById(id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_fu;
      LinearLayout llSearchFu = rootView.findViewById(id);
      if (llSearchFu == null) {
        break missingId;
      }

      id = R.id.ll_store_play;
      LinearLayout llStorePlay = rootView.findViewById(id);
      if (llStorePlay == null) {
        break missingId;
      }

      id = R.id.lv_goods;
      HHAtMostGridView lvGoods = rootView.findViewById(id);
      if (lvGoods == null) {
        break missingId;
      }

      id = R.id.mv_multi_text;
      MarqueeView mvMultiText = rootView.findViewById(id);
      if (mvMultiText == null) {
        break missingId;
      }

      id = R.id.rb_play_list;
      RadioButton rbPlayList = rootView.findViewById(id);
      if (rbPlayList == null) {
        break missingId;
      }

      id = R.id.rb_recomment;
      RadioButton rbRecomment = rootView.findViewById(id);
      if (rbRecomment == null) {
        break missingId;
      }

      id = R.id.rg_column_info;
      RadioGroup rgColumnInfo = rootView.findViewById(id);
      if (rgColumnInfo == null) {
        break missingId;
      }

      id = R.id.rl_top;
      LinearLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_horizontal;
      RecyclerView rvHorizontal = rootView.findViewById(id);
      if (rvHorizontal == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_choose_city;
      TextView tvChooseCity = rootView.findViewById(id);
      if (tvChooseCity == null) {
        break missingId;
      }

      id = R.id.tv_choose_city_top;
      TextView tvChooseCityTop = rootView.findViewById(id);
      if (tvChooseCityTop == null) {
        break missingId;
      }

      id = R.id.tv_goods_recom;
      TextView tvGoodsRecom = rootView.findViewById(id);
      if (tvGoodsRecom == null) {
        break missingId;
      }

      id = R.id.tv_more_article;
      TextView tvMoreArticle = rootView.findViewById(id);
      if (tvMoreArticle == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = rootView.findViewById(id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.viewpage;
      AutoHeightViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a root that is not a FrameLayout
      // throws ClassCastException even when every child is present.
      return new MainFragmentBinding((FrameLayout) rootView, bannerHomeTop, frame, gvTypes,
          ivScanner, ivScannerTop, ll, llGoods, llNotice, llSearch, llSearchFu, llStorePlay,
          lvGoods, mvMultiText, rbPlayList, rbRecomment, rgColumnInfo, rlTop, rvHorizontal,
          scrollView, tvChooseCity, tvChooseCityTop, tvGoodsRecom, tvMoreArticle, tvTop, viewPager);
    }
    // getResourceName turns the int id into its full name, such as <package>:id/tv_top, so the
    // message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so a layout without a
    // required id fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
