/*
 * Lists the user's electronic certificates and loads them on start and on pull-to-refresh. The
 * primary action previews a certificate image. The secondary action saves the image: it stores the
 * URL in imageUrl, then requests storage permission. When permission is granted, Glide downloads
 * the image as a bitmap and ImageUtils writes it while a loading dialog is shown, so imageUrl is
 * shared state between the click and the permission callback.
 */
package cn.privabex.trwuliu.driver.business.mine.feedback.certificate;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;

import cn.privabex.trwuliu.driver.base.BasePermissionActivity;
import cn.privabex.trwuliu.driver.bean.ElectronicCertificatesEntity;
import cn.privabex.trwuliu.driver.popdialog.LoadingDialog;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.ImageUtils;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.umeng.union.R;

import java.util.List;

import app.adapter.ElectronicCertificateAdapter;
import app.certificate.CertificatePresenter;
import app.certificate.CertificateView;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;

import preview.ImagePreview;

/**
 * 电子证件
 */

public class ElectronicCertificatesActivity
    extends BasePermissionActivity<CertificateView, CertificatePresenter<CertificateView>>
    implements CertificateView, ZRvRefreshLayout.OnRefreshListener {

  private RelativeLayout backLayout;
  private TextView titleView;
  private TextView subtitleView;

  private ZRvRefreshLayout refreshLayout;
  private ZRecyclerView recyclerView;

  private ElectronicCertificateAdapter certificateAdapter;

  /**
   * Written by the secondary click and read in onPermissionsGranted; it holds the most recently
   * chosen image.
   */
  private String imageUrl;
  /**
   * Created on first use and reused for every later save.
   */
  private LoadingDialog loadingDialog;

  /**
   * The permission set requested before an image is saved.
   */
  public static String[] permissions = new String[] {
      Manifest.permission.WRITE_EXTERNAL_STORAGE
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.driver_activity_electronic_certificates);
    initView();
    initData();
    initListener();
  }

  private void initView() {
    backLayout = (RelativeLayout) findViewById(R.id.rl_back);
    titleView = (TextView) findViewById(R.id.tv_title);
    subtitleView = (TextView) findViewById(R.id.tv_subtitle);
    refreshLayout = (ZRvRefreshLayout) findViewById(R.id.refresh_layout);
    // Uses the recycler owned by the refresh layout, so closeRefresh acts on the view that layout
    // controls.
    recyclerView = refreshLayout.zRecyclerView;

    // 设置空数据
    EmptyDataLite emptyDataLite = new EmptyDataLite(R.mipmap.ic_empty_waybill,
        getResources().getString(R.string.record_empty), null, EmptyEnum.STATUE_DEFAULT);
    EmptyView emptyView = new EmptyView(this, emptyDataLite);
    certificateAdapter = new ElectronicCertificateAdapter();
    certificateAdapter.addRvEmptyView(emptyView);
    recyclerView.setAdapter(certificateAdapter);

    titleView.setText(getResources().getString(R.string.electronic_certificates_title));
    subtitleView.setText(getResources().getString(R.string.back));
  }

  @Override
  protected void onPermissionsGranted() {
    // Nothing is saved if no URL has been chosen or the chosen one is empty; in that case no
    // dialog is shown either.
    if (TextUtils.isEmpty(imageUrl)) return;
    showLoadingDialog();
    // The loading dialog closes through onFinish of the save, or when loading the bitmap fails.
    Glide.with(this).load(UrlFormatUtil.formatUrl(imageUrl)).asBitmap().into(new SimpleTarget<Bitmap>() {
      @Override
      public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // Saving takes a callback, so the dialog stays up until the write reports that it is
        // finished.
        ImageUtils.saveImage(ElectronicCertificatesActivity.this, resource, new ImageUtils.OnFinishListener() {
          @Override
          public void onFinish() {
            dismissLoadingDialog();
          }
        });
      }

      @Override
      public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // If the download fails, the dialog is closed here, because no save will run.
        super.onLoadFailed(e, errorDrawable);
        dismissLoadingDialog();
      }
    });
  }

  private void initData() {
    // The first load runs from onCreate, before initListener attaches the refresh listener.
    onRefresh();
  }

  @Override
  public void closeRefresh() {
    // Stops both the refresh spinner and the list's loading flag.
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }

    if (recyclerView != null) {
      recyclerView.setLoading(false);
    }
  }

  @Override
  public void onRefresh() {
    // Takes no arguments; the list arrives through updateElectronicCertificates.
    presenter.loadElectronicCertificates();
  }

  private void initListener() {
    refreshLayout.setRefreshListener(this);
    backLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    certificateAdapter.setOnItemClickListener(new ElectronicCertificateAdapter.ElectronicCertificateListener() {
      @Override
      public void onPrimaryClick(int position) {
        // Rapid repeated taps are ignored.
        if (ClickUtils.isFastClick()) return;

        ElectronicCertificatesEntity entity = certificateAdapter.getData().get(position);
        if (entity == null) return;
        showImagePreview(entity.getImgUrl());
      }

      @Override
      public void onSecondaryClick(int position) {
        if (ClickUtils.isFastClick()) return;

        ElectronicCertificatesEntity entity = certificateAdapter.getData().get(position);
        if (entity == null) return;
        // The URL is stored before the permission check because onPermissionsGranted receives no
        // arguments and reads it from this field.
        imageUrl = entity.getImgUrl();
        // The two strings are the permission request prompt and the denial message.
        checkAndRequestPermissions(permissions, true,
            getResources().getString(R.string.permission_storage_request),
            getResources().getString(R.string.permission_storage_denied));
      }
    });
  }

  private void dismissLoadingDialog() {
    // Checking both null and isShowing means calling this before any dialog exists, or calling it
    // twice, does nothing.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  private void showImagePreview(String url) {
    // An empty URL skips the preview entirely.
    if (!TextUtils.isEmpty(url)) {
      new ImagePreview.ImagePreviewBuilder(this)
          .asImageViewer(null, UrlFormatUtil.formatUrl(url),
              false, -1, -1, 50, false, new Utils.ImageLoader(R.mipmap.ic_image_loading)).show();
    }
  }

  @Override
  public void updateElectronicCertificates(List<ElectronicCertificatesEntity> certificatesList) {
    // Replaces the whole list with the presenter's result and redraws.
    certificateAdapter.setData(certificatesList);
    certificateAdapter.notifyDataSetChanged();
  }

  @Override
  protected CertificatePresenter<CertificateView> createPresenter() {
    return new CertificatePresenter<>();
  }

  /**
   * 保存图片的进度弹框
   */
  private void showLoadingDialog() {
    // Built only once, so repeated saves reuse the same dialog.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
    }
    // The message is set again on every show.
    loadingDialog.setMessage("下载中...");
    loadingDialog.show();
  }
}
