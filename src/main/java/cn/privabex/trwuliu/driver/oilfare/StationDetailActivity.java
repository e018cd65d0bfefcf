/*
 * Shows one fuel or gas station passed in the launching Intent, with its prices, pump gun numbers
 * and contact details, and sends the driver to a payment screen chosen by supplier code. loadData
 * reads the station and fills the views. When a supplier code is present it also plays a supplier
 * sound and asks the server whether this driver has an unpaid order. An unpaid order opens a
 * two-button dialog that either cancels it or pays it through a chain of requests: check whether a
 * pay password is set, check the remaining failure count, optionally verify an SMS code and set a
 * new password, then enter the password and confirm. Shared fields such as waitPayOrder,
 * pendingSupplierCode, payPassword and verifyCode carry values between these asynchronous steps,
 * so each step depends on an earlier one having stored its value.
 */
package cn.privabex.trwuliu.driver.oilfare;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.R;
import app.adapter.GunNoAdapter;
import app.adapter.TabAdapter;
import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.activity.NavActivity;
import cn.privabex.trwuliu.driver.bean.ConfirmPayRequest;
import cn.privabex.trwuliu.driver.bean.GunNoEntity;
import cn.privabex.trwuliu.driver.bean.PriceEntity;
import cn.privabex.trwuliu.driver.bean.RefuelingEntity;
import cn.privabex.trwuliu.driver.bean.TabEntity;
import cn.privabex.trwuliu.driver.bean.WaitPayCancel;
import cn.privabex.trwuliu.driver.bean.WaitPayCancelEntity;
import cn.privabex.trwuliu.driver.bean.WaitPayOrder;
import cn.privabex.trwuliu.driver.bean.WaitPayOrderEntity;
import cn.privabex.trwuliu.driver.bean.WjyQueryEntity;
import cn.privabex.trwuliu.driver.http.ContextResponseHandler;
import cn.privabex.trwuliu.driver.http.HttpClient;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog;
import cn.privabex.trwuliu.driver.popdialog.PasswordInputDialog;
import cn.privabex.trwuliu.driver.popdialog.PasswordVerifyDialog;
import cn.privabex.trwuliu.driver.popdialog.PermissionDialog;
import cn.privabex.trwuliu.driver.popdialog.SmsCodeDialog;
import cn.privabex.trwuliu.driver.popdialog.FuelOrderPopup;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.DialogUtils;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.zxing.activity.CaptureActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加站详情。
 */
