package cn.privabex.trwuliu.driver.amaplib2;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.WalkRouteResult;

import java.util.ArrayList;

/**
 * 路线规划回调：开始、出错、失败、驾车完成，及各类路线结果
 */
public interface ZRouteSearchListener {

    void onRouteSearchStart();

    void onRouteSearchError(Throwable throwable);

    void onRouteSearchFail(String errorcode);

    void onRouteSearchComplete(DriveRouteResult driveRouteResult);

    void onBusNext(BusRouteResult busRouteResult, ArrayList<Float> arrayList);

    void onDriveNext(DriveRouteResult driveRouteResult, ArrayList<Float> arrayList);

    void onWalkNext(WalkRouteResult walkRouteResult, ArrayList<Float> arrayList);

    void onRideNext(RideRouteResult rideRouteResult, ArrayList<Float> arrayList);

    void onTruckNext(TruckRouteRestult truckRouteRestult, ArrayList<Float> arrayList);
}
