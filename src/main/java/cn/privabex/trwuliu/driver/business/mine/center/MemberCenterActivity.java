/*
 * Member center screen that shows the driver's point balances and promotional entries fetched by
 * the presenter. onCreate makes the status bar transparent, binds the views, then asks for the
 * points and for entry groups of types 4 to 7. updateGoodsEvaluation routes type 4 to an
 * auto-playing gallery banner and types 5, 6 and 7 to a two-column grid, logging a show event for
 * every entity it receives. A tap on a banner or grid item logs a click event. jumpByType and
 * jumpByInType then open an H5 page, an external browser or another in-app screen.
 */
package cn.privabex.trwuliu.driver.business.mine.center;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.GoodsEvaluationAdapter;
import app.adapter.GoodsEvaluationsAdapter;
import app.camera.ActionThrottle;
import app.driver.points.DriverPointsPresenter;
import app.driver.points.DriverPointsView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.activity.CommonH5Activity;
import cn.privabex.trwuliu.driver.activity.CommonH5PointsActivity;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.DriverPointsEntity;
import cn.privabex.trwuliu.driver.bean.GoodsEvaluationEntities;
import cn.privabex.trwuliu.driver.bean.GoodsEvaluationEntity;
import cn.privabex.trwuliu.driver.business.message.MessageActivity;
import cn.privabex.trwuliu.driver.business.message.news.BridaViaActivity;
import cn.privabex.trwuliu.driver.business.mine.center.detail.PointsDetailsActivity;
import cn.privabex.trwuliu.driver.business.mine.fin.FinancialServiceActivity;
import cn.privabex.trwuliu.driver.business.mine.help.HelpAndFeedbackActivity;
import cn.privabex.trwuliu.driver.business.shop.EShopActivity;
import cn.privabex.trwuliu.driver.helper.GalleryRecyclerView;
import cn.privabex.trwuliu.driver.subline.SubLineActivity;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.umeng.union.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MemberCenterActivity extends DriverBasePActivity<DriverPointsView, DriverPointsPresenter<DriverPointsView>> implements DriverPointsView, View.OnClickListener, GalleryRecyclerView.OnPosListener, GalleryRecyclerView.OnItemClickListener {
    private GoodsEvaluationAdapter bannerAdapter;
    /**
     * The gallery's auto-play resources are released in onDestroy.
     */
    private GalleryRecyclerView bannerRecyclerView;
    private TextView bannerIndexView;
    private RelativeLayout backButton;
    private TextView titleView;
    private TextView protocolView;
    private TextView driverNameView;
    private TextView scoreBalanceView;
    private TextView scoreBalanceFixView;
    private TextView scoreBalanceTempView;

    private ConstraintLayout bannerContainer;
    private LinearLayoutManager bannerLayoutManager;
    private ZRecyclerView entityRecyclerView;
    private GoodsEvaluationsAdapter entityAdapter;
    private boolean loaded = false;

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped for every clickable view routed here.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_shop:
                // The shop opens and this screen finishes, so going back from the shop does not
                // return here.
                startActivity(new Intent(this, EShopActivity.class));
                finish();
                break;
            case R.id.tv_protocol:
                startActivity(new Intent(this, CommonH5Activity.class)
                        .putExtra("url", "https://terms.example/score.html")
                        .putExtra("title", getResources().getString(R.string.member_protocol)));
                break;
            case R.id.tv_score_balance:
                startActivity(new Intent(this, PointsDetailsActivity.class));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before setContentView so the layout is drawn under the
        // transparent status bar from the start.
        statusBar();
        setContentView(R.layout.driver_activity_member_center);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerRecyclerView != null) {
            bannerRecyclerView.release();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        List<GoodsEvaluationEntity> list = bannerAdapter.getData();
        if (list == null || list.size() == 0) {
            return;
        }
        GoodsEvaluationEntity entity = list.get(position);
        if (entity == null) return;
        // Banner clicks report position 2, which matches the show events for type-4 banners (4 - 2
        // = 2).
        int type = 2;
        reportAdvertisingClick(type, entity);
        jumpByType(type, entity);
    }

    @Override
    public void onPos(int position) {
        setBannerIndex(position);
    }

    @Override
    protected DriverPointsPresenter<DriverPointsView> createPresenter() {
        return new DriverPointsPresenter<>();
    }

    @Override
    public void queryDriverPoints(DriverPointsEntity entity) {
        if (entity == null) {
            return;
        }
        driverNameView.setText(entity.getDriverName());
        // Concatenating with an empty string turns each balance into text, so setText receives a
        // CharSequence.
        scoreBalanceView.setText(entity.getScoreBalance() + "");
        scoreBalanceFixView.setText(entity.getScoreBalanceFix() + "");
        scoreBalanceTempView.setText(entity.getScoreBalanceTemp() + "");
    }

    /**
     * Clears translucency, lets the window paint the system bar background, extends the layout
     * under the status bar and makes the bar transparent.
     */
    public void statusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void updateGoodsEvaluation(List<GoodsEvaluationEntities> list) {
        if (list == null) {
            return;
        }
        // Types 5 to 7 are gathered in response order. bindEntityList runs even when none arrive,
        // which hides the grid.
        List<GoodsEvaluationEntities> entityList = new ArrayList<>();
        for (GoodsEvaluationEntities entities : list) {
            int type = entities.getType();
            List<GoodsEvaluationEntity> entityList2 = entities.getList();
            // A show event is logged for every group, including types that are neither banner nor
            // grid.
            reportAdvertisingShow(type, entityList2);
            switch (type) {
                case 4:
                    // Each type-4 group rebinds the banner and restarts auto-play, so if several
                    // arrive the last one is displayed.
                    bindBanner(entityList2);
                    break;
                case 5:
                case 6:
                case 7:
                    entityList.add(entities);
                    break;
                default:
                    break;
            }
        }
        bindEntityList(entityList);
    }

    private void reportAdvertisingClick(int type, GoodsEvaluationEntity entity) {
        HashMap<String, Object> params = new HashMap<>();
        // Click events carry a fixed name string, while show events below carry each entity's own
        // name. Position is the caller-supplied type.
        params.put("type", 3);
        params.put("code", entity.getId());
        params.put("name", "\u6613\u9009\u597d\u7269");
        params.put("sort", entity.getSort());
        params.put("position", type);
        umengBuriedPoint(params, UmengUtil.CLICK_ADVERTISING);
    }

    private void reportAdvertisingShow(int type, List<GoodsEvaluationEntity> entityList) {
        if (entityList == null || entityList.size() == 0) {
            return;
        }
        for (GoodsEvaluationEntity entity : entityList) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", 3);
            params.put("code", entity.getId());
            params.put("name", entity.getName());
            params.put("sort", entity.getSort());
            // The position offsets the group type by 2: 4→2, 5→3, 6→4, 7→5. The grid click handler
            // computes the same values, so show and click events agree.
            params.put("position", type - 2);
            umengBuriedPoint(params, UmengUtil.SHOW_ADVERTISING);
        }
    }

    private void bindBanner(List<GoodsEvaluationEntity> list) {
        if (list == null || list.size() == 0) {
            // With no banner data the whole banner block is hidden and auto-play is never set up.
            bannerContainer.setVisibility(View.GONE);
            return;
        }
        bannerContainer.setVisibility(View.VISIBLE);
        bannerAdapter.setData(list);
        bannerAdapter.notifyDataSetChanged();
        // The counter resets to "1/n" before auto-play starts from the first page.
        setBannerIndex(0);
        startBannerAutoPlay();
    }

    /**
     * jumpType 0 does nothing. Type 1 opens the points H5 screen with the entity and the position.
     * Type 3 opens the H5 link in an external viewer, or shows a toast when the link is invalid.
     * Every other value, 2 included, falls through to jumpInType.
     */
    private void jumpByType(int position, GoodsEvaluationEntity entity) {
        switch (entity.getJumpType()) {
            case 0:
                break;
            case 1:
                Intent intent = new Intent(this, CommonH5PointsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("entity", entity);
                bundle.putInt("pos", position);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 3:
                String url = entity.getJumpLinkH5();
                if (Utils.isValidUrl(this, url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent1);
                } else {
                    ToastUtil.showShortToast(getResources().getString(R.string.invalid_link));
                }
                break;
            default:
                jumpByInType(entity);
                break;
        }
    }

    /**
     * jumpInType values 1 to 6 open a fixed in-app screen, and 6 starts a new instance of this
     * screen. Any other value does nothing.
     */
    private void jumpByInType(GoodsEvaluationEntity entity) {
        switch (entity.getJumpInType()) {
            case 1:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, BridaViaActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, FinancialServiceActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, HelpAndFeedbackActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, SubLineActivity.class));
                break;
            case 6:
                startActivity(new Intent(this, MemberCenterActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Applies the fling, paging and animation settings, enables auto-play every 3000 ms from page
     * 0, and attaches this activity for item clicks. setUp applies them together.
     */
    private void startBannerAutoPlay() {
        bannerRecyclerView
                .setFlingSpeed(9000)
                .setPageParams(0, 20)
                .setAnimFactor(0.1f)
                .setAnimType(0)
                .setOnItemClickListener(this)
                .setAutoPlay(true)
                .setIntervalTime(3000)
                .setInitPosition(0)
                .setUp();

    }

    private void bindEntityList(List<GoodsEvaluationEntities> list) {
        if (list == null || list.size() == 0) {
            entityRecyclerView.setVisibility(View.GONE);
            return;
        }
        entityRecyclerView.setVisibility(View.VISIBLE);
        entityAdapter.setData(list);
        entityAdapter.notifyDataSetChanged();
    }

    private void setBannerIndex(int bannerIndex) {
        // The counter is one-based with the current number in bold. For example, position 2 with 5
        // banners gives "3/5", and the bold span covers "3" (characters 0 to 1).
        String index = String.valueOf(bannerIndex + 1);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The total comes from the banner adapter's data, so this assumes bindBanner has already
        // set a list. onPos only fires once the gallery has been set up.
        spannableStringBuilder.append(index).append("/").append(String.valueOf(bannerAdapter.getData().size()));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableStringBuilder.setSpan(styleSpan, 0, index.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        bannerIndexView.setText(spannableStringBuilder);
    }

    private void initData() {
        presenter.loadDriverPoints();
        presenter.loadGoodsEvaluation(Arrays.asList(4, 5, 6, 7));  // 4 为轮播图，5、6、7 进入列表
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        protocolView.setOnClickListener(this);
        scoreBalanceView.setOnClickListener(this);
        bannerRecyclerView.setOnPosListener(this);
        // Same handling as onItemClick, reached through the adapter's own item-click callback
        // instead of the gallery's.
        bannerAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View v, int dataViewType, int position) {
                List<GoodsEvaluationEntity> list = bannerAdapter.getData();
                if (list == null) {
                    return;
                }
                GoodsEvaluationEntity entity = list.get(position);
                if (entity == null) return;
                int type = 2;
                reportAdvertisingClick(type, entity);
                jumpByType(type, entity);
            }
        });
        entityAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View v, int dataViewType, int position) {
                // A grid cell acts on the first entity of its group only. Its position is type -
                // 2, for example type 6 gives 4, the same value logged when it was shown.
                GoodsEvaluationEntities entities = entityAdapter.getData().get(position);
                if (entities == null) {
                    return;
                }
                List<GoodsEvaluationEntity> entityList = entities.getList();
                if (entityList == null || entityList.size() == 0) {
                    return;
                }
                GoodsEvaluationEntity entity = entityList.get(0);
                if (entity == null) return;
                int type = entities.getType() - 2;
                reportAdvertisingClick(type, entity);
                jumpByType(type, entity);
            }
        });
    }

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        protocolView = findViewById(R.id.tv_protocol);
        driverNameView = findViewById(R.id.tv_driver_name);
        scoreBalanceView = findViewById(R.id.tv_score_balance);

        scoreBalanceFixView = findViewById(R.id.tv_score_balance_final);
        scoreBalanceTempView = findViewById(R.id.tv_score_balance_temp);

        bannerContainer = findViewById(R.id.cl_banner);
        bannerRecyclerView = findViewById(R.id.grv_banner);
        entityRecyclerView = findViewById(R.id.rv_entity_list);
        bannerIndexView = findViewById(R.id.tv_banner_index);
        bannerAdapter = new GoodsEvaluationAdapter();
        // The banner scrolls horizontally left to right, one item per page as arranged by the
        // gallery.
        bannerLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        bannerRecyclerView.setLayoutManager(bannerLayoutManager);
        bannerRecyclerView.setAdapter(bannerAdapter);

        entityAdapter = new GoodsEvaluationsAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        // 类型 5 占满一行，其余各占半行
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                GoodsEvaluationEntities entities = entityAdapter.getData().get(position);
                if (entities == null) {
                    return 1;
                }
                // With a two-column grid, a type-5 group returns span 2 and fills a row. Types 6
                // and 7 return span 1 and can share the next row. A null group also takes one
                // column.
                return entities.getType() == 5 ? 2 : 1;
            }
        });
        entityRecyclerView.setLayoutManager(gridLayoutManager);
        entityRecyclerView.setAdapter(entityAdapter);
        titleView.setText(getResources().getString(R.string.member_center_title));
    }
}
