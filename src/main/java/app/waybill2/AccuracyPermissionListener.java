/*
 * Handles the two buttons of the WayBillFragment popup that asks for exact alarm permission. Both
 * buttons dismiss the popup, and the right one also tries to open the system exact-alarm settings.
 */
package app.waybill2;

import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import app.tracking.LocationReportManager;

class AccuracyPermissionListener implements TitleDescDialog.TitleDescListener {
    final WayBillFragment waybillFragment;

    AccuracyPermissionListener(WayBillFragment waybillFragment) {
        this.waybillFragment = waybillFragment;
    }

    @Override
    public void onLeftClick () {
        waybillFragment.getPopupDialog().dismiss();
    }

    @Override
    public void onRightClick () {
        waybillFragment.getPopupDialog().dismiss();
        boolean b = LocationReportManager.getInstance().openExactAlarmSettings(waybillFragment.getContext());
        // When the settings screen cannot be opened, a short toast names the manual settings path.
        if(!b){
            ToastUtil.showShortToast("当前系统不支持直接跳转，请手动前往 设置→应用→特殊应用权限→闹钟和提醒 中开启");
        }

    }
}
