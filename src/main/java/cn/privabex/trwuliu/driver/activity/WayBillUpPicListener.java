package cn.privabex.trwuliu.driver.activity;

import cn.privabex.trwuliu.driver.popdialog.ImportantNoticePopup;

/**
 * Notice-popup listener for WayBillUpPicActivity: confirming opens the permission center using the
 * activity's context, and cancelling does nothing.
 */
class WayBillUpPicListener implements ImportantNoticePopup.NoticeListener {
    final WayBillUpPicActivity activity;

    WayBillUpPicListener(WayBillUpPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        ImportantNoticePopup.openPermissionCenter(activity.mContext);
    }

    @Override
    public void onCancel() {

    }
}