public class StationDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText, headerTitle;
    private RelativeLayout backLayout;
    private TextView stationNameText, stationStateText, stationAddressText, offerPriceText,
            marketPriceText,phoneText,priceLabel, fuelSelectText;
    private ImageView stationImage;
    private RelativeLayout descriptionLayout;
    private TextView descriptionText;
    private Button payButton,scanButton;
    private TextView navigateText;
    /**
     * Prices that the screen shows and offers for selection. For newlink gas stations and for oil
     * stations it holds only the entries kept by filterPrices; for other gas suppliers it is the
     * station's raw list.
     */
    private List<PriceEntity> prices;
    private String stationId;
    /**
     * Station read from the "data" extra in loadData. The price, navigation and payment steps
     * later read its id, name, coordinates and prices.
     */
    private RefuelingEntity station;
    /**
     * Supplier code of the station. It picks the payment screen in onClick, the sound in loadData,
     * and whether the scan button shows.
     */
    private String supplierCode;
    private LinearLayout gunLayout;
    private ZRecyclerView gunRecyclerView;
    private GunNoAdapter gunNoAdapter;
    private RelativeLayout gunListContainer;
    private TextView fuelTypeLabel;
    /**
     * Price entry last passed to showPrice. The newlink payment path reads the oil number, gun
     * price, model name and offer price from it.
     */
    private PriceEntity selectedPrice;
    /**
     * Gun number picked in the gun list. showPrice resets it to null, and the newlink pay path
     * stops with a toast while it is empty.
     */
    private String selectedGunNo;
    /**
     * Stays 0 unless the station's type string is non-empty. 2 switches the texts to gas and keeps
     * price type "1"; 1 keeps price type "3"; any other value keeps no prices in filterPrices.
     */
    private int stationType;

    /**
     * Created at most once per screen from the supplier's raw sound resource, and started in
     * loadData when it is not already playing.
     */
    private MediaPlayer mediaPlayer;
    //当前的经纬度
    private double  currentLat,currentLon;
    //油站的经纬度
    private String emphasisLat,emphasisLon;

    /**
     * initView must run before initListener, because initListener registers on gunNoAdapter, which
     * initView creates.
     */
    @Override
    public void init() {
        setContentLayout(R.layout.activity_station_detail);
        initView();
        initListener();
    }

    @Override
    public void setContrl() {
    }

    /**
     * Fills the screen from the Intent in one pass: type-dependent texts, prices, station details,
     * and then, only when a supplier code exists, the unpaid-order query and the supplier sound.
     */
    @Override
    public void loadData() {
        Intent intent = getIntent();
        // Without an Intent nothing is filled in, and no server query or sound starts.
        if (intent == null) {
            return;
        }
        station = intent.getParcelableExtra("data");
        String stationTypeStr = station.getType();
        if (!TextUtils.isEmpty(stationTypeStr)) {
            // Integer.valueOf throws NumberFormatException on a non-numeric string. An empty type
            // leaves stationType at 0, which takes the non-gas branch below.
            stationType = Integer.valueOf(stationTypeStr);
        }
        // The driver position defaults to 0 when the extras are absent. It is only forwarded to
        // the payment screens.
        currentLat = intent.getDoubleExtra("lat",0) ;
        currentLon = intent.getDoubleExtra("lon",0) ;
        // These coordinate extras are overwritten by the station's own latitude and longitude
        // further down whenever station is non-null.
        emphasisLat = intent.getStringExtra("emphasisLat");
        emphasisLon = intent.getStringExtra("emphasisLon");
        String description = station.getDescription();
        if (!TextUtils.isEmpty(description)) {
            descriptionLayout.setVisibility(View.VISIBLE);
            descriptionText.setText(description);
        } else {
            descriptionLayout.setVisibility(View.GONE);
        }
        // The scan button is hidden by default and shown again only for the tuu gas supplier.
        scanButton.setVisibility(View.GONE);
        supplierCode = station.getSupplierCode();
        stationId = station.getId();
        headerTitle.setText(getResources().getString(R.string.station_detail));

        //根据站点类型不同，UI显示不同
        if (stationType == 2) {
            payButton.setText(getResources().getString(R.string.start_pay_gas));
            titleText.setText("气站详情");
            priceLabel.setText("气价信息");
            fuelSelectText.setText("天然气");
            // newlink gas stations go through filterPrices, which gives them gun numbers and the
            // model dropdown. Other gas suppliers only show the first raw price; for example, an
            // offer price of 3.50 becomes "大易价：¥ 3.50".
            if ("newlink".equals(supplierCode)) {
                loadPrices();
            } else {
                prices = station.getPrices();
                if (prices != null && prices.size() > 0) {
                    offerPriceText.setText(String.format("大易价：¥ %s", prices.get(0).getOfferPrice()));
                    marketPriceText.setText(String.format("零售价：¥ %s", prices.get(0).getMarketPrice()));
                }
            }

            if (!TextUtils.isEmpty(supplierCode) && "tuu"
                    .equals(supplierCode)) {
                scanButton.setVisibility(View.VISIBLE);
            }
        } else {
            payButton.setText(getResources().getString(R.string.start_pay));
            titleText.setText(getResources().getString(R.string.oil_title_new));

            // Oil stations, and stations without a type, always take the filtered price path.
            loadPrices();
        }
        if (station != null){
            emphasisLat = station.getLatitude();
            emphasisLon = station.getLongitude();
            stationNameText.setText(station.getName());
            // Only the state "1" shows the open text. Every other value, null included, shows the
            // closed text.
            if("1".equals(station.getState())) {
                stationStateText.setText("营业");
            } else {
                stationStateText.setText("停业");
            }
            stationAddressText.setText(station.getAddress());
            phoneText.setText(Utils.phoneForm(station.getTel()));
            // The default station drawable is used both while the image loads and when loading
            // fails.
            Glide.with(mContext).load(station.getImage()).placeholder(R.drawable.oil_station_default).error(R.drawable.oil_station_default).into(stationImage);
        }
        // raw stays 0 when no sound is mapped to the supplier code, as for shell. In that case no
        // player is created.
        int raw = 0;
        if (this.supplierCode != null)
        {
            if ("xinwei".equals(this.supplierCode))
            {
                raw = R.raw.sound_oil_xinwei;
            }
            else if ("newlink".equals(this.supplierCode))
            {
                raw = R.raw.sound_gas_newlink;
            }
            else if ("tuu".equals(this.supplierCode))
            {
                raw = R.raw.sound_oil_tuu;
            }
            else if ("wjy".equals(this.supplierCode))
            {
                raw = R.raw.sound_oil_wjy;
            }
            else if ("hyt".equals(this.supplierCode))
            {
                raw = R.raw.sound_gas_hyt;
            }
            else if ("shell".equals(this.supplierCode))
            {
            }
            //查询待支付运单
            queryPayingOrder();


            // MediaPlayer.create returns null when the resource cannot be prepared, and the next
            // check covers that. The null test on mediaPlayer keeps a single player, so a later
            // loadData reuses it and only restarts it once playback has ended.
            if (mediaPlayer == null && raw > 0)
            {
                mediaPlayer = MediaPlayer.create(mContext, raw);
            }
            if (mediaPlayer != null && !mediaPlayer.isPlaying())
            {
                mediaPlayer.start();
            }
        }
    }


    /**
     * Gives the gun list single-choice behaviour. The fuel label click is routed to onClick.
     */
    private void initListener() {
        fuelSelectText.setOnClickListener(this);

        gunNoAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View convertView, int position, int adpPosition) {
                // Every entry is unchecked, then only the tapped one is checked and its number
                // stored. For example, tapping the third of guns 1, 2 and 3 leaves only gun 3
                // checked and sets selectedGunNo to "3".
                List<GunNoEntity> gunNoEntities = gunNoAdapter.getData();
                for (GunNoEntity entity : gunNoEntities) {
                    entity.setChecked(false);
                }
                gunNoEntities.get(position).setChecked(true);
                selectedGunNo = gunNoEntities.get(position).getGunNo();
                gunNoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds the views, sends their clicks to onClick, and lays out the gun list horizontally.
     */
    private void initView() {
        titleText = (TextView) findViewById(R.id.text_title);
        headerTitle = (TextView) findViewById(R.id.pulic_title_tv);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        stationNameText = (TextView) findViewById(R.id.station_name);
        stationStateText = (TextView) findViewById(R.id.station_state);
        stationAddressText = (TextView) findViewById(R.id.station_address);
        offerPriceText = (TextView) findViewById(R.id.offer_price);
        marketPriceText = (TextView) findViewById(R.id.market_price);
        phoneText = (TextView) findViewById(R.id.text_phone);
        phoneText.setOnClickListener(this);
        stationImage = (ImageView) findViewById(R.id.station_image);
        priceLabel = (TextView) findViewById(R.id.text_price_label);
        fuelSelectText = (TextView) findViewById(R.id.text_fuel_select);
        descriptionLayout = (RelativeLayout) findViewById(R.id.description_layout);
        descriptionText = (TextView) findViewById(R.id.text_description);
        payButton = (Button) findViewById(R.id.button_pay);
        navigateText = (TextView) findViewById(R.id.text_navigate);

        gunLayout = (LinearLayout) findViewById(R.id.gun_layout);
        gunRecyclerView = (ZRecyclerView) findViewById(R.id.recyclerview_goods_type);
        gunListContainer = (RelativeLayout) findViewById(R.id.goods_type_layout);
        fuelTypeLabel = (TextView) findViewById(R.id.text_gun_type);

        gunNoAdapter = new GunNoAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        gunRecyclerView.setLayoutManager(layoutManager);
        gunRecyclerView.setAdapter(gunNoAdapter);

        navigateText.setOnClickListener(this);
        payButton.setOnClickListener(this);
        scanButton = (Button) findViewById(R.id.button_scan);
        scanButton.setOnClickListener(this);
    }

    /**
     * Single click dispatcher for the fuel label, the pay button, back, navigation, the phone
     * number and the scan button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_fuel_select:
                // The model popup opens only when there is more than one price; with a single
                // price there is nothing to choose.
                if (prices != null && prices.size() > 1) {
                    showModelPopup(fuelSelectText);
                }
                break;
            case R.id.button_pay:
                // These supplier codes all pay through QRCodePayActivity, which receives the
                // station, the supplier and both coordinate pairs.
                if ("xinwei".equals(supplierCode) || "laolv".equals(supplierCode) || "wjy".equals(supplierCode)
                    || "hyt".equals(supplierCode) || "shell".equals(supplierCode))
                {
                    Intent intent = new Intent(this, QRCodePayActivity.class);
                    intent.putExtra("stationType", stationType);
                    intent.putExtra("stationId", stationId);
                    intent.putExtra("lat",currentLat);
                    intent.putExtra("lon", currentLon);
                    intent.putExtra("supplierCode",supplierCode);
                    intent.putExtra("emphasisLat", emphasisLat);
                    intent.putExtra("emphasisLon", emphasisLon);
                    startActivity(intent);
                }
                else if ("newlink".equals(this.supplierCode)) {
                    // newlink needs at least one price and a chosen gun before PayGasActivity
                    // opens. The price extra is parsed from the offer string with Double.valueOf.
                    if (prices != null && prices.size() > 0) {
                        if (TextUtils.isEmpty(selectedGunNo)) {
                            ToastUtil.showShortToast(getResources().getString(R.string.choose_gun_no));
                            return;
                        }
                        Intent jumpToGas = new Intent(mContext, PayGasActivity.class).putExtra("stationCode", station.getId()).putExtra("stationName",
                                station.getName()).
                                putExtra("lat", currentLat).putExtra("lon", currentLon).putExtra("emphasisLat", emphasisLat).
                                putExtra("emphasisLon", emphasisLon).putExtra("stationType", stationType).
                                putExtra("supplierCode", supplierCode).putExtra("oilNo", selectedPrice.getOilNo()).putExtra("gunPrice", selectedPrice.getGunPrice())
                                .putExtra("gunNo",selectedGunNo).putExtra("modelName",selectedPrice.getModelName())
                                .putExtra("price",Double.valueOf(selectedPrice.getOfferPrice()));
                        // The current title is passed as the back label, so the next screen can
                        // show the same name.
                        if (titleText != null){
                            jumpToGas.putExtra("backname",titleText.getText().toString());
                        }
                        startActivity(jumpToGas);
                    }
                } else {
                    // Any remaining supplier pays through PayGasActivity at the first price's
                    // offer price. When there are no prices, the tap does nothing.
                    if (prices != null && prices.size() > 0) {
                        startActivity(new Intent(mContext, PayGasActivity.class).
                                putExtra("stationCode", station.getId()).
                                putExtra("stationName", station.getName()).
                                putExtra("supplierCode", supplierCode).
                                putExtra("lat",currentLat).
                                putExtra("lon", currentLon).putExtra("emphasisLat", emphasisLat).
                                putExtra("emphasisLon", emphasisLon)
                                .putExtra("backname","气站详情").
                                putExtra("price",Double.valueOf(prices.get(0).getOfferPrice())));
                    }
                }
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.text_navigate:
                // Navigation opens only when both station coordinates are non-empty. They are
                // parsed to doubles for NavActivity.
                if (!TextUtils.isEmpty(emphasisLat)&&!TextUtils.isEmpty(emphasisLon))
                startActivity(new Intent(this, NavActivity.class).putExtra("lat",Double.valueOf(emphasisLat)).putExtra("lon", Double.valueOf(emphasisLon)));
                break;
            case R.id.text_phone:
                // The number is taken from the displayed text, which Utils.phoneForm produced from
                // the station's tel value.
                DialogUtils.showCallDialog(mContext, phoneText.getText().toString().trim(),mContext.getResources().getString(R.string.call_phone));
                break;
            case R.id.button_scan:
                // Scanning first goes through the permission check, which opens the scanner
                // directly when everything is already granted.
                checkPermission();
                break;
        }
    }


    /**
     * A null station or a missing or empty price list leaves prices and the price labels
     * unchanged.
     */
    private void loadPrices() {
        if (station == null)
        {
            return;
        }
        List<PriceEntity> prices = station.getPrices();
        if (prices != null && prices.size() > 0)
        {
            filterPrices(prices);
        }
    }

    /**
     * Appends the prices that match the station type to this.prices, creating the list on first
     * use; it never clears the list. For example, with stationType 1 and price types "1", "3",
     * "3", two entries are kept, the arrow appears, and the first kept entry is shown.
     */
    private void filterPrices(List<PriceEntity> prices) {
        if (this.prices == null) {
            this.prices = new ArrayList<PriceEntity>();
        }

        if (prices != null && prices.size() > 0) {
            for (PriceEntity price : prices) {
                if (stationType == 2 && "1".equals(price.getType())) {
                    this.prices.add(price);
                } else if (stationType == 1 && "3".equals(price.getType())) {
                    this.prices.add(price);
                }
            }
        }

        if (this.prices != null && this.prices.size() > 0) {
            if (this.prices.size() > 1) {
                // The arrow drawable on the right of the label signals that tapping it opens the
                // model popup.
                fuelSelectText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.aicl_tc_rkk), null);
            }
            showPrice(this.prices.get(0));
        }
    }

    /**
     * Wraps each gun number in an unchecked entry, keeping the list order. It returns null for a
     * null list and an empty list for an empty one.
     */
    private List<GunNoEntity> toGunEntities(List<String> gunNos) {
        if (gunNos == null) {
            return null;
        }
        List<GunNoEntity> entities = new ArrayList<GunNoEntity>();
        for (String gunNo : gunNos) {
            GunNoEntity gunNoEntity = new GunNoEntity();
            gunNoEntity.setGunNo(gunNo);
            gunNoEntity.setChecked(false);
            entities.add(gunNoEntity);
        }
        return entities;
    }

    /**
     * Makes a price the current selection and refreshes the label, the price texts and the gun
     * row. The model popup and filterPrices both select through here.
     */
    private void showPrice(PriceEntity price) {
        // The gun row stays hidden unless the chosen price has at least one gun number. Choosing a
        // price clears an earlier selectedGunNo.
        gunLayout.setVisibility(View.GONE);
        selectedPrice = price;
        selectedGunNo = null;
        // The fuel label only changes when the price has a model name. For example, model "0#" at
        // an oil station shows "0#柴油". Without a name the label keeps its earlier text.
        if (!TextUtils.isEmpty(price.getModelName())) {
            if (2 == stationType) {
                fuelTypeLabel.setText(getResources().getString(R.string.nature_gas));
                fuelSelectText.setText(String.format("%s天然气", price.getModelName()));
            } else {
                fuelTypeLabel.setText(getResources().getString(R.string.fuel_type));
                fuelSelectText.setText(String.format("%s柴油", price.getModelName()));
            }
        }
        offerPriceText.setText(String.format("大易价：¥ %s", price.getOfferPrice()));
        marketPriceText.setText(String.format("零售价：¥ %s", price.getMarketPrice()));
        List<String> gunNos = price.getGunInfos();
        // A price without gun numbers keeps the row hidden by the first line of this method, and
        // the adapter keeps its old data.
        if (gunNos != null && gunNos.size() > 0) {
            List<GunNoEntity> gunNoEntities = toGunEntities(gunNos);
            if (gunNoEntities != null && gunNoEntities.size() > 0) {
                gunLayout.setVisibility(View.VISIBLE);
                gunNoAdapter.setData(gunNoEntities);
                gunNoAdapter.notifyDataSetChanged();
            } else {
                gunLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Model tabs for the popup. They are built on the first open and kept for later opens, so
     * their checked flags carry over between opens.
     */
    private List<TabEntity> tabs = new ArrayList<>();
    private PopupWindow tabPopup;
    private TabAdapter tabAdapter;

    /**
     * Builds a new popup and adapter on each open, but reuses the tabs list. Selecting a tab
     * updates the label and shows the matching price. The window is dimmed while the popup is
     * visible.
     */
    private void showModelPopup(TextView modelColumn) {
        View indexView = LayoutInflater.from(this).inflate(R.layout.layout_detail_tab, null);
        ZRecyclerView indexlist = (ZRecyclerView) indexView.findViewById(R.id.recyclerview_tab);
        tabAdapter = new TabAdapter();
        indexlist.setAdapter(tabAdapter);
        tabAdapter.setData(tabs);
        // buildTabs fills the same tabs list that was just handed to the adapter, and then calls
        // notifyDataSetChanged.
        buildTabs(prices);
        tabAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View convertView, int position, int adpPosition) {
                if (tabPopup != null) {
                    tabPopup.dismiss();
                }
                // The tapped tab is found by comparing its stored index with the clicked row
                // position. Its title is the model name, which is then written into the label with
                // the gas or diesel suffix.
                String title = null;
                for (TabEntity entity : tabs) {
                    if (entity.getPos() == position) {
                        entity.setChecked(true);
                        title = entity.getTitle();
                        if (stationType == 2) {
                            fuelSelectText.setText(String.format("%s天然气", title));
                        } else {
                            fuelSelectText.setText(String.format("%s柴油", title));
                        }
                    } else {
                        entity.setChecked(false);
                    }
                }
                // The first price whose model name equals the title becomes the selection.
                // showPrice also clears any earlier gun choice.
                for (PriceEntity price : prices) {
                    if (price != null && price.getModelName().equals(title)) {
                        showPrice(price);
                        break;
                    }
                }
                tabAdapter.notifyDataSetChanged();


            }
        });
        tabPopup = new PopupWindow(this);
        tabPopup.setContentView(indexView);
        tabPopup.setOutsideTouchable(true);
        tabPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ffffff_c_5_a));
        tabPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        tabPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Window alpha drops to 0.9 while the popup is shown, and the dismiss listener sets it
        // back to 1.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = .9f;
        getWindow().setAttributes(params);
        tabPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // The popup drops below the fuel label, shifted 10 px left and 12 px down.
        tabPopup.showAsDropDown(modelColumn, -10, 12);
    }

    /**
     * A tab starts checked when it equals the current label with its last two characters removed.
     * For example, the label "0#柴油" gives "0#", so the tab for model "0#" is preselected.
     */
    private void addTab(String mTitle, int position, String type, int size) {
        TabEntity entity = new TabEntity();
        entity.setTitle(mTitle);
        entity.setPos(position);
        entity.setType(type);
        entity.setSize(size);
        String sTitle = fuelSelectText.getText().toString();
        if (sTitle != null && sTitle.length() > 0) {
            sTitle = sTitle.substring(0, sTitle.length() -2);
        }
        if (mTitle != null && sTitle != null && sTitle.equals(mTitle)) {
            entity.setChecked(true);
        } else {
            entity.setChecked(false);
        }
        tabs.add(entity);
    }

    /**
     * Runs only while tabs is empty, so each price becomes at most one tab per screen. pos holds
     * the price's index in priceList, and the same type rule as filterPrices decides which prices
     * get a tab.
     */
    private void buildTabs(List<PriceEntity> priceList) {
        if (tabs == null || tabs.size() <= 0) {
            int size = priceList.size();
            for (int i = 0; i < size; i++) {
                final PriceEntity price = priceList.get(i);
                final String modelType = price.getType();
                final String modelName = price.getModelName();
                if (!TextUtils.isEmpty(modelType)) {
                    if (stationType == 1 && "3".equals(modelType)) {
                        addTab(modelName, i, modelType, size);
                    } else if (stationType == 2 && "1".equals(modelType)) {
                        addTab(modelName, i, modelType, size);
                    }
                }
            }
        }
        tabAdapter.notifyDataSetChanged();
    }

    /**
     * Asks the server for this driver's unpaid order. A matching station id opens the type 1
     * dialog; any other station id opens the type 2 dialog with that order's supplier and station
     * names.
     */
    private void queryPayingOrder()
    {
        HashMap params = new HashMap<>();
        params.put("driverId", DriverInfoUtil.getDriverInfo().getId());
        HttpClient.post("driver/oil/v2.0/oilOrderPaying", appPreferences.getString(MyContents.ACCESSTOKEN, "")
                , appPreferences.getString(MyContents.DEVICEID, "")
                , params, new ContextResponseHandler(mContext, "") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    WaitPayOrderEntity waitPayOrderEntity = new Gson().fromJson(content, WaitPayOrderEntity.class);
                    // Only code 200 with an entity that has a station id leads to a dialog. Any
                    // parsing exception is caught, and then no dialog appears.
                    if (waitPayOrderEntity != null && waitPayOrderEntity.getCode() == 200)
                    {
                        waitPayOrder = waitPayOrderEntity.getEntity();
                        if (waitPayOrder != null)
                        {
                            String stationId2 = waitPayOrder.getStationId();
                            if (TextUtils.isEmpty(stationId2))
                            {
                                return;
                            }
                            // The order belongs to the station on screen, so the dialog offers to
                            // cancel it or pay it now.
                            if (stationId2.equals(stationId)) //是待支付订单的站 立即支付
                            {
                                showUnpaidOrderDialog(waitPayOrder, 1
                                        , "您存在订单未支付,是否立即支付?","取消订单", "立即支付");
                            }
                            else
                            {
                                String supplierName = waitPayOrder.getSupplierName();
                                String stationName = waitPayOrder.getStationName();
                                showUnpaidOrderDialog(waitPayOrder, 2
                                        , "您在"+supplierName+"的"+stationName+"的订"
                                                + "单尚未支付,您是否选择了新的油站进行加油或者加气?"
                                        , "我要完成上家未支付的订单", "是的,我已来到另一家油站");
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Unpaid order from the last successful query. The payment confirmation and the success screen
     * read its id and goods amount.
     */
    private WaitPayOrder waitPayOrder;
    /**
     * Sends the order decision: payStatus 2 cancels the order, 1 pays it with the entered
     * password. The password key is only added when the password is non-empty.
     */
    private void confirmPayOrder(ConfirmPayRequest request)
    {
        HashMap params = new HashMap<>();
        params.put("id", request.getId());
        params.put("payStatus", request.getPayStatus());
        String payPassword = request.getPayPassword();
        if (!TextUtils.isEmpty(payPassword))
        {
            params.put("payPassword", payPassword);
        }
        HttpClient.post("driver/oil/v2.0/driverOilOrderConfirm", appPreferences.getString(MyContents.ACCESSTOKEN, "")
                , appPreferences.getString(MyContents.DEVICEID, "")
                , params, new ContextResponseHandler(mContext, "") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                WaitPayCancelEntity waitPayCancelEntity = new Gson().fromJson(content, WaitPayCancelEntity.class);
                if (waitPayCancelEntity != null && waitPayCancelEntity.getCode() == 200){
                    WaitPayCancel waitPayCancel = waitPayCancelEntity.getEntity();
                    if (waitPayCancel != null) {
                        // The outer code 200 means the request was handled, and the inner code 0
                        // means the cancel or payment itself succeeded. Any other inner code shows
                        // the inner message.
                        if (waitPayCancel.getCode() == 0)
                        {
                            if (request.getPayStatus() == 2)
                            {
                                ToastUtil.showShortToast("未支付运单已取消");
                            }
                            else
                            {
                                // The success screen is told "oil" for stationType 1 and "gas" for
                                // any other type, together with the unpaid order's goods amount.
                                String from = "";
                                if (stationType == 1)
                                {
                                    from = "oil";
                                }
                                else
                                {
                                    from = "gas";
                                }
                                startActivity(new Intent(mContext, PayOilSucceedActivity.class)
                                        .putExtra("payMoney", String.valueOf(waitPayOrder.getGoodsAmount())).putExtra("from", from));
                            }
                        }
                        else
                        {
                            ToastUtil.showShortToast(waitPayCancel.getMsg());
                        }
                    }
                }
                else
                {
                    // Non-200 responses show the server's nested message text.
                    ToastUtil.showMessage(waitPayCancelEntity.getMessage().getMessage(), mContext);
                }
            }
        });
    }

    /**
     * 展示未支付订单情况
     * @param type 1：当前站待支付 2：其它站待支付
     */
    private void showUnpaidOrderDialog(WaitPayOrder order, final int type, String title, String cancelText, String confirmText )
    {
        // Type 1 (this station): the left button cancels the order, the right button starts
        // payment. Type 2 (another station): the left button closes this screen and leaves the
        // order alone, the right button cancels the earlier order.
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setDesc(title)
                .setLeftButtonText(cancelText)
                .setRightButtonText(confirmText)
                .setListener(new MessageDialog.MessageListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
                if (type == 1)
                {
                    ConfirmPayRequest request = new ConfirmPayRequest();
                    request.setId(order.getId());
                    request.setPayStatus(2);
                    confirmPayOrder(request);
                }
                else
                {
                    finish();
                }
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                if (type == 1)
                {
                    // Storing the supplier code here is what lets the mode 1 password entry send a
                    // payment later. This path is the only place it is set.
                    pendingSupplierCode = order.getSupplierCode();
                    WjyQueryEntity wjyQueryEntity = new WjyQueryEntity();
                    wjyQueryEntity.setStationName(order.getStationName());
                    wjyQueryEntity.setTotalPrice(order.getGoodsAmount());
                    wjyQueryEntity.setFuelName(order.getGoodsName());
                    wjyQueryEntity.setOrderSn(order.getOutSerialNo());
                    showWjyAuthDialog(wjyQueryEntity);
                }
                else
                {
                    ConfirmPayRequest request = new ConfirmPayRequest();
                    request.setId(order.getId());
                    request.setPayStatus(2);
                    confirmPayOrder(request);
                }
            }})
                .show();
    }


    /**
     * Shows the unpaid order's station, amount, fuel name and serial number. Closing the popup
     * starts the pay-password checks.
     */
    private void showWjyAuthDialog(WjyQueryEntity wjyQueryEntity)
    {
        final FuelOrderPopup wjyAuthDialog = new FuelOrderPopup(this);
        wjyAuthDialog.bindOrder(wjyQueryEntity);
        wjyAuthDialog.setListener(new FuelOrderPopup.OrderListener() {
            @Override
            public void onClose() {
                wjyAuthDialog.dismiss();
                checkPayPasswordSet();
            }
        });
        wjyAuthDialog.showBottom();
    }

    /**
     * Supplier code of the order chosen for payment. While it is null, an entered pay password
     * sends nothing.
     */
    private String pendingSupplierCode;

    /**
     * First step of payment. It asks whether a pay password exists and then either checks the
     * remaining attempts or starts setting a new password with an SMS code.
     */
    private void checkPayPasswordSet()
    {
        HashMap params = new HashMap<>();
        HttpClient.post("common/v1.0/pay_password/has_set", appPreferences.getString(MyContents.ACCESSTOKEN, "")
                , appPreferences.getString(MyContents.DEVICEID, "")
                , params, new ContextResponseHandler(this, "") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showShortToast("网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject json = new JSONObject(content);
                    // These endpoints reply with JSON: "code" as a string, the result in "entity",
                    // and an error text under message.message. Malformed JSON only prints the
                    // exception.
                    if (json.getString("code").equals("200")) {
                        boolean hasSet = json.getBoolean("entity");
                        if (hasSet)
                        {
                            checkRemainFailCount();
                        }
                        else
                        {
                            sendVerifyCode(1);
                        }
                    } else {
                        ToastUtil.showMessage(json.getJSONObject("message").getString("message")
                                , mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A remaining count of 0 blocks payment with a toast. Any other count opens the password
     * dialog in entry mode.
     */
    private void checkRemainFailCount()
    {
        HashMap params = new HashMap<>();
        HttpClient.post("common/v1.0/pay_password/remain/fail_count", appPreferences.getString(MyContents.ACCESSTOKEN, "")
                , appPreferences.getString(MyContents.DEVICEID, "")
                , params, new ContextResponseHandler(this, "") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showShortToast("网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getString("code").equals("200")) {
                        int remainCount = json.getInt("entity");
                        if (remainCount == 0)
                        {
                            ToastUtil.showShortToast("支付密码连续输入错误超限，请在明日再次尝试支付操作");
                        }
                        else
                        {
                            showPayPasswordDialog(1, false);
                        }
                    } else {
                        ToastUtil.showMessage(json.getJSONObject("message").getString("message")
                                , mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Second-entry dialog for a newly chosen password. It is created once and reused with cleared
     * input.
     */
    private PasswordVerifyDialog passwordVerifyDialog;
    /**
     * 校验相同密码
     */
    private void showPasswordVerifyDialog()
    {
        if (passwordVerifyDialog == null)
        {
            passwordVerifyDialog = new PasswordVerifyDialog(mContext);
        }
        passwordVerifyDialog.clearInput();
        passwordVerifyDialog.setListener(new PasswordVerifyDialog.PasswordVerifyListener() {
            @Override
            public void onInputFinish(String arg) {
                // verifyCode was stored when the SMS code was entered, and is sent along if the
                // two passwords match.
                confirmPassword(arg, verifyCode);
            }
        });
        passwordVerifyDialog.showBottom();
    }

    /**
     * Compares the second entry with payPassword from the mode 2 dialog. A match saves the
     * password and reopens entry mode; a mismatch reopens setting mode marked as a repeat attempt.
     * The verify dialog is closed in both cases.
     */
    private void confirmPassword(String password, String vCode)
    {
        if (payPassword.equals(password))
        {
            setPayPassword(password, vCode);
            // Entry mode opens without waiting for the set request's reply, and only when the
            // dialog exists and is not already showing.
            if (payPasswordDialog != null && !payPasswordDialog.isShowing())
            {
                showPayPasswordDialog(1, false);
            }
        }
        else
        {
            ToastUtil.showShortToast("请与支付密码保持一致");
            if (payPasswordDialog != null && !payPasswordDialog.isShowing())
            {
                showPayPasswordDialog(2, true);
            }
        }
        if (passwordVerifyDialog != null && passwordVerifyDialog.isShowing())
        {
            passwordVerifyDialog.dismiss();
        }
    }

    /**
     * Sends the SMS code and the new password as a JSON body. A true entity confirms the save;
     * false shows a failure toast.
     */
    private void setPayPassword(String password, String vCode)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("verifyCode", vCode);
        params.put("password", password);
        HttpClient.postJson("common/v1.0/pay_password/set", appPreferences.getString(MyContents.ACCESSTOKEN, "")
                , appPreferences.getString(MyContents.DEVICEID, "")
                , new Gson().toJson(params), new ContextResponseHandler(this, "") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showShortToast("网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getString("code").equals("200")) {
                        boolean result = json.getBoolean("entity");
                        if (result)
                        {
                            ToastUtil.showShortToast("已成功设置支付密码，请您妥善保管，避免泄露造成财产损失");
                        }
                        else
                        {
                            ToastUtil.showShortToast("设置失败，请稍后重试");
                        }
                    } else {
                        ToastUtil.showMessage(json.getJSONObject("message").getString("message")
                                , mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Shared dialog for entering a password (mode 1) and choosing one (mode 2). It is created
     * once, and its listener is replaced on each show so the latest mode is used.
     */
    private PasswordInputDialog payPasswordDialog;
    //支付密码，可能存在未设置时，需要设置的场景，则该值用作二次验证
    private String payPassword;
    /**
     * 输入支付密码
     * @param mode 1:输入 2:设置
     */
    private void showPayPasswordDialog(final int mode, boolean isAgain) {
        // Each show clears earlier digits and applies the mode, and the isAgain flag used after a
        // mismatched second entry.
        if (payPasswordDialog == null) {
            payPasswordDialog = new PasswordInputDialog(mContext);
        }

        payPasswordDialog.clearInput();
        payPasswordDialog.setMode(mode, isAgain);
        payPasswordDialog.setListener(new PasswordInputDialog.PasswordInputListener() {
            @Override
            public void onPasswordEntered(String arg) {
                switch (mode)
                {
                    case 1:
                        if (payPasswordDialog != null) {
                            payPasswordDialog.dismiss();
                        }
                        // In entry mode the dialog closes in every case, but the payment request
                        // is only sent once pendingSupplierCode has been set.
                        if (pendingSupplierCode != null)
                        {
                            ConfirmPayRequest request = new ConfirmPayRequest();
                            request.setId(waitPayOrder.getId());
                            request.setPayStatus(1);
                            request.setPayPassword(arg);
                            confirmPayOrder(request);
                        }
                        break;
                    case 2:
                        // In setting mode the first entry is kept for the later comparison in
                        // confirmPassword before its strength is checked.
                        payPassword = arg;
                        validatePassword(arg);
                        break;
                }
            }
        });
        payPasswordDialog.showBottom();
    }

    /**
     * Accepts exactly six digits that are neither all the same nor a fully ascending or descending
     * run. Only an accepted password moves on to the second entry; a rejected one keeps the dialog
     * with cleared input.
     */
    private  void validatePassword(String password)
    {
        Pattern pa = Pattern.compile("^\\d{6}$");
        Matcher ma = pa.matcher(password);
        if (ma.matches()){
            // The backreference matches one digit repeated to the end, so "111111" is rejected.
            Pattern pattern = Pattern.compile("^(\\d)\\1+$");
            Matcher matcher = pattern.matcher(password);
            if (matcher.matches()){
                ToastUtil.showShortToast("支付密码强度过低，不支持相同6位数字");
                if (payPasswordDialog != null && payPasswordDialog.isShowing()) {
                    payPasswordDialog.clearInput();
                }
                return;
            }

            List<Integer> list= new ArrayList<Integer>();
            for (int i=0;i<password.length();i++){
                list.add(Integer.parseInt(String.valueOf(password.charAt(i))));
            }
            // m counts neighbour steps of minus one downward and steps of plus one upward. The
            // last index compares with itself, which adds nothing. For "123456", five steps of
            // minus one give m = -5; for "654321", m = 5.
            int m=0,n=0;
            for (int i=0;i<list.size();i++){
                if (i== list.size()-1){
                    n=list.size()-1;
                }else {
                    n=i+1;
                }
                if (list.get(i)-list.get(n)==1){
                    m++;
                }else if(list.get(i)-list.get(n)==-1){
                    m--;
                }
            }

            // A full run needs all five steps in one direction, so |m| must equal 5. For example,
            // "135790" gives m = 0 and passes, while "123456" fails.
            if (Math.abs(m)==list.size()-1){
                ToastUtil.showShortToast("支付密码强度过低，不支持连续6位数字");
                if (payPasswordDialog != null && payPasswordDialog.isShowing()) {
                    payPasswordDialog.clearInput();
                }
            }else{
                showPasswordVerifyDialog();
                if (payPasswordDialog != null) {
                    payPasswordDialog.dismiss();
                }
            }
        }else {
            ToastUtil.showShortToast("请输入6位数字");
        }
    }

    /**
     * 获取验证码
     * @param sendType 1：弹窗输入 2：重新发送
     */
    private void sendVerifyCode(int sendType)
    {
        // Asks the server to send an SMS code. sendType 1 then opens the code dialog; 2 comes from
        // the dialog's resend button and only shows a success toast.
        HashMap params = new HashMap<>();
        HttpClient.post("common/v1.0/pay_password/verify_code", appPreferences.getString(MyContents.ACCESSTOKEN, "")
                , appPreferences.getString(MyContents.DEVICEID, "")
                , params, new ContextResponseHandler(mContext, "请求中。。。") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getString("code").equals("200")) {
                        boolean result = json.getBoolean("entity");
                        if (result)
                        {
                            if (sendType == 1)
                            {
                                showVerifyCodeDialog();
                            }
                            else
                            {
                                ToastUtil.showMessage("发送成功", mContext);
                            }
                        }
                        else
                        {
                            ToastUtil.showShortToast("发送验证码失败，请重试");
                        }
                    } else {
                        ToastUtil.showMessage(json.getJSONObject("message").getString("message")
                                , mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", mContext);
                }
            }
        });
    }

    /**
     * Created fresh each time the code dialog opens, and kept so that checkVerifyCode can close or
     * clear it.
     */
    private SmsCodeDialog verifyCodeDialog;
    /**
     * Last code typed in the SMS dialog, later used when the new password is saved.
     */
    private String verifyCode;
    private void showVerifyCodeDialog()
    {
        verifyCodeDialog = new SmsCodeDialog(mContext);
        verifyCodeDialog.reset();
        // The countdown starts at 60 on every open.
        verifyCodeDialog.setCountDown(60);
        verifyCodeDialog.setListener(new SmsCodeDialog.SmsCodeListener() {
            @Override
            public void onResend(){
                sendVerifyCode(2);
            }

            @Override
            public void onInputFinish(String arg){
                verifyCode = arg;
                checkVerifyCode(arg);
            }
        });
        verifyCodeDialog.showBottom();
    }

    /**
     * Checks the SMS code on the server. True opens the password dialog in setting mode and closes
     * the code dialog; false shows an error toast and leaves the code dialog open.
     */
    private void checkVerifyCode(String code)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("verifyCode", code);
        HttpClient.postJson("common/v1.0/pay_password/verify_code/check", appPreferences.getString(MyContents.ACCESSTOKEN, "")
                , appPreferences.getString(MyContents.DEVICEID, "")
                , new Gson().toJson(params), new ContextResponseHandler(mContext, "请求中。。。") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getString("code").equals("200")) {
                        boolean checkResult = json.getBoolean("entity");
                        if (checkResult)
                        {
                            showPayPasswordDialog(2, false);
                            if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
                                verifyCodeDialog.dismiss();
                            }
                        }
                        else
                        {
                            ToastUtil.showMessage("验证码有误", mContext);
                        }
                    } else {
                        // A non-200 reply clears the typed code before showing the server message.
                        if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
                            verifyCodeDialog.clearInput();
                        }
                        ToastUtil.showMessage(json.getJSONObject("message").getString("message")
                                , mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", mContext);
                }
            }
        });
    }



    /**
     * The permission request code is matched in onRequestPermissionsResult; SCAN_REQUEST
     * identifies the scanner launch.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1;
    private static final int SCAN_REQUEST = 10001;

    /**
     * Collects camera and storage permissions that are not yet granted. If any are missing it
     * explains and requests them; otherwise it opens the scanner at once.
     */
    private void checkPermission()
    {
        /**
         * 第 1 步: 检查是否有相应的权限
         */
        List<String> permissions = new ArrayList<String>();
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (camera != PackageManager.PERMISSION_GRANTED)
        {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (storage != PackageManager.PERMISSION_GRANTED)
        {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // 如有未被授权权限，则调用权限申请
        if (!permissions.isEmpty()) {
            requestCameraPermissions(permissions);
        } else {
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("origin", "gas_pay");
            // These flags reuse an existing scanner activity on top of the stack instead of
            // stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent,SCAN_REQUEST);

        }
    }

    /**
     * Shows an explanation first. The system request is only made after confirming, and cancelling
     * just closes the dialog.
     */
    private void requestCameraPermissions(final List<String> arg) {
        if (arg == null) {
            return;
        }

        final PermissionDialog dialog = new PermissionDialog(this);
        dialog.setTitle(getResources().getString(R.string.permission_title))
                .setDesc(getResources().getString(R.string.permission_tips))
                .setListener(new PermissionDialog.PermissionListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        // The missing permissions are copied into the array form that
                        // requestPermissions takes.
                        String[] permissions = arg.toArray(new String[arg.size()]);
                        ActivityCompat.requestPermissions(StationDetailActivity.this//请求权限
                                , permissions, PERMISSIONS_REQUEST_CODE);
                    }
                });
        dialog.show();
    }

    /**
     * 第 3 步：分发权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        // Any denied permission stops the flow. When Utils reports that a rationale should be
        // shown for the camera permissions, a dialog leading to settings appears. The scanner
        // opens only when every permission is granted.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE:
                // Android delivers an empty result array when the request was interrupted. This
                // code then shows a toast and closes the screen.
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            if (Utils.shouldShowRequestPermissionRationale(this,
                                    ConstantsUtil.cameraPers)) {
                                showJumpPermissionSettingDialog();
                            }
                            return;
                        }
                    }
                    // 进入扫描二维码页面
                    Intent intent = new Intent(this, CaptureActivity.class);
                    // Opens the same scanner as checkPermission, with the same origin extra and
                    // flags.
                    intent.putExtra("origin", "gas_pay");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent,SCAN_REQUEST);

                } else {
                    // Reached only for an empty result array, and the screen is closed after the
                    // toast.
                    ToastUtil.showShortToast("发生未知错误！");
                    StationDetailActivity.this.finish();
                }
                break;
        }
    }
}
